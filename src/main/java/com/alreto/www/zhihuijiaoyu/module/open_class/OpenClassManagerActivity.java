/*
 * Manages a server-side list of columns: it loads them with request "3402" into a RecyclerView,
 * lets the user drag rows to reorder them, and offers add, rename and delete through dialogs.
 * Every server call goes through MyHttpUtils.doNetWork with a request code and a JSON body. Each
 * reply is parsed into Entity3402, where a code of 0 means success. Add, rename and delete reload
 * the whole list through initData after a success, while each drag step sends the complete new
 * order at once with "3305". The datas field and the adapter hold the loaded rows, and datas is
 * null until a non-empty load arrives.
 */
package com.alreto.www.zhihuijiaoyu.module.open_class;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity3402;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.open_class.adapters.CourseManagerItemClicked;
import com.alreto.www.zhihuijiaoyu.module.open_class.adapters.CourseRCAdapter;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.calravio.ycrefreshviewlib.callback.DefaultItemTouchHelpCallback;

/**
 * Implements CourseManagerItemClicked and passes itself to the adapter, so delete and rename taps
 * on a row come back to this activity.
 */
public class OpenClassManagerActivity extends BaseActivity implements CourseManagerItemClicked {
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.end_txt)
    TextView endTxt;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    /**
     * Created in initView; every load in initData refills it with clear followed by addAll.
     */
    CourseRCAdapter adapter;
    /**
     * Rows of the last successful load, in on-screen order, which onMove reorders and reads ids
     * and sort codes from. It is reset to null on a load error or an empty result.
     */
    private List<Entity3402.DataBean.CommonDictionaryListBean> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_class_manager);
        // Views must be bound before setTopView and initView, because both use them.
        ButterKnife.bind(this);
        isHideTop(true);
        setTopView();
        initView();
        initData();
    }

    private void initView() {
        adapter = new CourseRCAdapter(this, this);
        rcList.setLayoutManager(new LinearLayoutManager(this));
        // touchCallback is a field initializer, so it already exists when onCreate gets here. Only
        // dragging is switched on, and the swipe handler is left empty.
        touchCallback.setDragEnable(true);
        touchCallback.setSwipeEnable(false);
        ItemTouchHelper helper = new ItemTouchHelper(touchCallback);
        helper.attachToRecyclerView(rcList);
        rcList.setAdapter(adapter);

    }

    /**
     * Drag handler: each step of a drag moves one row in both the adapter and datas, then sends
     * the full order to the server.
     */
    private DefaultItemTouchHelpCallback touchCallback = new DefaultItemTouchHelpCallback(new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
        @Override
        public void onSwiped(int i) {

        }

        @Override
        public boolean onMove(final int srcPosition, int targetPosition) {
            adapter.notifyItemMoved(srcPosition, targetPosition);
            // datas must follow the visible order, because the ids and sort codes below are read
            // from it by index.
            Collections.swap(datas, srcPosition, targetPosition);

            // Sort codes stay with the positions, so swap them back after the items moved
            int srcSort = datas.get(targetPosition).getSortCode();
            int targetSort = datas.get(srcPosition).getSortCode();

            // Example: A (sort 1) at 0 and B (sort 2) at 1, moving 0 to 1. After the swap the list
            // is B, A, with srcSort 1 and targetSort 2, so B now gets 1 and A gets 2.
            datas.get(srcPosition).setSortCode(srcSort);
            datas.get(targetPosition).setSortCode(targetSort);

            // Both strings list every row in its current order, e.g. ids "7,3,9" with sorts
            // "1,2,3". The loop leaves a trailing comma, which the substring calls below cut off.
            StringBuilder ids = new StringBuilder();
            StringBuilder sorts = new StringBuilder();

            for (Entity3402.DataBean.CommonDictionaryListBean d : datas) {
                ids.append(d.getId() + ",");
                sorts.append(d.getSortCode() + ",");
            }

            String id = ids.toString().substring(0, ids.toString().length() - 1);
            String sort = sorts.toString().substring(0, sorts.toString().length() - 1);

            JSONObject json = new JSONObject();
            try {
                json.put("id", id);
                json.put("sortCode", sort);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "onMove: " + json);
            // Request "3305" carries the new order. The reply is only checked for errors, and the
            // local order stays as dragged whatever the reply says.
            MyHttpUtils.doNetWork("3305", json, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    ShowUtils.toast("请检查网络");
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    if (TextUtils.isEmpty(response)) {
                        ShowUtils.toast("请检查参数");
                    } else {
                        Entity3402 entity = new GsonBuilder().serializeNulls().create().fromJson(response, Entity3402.class);
                        if (entity == null) {
                            ShowUtils.toast("请检查参数");
                        } else {
                            Log.e("jiyk", "onResponse: " + response);
                            // A nonzero code shows the server's message. A success needs no UI
                            // change, because the rows are already in place.
                            if (entity.getCode() != 0) {
                                ShowUtils.toast(entity.getMessage());
                            }
                        }
                    }
                }
            });
            return false;
        }
    });

    /**
     * Fetches the list with request "3402" and an empty body, then replaces the adapter contents.
     * It runs at start and after each successful add, rename or delete, and also after a delete
     * whose reply cannot be parsed.
     */
    private void initData() {
        final CustomProgress progress = DialogUtils.getLoadingDialog(this, "正在加载...", false);
        MyHttpUtils.doNetWork("3402", new JSONObject(), new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ShowUtils.toast("请检查网络环境");
                progress.dismiss();
                // A network failure empties the list rather than keeping stale rows.
                adapter.clear();
                datas = null;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                progress.dismiss();
                // An empty reply only closes the loading dialog and leaves the list as it was.
                if (!TextUtils.isEmpty(response)) {
                    Entity3402 entity = new GsonBuilder().serializeNulls().create().fromJson(response, Entity3402.class);
                    if (entity == null) {
                        ShowUtils.toast("请检查网络");
                    } else {
                        // A nonzero code keeps the current rows and shows the server message.
                        if (entity.getCode() != 0) {
                            ShowUtils.toast(entity.getMessage());
                        } else {
                            // A missing data object or a null or empty list clears the view and
                            // resets datas to null, so no old rows stay draggable.
                            if (entity.getData() == null ||
                                    entity.getData().getCommonDictionaryList() == null ||
                                    entity.getData().getCommonDictionaryList().size() == 0) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                datas = null;
                            } else {
                                adapter.clear();
                                // datas and the adapter are filled from the same list in the same
                                // order, so the indices in onMove match the rows shown.
                                datas = entity.getData().getCommonDictionaryList();
                                adapter.addAll(entity.getData().getCommonDictionaryList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sizes the spacer view to the status bar height and sets up the toolbar. It gets a title
     * text, a back arrow and a right-hand text button that opens the add dialog.
     */
    private void setTopView() {
        int height = getStatusBarHeight(this);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
        params.height = height;
        topView.setLayoutParams(params);

        // The toolbar's own title is blanked, so only tbTitle shows text.
        toolbar.setTitle("");
        tbTitle.setText("栏目管理");
        setSupportActionBar(toolbar);
        endTxt.setText("添加栏目");
        endTxt.setVisibility(View.VISIBLE);
        endTxt.setEnabled(true);
        endTxt.setFocusable(true);
        endTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });


        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Builds the add dialog from the shared dialog_edit layout. The clickable areas are the
     * positiveFrame and negativeFrame containers, not the text views inside them.
     */
    private void showAddDialog() {

        View view = View.inflate(OpenClassManagerActivity.this, R.layout.dialog_edit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(OpenClassManagerActivity.this)
                .setCancelable(true)
                .setView(view);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText("增加栏目");

        final EditText name = (EditText) view.findViewById(R.id.edit);
        name.setHint("创建栏目名称");

        TextView positive = (TextView) view.findViewById(R.id.positive);
        positive.setText("确定");

        TextView negative = (TextView) view.findViewById(R.id.negative);
        negative.setText("取消");

        LinearLayout lPositive = (LinearLayout) view.findViewById(R.id.positiveFrame);
        LinearLayout lNegativeFrame = (LinearLayout) view.findViewById(R.id.negativeFrame);
        final AlertDialog dialog = builder.create();
        lPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog closes before the request is made. The text is sent even when it is
                // empty, and the server reply decides the outcome.
                createCourse(name.getText().toString());
            }
        });
        lNegativeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Sends request "3404" with the new name. After a success the list is reloaded, so the new row
     * comes from the server's list.
     */
    private void createCourse(String s) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final CustomProgress progress = DialogUtils.getLoadingDialog(OpenClassManagerActivity.this, "正在创建栏目...", false);
        MyHttpUtils.doNetWork("3404", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                progress.dismiss();
                ShowUtils.toast("请检查网络");

            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                progress.dismiss();
                if (!TextUtils.isEmpty(response)) {
                    Entity3402 entity = new GsonBuilder().serializeNulls().create().fromJson(response, Entity3402.class);
                    // A reply that parses to null is dropped without any message.
                    if (entity == null) {
                        return;
                    } else {
                        if (entity.getCode() != 0) {
                            ShowUtils.toast(entity.getMessage());
                        } else {
                            initData();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Asks for confirmation before deleting; only the positive button calls del.
     */
    @Override
    public void onDelClicked(final Entity3402.DataBean.CommonDictionaryListBean dataBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OpenClassManagerActivity.this)
                .setTitle("删除")
                .setMessage("确定删除当前栏目？")
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        del(dataBean);
                    }
                });
        builder.create().show();

    }

    /**
     * Sends request "3405" with the row's id. The list is reloaded after a success, and also when
     * the reply parses to null.
     */
    private void del(Entity3402.DataBean.CommonDictionaryListBean dataBean) {
        final CustomProgress progress = DialogUtils.getLoadingDialog(OpenClassManagerActivity.this, "正在删除...", false);
        // The callback parameters below are also named id and hide this local inside them. The
        // local is only used for the request body.
        int id = dataBean.getId();
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("3405", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                progress.dismiss();
                ShowUtils.toast("请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                progress.dismiss();
                if (!TextUtils.isEmpty(response)) {
                    Entity3402 entity = new GsonBuilder().serializeNulls().create().fromJson(response, Entity3402.class);

                    if (entity == null) {
                        ShowUtils.toast("请检查网络");
                        initData();
                    } else {
                        Log.e(TAG, "onResponse: " + response);
                        if (entity.getCode() != 0) {
                            ShowUtils.toast(entity.getMessage());
                        } else {
                            initData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the same edit layout, prefilled with the row's current name. An empty name keeps the
     * dialog open and marks the field with an error, and any other name closes it and calls
     * rename.
     */
    @Override
    public void onRenameClicked(final Entity3402.DataBean.CommonDictionaryListBean dataBean) {
        View view = View.inflate(OpenClassManagerActivity.this, R.layout.dialog_edit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(OpenClassManagerActivity.this)
                .setCancelable(true)
                .setView(view);

        final EditText name = (EditText) view.findViewById(R.id.edit);
        name.setText(dataBean.getShowValue());
        TextView positive = (TextView) view.findViewById(R.id.positive);
        positive.setText("确定");

        TextView negative = (TextView) view.findViewById(R.id.negative);
        negative.setText("取消");
        LinearLayout lPositive = (LinearLayout) view.findViewById(R.id.positiveFrame);
        LinearLayout lNegativeFrame = (LinearLayout) view.findViewById(R.id.negativeFrame);
        final AlertDialog dialog = builder.create();
        lPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(name.getText().toString())) {
                    dialog.dismiss();
                    rename(dataBean, name.getText().toString());
                } else {
                    name.setError("栏目名称不能为空");
                }

            }
        });

        lNegativeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * Sends request "3406" with the row's id and the new name, then reloads after a success. The
     * row bean itself is not changed locally.
     */
    private void rename(Entity3402.DataBean.CommonDictionaryListBean dataBean, String s) {
        int id = dataBean.getId();
        String name = s;

        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final CustomProgress progress = DialogUtils.getLoadingDialog(context, "正在重命名", false);
        MyHttpUtils.doNetWork("3406", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                progress.dismiss();
                ShowUtils.toast("请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                progress.dismiss();
                if (TextUtils.isEmpty(response)) {
                    ShowUtils.toast("请检查网络");

                } else {
                    Entity3402 entity = new GsonBuilder().serializeNulls().create().fromJson(response, Entity3402.class);
                    if (entity == null) {
                        ShowUtils.toast("请检查网络");
                    } else {
                        if (entity.getCode() != 0) {
                            ShowUtils.toast(entity.getMessage());
                        } else {
                            initData();
                        }
                    }
                }
            }
        });
    }
}
