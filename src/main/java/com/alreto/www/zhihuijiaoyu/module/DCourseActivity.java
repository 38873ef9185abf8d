/*
 * Lists downloaded coursework stored in the local database and lets the user delete an item
 * through a bottom popup. onCreate binds the views, fills the list through initData, wires the
 * listeners and builds the popup. Every later reload clears the adapter and calls initData again.
 * A filter panel, toggled by the inherited choose view, fetches top-level tags with request code
 * 1914 and, once one is picked, second-level tags with code 1915. Selection is tracked through the
 * choose flags on the ChooseCourse items and the choo index. The more callback from DCourseAdapter
 * looks the item up by id and opens the delete popup.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CoursewareDetailTagAdapterNew;
import com.alreto.www.zhihuijiaoyu.adapter.CoursewareDetailTagAdapterNewC;
import com.alreto.www.zhihuijiaoyu.adapter.DCourseAdapter;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.entity.ChooseCourse;
import com.alreto.www.zhihuijiaoyu.entity.Entity1915;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.module.mine.DownloadActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.FileUtil;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.view.FlowLayout;
import com.alreto.www.zhihuijiaoyu.view.TagFlowLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des   :课件/视频
 */
public class DCourseActivity extends BaseActivity implements TagFlowLayout.OnTagClickListener, DCourseAdapter.moreClick {

    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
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
    private DCourseAdapter adapter;
    private int pageNo = 1;
    private int pageSize = 15;
    private String TAG = getClass().getSimpleName();
    private int type;
    private List<ChooseCourse> ones;
    private List<ChooseCourse> twos;
    private View view;
    private View popView;
    private PopupWindow popupWindow;

    /**
     * The type is read back in initView and handed to DCourseAdapter.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, DCourseActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    /**
     * Same as the other start, plus a name; a non-empty name becomes the screen title.
     */
    public static void start(Context context, int type, String n) {
        Intent starter = new Intent(context, DCourseActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("name", n);

        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Views must be bound before initView touches listView, tipsfornone and the title.
        ButterKnife.bind(this);
        initView();
        initData(names, ids);
        initListener();
        // The popup is built once here and reused by every showPop call, which re-wires its
        // buttons each time.
        popView = getLayoutInflater().inflate(R.layout.dele_popupwindow, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.ucrop_transparent));
        popupWindow.setOutsideTouchable(true);
    }

