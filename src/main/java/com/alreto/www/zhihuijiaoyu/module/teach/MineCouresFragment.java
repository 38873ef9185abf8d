/*
 * Shows a paged, pull-to-refresh list of the current school's courses, fetched with request "2011"
 * and cached locally so a failed first load can still show something. onCreateView binds the
 * views, sets up the adapter, loads the first page and attaches the listeners. initData is the one
 * loader that every reload path goes through: pull down, pull up, tapping the empty panel and
 * returning from a child screen. pageNo is shared state: it is advanced when a request is built
 * and rolled back when a page yields nothing, so the callbacks read pageNo == 2 as the first page.
 * Long-pressing a row lets teachers of that course, or high-role users, delete it with request
 * "2710".
 */
package com.alreto.www.zhihuijiaoyu.module.teach;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CloudClassListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1605;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use the {@link MineCouresFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MineCouresFragment extends BaseFragment {

    /**
     * Bound by ButterKnife. Unbinding in onDestroyView sets it back to null, which is why the
     * success callback checks it before touching the UI.
     */
    @BindView(R.id.listView)
    PullToRefreshListView courageManagerList;
    Unbinder unbinder;
    @BindView(R.id.linear_noclass)
    LinearLayout linearNoclass;
    @BindView(R.id.go_look)
    Button goLook;
    private View view;

    /**
     * Next page to request, starting at 1. initData sends it and then increments it, so during a
     * request and its callback it is one ahead of the page in flight.
     */
    private int pageNo = 1;
    private int pageSize = 15;

    private CloudClassListAdapter adapter;
    private Entity1605 entity;


    private boolean ifTeacher;
    /**
     * Read once from the logged-in user's data in onCreateView. It lets the user delete any course
     * in the list, not only the ones they teach.
     */
    private boolean highRole;

    private String TAG=getClass().getSimpleName();

    public MineCouresFragment() {
        // Required empty public constructor
    }


    public static MineCouresFragment newInstance() {
        Bundle args = new Bundle();
        MineCouresFragment fragment = new MineCouresFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_mine_coures, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Requires the session data held by MyApp to be loaded before this fragment's view is
        // created.
        highRole = MyApp.getEntity1203().getData().isIfHighRole();
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        adapter = new CloudClassListAdapter(getActivity(),true);
        courageManagerList.setAdapter(adapter);
    }


    @OnClick({R.id.linear_noclass, R.id.go_look})
    public void OnClick(View view){
        // linear_noclass is the empty-state panel: tapping it clears the list and retries from
        // page 1. go_look opens CloudClassActivity with request code 10, the code that
        // onActivityResult reloads on.
        switch (view.getId()){
            case R.id.linear_noclass:
                adapter.clear();
                pageNo = 1;
                initData();
                break;
            case R.id.go_look:
                startActivityForResult(new Intent(getActivity(),CloudClassActivity.class),10);
                break;
        }
    }

    private void initData() {

        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "正在加载网络...", false);

        JSONObject json=new JSONObject();
        try {
            // Post-increment: the request carries the current page and pageNo moves on at once.
            // For example, a fresh load sends 1 and leaves pageNo at 2 for the callbacks.
            json.put("pageNo",pageNo++);
            json.put("pageSize", pageSize);
            json.put("schoolId",MyApp.getEntity1203().getData().getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("2011", json, new AESdecodeCallBack() {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                // The response can arrive after the view is destroyed or the fragment is detached;
                // then the bound views are null and there is nothing to update. The dialog is
                // dismissed before this check so it never stays on screen.
                if(courageManagerList==null||getActivity()==null){
                    return;
                }
                courageManagerList.onRefreshComplete();
                LogUtil.v(TAG,"课程Sucess:"+response.toString());

                Entity1605 result = new Gson().fromJson(response, Entity1605.class);

                //如果有错就提示
                if(result.getCode()==-1){
                    // Rolls back the increment so the next pull retries the same page.
                    pageNo--;
                    Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
                }
                //没有数据了就提示（第一页除外）
                else if(result.getData().getCourseList().size()==0&&pageNo!=2){
                    pageNo--;
                    Toast.makeText(getActivity(),"数据加载完了",Toast.LENGTH_SHORT).show();
                }else{
                    entity=result;
                    // The first page came back empty, so the list is swapped for the empty-state
                    // panel. pageNo stays at 2.
                    if(pageNo==2&&result.getData().getCourseList().size()==0){
                        linearNoclass.setVisibility(View.VISIBLE);
                        courageManagerList.setVisibility(View.GONE);
                    }else{
                        linearNoclass.setVisibility(View.GONE);
                        courageManagerList.setVisibility(View.VISIBLE);
                        adapter.addAll(result.getData().getCourseList());
                        // Caches the whole accumulated list, not just this page. It is wrapped in
                        // the data/courseList shape so onError can parse it back as an Entity1605.
                        ShowSP.getInstance(getContext()).putString("mine","{data:{courseList:"+new Gson().toJson(adapter.getDatas())+"}}");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only a failed first page falls back to the cache. A failed later page just rolls
                // pageNo back so the next pull-up asks for it again.
                if(pageNo==2){
                    Entity1605 result = new Gson().fromJson(ShowSP.getInstance(getContext()).getString("mine",""), Entity1605.class);
                    // A missing cache or an empty cached list shows the empty panel instead of the
                    // list.
                    if(result==null||result.getData()==null||result.getData().getCourseList()==null||result.getData().getCourseList().size()==0){
                        linearNoclass.setVisibility(View.VISIBLE);
                        courageManagerList.setVisibility(View.GONE);
                    }else{
                        linearNoclass.setVisibility(View.GONE);
                        courageManagerList.setVisibility(View.VISIBLE);
                        adapter.addAll(result.getData().getCourseList());
                    }
                }else{
                    pageNo--;
                }
                dialog.dismiss();
                courageManagerList.onRefreshComplete();
            }
        });

    }

    private void initListener() {
        // BOTH enables pull-down, which restarts from page 1, and pull-up, which appends the next
        // page.
        courageManagerList.setMode(PullToRefreshBase.Mode.BOTH);
        courageManagerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // List positions are one ahead of adapter indexes, so position - 1 picks the row's
                // item. The long-press handler uses the same offset.
                Entity1605.DataBean.CourseListBean item = adapter.getItem(position - 1);
                ArrayList<Integer> teachers = new ArrayList<>();
                List<Entity1605.DataBean.CourseListBean.TeacherListBean> teacherList = item.getTeacherList();
                for(int i=0;i<teacherList.size();i++){
                    teachers.add(teacherList.get(i).getId());
                }

                ifTeacher = item.isIfTeacher();
                // Source 2 sets MyApp's global cloud flag before the detail screen opens, and any
                // other source clears it. onDestroyView also resets it.
                if(item.getSource()==2){
                    MyApp.setIsCloud(true);
                }else{
                    MyApp.setIsCloud(false);
                }

                // Uses request code 10, so a result code of 10 from the detail screen triggers a
                // reload in onActivityResult.
                startActivityForResult(new Intent(getActivity(), CourseDetailActivity.class)
                        .putExtra("ifTeacher", ifTeacher)
                        .putExtra("id", item.getId())
                        .putExtra("classId", item.getClassId())
                        .putExtra("title", item.getName())
                        .putExtra("photoUrl", item.getPhotoUrl())
                        .putExtra("description", item.getDescription())
                        .putExtra("source", item.getSource())
                        .putExtra("groupId",item.getTxgroupId())
                        .putIntegerArrayListExtra("teachers",teachers),10);
            }
        });
        courageManagerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Resets the page and clears the rows before loading, so the first page replaces
                // the list instead of being appended to it.
                pageNo = 1;
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Appends whatever page pageNo currently points at.
                initData();
            }
        });

        courageManagerList.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Entity1605.DataBean.CourseListBean item = adapter.getItem(position - 1);
                ifTeacher = item.isIfTeacher();
                // Deletion is offered only for courses the user teaches, or to high-role users.
                // Returning true in every case consumes the long press, so no item click follows.
                if(ifTeacher||highRole){
                    showdialog(position - 1,item.getName());
                }
                return true;
            }
        });

    }

    /**
     * id is an adapter index, not a course id. The negative button does nothing, so choosing it
     * just closes the dialog.
     */
    private void showdialog(final int id,String name){
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否确认删除"+name)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCourse(id);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * position must still index the same row when the response arrives, because a success removes
     * that row locally instead of reloading the list.
     */
    private void deleteCourse(final int position) {

        DialogUtils.show(getActivity());

        JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("courseId",adapter.getItem(position).getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        MyHttpUtils.doNetWork("2710", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.v(TAG,response);

                try {
                    JSONObject responseJson=new JSONObject(response);
                    // Codes -1 and 4 are failures, and the server's message is shown for them. Any
                    // other code counts as a successful delete.
                    if(responseJson.getInt("code")==-1||responseJson.getInt("code")==4){
                        Toast.makeText(getActivity(),responseJson.getString("message"),Toast.LENGTH_SHORT).show();
                    }else{
                        adapter.getDatas().remove(position);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回后刷新数据
        if(requestCode==10&&resultCode==10){
            adapter.clear();
            pageNo = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clears the global cloud flag set on item click so it does not outlive this screen.
        MyApp.setIsCloud(false);
    }
}
