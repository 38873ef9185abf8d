/*
 * Shows a paged, pull-to-refresh list of one kind of resource (video, e-book or courseware, picked
 * by the type extra), plus a panel for filtering it by tags. Each load posts request 1901 with the
 * next page number and any active filter, then appends the results or shows the empty image.
 * Opening the panel fetches categories (1914) into the first tag row. Picking one fetches its
 * labels (1915) into the second row. Confirming stores the choice in ids and names, which every
 * later load sends until reset.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CourseAdapter;
import com.alreto.www.zhihuijiaoyu.adapter.CoursewareDetailTagAdapterNew;
import com.alreto.www.zhihuijiaoyu.adapter.CoursewareDetailTagAdapterNewC;
import com.alreto.www.zhihuijiaoyu.entity.ChooseCourse;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.entity.Entity1915;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.alreto.www.zhihuijiaoyu.view.FlowLayout;
import com.alreto.www.zhihuijiaoyu.view.TagFlowLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseActivity extends BaseActivity implements TagFlowLayout.OnTagClickListener {


    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private CourseAdapter adapter;
    @BindView(R.id.choosev)
    View choosev;
    @BindView(R.id.one)
    TagFlowLayout one;
    @BindView(R.id.two)
    TagFlowLayout two;
    @BindView(R.id.chongzhi)
    TextView chongzhi;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.e)
    View e;
    private View view;
    /**
     * Number of the next page to request; initData posts it and advances it, and the reply and
     * error paths step it back when nothing was added.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    private String TAG = this.getClass().getSimpleName();

    private int type;//2视频,3电子书,其他为课件

    public static void start(Context con,int type){
        Intent intent = new Intent(con,CourseActivity.class);
        intent.putExtra("type",type);
        con.startActivity(intent);
    }
    public static void start(Context con,int type,String n){
        Intent intent = new Intent(con,CourseActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("name",n);
        con.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);

        initView();
        initData(names,ids);
        initListener();
    }

    private void initView() {
        choose.setVisibility(View.VISIBLE);
        // The search button passes the current type as categoryId; it reads type at click time,
        // after initView has set it below.
        setRightClick(R.drawable.search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CourseActivity.this,SearchActivity.class).
                        putExtra("categoryId",type).
                        putExtra("tag",0));
            }
        });

        // A missing type extra falls back to 3, titled as e-books; any value other than 2 or 3 is
        // titled as courseware.
        type = getIntent().getIntExtra("type", 3);
        if(type == 2){
            tvTitle.setText("视频");
        }else if(type == 3){
            tvTitle.setText("电子书");
        }else
            tvTitle.setText("课件");

        if(!TextUtils.isEmpty(getIntent().getStringExtra("name")))
            tvTitle.setText(getIntent().getStringExtra("name"));

        tipsfornone.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter = new CourseAdapter(this,type);
        listView.setAdapter(adapter);
        // Pull down restarts at page 1 and empties the adapter before loading so old rows are not
        // kept; pull up just asks for the next page.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                adapter.clear();
                initData(names,ids);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(names,ids);
            }
        });
    }

    /**
     * Loads one page and appends it, taking the filter from the params; an empty names sends no
     * filter keys, so ids alone is ignored.
     */
    private void initData(String names,String ids) {
        CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在加载网络...", false);
        JSONObject json = new JSONObject();
        try {
            // Posts the current page and advances the counter at once. Example: pageNo 1 sends
            // page 1 and leaves 2.
            json.put("pageNo",pageNo++);
            json.put("pageSize",pageSize);
            json.put("type",type);
            if(!TextUtils.isEmpty(names)){
                json.put("laberlist",names);
                json.put("labertype",ids);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("1901", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                listView.onRefreshComplete();
                LogUtil.showLargeLog("2301Sucess:" + response.toString(), 4000, TAG);
                Entity1901 entity1303 = new Gson().fromJson(response, Entity1901.class);
                // A code of -1 is treated as failure: its message is toasted and neither the list
                // nor pageNo changes.
                if(entity1303.getCode()==-1){
                    Toast.makeText(getApplication(), entity1303.getMessage(), Toast.LENGTH_SHORT).show();
                }else{
                    // pageNo is already advanced here, so pageNo == 2 means this reply was for
                    // page 1; an empty first page swaps the list for the empty image.
                    if(entity1303.getData().getPlatformResourceList().size()==0&&pageNo==2){
                        tipsfornone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }else{
                        tipsfornone.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // An empty page steps pageNo back so the next pull up asks for the same page
                    // again. Example: page 3 empty leaves pageNo at 3, not 4.
                    if(entity1303.getData().getPlatformResourceList().size()==0){
                        pageNo--;
                        Toast.makeText(getApplication(), "数据加载完毕！", Toast.LENGTH_SHORT).show();
                    }else{
                        adapter.addAll(entity1303.getData().getPlatformResourceList());
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                // A failed request undoes the advance so the same page is retried; the list and
                // empty image stay as they were.
                pageNo--;
                listView.onRefreshComplete();
            }
        });

    }



    private void initListener() {
        // BOTH enables pull down to reload and pull up to page on; the listener set here replaces
        // the one installed in initView.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.clear();
                pageNo = 1;
                initData(names,ids);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(names,ids);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Entity1901.DataBean.PlatformResourceListBean platformResourceListBean = adapter.getItem(position - 1);
            }
        });


        // The filter button toggles the panel. Each press first drops the labels, empties the
        // category list and forgets the selected category, so opening always starts from a fresh
        // request 1914. names and ids are left alone, so a confirmed filter stays active.
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choo = -1;
                if(twos!=null){
                    twos.clear();
                }
                if(two.getAdapter()!=null){
                    two.getAdapter().notifyDataChanged();
                }
                if(ones!=null){
                    ones.clear();
                }
                if(one.getAdapter()!=null){
                    one.getAdapter().notifyDataChanged();
                }
                if(choosev.getVisibility()==View.VISIBLE){
                    choosev.setVisibility(View.GONE);
                }else{
                    choosev.setVisibility(View.VISIBLE);
                    requestCategoryId();
                }
            }
        });
        // Reset clears the labels and unmarks every category but keeps the category list, then
        // empties names and ids so the next load is unfiltered; it does not reload the list
        // itself.
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(twos!=null){
                    twos.clear();
                }
                if(two.getAdapter()!=null){
                    two.getAdapter().notifyDataChanged();
                }
                if(ones!=null){
                    for (int i = 0; i < ones.size(); i++) {
                        ones.get(i).choose = false;
                        choo=-1;
                    }
                }
                names="";
                ids="";
                if(one.getAdapter()!=null){
                    one.getAdapter().notifyDataChanged();
                }

            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(twos==null||twos.size()==0){
                    ShowUtils.toast("请选择标签");
                    return;
                }
                names="";
                ids="";
                // ids is built by appending each chosen category's id with no separator;
                // onTagClick leaves only the tapped category marked, so after a tap this is that
                // category's id.
                for (int i = 0; i < ones.size(); i++) {
                    if(ones.get(i).choose){
                        ids+=ones.get(i).id;
                    }
                }


                // Chosen label names each get a trailing comma; labels A and B give "A,B,".
                for (int i = 0; i < twos.size(); i++) {
                    if(twos.get(i).choose){
                        names+=twos.get(i).name+",";
                    }
                }
                // Only when at least one label is chosen does the panel close and the list restart
                // at page 1 with the new filter; otherwise the old filter and rows stay.
                if(!TextUtils.isEmpty(names)){
                    choosev.setVisibility(View.GONE);

                    pageNo = 1;
                    adapter.clear();
                    initData(names,ids);
                }else{
                    ShowUtils.toast("请选择标签");
                }
            }
        });
        // An empty listener makes the panel clickable, so taps on its background are consumed
        // instead of reaching the list beneath.
        choosev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosev.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Active filter sent by every load and refresh: names holds the comma-terminated label names,
     * ids the chosen category id; both empty means no filter.
     */
    String names="";
    String ids="";


    /**
     * Index in ones of the selected category, or -1 for none; used to ignore repeat taps on the
     * same category.
     */
    int choo = -1;
    /**
     * Fetches the category tags with request 1914, cancelling any earlier request still tagged
     * 1914, and fills the first tag row; a dialog shows until the reply or error arrives.
     */
    private void requestCategoryId() {
        OkHttpUtils.getInstance().cancelTag("1914");

        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();

        MyHttpUtils.doNetWork("1914", jsonObject, new AESdecodeCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.v(TAG, "response:" + response);
                Entity1915 entity1903 = new Gson().fromJson(response, Entity1915.class);
                if (entity1903.getCode()==-1) {
                    Toast.makeText(context, entity1903.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    if (entity1903.getData().list != null) {
                        ones = entity1903.data.list;
                        // A placeholder entry carrying the row's heading is put at index 0, so the
                        // row reads as a label followed by the categories; onTagClick ignores taps
                        // on position 0.
                        ChooseCourse ChooseCourse = new ChooseCourse();
                        ChooseCourse.name = "类别：";
                        ones.add(0,ChooseCourse);
                        CoursewareDetailTagAdapterNew coursewareDetailTagAdapter = new CoursewareDetailTagAdapterNew(entity1903.getData().list);
                        one.setAdapter(coursewareDetailTagAdapter);
                        one.setOnTagClickListener(CourseActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Fetches the labels of one category with request 1915, sending the category id as type; the
     * second row becomes visible only once labels arrive.
     */
    private void requestCategoryId(String id) {
        OkHttpUtils.getInstance().cancelTag("1915");

        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("1915", jsonObject, new AESdecodeCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.v(TAG, "response:" + response);
                Entity1915 entity1903 = new Gson().fromJson(response, Entity1915.class);
                if (entity1903.getCode()==-1) {
                    Toast.makeText(context, entity1903.getMessage(), Toast.LENGTH_SHORT).show();
                } else {



                    if (entity1903.getData().laberlist != null) {
                        twos = entity1903.data.laberlist;
                        two.setVisibility(View.VISIBLE);
                        two.setOnTagClickListener(CourseActivity.this);
                        CoursewareDetailTagAdapterNewC coursewareDetailTagAdapter = new CoursewareDetailTagAdapterNewC(entity1903.getData().laberlist);
                        two.setAdapter(coursewareDetailTagAdapter);
                    }
                }
            }
        });
    }



    /**
     * Category tags from request 1914 with the placeholder at index 0; null until the panel is
     * first opened.
     */
    private List<ChooseCourse> ones;
    private List<ChooseCourse> twos;

    /**
     * Handles taps in both tag rows, told apart by view id. The category row keeps a single
     * selection and reloads labels for a new category; the label row toggles the tapped label.
     * Returns true only for a repeat tap on the selected category.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if(one.getId()==parent.getId()){
            if(ones!=null&&ones.size()>position&&position!=0) {

                // Any tap on a real category clears names and ids, even a repeat tap that changes
                // nothing else.
                names = "";
                ids = "";
                if (choo == position) {
                    return true;
                }

                choo = position;
                ones.get(position).choose = true;
                for (int i = 0; i < ones.size(); i++) {
                    if (i != position) {
                        ones.get(i).choose = false;
                    }
                }

                requestCategoryId(ones.get(position).id);
                // The old labels are cleared while the 1915 reply is still pending, so the second
                // row empties until the new labels arrive and replace twos.
                if (twos != null) {
                    twos.clear();
                }
                if (two.getAdapter() != null) {
                    two.getAdapter().notifyDataChanged();
                }
            }

        }
        if(two.getId()==parent.getId()){

            if(twos!=null&&twos.size()>position) {
                twos.get(position).choose = !twos.get(position).choose;
            }
        }
        return false;
}


}
