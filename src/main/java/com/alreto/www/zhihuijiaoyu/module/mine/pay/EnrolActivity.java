/*
 * Loads an enrolment form from the server, lets the user fill it in and submits it as an order.
 * initView attaches a header (name, phone, class, arrival date, QQ, WeChat) and a footer (message)
 * to an EnrolAdapter. initData then requests 3001 into entity3001: the 班级 section's first group is
 * held in classBean for the class picker, and the other enabled sections, pruned of groups not
 * flagged for list display, go to the adapter. The pickers write into classBean and time. The
 * submit button checks the required input, then submitOrder sends 3003 with the whole content list
 * and moves on to EnrolNextActivity.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.EnrolAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity3001;
import com.alreto.www.zhihuijiaoyu.entity.Entity3003;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnrolActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_button)
    TextView tvButton;
    View headview;
    private View footview;
    private Entity3001 entity3001;
    /**
     * First group of the enabled section named 班级, set by the 3001 response; it stays null until
     * then or when no such section exists. The class picker refuses to open while it is null, and
     * the value it fills in is sent back inside entity3001's content.
     */
    private Entity3001.DataBean.ContentBean.GroupBean classBean;//班级
    private EnrolAdapter adapter;
    private EditText et_name, et_phoneNum, et_qq, et_leavemessage, et_wx;
    private TextView tv_class;
    private TextView tv_time;
    /**
     * Enabled sections other than 班级, rebuilt on each 3001 response and handed to the adapter.
     */
    private List<Entity3001.DataBean.ContentBean> datas;//adapter数据
    /**
     * Arrival date as a zero-padded yyyy-MM-dd string from format; null until a date is picked,
     * which blocks submit.
     */
    private String time;//到校时间
    /**
     * Option last chosen in the class picker; submit is refused while it is null, which is how the
     * class choice is made mandatory.
     */
    private Entity3001.DataBean.ContentBean.GroupBean.AttributesBean.OptionBean optionBean; //班级对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrol);
        ButterKnife.bind(this);
        // Keeps the keyboard hidden on entry and pans the window, rather than resizing it, when a
        // header or footer field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initView must run first: the 3001 callback fills the adapter it creates, and
        // initListener needs tv_class and tv_time from its header.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setTitle("报名");
        // A non-empty "name" extra replaces the default title text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            tvTitle.setText(getIntent().getStringExtra("name"));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EnrolAdapter(this);
        headview = LayoutInflater.from(this).inflate(R.layout.enrol_base_info, null);
        footview = LayoutInflater.from(this).inflate(R.layout.enrol_foot_view, null);
        et_name = headview.findViewById(R.id.et_name);
        et_phoneNum = headview.findViewById(R.id.et_phoneNum);
        tv_class = headview.findViewById(R.id.tv_class);
        tv_time = headview.findViewById(R.id.tv_time);
        et_qq = headview.findViewById(R.id.et_qq);
        et_wx = headview.findViewById(R.id.et_wx);
        et_leavemessage = footview.findViewById(R.id.et_leavemessage);
        // The header and footer go through the adapter so they scroll together with the dynamic
        // sections between them.
        adapter.addHeaderView(headview);
        adapter.addFooterView(footview);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 3001 获取报名信息
     */

    private void initData() {
        // The progress dialog is dismissed in both onError and onResponse.
        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();
        MyHttpUtils.doNetWork("3001", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.e("3001response", response);
                entity3001 = new Gson().fromJson(response, Entity3001.class);
                // Codes -1 and 4 mean failure and show the server message; any other code is
                // treated as success.
                if (entity3001.getCode() == -1 || entity3001.getCode() == 4) {
                    Toast.makeText(context, entity3001.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    datas = new ArrayList<>();
                    List<Entity3001.DataBean.ContentBean> content = entity3001.getData().getContent();
                    // With null content, the adapter is left untouched.
                    if (content != null) {
                        for (int i = 0; i < content.size(); i++) {
                            // Disabled sections are not shown, but they remain in entity3001's
                            // content and so are still sent by submitOrder.
                            if (!content.get(i).isDisable()) {
                                List<Entity3001.DataBean.ContentBean.GroupBean> group = content.get(i).getGroup();
                                // The class section is not listed; it is driven only by the
                                // tv_class picker in the header.
                                if (content.get(i).getGroupName().equals("班级")) {
                                    classBean = group.get(0);
                                } else {
                                    // 从后往前删除，避免删除后跳过元素
                                    for (int j = group.size() - 1; j >= 0; j--) {
                                        if (!group.get(j).isListShow()) {
                                            // This removes from the same list held by entity3001,
                                            // so hidden groups are also left out of the content
                                            // that submitOrder serialises.
                                            content.get(i).getGroup().remove(j);
                                        }
                                    }
                                    datas.add(content.get(i));
                                }
                            }
                        }
                        adapter.addAll(datas);
                    }
                }
            }
        });
    }


    private void initListener() {

        tv_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classBean == null) {
                    Toast.makeText(context, "未请求到班级信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Names are collected in option order, so the picker's index maps straight back to
                // the matching option.
                final List<Entity3001.DataBean.ContentBean.GroupBean.AttributesBean.OptionBean> option = classBean.getAttributes().getOption();
                final List<String> list = new ArrayList<>();
                for (int i = 0; i < option.size(); i++) {
                    list.add(option.get(i).getName());
                }
                // 弹出选择器
                OptionsPickerView<String> pickerView = new OptionsPickerView.Builder(EnrolActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tv_class.setText(list.get(options1));
                        optionBean = option.get(options1);
                        // Copies the chosen option's name, value, times and price type into
                        // classBean's value, which is what 3003 receives for the class.
                        classBean.getValue().setName(optionBean.getName());
                        classBean.getValue().setValue(optionBean.getValue());
                        classBean.getValue().setEndTime(optionBean.getEndTime());
                        classBean.getValue().setStartTime(optionBean.getStartTime());
                        classBean.getValue().setPriceType(optionBean.getPriceType());
                        // onViewClicked scans only adapter sections for selected radio groups, so
                        // the class choice is checked through optionBean instead of this flag.
                        classBean.setSelected(true);
                    }
                }).isDialog(true)
                        .setOutSideCancelable(true)
                        .setTitleText("请选择班级")
                        .setTitleSize(14)
                        .build();
                pickerView.setPicker(list);
                pickerView.show();
            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //到校时间
                TimePickerView pickerView = new TimePickerView.Builder(EnrolActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        time = format.format(date);
                        tv_time.setText(time);
                    }
                }).setTitleSize(14).setTitleText("请选择时间")
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setDate(Calendar.getInstance())
                        .isDialog(true)
                        .build();
                pickerView.show();
            }
        });
    }

    /**
     * Initialised when the activity is constructed, so it is ready before any picker callback,
     * even though it is declared after initListener.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @OnClick(R.id.tv_button)
    public void onViewClicked() {
        //其他的必填项
        List<Entity3001.DataBean.ContentBean> data = adapter.getData();
        // Each enabled, required section that has at least one "radio" group must have one of them
        // selected. For example, groups [radio unselected, text] give count 0 with isRadio true,
        // so "<name>未选择" is shown; groups with no radio type always pass.
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isDisable() && data.get(i).isMust()) {
                int count = 0;
                boolean isRadio = false;
                List<Entity3001.DataBean.ContentBean.GroupBean> group = data.get(i).getGroup();
                for (int j = 0; j < group.size(); j++) {
                    if (group.get(j).getType().equals("radio")) {
                        isRadio = true;
                        if (group.get(j).isSelected()) {
                            count++;
                        }
                    }
                }
                if (count == 0 && isRadio) {
                    Toast.makeText(context, data.get(i).getGroupName() + "未选择", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // The remaining checks run in this order (class, name, date, phone), and only the first
        // failure is shown. QQ, WeChat and the message are optional.
        if (optionBean == null) {
            Toast.makeText(context, "请选择班级", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(time)) {
            Toast.makeText(context, "时间不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_phoneNum.getText().toString())) {
            Toast.makeText(context, "联系电话不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        submitOrder();
    }

    /**
     * 3003 提交订单
     * content
     * wechat
     * qq
     * remark
     * signName   // 姓名
     * signMobile // 电话
     * signModelId // modelid
     * arriveSchoolTime 到校时间
     */
    private void submitOrder() {
        DialogUtils.show(this);
        JSONObject orderJson = new JSONObject();
        try {
            // Gson re-serialises entity3001's full content list, including disabled sections and
            // the class section filled by the picker, but not the groups pruned in initData.
            orderJson.put("content", new JSONArray(new Gson().toJson(entity3001.getData().getContent())));
            orderJson.put("qq", et_qq.getText().toString().trim());
            orderJson.put("remark", et_leavemessage.getText().toString().trim());
            orderJson.put("signMobile", et_phoneNum.getText().toString().trim());
            // Model id taken from the 3001 response, so this method relies on that response having
            // arrived.
            orderJson.put("signModelId", entity3001.getData().getModelId());
            orderJson.put("signName", et_name.getText().toString().trim());
            orderJson.put("wechat", et_wx.getText().toString().trim());
            orderJson.put("arriveSchoolTime", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("3003", orderJson, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();

            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.e(TAG, "3003response:" + response);
                Entity3003 entity3003 = new Gson().fromJson(response, Entity3003.class);
                int code = entity3003.getCode();
                // Same failure codes as 3001: -1 or 4 show the message and keep the form open.
                if (code == -1 || code == 4) {
                    Toast.makeText(context, entity3003.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // On success the order data and its payStep go to EnrolNextActivity, and
                    // finish() keeps Back from returning to the submitted form.
                    Intent intent = new Intent(EnrolActivity.this, EnrolNextActivity.class);
                    intent.putExtra("detailList", entity3003.getData());
                    intent.putExtra("payStep", entity3003.getData().getAppUserSignOrder().getPayStep());
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

}
