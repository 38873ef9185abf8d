/*
 * Shows the user's own courseware as a paged list fetched with request "1906". Each item can be
 * deleted, renamed, synced to or from a private category, listed or delisted, or linked to a
 * course. Pull-to-refresh drives paging through the shared pageNo counter: initData
 * post-increments it on each request and winds it back when a page comes back empty or fails. The
 * adapter's "more" callback lands in moreClick, which stores the chosen Course and calls showPop
 * to configure one reused PopupWindow whose buttons send the matching request. Flows that first
 * pick a target in another activity resume in onActivityResult, which reads the Course stored by
 * moreClick, so moreClick must run before those results arrive. After each successful popup action
 * the list reloads from page one.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.annotation.SuppressLint;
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
import com.alreto.www.zhihuijiaoyu.adapter.PersonalCourseAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Course;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.entity.Entity1906;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.T;
import com.alreto.www.zhihuijiaoyu.view.ConfirmDialog;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.alreto.www.zhihuijiaoyu.view.EditDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MoreClick so the adapter can hand back the Course whose menu was tapped.
 */
public class PersonalCourseActivity extends BaseActivity implements PersonalCourseAdapter.MoreClick {
    private PersonalCourseAdapter adapter;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    /**
     * Number of the next page to request. initData sends it and then increments it, so while a
     * request is in flight it is one past the page asked for: page 1 in flight means pageNo is 2.
     */
    private int pageNo = 1;
    /**
     * Page size sent with every "1906" request.
     */
    private int pageSize = 15;
    /**
     * Class simple name, used as the tag for the logged "1906" response.
     */
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;

    /**
     * Convenience launcher. The Intent carries no extras and pageNo starts at 1, so the screen
     * begins from the first page.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PersonalCourseActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        // initView creates the adapter before initData's asynchronous response can add rows to it.
        // The popup is built after these calls because it is only needed once a user opens an
        // item's menu.
        initView();
        initData();
        initListener();
        // One popup view and window are inflated here and reused by every showPop call, which
        // rewrites the labels, visibility and click listeners each time.
        popView = this.getLayoutInflater().inflate(R.layout.personalkejian_popupwindow, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.ucrop_transparent));
        popupWindow.setOutsideTouchable(true);
    }

    private void initView() {
        tvTitle.setText("私有");
        tipsfornone.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // The activity passes itself as the MoreClick listener, so menu taps come back to
        // moreClick.
        adapter = new PersonalCourseAdapter(PersonalCourseActivity.this, 0, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page one and empties the adapter before reloading.
                pageNo = 1;
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });

        // The add button clears the state held by CoursewareMaker.getInstance() before opening the
        // courseware editor.
        setRightClick(R.drawable.pay_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoursewareMaker.getInstance().clean();
                CoursewareMakeActivityNew.start(PersonalCourseActivity.this);
            }
        });
    }

    private void initData() {
        // Each call creates its own loading dialog, which is dismissed in both onResponse and
        // onError.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在加载网络...", false);
        JSONObject jsonObject = new JSONObject();
        try {
            // Post-increment: this request asks for the current page while pageNo moves on, so the
            // pull-up that follows asks for the next page.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1906", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                // Ends the pull-to-refresh spinner whether the body reports success or failure.
                listView.onRefreshComplete();
                LogUtil.showLargeLog("2301Sucess:" + response.toString(), 4000, TAG);
                // Parsed with Gson; data.list holds the rows of the requested page.
                Entity1906 entity1906 = new Gson().fromJson(response, Entity1906.class);
                // A code of -1 marks a failure. Its message is shown, and both the list and pageNo
                // stay as they were.
                if (entity1906.getCode() == -1) {
                    Toast.makeText(PersonalCourseActivity.this.getApplication(), entity1906.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // pageNo == 2 here means page 1 was just fetched. An empty first page swaps
                    // the list for the empty-state image. Example: a fresh load sends page 1,
                    // pageNo becomes 2, the list is empty, so tipsfornone is shown.
                    if (entity1906.data.list.size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // An empty page means there is no more data, so pageNo is wound back to the
                    // page just requested. Example: page 3 comes back empty, pageNo goes from 4
                    // back to 3, and the next pull-up asks for page 3 again.
                    if (entity1906.data.list.size() == 0) {
                        pageNo--;
                        Toast.makeText(PersonalCourseActivity.this.getApplication(), "数据加载完毕！", Toast.LENGTH_SHORT).show();
                    } else {
                        // On a first-page result the old rows are cleared here. This is what lets
                        // the action handlers reload with only pageNo = 1 and no adapter.clear().
                        if (pageNo == 2) {
                            adapter.clear();
                        }
                        adapter.addAll(entity1906.data.list);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Undoes the increment so the page that failed is requested again on the next
                // pull.
                pageNo--;
                dialog.dismiss();
                listView.onRefreshComplete();
            }
        });

    }

    private void initListener() {
        // BOTH enables pull-down (reload from page 1) and pull-up (next page) on the same list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Same reset-and-reload behaviour as the listener registered in initView.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.clear();
                pageNo = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Popup content view and window, both created in onCreate and reused for every item.
     */
    private View popView;
    private PopupWindow popupWindow;

