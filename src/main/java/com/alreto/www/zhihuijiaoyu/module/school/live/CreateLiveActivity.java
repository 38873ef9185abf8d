/*
 * Creates a new live broadcast or, when started with a broadcast_bean extra, edits that broadcast.
 * The screen is a pull-to-refresh grid of broadcaster candidates loaded by request 2902, beneath a
 * header view that holds the title, password, description, time and cover fields. Confirm
 * validates the form, uploads a newly picked cover if there is one, and then sends everything as
 * request 2901. On success it finishes with result 1 plus the updated bean when editing, or result
 * 10 when creating. The fields bean, cutPath, broadcastId and broadcasterId decide which of these
 * paths runs.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CreateLivePeopleAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1103;
import com.alreto.www.zhihuijiaoyu.entity.Entity2902;
import com.alreto.www.zhihuijiaoyu.entity.Entity2903;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.TimeUtils;
import com.alreto.www.zhihuijiaoyu.view.HeaderGridView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateLiveActivity extends BaseActivity implements View.OnClickListener {
    EditText etTitle,password;
    EditText etDescription;
    /**
     * Non-null only in edit mode. It fills the form, preselects its broadcaster, and is updated
     * and returned when the save succeeds.
     */
    Entity2903.DataBean.BroadcastsBean bean;
    TextView tvTime;
    ImageView ivCover;
    private HeaderGridView gridView;
    /**
     * Formats a picked time into tvTime, whose text is later sent unchanged as broadcastTime.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private CreateLivePeopleAdapter adapter;
    private View view;
    /**
     * Only the first picked image is used: its compressed path becomes cutPath and is previewed in
     * the cover view. An empty result keeps the previous cover.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            if (resultList.size() <= 0) {
                Toast.makeText(CreateLiveActivity.this, "选取图片失败！", Toast.LENGTH_SHORT).show();
            } else {
                cutPath = resultList.get(0).getCompressPath();
                Glide.with(CreateLiveActivity.this).load(cutPath).into(ivCover);
            }
        }
    };
    /**
     * Local path of a newly picked cover. Null means no new cover, in which case upLoadCover
     * reuses the bean's existing cover URL.
     */
    private String cutPath;
    /**
     * ID of the single checked broadcaster, or 0 when none is checked.
     */
    private int broadcasterId;

    /**
     * Stays 0 when creating. When editing it is taken from the bean and sent so that request 2901
     * targets that broadcast.
     */
    int broadcastId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live);
        bean = (Entity2903.DataBean.BroadcastsBean) getIntent().getSerializableExtra("broadcast_bean");
        gridView = (HeaderGridView) findViewById(R.id.gridView);
        // The header is inflated without a parent so initView can hand it to the grid as its
        // header. Every form field is looked up inside this view.
        view = LayoutInflater.from(this).inflate(R.layout.create_live_headerview, null);
        ButterKnife.bind(this);
        // initView must run first, because initData and initListener use the adapter, ivCover and
        // tvTime that it assigns.
        initView(bean);
        initData();
        initListener();
    }

    private void initView(@Nullable Entity2903.DataBean.BroadcastsBean bean) {
        etTitle = (EditText) view.findViewById(R.id.et_title);
        password = (EditText) view.findViewById(R.id.et_password);
        etDescription = (EditText) view.findViewById(R.id.et_description);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        ivCover = (ImageView) view.findViewById(R.id.iv_cover);
        gridView.addHeaderView(view);
        adapter = new CreateLivePeopleAdapter(this);
        gridView.setAdapter(adapter);
        // In edit mode the form is prefilled from the bean; the cover is only shown from its URL,
        // and cutPath stays null.
        if (bean != null) {
            broadcastId = bean.getId();
            etTitle.setText(bean.getTitle());
            Glide.with(this).load(bean.getCoverUrl()).into(ivCover);
            etDescription.setText(bean.getDescription());
            password.setText(bean.getPassword());
            tvTime.setText(TimeUtils.getFullDateWeekTime(bean.getBroadcastTime().getTime()));
        }
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast warns once the title reaches 30 characters, and again on each further
                // change, but it does not cut the text.
                if (s.toString().length() >= 30) {
                    Toast.makeText(CreateLiveActivity.this, "输入内容过多", Toast.LENGTH_SHORT).show();
                }
            }
        });
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same warning for the description at 200 characters or more; the text is not
                // shortened.
                if (s.toString().length() >= 200) {
                    Toast.makeText(CreateLiveActivity.this, "输入内容过多", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initData() {
        DialogUtils.show(this);
        MyHttpUtils.doNetWork("2902", new JSONObject(), new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                // initData is also the pull-to-refresh action, so both callbacks end the refresh
                // state as well as the dialog.
                gridView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                gridView.onRefreshComplete();
                LogUtil.showLargeLog(response, 3500, TAG);
                Entity2902 entity2902 = new Gson().fromJson(response, Entity2902.class);
                if (entity2902.getCode() == -1) {
                    Toast.makeText(context, entity2902.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    if (bean != null) {
                        // When editing, the bean's userId marks its broadcaster as checked and is
                        // taken as the current selection. This lets confirm pass the
                        // chosen-broadcaster check without a new tap.
                        entity2902.getData().select(bean.getUserId());
                        broadcasterId = bean.getUserId();
                    }
                    // addAll appends, which is why the refresh listener clears the adapter before
                    // calling initData again.
                    adapter.addAll(entity2902.getData().getBroadcasters());
                }
            }
        });
    }

    private void initListener() {
        ivCover.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        setRightTitleClick("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createLive();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is shifted by 3 to get the adapter index, so position 5 picks
                // item 2. The loop keeps at most one item checked: tapping the checked item
                // unchecks it and resets broadcasterId to 0, while tapping another item checks it
                // and unchecks all the rest.
                int myPosition = position - 3;
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    if (myPosition == i) {
                        if (adapter.getItem(i).isCheck()) {
                            adapter.getItem(i).setCheck(false);
                            broadcasterId = 0;
                        } else {
                            adapter.getItem(i).setCheck(true);
                            broadcasterId = adapter.getItem(i).getBroadcasterId();
                        }
                    } else {
                        adapter.getItem(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Clearing first keeps the refetched broadcasters from being appended after the
                // old ones.
                adapter.clear();
                initData();
            }
        });
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                selectTime();
                break;
            case R.id.iv_cover:
                choseCover();
                break;
        }
    }

    private void selectTime() {
        TimePickerView timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Offset from now in milliseconds. Seven days is 7*24*3600*1000 = 604800000 ms, so
                // a time eight days ahead is rejected, a past time is rejected, and in both cases
                // tvTime keeps its previous text.
                long startToEndTime = date.getTime() - System.currentTimeMillis();
                if (startToEndTime < 0) {
                    Toast.makeText(context, "选择时间不能小于当前时间！", Toast.LENGTH_SHORT).show();
                } else if (startToEndTime > 7L * 24 * 3600 * 1000) {
                    Toast.makeText(context, "不能选择超过7天的时间！", Toast.LENGTH_SHORT).show();
                } else {
                    tvTime.setText(simpleDateFormat.format(date));
                }
            }
        }).setTitleText("请选择时间").setCancelText("取消").setSubmitText("确认").setTitleSize(16).setContentSize(14)
                .setOutSideCancelable(false).setLabel("年", "月", "日", "时", "分", "秒").setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).isDialog(true).build();
        // The picker opens at the current time, although only its year-to-minute fields are shown.
        timePicker.setDate(Calendar.getInstance());
        timePicker.show();

    }

    private void choseCover() {
        // The picker is configured globally through PictureConfig.init right before opening, with
        // cropping to 512 by 512 and compression enabled. The result arrives in resultCallback.
        FunctionConfig config = new FunctionConfig();
        config.setCompress(true);
        config.setEnablePixelCompress(true);
        config.setEnableQualityCompress(true);
        config.setEnableCrop(true);
        config.setCopyMode(169);
        config.setSelectMode(2);
        config.setCompressFlag(1);
        config.setCropH(512);
        config.setCropW(512);
        config.setMaxB(512000);
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }

    /**
     * 注意还要上传当房间信息
     */
    private void createLive() {
        // The time counts as unset while tvTime still shows its prompt text. The checks run in
        // order, and only the first failing one is reported.
        if (tvTime.getText().equals("选择时间（7天内任何时间）")) {
            Toast.makeText(context, "请选择直播时间", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etDescription.getText().toString().trim())) {
            Toast.makeText(context, "请填写直播描述", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            Toast.makeText(context, "请填写直播标题", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(cutPath) && bean == null) {
            Toast.makeText(context, "请选择直播间封面", Toast.LENGTH_SHORT).show();
        } else {
            boolean haveChosePeople = false;
            // At least one checked broadcaster is required. The tap handler keeps at most one
            // checked and mirrors it into broadcasterId.
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                if (adapter.getDatas().get(i).isCheck()) {
                    haveChosePeople = true;
                }
            }
            if (!haveChosePeople) {
                Toast.makeText(context, "请选择主播", Toast.LENGTH_SHORT).show();
            } else {
                upLoadCover();
            }

        }
    }

    /**
     * Cover URL sent with request 2901 and, after a successful edit, written back into the bean.
     */
    String originalFileUrl = null;

    private void upLoadCover() {
        DialogUtils.show(this);
        // A new cover is uploaded first, and the first returned original-file URL is used.
        // Otherwise the bean's cover URL is reused; createLive only reaches this branch with a
        // null cutPath when bean is set.
        if (cutPath != null) {
            MyHttpUtils.upLoad(this, new File(cutPath), 1, 9, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DialogUtils.dismiss();
                    Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    DialogUtils.dismiss();
                    Entity1103 entity1103 = new Gson().fromJson(response, Entity1103.class);
                    // Codes -1 and 4 are treated as upload failures and show the server message.
                    // Otherwise the first image URL is used and the room info request starts.
                    if (entity1103.getCode() == -1 || entity1103.getCode() == 4) {
                        Toast.makeText(context, entity1103.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        originalFileUrl = entity1103.getData().getImageUrlList().get(0).getOriginalFileUrl();
                        upDataRoomInfo(originalFileUrl);
                    }
                }
            });
        } else {
            originalFileUrl = bean.getCoverUrl();
            upDataRoomInfo(originalFileUrl);
        }

    }

    private void upDataRoomInfo(String originalFileUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            // broadcastId is sent only when nonzero, so a create request carries no broadcastId.
            if (broadcastId != 0) {
                jsonObject.put("broadcastId", broadcastId);
            }
            // The time goes out as the text shown in tvTime, in whatever format it was last
            // written.
            jsonObject.put("broadcastTime", tvTime.getText());
            jsonObject.put("broadcasterId", broadcasterId);
            jsonObject.put("coverUrl", originalFileUrl);
            jsonObject.put("description", etDescription.getText().toString().trim());
            jsonObject.put("password",password.getText().toString().trim());
            jsonObject.put("title", etTitle.getText().toString().trim());
            jsonObject.put("txim", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2901", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int code = jsonObject.optInt("code");
                // Codes -1 and 4 are failures. Any other code is treated as success, and the
                // screen finishes.
                if (code == -1 || code == 4) {
                    Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                } else {
                    // Edit mode copies the submitted title, cover, broadcaster and description
                    // back into the bean and returns it with result 1. Creation returns result 10
                    // with no data.
                    if (bean != null) {
                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        bean.setTitle(etTitle.getText().toString().trim());
                        bean.setCoverUrl(originalFileUrl);
                        bean.setUserId(broadcasterId);
                        bean.setDescription(etDescription.getText().toString().trim());
                        intent.putExtra("broadcast_bean", bean);
                        setResult(1, intent);
                    } else {
                        Toast.makeText(context, "创建成功", Toast.LENGTH_SHORT).show();
                        setResult(10);
                    }
                    finish();
                }
            }
        });
    }

}