    private void initView() {

        // Defaults to 0 when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            tvTitle.setText("视频");
        } else if (type == 3) {
            tvTitle.setText("电子书");
        } else {
            tvTitle.setText("课件");
        }
        tvTitle.setText("下载列表");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            tvTitle.setText(getIntent().getStringExtra("name"));

        }
        // The right-hand title opens DownloadActivity.
        setRightTitleClick("旧版", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, DownloadActivity.class));
            }
        });
        tipsfornone.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter = new DCourseAdapter(this, type, this);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                adapter.clear();
                initData(names, ids);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(names, ids);
            }
        });
    }

    /**
     * Rebuilds the list from the local database: it reads every stored courseware, drops the rows
     * whose dstate is 0 and appends the rest to the adapter. Callers clear the adapter first;
     * otherwise the rows would be added a second time. When the query returns null or nothing, it
     * returns without touching the adapter. Example: rows with dstate 0, 1 and 2 leave two rows
     * shown.
     */
    private void initData(String names, String ids) {
        ArrayList<Courseware> courseware = DbManager.getCourseInfoDao().queryAll();
        if (courseware == null || courseware.size() == 0) {
            return;
        }

        // 去掉 dstate 为 0 的记录
        for (Iterator<Courseware> cou = courseware.iterator(); cou.hasNext(); ) {
            Courseware one = cou.next();
            if (one.dstate == 0) {
                cou.remove();
            }
        }

        adapter.addAll(courseware);
    }

    private void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.clear();
                pageNo = 1;
                initData(names, ids);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(names, ids);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Opening or closing the filter panel first discards both tag lists and the selected
        // index. Only opening it sends a fresh 1914 request.
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choo = -1;
                if (twos != null) {
                    twos.clear();
                }
                // The tag adapters exist only after a tag response has arrived, hence the null
                // checks.
                if (two.getAdapter() != null) {
                    two.getAdapter().notifyDataChanged();
                }
                if (ones != null) {
                    ones.clear();
                }
                if (one.getAdapter() != null) {
                    one.getAdapter().notifyDataChanged();
                }

                if (choosev.getVisibility() == View.VISIBLE) {
                    choosev.setVisibility(View.GONE);

                } else {
                    choosev.setVisibility(View.VISIBLE);
                    requestCategoryId();

                }
            }
        });
        // Reset empties the second-level tags and unselects every first-level tag, but keeps the
        // first-level list itself. When ones is null, no first-level response has arrived, so
        // nothing more needs resetting.
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (twos != null) {
                    twos.clear();
                }
                if (two.getAdapter() != null) {
                    two.getAdapter().notifyDataChanged();
                }
                if (ones == null) {
                    return;
                }
                for (int i = 0; i < ones.size(); i++) {
                    ones.get(i).choose = false;
                    choo = -1;
                }
                // The adapter of one is set in the same response that sets ones, so it is non-null
                // once ones is.
                one.getAdapter().notifyDataChanged();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm builds the filter from the second-level tags whose choose flag is set.
                if (twos == null || twos.size() == 0) {
                    ShowUtils.toast("请选择标签");
                    return;
                }
                names = "";
                ids = "";
                // Names and ids are appended with no separator: picking tags named A and B with
                // ids 3 and 7 gives names "AB" and ids "37".
                for (int i = 0; i < twos.size(); i++) {
                    if (twos.get(i).choose) {
                        names += twos.get(i).name;
                        ids += twos.get(i).id;
                    }
                }
                // An empty result means no tag was ticked, so the panel stays open.
                if (TextUtils.isEmpty(names)) {
                    ShowUtils.toast("请选择标签");
                    return;
                }
                choosev.setVisibility(View.GONE);
                pageNo = 1;

                adapter.clear();
                initData(names, ids);
            }
        });
        choosev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Concatenated names and ids of the last confirmed tag choice; they are passed to every
     * initData call.
     */
    String names = "";
    String ids = "";

    /**
     * Fetches top-level tags with request code 1914 and an empty body. A pending request with the
     * same tag is cancelled first, so only the latest answer is handled. The loading dialog is
     * dismissed on both error and response.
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
                // The reply is parsed as Entity1915; a code of -1 shows the server message instead
                // of the tags.
                Entity1915 entity1903 = new Gson().fromJson(response, Entity1915.class);
                if (entity1903.getCode() == -1) {
                    Toast.makeText(context, entity1903.getMessage(), Toast.LENGTH_SHORT).show();
                } else {

                    if (entity1903.getData().list != null) {
                        // ones and the adapter share the same list, so the "标签：" header inserted
                        // at index 0 shows as the first tag. onTagClick treats position 0 as not
                        // selectable.
                        ones = entity1903.getData().list;
                        ChooseCourse one2 = new ChooseCourse();
                        one2.name = "标签：";
                        ones.add(0, one2);
                        final CoursewareDetailTagAdapterNew tagAdapter = new CoursewareDetailTagAdapterNew(entity1903.getData().list);

                        one.setAdapter(tagAdapter);
                        one.setOnTagClickListener(DCourseActivity.this);

                    }
                }
            }
        });
    }

    /**
     * Fetches the second-level tags for a chosen top-level id under code 1915, sending the id as
     * "type". The answer's laberlist becomes twos and makes the second tag layout visible. A
     * JSONException from put is only printed, and an empty body is sent.
     */
    private void requestCategoryId(String id) {
        OkHttpUtils.getInstance().cancelTag("1915");
        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", id);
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
                if (entity1903.getCode() == -1) {
                    Toast.makeText(context, entity1903.getMessage(), Toast.LENGTH_SHORT).show();
                } else {

                    if (entity1903.getData().laberlist != null) {
                        twos = entity1903.getData().laberlist;
                        two.setVisibility(View.VISIBLE);
                        two.setOnTagClickListener(DCourseActivity.this);

                        final CoursewareDetailTagAdapterNewC tagAdapter = new CoursewareDetailTagAdapterNewC(entity1903.getData().laberlist);
                        two.setAdapter(tagAdapter);
                    }
                }
            }
        });
    }

    /**
     * Position in ones of the selected top-level tag, or -1 when none is selected; it prevents a
     * repeat request for the same tag.
     */
    int choo = -1;

    /**
     * Handles taps on both tag layouts, told apart by the parent's id. A top-level tap at position
     * 0 (the header) or past the list end does nothing. Tapping the already selected position
     * returns true at once. Any other position becomes the only selected item, a 1915 request for
     * its id is sent, and the old second-level list is emptied until the answer arrives. A
     * second-level tap flips that tag's choose flag, so several can be picked. Example: with choo
     * at 2, tapping 2 returns true with no request; tapping 3 selects item 3 and sets choo to 3.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (one.getId() == parent.getId()) {
            if (ones != null && ones.size() > position) {
                // 第 0 项是“标签：”标题，不可选
                if (position != 0) {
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
                    if (twos != null) {
                        twos.clear();
                    }
                    if (two.getAdapter() != null) {
                        two.getAdapter().notifyDataChanged();
                    }


                }
            }
        }
        if (two.getId() == parent.getId()) {
            if (twos != null && twos.size() > position) {
                twos.get(position).choose = !twos.get(position).choose;
            }
        }
        return false;
    }

    /**
     * 展示pop
     *
     * @param mRootView
     */
    private void showPop(View mRootView, final Courseware data1) {
        popView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.tv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                FileUtil.deleteDir(FileHelper.getTempDirPathC(data1.course_id), true);
                DbManager.deleteCourseware(data1);

                pageNo = 1;
                adapter.clear();
                initData(names, ids);
            }
        });
        popupWindow.showAtLocation(mRootView,
                Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // Transparency, focus and touch are applied after the popup is shown.
        ColorDrawable cd = new ColorDrawable(0x0000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        // 设置可触
        popupWindow.setTouchable(true);
    }

    @Override
    public void moreClick(String id) {
        Courseware data = DbManager.getCoursewareid(id);
        showPop(listView, data);
    }
}