    //点击 ...
    private void showPop(final View view, final Course data) {
        // type records which of privateid and publicid are non-zero: 0 for neither, 1 for only
        // privateid, 2 for only publicid, 3 for both. The tongbu and shangjia listeners read it
        // later to choose their request.
        if (data.privateid == 0 && data.publicid == 0) {
            type = 0;
            popView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.delete_).setVisibility(View.VISIBLE);
            ((TextView) popView.findViewById(R.id.tongbu)).setText("同步到私有文件夹");
            ((TextView) popView.findViewById(R.id.shangjia)).setText("上架");
            popView.findViewById(R.id.chongmingming).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.chongmingming_).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.bianji).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.bianji_).setVisibility(View.VISIBLE);
        } else if (data.privateid != 0 && data.publicid == 0) {
            type = 1;
            popView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.delete_).setVisibility(View.VISIBLE);
            ((TextView) popView.findViewById(R.id.tongbu)).setText("取消同步到私有");
            ((TextView) popView.findViewById(R.id.shangjia)).setText("上架");
            popView.findViewById(R.id.chongmingming).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.chongmingming_).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.bianji).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.bianji_).setVisibility(View.VISIBLE);
        } else if (data.privateid == 0 && data.publicid != 0) {
            type = 2;
            // A non-zero publicid hides the delete, rename and edit rows and relabels the list
            // button as 下架.
            popView.findViewById(R.id.delete).setVisibility(View.GONE);
            popView.findViewById(R.id.delete_).setVisibility(View.GONE);
            ((TextView) popView.findViewById(R.id.tongbu)).setText("同步到私有文件夹");
            ((TextView) popView.findViewById(R.id.shangjia)).setText("下架");
            popView.findViewById(R.id.chongmingming).setVisibility(View.GONE);
            popView.findViewById(R.id.chongmingming_).setVisibility(View.GONE);
            popView.findViewById(R.id.bianji).setVisibility(View.GONE);
            popView.findViewById(R.id.bianji_).setVisibility(View.GONE);
        } else if (data.privateid != 0 && data.publicid != 0) {
            type = 3;
            popView.findViewById(R.id.delete).setVisibility(View.GONE);
            popView.findViewById(R.id.delete_).setVisibility(View.GONE);
            ((TextView) popView.findViewById(R.id.tongbu)).setText("取消同步到私有");
            ((TextView) popView.findViewById(R.id.shangjia)).setText("下架");
            popView.findViewById(R.id.chongmingming).setVisibility(View.GONE);
            popView.findViewById(R.id.chongmingming_).setVisibility(View.GONE);
            popView.findViewById(R.id.bianji).setVisibility(View.GONE);
            popView.findViewById(R.id.bianji_).setVisibility(View.GONE);
        } else if (data.privateid == 0 && data.publicid != 0 && data.publicstatus == 0) {
            type = 4;
            popView.findViewById(R.id.delete).setVisibility(View.GONE);
            popView.findViewById(R.id.delete_).setVisibility(View.GONE);
            ((TextView) popView.findViewById(R.id.tongbu)).setText("同步到私有文件夹");
            ((TextView) popView.findViewById(R.id.shangjia)).setText("撤销上架");
            popView.findViewById(R.id.chongmingming).setVisibility(View.GONE);
            popView.findViewById(R.id.chongmingming_).setVisibility(View.GONE);
            popView.findViewById(R.id.bianji).setVisibility(View.GONE);
            popView.findViewById(R.id.bianji_).setVisibility(View.GONE);
        }
        popView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
        // Listeners are set on every call, replacing those bound to any item shown earlier, so
        // each closure captures the Course passed in now.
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
        // Deletion goes through a confirmation dialog. The "1905" request then sends the item id
        // with status 0.
        popView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ConfirmDialog confirmDialog = new ConfirmDialog(PersonalCourseActivity.this);
                confirmDialog.setMessage("确定要将该课件删除");
                confirmDialog.setPositiveButton("确定", new ConfirmDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", data.id);
                            jsonObject.put("status", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MyHttpUtils.doNetWork("1905", jsonObject, new AESdecodeCallBack() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The action requests treat code -1 as failure and show its
                                    // message. Any other code counts as success and triggers a
                                    // reload from page one.
                                    if (jsonObject.getInt("code") == -1) {
                                        Toast.makeText(PersonalCourseActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(PersonalCourseActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                        // pageNo = 1 without clearing the adapter works because
                                        // initData's response sees pageNo == 2 and clears the old
                                        // rows before adding the fresh page.
                                        pageNo = 1;
                                        initData();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                confirmDialog.setNegativeButton("取消", null);
                confirmDialog.show();
            }
        });

        /*按角色类型隐藏编辑层中的添加项*/
        if (2 != MyApp.getEntity1203().getData().getUser().getRoleType()) {
            popView.findViewById(R.id.add).setVisibility(View.GONE);
            popView.findViewById(R.id.add_).setVisibility(View.GONE);
        }
        // The window is anchored at the bottom-left of the list with zero offset. Because it is
        // MATCH_PARENT on both axes, it fills the window.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // ColorDrawable(0x000000) has alpha 0, so this replacement background is fully
        // transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Add opens ChooseCourseActivity with request code 3. onActivityResult then links the
        // picked course to the Course stored by moreClick.
        popView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                Intent intent = new Intent(PersonalCourseActivity.this, ChooseCourseActivity.class);
                startActivityForResult(intent, 3);
            }
        });
        popView.findViewById(R.id.bianji).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Toast.makeText(PersonalCourseActivity.this, "开发中", Toast.LENGTH_SHORT).show();
            }
        });
        // type 1 or 3 means privateid is non-zero, so "1908" is sent at once with the item's id,
        // privateid and categoryid. Other types first pick a category in ChoosePerActivity
        // (request code 4), and onActivityResult sends "1908".
        popView.findViewById(R.id.tongbu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (type == 1 || type == 3) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", data.id);
                        jsonObject.put("privateid", data.privateid);
                        jsonObject.put("categoryid", data.categoryid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String finalToast;
                    String toast = "成功";
                    // finalToast is assigned once so the anonymous callback can capture it as an
                    // effectively final local.
                    finalToast = toast;
                    MyHttpUtils.doNetWork("1908", jsonObject, new AESdecodeCallBack() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getInt("code") == -1) {
                                    Toast.makeText(PersonalCourseActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(PersonalCourseActivity.this, finalToast, Toast.LENGTH_SHORT).show();
                                    pageNo = 1;
                                    initData();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    //同步到私有
                    Intent intent = new Intent(PersonalCourseActivity.this, ChoosePerActivity.class);

                    startActivityForResult(intent, 4);

                }
            }
        });
        // Acts only when publicid is non-zero (types 2, 3 and 4), sending "1913" with publicid as
        // the id. Types 0 and 1 only show the 开发中 toast.
        popView.findViewById(R.id.shangjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (type == 2 || type == 3) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", data.publicid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String finalToast;
                    String toast = "成功";
                    finalToast = toast;
                    MyHttpUtils.doNetWork("1913", jsonObject, new AESdecodeCallBack() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getInt("code") == -1) {
                                    Toast.makeText(PersonalCourseActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(PersonalCourseActivity.this, finalToast, Toast.LENGTH_SHORT).show();
                                    pageNo = 1;
                                    initData();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (type == 4) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", data.publicid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String finalToast;
                    String toast = "成功";
                    finalToast = toast;
                    MyHttpUtils.doNetWork("1913", jsonObject, new AESdecodeCallBack() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getInt("code") == -1) {
                                    Toast.makeText(PersonalCourseActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(PersonalCourseActivity.this, finalToast, Toast.LENGTH_SHORT).show();
                                    pageNo = 1;
                                    initData();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Toast.makeText(PersonalCourseActivity.this, "开发中", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Rename rejects an empty name, then sends "1911" with the id, privateid and the typed
        // name.
        popView.findViewById(R.id.chongmingming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                final EditDialog confirmDialog = new EditDialog(PersonalCourseActivity.this);
                confirmDialog.setPositiveButton("确定", new EditDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(confirmDialog.edit.getText().toString())) {
                            Toast.makeText(PersonalCourseActivity.this, "名字不可以为空", Toast.LENGTH_SHORT).show();
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", data.id);
                                jsonObject.put("privateid", data.privateid);
                                jsonObject.put("name", confirmDialog.edit.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String finalToast;
                            String toast = "修改成功";
                            finalToast = toast;
                            MyHttpUtils.doNetWork("1911", jsonObject, new AESdecodeCallBack() {
                                @SuppressLint("WrongConstant")
                                @Override
                                public void onResponse(String response, int id) {
                                    super.onResponse(response, id);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (jsonObject.getInt("code") == -1) {
                                            Toast.makeText(PersonalCourseActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(PersonalCourseActivity.this, finalToast, Toast.LENGTH_SHORT).show();
                                            pageNo = 1;
                                            initData();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
                confirmDialog.setNegativeButton("取消", null);
                confirmDialog.show();
            }
        });


    }

    /**
     * Menu mode set by showPop and read later by the tongbu and shangjia listeners; the values are
     * those assigned in showPop's branches.
     */
    int type = 0;

    @Override
    public void moreClick(Course data) {
        this.data = data;
        showPop(listView, data);
    }

    /**
     * Course whose menu was opened last; null until moreClick runs.
     */
    Course data;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 3) {
            // Course id chosen in ChooseCourseActivity. "1909" links it to the stored item's id
            // and privateid, with resourceType fixed at 1.
            String id = data.getStringExtra("id");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("courseid", id);
                jsonObject.put("id", this.data.id);
                jsonObject.put("privateid", this.data.privateid);
                jsonObject.put("resourceType", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyHttpUtils.doNetWork("1909", jsonObject, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    T.show(PersonalCourseActivity.this, "加载出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    Entity1901 entity1901 = new Gson().fromJson(response, Entity1901.class);
                    // The server's message is shown whatever its code. Unlike the popup actions,
                    // this path does not reload the list.
                    Toast.makeText(PersonalCourseActivity.this, entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        if (requestCode == 4 && resultCode == 4) {
            // The id returned by ChoosePerActivity becomes the categoryid in the same "1908"
            // request the popup sends directly for types 1 and 3.
            String id = data.getStringExtra("id");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("categoryid", id);
                jsonObject.put("id", this.data.id);
                jsonObject.put("privateid", this.data.privateid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyHttpUtils.doNetWork("1908", jsonObject, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    T.show(PersonalCourseActivity.this, "加载出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    Entity1901 entity1901 = new Gson().fromJson(response, Entity1901.class);
                    Toast.makeText(PersonalCourseActivity.this, entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
