/*
 * Shows a paged list of resources for one course id, fetched with request "1801" and cached in
 * ShowSP under that id so the list can still be shown after a first-page error. Paging rests on
 * pageNo, which is advanced as each request is built and rolled back when a page fails or comes
 * back empty; pulling down resets to page 1 and clears the adapter, and pulling up asks for the
 * next page. Tapping an item opens an existing local file, or else shows images and videos by URL,
 * queues type 3 items with DownLoadManager, or opens the courseware editor. A background thread
 * and EventBus FileDown events keep download labels current. Teachers and high-role users can
 * delete items by long press (request "2703") and add items through a popup whose screens return
 * with code 10.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CouresListAdapter;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.db.FileDown;
import com.alreto.www.zhihuijiaoyu.entity.Entity1801;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.CoursewareMakeDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.VideoActivity;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassCheckPhotoActivity;
import com.alreto.www.zhihuijiaoyu.module.teach.clazz.DataBankCourseListActivity;
import com.alreto.www.zhihuijiaoyu.module.teach.clazz.DataBankCoursePrivateListActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.Zip4JUtils;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CouresListFragment extends BaseFragment {
    @BindView(R.id.floatingBra)
    ImageView floatingBra;
    private String TAG = this.getClass().getSimpleName();
    /**
     * pageNo is the number of the next page to request; each page asks for up to 20 items.
     */
    private int pageNo = 1, pageSize = 20;
    private int id;
    private View view;
    private CouresListAdapter adapter;
    private DownLoadManager manager;
    private boolean ifTeacher;
    private Zip4JUtils zip4JUtils;
    private String filePath;
    /**
     * Gates the once-a-second refresh thread; set true in onResume and false in onPause.
     */
    private boolean isNotify = false;
    private Unbinder bind;
    /**
     * Started by notifyList and interrupted in onDestroy.
     */
    private Thread notifyThread;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    /**
     * Extra key passed to the private data-bank screen.
     */
    private static String HOMEPAGE_CENTER = "HOMEPAGE_CENTER";

    public static CouresListFragment newInstance(int id, boolean ifTeacher) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putBoolean("ifTeacher", ifTeacher);
        CouresListFragment fragment = new CouresListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation: on reuse the bindings and loaded data
        // stay, and only the refresh thread is restarted if it has ended.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_coures_list, container, false);
            pageNo = 1;
            bind = ButterKnife.bind(this, view);
            initView();
            initData();
            initListener();
        } else if (!notifyThread.isAlive()) {
            notifyList();
        }
        // Registered on every onCreateView and unregistered once in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EpubHeler.cleanCache();
        // Resumes the background refresh loop paused in onPause.
        isNotify = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        zip4JUtils = new Zip4JUtils();
        ifTeacher = getArguments().getBoolean("ifTeacher");
        // INVISIBLE rather than GONE keeps the add button's layout space for users who may not add
        // items.
        if (ifTeacher || MyApp.getEntity1203().getData().isIfHighRole()) {
            floatingBra.setVisibility(View.VISIBLE);
        } else {
            floatingBra.setVisibility(View.INVISIBLE);
        }
        tipsfornone.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        id = getArguments().getInt("id");
        manager = DownLoadManager.getInstance();
        // The adapter and this fragment share the DownLoadManager singleton, so the progress the
        // adapter draws matches the tasks started here.
        adapter = new CouresListAdapter(getActivity(), DownLoadManager.getInstance());
        listView.setAdapter(adapter);
        notifyList();
    }

    // Refreshes the list once a second while the fragment is resumed, so download progress stays current
    private void notifyList() {
        // The loop runs until the thread is interrupted; an interrupt during sleep returns from
        // run, which is how onDestroy ends it.
        notifyThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (isNotify) {
                        // The adapter is touched only through post, so the change runs on the UI
                        // thread rather than on this worker thread.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        notifyThread.start();
    }

    private void initData() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "加载中", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", pageSize);
            // Post-increment sends the current page and then advances, so after the first request
            // pageNo is 2; the callbacks test pageNo == 2 to recognise the first page. For
            // example, a pull-down sets 1, the request sends 1 and pageNo becomes 2.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
            jsonObject.put("courseId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks dismiss the loading dialog and end the refresh animation, except
        // onError's empty-cache path, which does so before returning.
        MyHttpUtils.doNetWork("1801", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only a failed first page falls back to the cached list; a failed later page just
                // rolls pageNo back.
                if (pageNo == 2) {
                    // CouresListFragment.this.id is needed because the callback's own id parameter
                    // shadows the field; the cache key is the course id as a string.
                    Entity1801 entity1801 = new Gson().fromJson(ShowSP.getInstance(getContext()).getString(CouresListFragment.this.id + "", ""), Entity1801.class);
                    if (entity1801 != null && entity1801.getData() != null && entity1801.getData().getCourseDetailList().size() != 0) {
                        tipsfornone.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        adapter.addAll(entity1801.getData().getCourseDetailList());
                    } else {
                        tipsfornone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        dialog.dismiss();
                        listView.onRefreshComplete();
                        return;
                    }
                } else {
                    // Rolling back makes the next pull-up retry the same page, e.g. a failed page
                    // 3 leaves pageNo at 4, which is reset to 3.
                    pageNo--;
                }
                dialog.dismiss();
                listView.onRefreshComplete();

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.v(TAG, "response1801:" + response);
                dialog.dismiss();
                listView.onRefreshComplete();
                Gson gson = new GsonBuilder().serializeNulls().create();
                Entity1801 entity1801 = gson.fromJson(response, Entity1801.class);
                // A server code of -1 rolls pageNo back and shows the server's message.
                if (entity1801.getCode() == -1) {
                    pageNo--;
                    Toast.makeText(getActivity(), entity1801.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Only an empty first page shows the empty-state image; an empty later page
                    // keeps the list visible.
                    if (entity1801.getData().getCourseDetailList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // An empty page marks the end of the data; pageNo is rolled back so another
                    // pull-up asks for the same page again.
                    if (entity1801.getData().getCourseDetailList().size() == 0) {
                        pageNo--;
                        Toast.makeText(getContext(), "数据加载完了！", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addAll(entity1801.getData().getCourseDetailList());
                        // The cache is rewritten with every item the adapter holds so far, wrapped
                        // in the data.courseDetailList shape so onError can parse it back as an
                        // Entity1801.
                        ShowSP.getInstance(getContext()).putString(CouresListFragment.this.id + "", "{data:{courseDetailList:" + new Gson().toJson(adapter.getDatas()) + "}}");
                    }
                }
            }
        });
    }

    private void initListener() {
        // BOTH enables pull-down to reload and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNo is reset before initData so the request sends page 1 into the cleared
                // adapter.
                pageNo = 1;
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        listView.setOnItemClickListener((new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one offsets the header row that the pull-to-refresh list adds at
                // position 0.
                Entity1801.DataBean.CourseDetailListBean item = adapter.getItem(position - 1);
                int resourceType = item.getType();
                String name = item.getName();
                String resourceUrl = item.getResourceUrl();
                String fileName = EpubHeler.getFileName(resourceUrl, resourceType, name);
                File file = new File(FileHelper.getFileDefaultPath(), fileName);
                // A local copy may be stored under the plain file name or under its Base64-encoded
                // name; either one counts as already on the device.
                File file_ = new File(FileHelper.getFileDefaultPath(), Base64.encode(fileName.getBytes()));
                if (resourceUrl == null) {
                    Toast.makeText(getActivity(), "下载地址为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (!file.exists() && !file_.exists()) {
                        String path = resourceUrl;
                        // Type 1 opens the photo viewer and type 2 VideoActivity, both loading
                        // straight from the URL.
                        if (resourceType == 1) {
                            startActivity(new Intent(getActivity(), CloudClassCheckPhotoActivity.class).putExtra("name", name).putExtra("url", path));
                        } else if (resourceType == 2) {
                            startActivity(new Intent(getActivity(), VideoActivity.class).putExtra("url", path).putExtra("name", name));
                        } else if (resourceType == 3) {
                            // The task key is the item name plus "课件". A return of 1 leaves the
                            // new task running, -1 reports that the file exists, and 0 makes the
                            // tap toggle the existing task between running and stopped.
                            int returnInt = manager.addTask(item.getName() + "课件", item.getResourceUrl(), file);
                            if (returnInt != 1) {
                                if (returnInt == -1) {
                                    Toast.makeText(getActivity(), "文件已存在", Toast.LENGTH_SHORT).show();
                                } else if (returnInt == 0) {
                                    boolean ifRunning = manager.getTaskInfo(item.getName() + "课件").isOnDownloading();
                                    if (ifRunning) {
                                        manager.stopTask(item.getName() + "课件");
                                    } else {
                                        manager.startTask(item.getName() + "课件");
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Steps saved in the local database for this id take precedence over
                            // those in the list item; they are handed over through a static field
                            // before the editor starts.
                            Courseware courseware = DbManager.getCoursewareid(item.getId() + "");
                            if (courseware != null && courseware.steps != null) {
                                CoursewareMakeDetailActivity.steps = courseware.steps;
                            } else {
                                CoursewareMakeDetailActivity.steps = item.courseware;
                            }
                            CoursewareMakeDetailActivity.start(getContext(),
                                    item.getId() + "", item.getCoverUrl(), item.getName(), 1);

                        }

                    } else {
                        // A local copy is opened by EpubHeler according to the item's type.
                        EpubHeler.openFile(getActivity(), item.getType(), item.getName(), file);
                    }

                }
            }
        }));

        // Long-press delete is only wired up for teachers and high-role users; the listener sits
        // on the inner ListView, so its position also includes the header row.
        if (ifTeacher || MyApp.getEntity1203().getData().isIfHighRole()) {
            listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    showdialog(position - 1);
                    return true;
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isNotify = false;
    }

    /**
     * id here is the adapter position, already adjusted for the header row.
     */
    private void showdialog(final int id) {
        new AlertDialog.Builder(getActivity()).setMessage("是否确认删除").setPositiveButton("确认", new DialogInterface.OnClickListener() {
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

    private void deleteCourse(final int position) {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "", true);
        // The item is captured before the request, so a successful reply removes that object even
        // if the list changes in the meantime.
        final Entity1801.DataBean.CourseDetailListBean course = adapter.getItem(position);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseDetailId", adapter.getItem(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2703", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.v(TAG, "2703response:" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    // Codes -1 and 4 show the server's message; any other code is taken as success
                    // and the item is removed locally without refetching.
                    if (code == -1 || code == 4) {
                        Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();

                    } else {
                        adapter.getDatas().remove(course);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; the interrupt below ends the refresh loop.
        EventBus.getDefault().unregister(this);
        if (notifyThread != null) {
            notifyThread.interrupt();
        }
        super.onDestroy();
    }

    @OnClick(R.id.floatingBra)
    public void onViewClicked() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.coures_list_dialog_view, null);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        View tv_bg = view.findViewById(R.id.tv_bg);
        tv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The int is ARGB with zero alpha, so the popup background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity when the popup closes.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        View addButton1 = view.findViewById(R.id.button1);
        addButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 10 pairs with onActivityResult, which reloads the list when the
                // screen returns result code 10.
                startActivityForResult(new Intent(getActivity(), DataBankCourseListActivity.class).putExtra("courseId", id), 10);
                popupWindow.dismiss();
            }
        });
        View addButton2 = view.findViewById(R.id.button2);
        addButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The private data-bank screen also gets HOMEPAGE_CENTER set to 1, along with the
                // course id.
                startActivityForResult(new Intent(getActivity(), DataBankCoursePrivateListActivity.class).putExtra(HOMEPAGE_CENTER, 1).putExtra("courseId", id), 10);
                popupWindow.dismiss();
            }
        });
        View addButton3 = view.findViewById(R.id.cancle);
        addButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After items are added, the list is cleared and reloaded from page 1.
        if (requestCode == 10 && resultCode == 10) {
            adapter.clear();
            pageNo = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending OkHttp calls tagged "1801" so a late response does not update a
        // destroyed view.
        OkHttpUtils.getInstance().cancelTag("1801");
    }

    /**
     * EventBus delivers FileDown events to this method on the main thread, so the adapter can be
     * updated directly.
     */
    public void onEventMainThread(FileDown event) {
        if (event != null) {
            for (Entity1801.DataBean.CourseDetailListBean flag : adapter.getDatas()) {
                // Items are matched to the event by comparing the item id as a string with
                // event.id.
                if (String.valueOf(flag.getId()).equals(event.id)) {
                    // The label is cleared first, so an unknown state or zero progress leaves it
                    // empty.
                    flag.d = "";
                    // state 1: downloading, 4: finished, 3: failed
                    if (event.state == 1) {
                        if (event.p != 0 && flag != null) {
                            // Progress is shown as the finished count over the number of
                            // courseware steps; p = 3 with 10 steps gives " 3/10".
                            flag.d = " " + event.p + "/" + flag.courseware.size();
                            adapter.notifyDataSetChanged();
                        }
                    } else if (event.state == 4) {
                        flag.d = "  已下载";
                        adapter.notifyDataSetChanged();
                    } else if (event.state == 3) {
                        flag.d = "";
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
