package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1206;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.Data2Fragment;
import com.alreto.www.zhihuijiaoyu.im.business.LoginBusiness;
import com.alreto.www.zhihuijiaoyu.im.model.Conversation;
import com.alreto.www.zhihuijiaoyu.im.model.MessageFactory;
import com.alreto.www.zhihuijiaoyu.im.model.NomalConversation;
import com.alreto.www.zhihuijiaoyu.im.presenter.ConversationPresenter;
import com.alreto.www.zhihuijiaoyu.im.viewfeatures.ConversationView;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.mine.MineFragment;
import com.alreto.www.zhihuijiaoyu.module.school.HomeFragmentNew;
import com.alreto.www.zhihuijiaoyu.module.teach.TeachFragment;
import com.alreto.www.zhihuijiaoyu.services.ScreenColor;
import com.alreto.www.zhihuijiaoyu.tim_manager.timlogin.TIMLogin;
import com.alreto.www.zhihuijiaoyu.utils.CheckAppVersionUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;
import com.alreto.www.zhihuijiaoyu.view.bottom_button.BottomButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Main3Activity extends BaseActivity implements ConversationView {
    @BindView(R.id.btn_main)
    BottomButton btnMain;
    @BindView(R.id.btn_teach)
    BottomButton btnTeach;
    @BindView(R.id.btn_add)
    BottomButton btnAdd;
    @BindView(R.id.btn_data)
    BottomButton btnData;
    @BindView(R.id.btn_mine)
    BottomButton btnMine;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    private List<BaseFragment> fragments;
    private BaseFragment isShown;
    private FragmentManager supportFragmentManager;
    private String SCHOOL = "school";
    private String DISCOVER = "discover";
    private String MINE = "mine";
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.iv_introduce)
    ImageView ivIntroduce;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    private int checked = 0;
    private int introduceCounts = 0;
    private List<Integer> introduce_School;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        presenter = new ConversationPresenter(this);
        ButterKnife.bind(this);
        supportFragmentManager = getSupportFragmentManager();
        //im登陆
        switch (590) {
            case 417: {
                TIMLogin.getTimLogin().login();
                break;
            }
            case 590: {
                LoginBusiness.loginIm();
                break;
            }
            default:
                break;
        }
        initView();
        initListener();
        checkVersion();
    }

    /**
     * !!!照片顺序很重要
     * 0: 首页
     * 1: 调课
     * 2: 数据
     * 3: 我的
     *
     * @param index
     */
    private void initIntroduce(int index) {
        ShowSP sp = ShowSP.getInstance(this);
        introduce_School = new ArrayList<>();
        introduce_School.add(R.mipmap.school_0);
        introduce_School.add(R.mipmap.school_1);
        introduce_School.add(R.mipmap.school_2);
        introduce_School.add(R.mipmap.school_3);

        introduce_School.add(R.mipmap.school_4);
        introduce_School.add(R.mipmap.school_5);
        introduce_School.add(R.mipmap.school_6);
        switch (index) {
            case 0: {
                if (sp.getBoolean(TAG + 0, true)) {
                    ivIntroduce.setImageResource(introduce_School.get(0));
                    tvJump.setVisibility(View.GONE);
                    ivIntroduce.setVisibility(View.GONE);
                } else {
                    ivIntroduce.setVisibility(View.GONE);
                    ivIntroduce.setImageDrawable(null);
                }
                sp.putBoolean(TAG + 0, false);
                break;
            }
            case 3: {
                if (sp.getBoolean(TAG + 3, true)) {
                    ivIntroduce.setImageResource(R.mipmap.discover_in);
                    ivIntroduce.setVisibility(View.GONE);
                } else {
                    ivIntroduce.setVisibility(View.GONE);
                    ivIntroduce.setImageDrawable(null);
                }
                sp.putBoolean(TAG + 3, false);
                break;
            }
        }
    }

    private HomeFragmentNew homeFragment;
    Data2Fragment data2Fragment;
    MineFragment mineFragment;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        startService(new Intent(this, ScreenColor.class));
        isHideTop(true);
        fragments = new ArrayList<>();
        HomeFragmentNew.newInstance();
        homeFragment = HomeFragmentNew.newInstance();
        fragments.add(0, homeFragment);
        fragments.add(1, TeachFragment.newInstance());
        fragments.add(2, Data2Fragment.newInstance());
        mineFragment = MineFragment.newInstance();
        fragments.add(3, mineFragment);

        FragmentTransaction fragmentTransaction = supportFragmentManager
                .beginTransaction();
        fragmentTransaction.add(R.id.frameLayout, fragments.get(0)).show(fragments.get(0)).commit();
        isShown = fragments.get(0);
        initIntroduce(0);

        btnMain.setIsChecked(true);

        setaddDialog();
    }

    private void initListener() {
        btnMain.setOnCheckedChangeListener(new BottomButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(BottomButton view, boolean isChecked) {
                if (isChecked) {
                    changeFragment(FRAGMENTS.MAIN_F);
                    btnTeach.setIsChecked(false);
                    btnData.setIsChecked(false);
                    btnMine.setIsChecked(false);
                }
            }
        });
        btnTeach.setOnCheckedChangeListener(new BottomButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(BottomButton view, boolean isChecked) {
                if (isChecked) {
                    changeFragment(FRAGMENTS.TEACH_F);
                    btnMain.setIsChecked(false);
                    btnData.setIsChecked(false);
                    btnMine.setIsChecked(false);
                }
            }
        });
        btnData.setOnCheckedChangeListener(new BottomButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(BottomButton view, boolean isChecked) {
                if (isChecked) {
                    changeFragment(FRAGMENTS.DATA_F);
                    btnMain.setIsChecked(false);
                    btnTeach.setIsChecked(false);
                    btnMine.setIsChecked(false);
                }
            }
        });
        btnMine.setOnCheckedChangeListener(new BottomButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(BottomButton view, boolean isChecked) {
                if (isChecked) {
                    changeFragment(FRAGMENTS.MINE_F);
                    btnMain.setIsChecked(false);
                    btnData.setIsChecked(false);
                    btnTeach.setIsChecked(false);
                }
            }
        });
        btnAdd.setOnCheckedChangeListener(new BottomButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(BottomButton view, boolean isChecked) {
                if (isChecked) {
                    showAddDialog();
                }
            }
        });
    }

    public class ImageAdd {
        int res;
        String descriptor;
        Class cls;

        public ImageAdd(int res, String descriptor, Class cls) {
            this.res = res;
            this.descriptor = descriptor;
            this.cls = cls;
        }

        void doClick(Context context) {
            if (cls != null && cls.equals(Camera.class)) {
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePhotoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(takePhotoIntent, 332);
                }
            } else if (cls != null) {
                context.startActivity(new Intent(context, cls));
            } else {
                ShowUtils.toast("关联中...敬请期待");
            }
        }
    }

    private AlertDialog addDialog;

    private void setaddDialog() {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_add, null);
        LinearLayout cancel = (LinearLayout) inflate.findViewById(R.id.line_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addDialog != null) {
                    addDialog.dismiss();
                }
            }
        });
        RecyclerView listAdd = (RecyclerView) inflate.findViewById(R.id.rc_list_of_add);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listAdd.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        List<ImageAdd> datas = new ArrayList<>();
        final ImageAdd send = new ImageAdd(R.drawable.sk_publish, "发帖", null);
        final ImageAdd create = new ImageAdd(R.drawable.sk_courseware, "创建课件", CoursewareMakeActivityNew.class);
        final ImageAdd feedback = new ImageAdd(R.drawable.sk_feedback, "反馈", null);
        final ImageAdd camera = new ImageAdd(R.drawable.take_camera, "相机", Camera.class);
        if (MyApp.getEntity1203().getData().getSchool().getIfForum() == 1) {
            datas.add(send);
        }
        datas.add(feedback);
        if (MyApp.isCustomized) {
            datas.add(camera);
        }
        if (MyApp.isTeacher()) {
            datas.add(create);
        }
        AddRCAdapter adapter = new AddRCAdapter(datas);
        listAdd.setAdapter(adapter);
        addDialog = new AlertDialog.Builder(this).create();
        addDialog.setView(inflate);
        addDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                btnAdd.setVisibility(View.VISIBLE);
                btnAdd.setIsChecked(false);
                btnTeach.setVisibility(View.VISIBLE);
                btnMain.setVisibility(View.VISIBLE);
                btnData.setVisibility(View.VISIBLE);
                btnMine.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showAddDialog() {
        btnAdd.setVisibility(View.INVISIBLE);
        btnTeach.setVisibility(View.INVISIBLE);
        btnMain.setVisibility(View.INVISIBLE);
        btnData.setVisibility(View.INVISIBLE);
        btnMine.setVisibility(View.INVISIBLE);
        addDialog.show();
        addDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = addDialog.getWindow();
        WindowManager.LayoutParams params = addDialog.getWindow().getAttributes();
        WindowManager manager = getWindowManager();
        Display d = manager.getDefaultDisplay();
        params.width = d.getWidth() - 60;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    private class AddRCAdapter extends RecyclerView.Adapter<AddRCAdapter.Holder> {

        private List<ImageAdd> values;

        public AddRCAdapter(List<ImageAdd> values) {
            this.values = values;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            final ImageAdd item = values.get(position);
            holder.imgPut.setImageResource(item.res);
            holder.txvPut.setText(item.descriptor);
            holder.imgPut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.doClick(Main3Activity.this);
                    addDialog.dismiss();
                }
            });
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final ImageView imgPut;
            public final TextView txvPut;

            public Holder(View itemView) {
                super(itemView);
                imgPut = (ImageView) itemView.findViewById(R.id.img_put);
                txvPut = (TextView) itemView.findViewById(R.id.txv_put);
            }
        }

        @Override
        public int getItemCount() {
            return values.size();
        }
    }

    private void changeFragment(FRAGMENTS which) {
        BaseFragment which_fragment = null;
        switch (which) {
            case MAIN_F: {
                which_fragment = fragments.get(0);
                initIntroduce(0);
                break;
            }
            case DATA_F: {
                which_fragment = fragments.get(2);
                initIntroduce(2);
                break;
            }
            case TEACH_F: {
                which_fragment = fragments.get(1);
                initIntroduce(1);
                break;
            }
            case MINE_F: {
                which_fragment = fragments.get(3);
                initIntroduce(3);
                break;
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (which_fragment != null) {
            if (which_fragment.isAdded()) {
                if (isShown != null) {
                    transaction.hide(isShown);
                }
                transaction.show(which_fragment).commit();
            } else {
                if (isShown != null) {
                    transaction.hide(isShown);
                }
                transaction.add(R.id.frameLayout, which_fragment).show(which_fragment).commit();
            }
            isShown = which_fragment;
        }
    }

    private void checkVersion() {
        CheckAppVersionUtils.checkVersion(this, 1);
    }

    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;//更新firstTime
        } else {
            if (MyApp.isCustomized) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Main3Activity.this);
                builder.setCancelable(false);
                View view = LayoutInflater.from(Main3Activity.this).inflate(R.layout.dialog_edit, null);
                builder.setView(view);
                final AlertDialog dialog = builder.create();

                TextView message = (TextView) view.findViewById(R.id.message);
                message.setText("请输入退出密码");
                final EditText password = (EditText) view.findViewById(R.id.edit);
                password.setHint("密码");
                TextView positive = (TextView) view.findViewById(R.id.positive);
                positive.setText("确定");
                positive.setFocusable(true);
                positive.setClickable(true);
                view.findViewById(R.id.line).setVisibility(View.VISIBLE);
                ((LinearLayout) view.findViewById(R.id.negativeFrame)).setVisibility(View.VISIBLE);
                TextView negative = (TextView) view.findViewById(R.id.negative);
                negative.setText("取消");
                negative.setFocusable(true);
                negative.setClickable(true);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(password.getText().toString().trim())) {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("password", password.getText().toString().trim());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            MyHttpUtils.doNetWork("1206", json, new AESdecodeCallBack() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    super.onError(call, e, id);
                                    ShowUtils.toast("请检查网络状况");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    super.onResponse(response, id);
                                    if (response == null) {
                                        ShowUtils.toast("请检查密码校对");
                                    } else {
                                        Entity1206 entity = new GsonBuilder().create().fromJson(response, Entity1206.class);
                                        if (entity.getCode() == -1) {
                                            ShowUtils.toast(entity.getMessage());
                                        } else {
                                            ShowUtils.toast("解锁成功");
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Glide.get(Main3Activity.this).clearDiskCache();
                                                }
                                            }).start();
                                            Glide.get(Main3Activity.this).clearMemory();//清理缓存占用空间
                                            finish();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
                dialog.show();
            } else {
                super.onBackPressed();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(Main3Activity.this).clearDiskCache();
                    }
                }).start();
                Glide.get(this).clearMemory();//清理缓存占用空间
            }
        }
    }

    @OnClick({R.id.iv_introduce, R.id.tv_jump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_introduce:
                if (checked == 0) {
                    introduceCounts++;
                    if (introduceCounts == introduce_School.size() - 1) {
                        tvJump.setVisibility(View.GONE);
                    }
                    if (introduceCounts == introduce_School.size()) {
                        ivIntroduce.setVisibility(View.GONE);
                    } else {
                        ivIntroduce.setImageResource(introduce_School.get(introduceCounts));
                    }
                } else {
                    ivIntroduce.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_jump:
                ivIntroduce.setVisibility(View.GONE);
                tvJump.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        super.onDestroy();
        stopService(new Intent(Main3Activity.this, ScreenColor.class));
    }

    private ConversationPresenter presenter;

    //---------------------------IM消息回调----------------------------------
    private List<Conversation> conversationList = new LinkedList<>();

    @Override
    public void initView(List<TIMConversation> conversationList) {
        this.conversationList.clear();
        for (TIMConversation item : conversationList) {
            switch (item.getType()) {
                case C2C:
                case Group:
                    this.conversationList.add(new NomalConversation(item));
                    break;
                default:
                    break;
            }
        }
        getTotalUnreadNum();
    }

    private void getTotalUnreadNum() {
        long count = 0;
        for (Conversation
                conversation : conversationList) {
            count += conversation.getUnreadNum();
        }
        if (mineFragment != null) mineFragment.setUnreadNum(count);
    }

    @Override
    public void updateMessage(TIMMessage message) {
        if (message.getConversation().getType() != TIMConversationType.System) {
            NomalConversation conversation = new NomalConversation(message.getConversation());
            Iterator<Conversation> iterator = conversationList.iterator();
            while (iterator.hasNext()) {
                Conversation c = iterator.next();
                if (conversation.equals(c)) {
                    conversation = (NomalConversation) c;
                    iterator.remove();
                    break;
                }
            }
            conversation.setLastMessage(MessageFactory.getMessage(message));
            conversationList.add(conversation);
            refresh();
            return;
        }
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            TIMElemType elemType = elem.getType();
            if (elemType == TIMElemType.GroupSystem) {
                TIMGroupSystemElem e = (TIMGroupSystemElem) elem;
                switch (e.getSubtype()) {
                    case TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE:
                    case TIM_GROUP_SYSTEM_ADD_GROUP_REFUSE_TYPE:
                        return;
                    case TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE:
                    case TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE:
                    case TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE:
                        removeConversation(e.getGroupId());
                        refresh();
                        return;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void updateFriendshipMessage() {

    }

    @Override
    public void removeConversation(String identify) {
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(identify)) {
                presenter.delConversation(conversation.type, identify);
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {

    }

    @Override
    public void refresh() {
        getTotalUnreadNum();
    }

    @Override
    public void updateMessage(TIMMessage message, NomalConversation conversation) {
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation c = iterator.next();
            if (conversation.equals(c)) {
                conversation = (NomalConversation) c;
                iterator.remove();
                break;
            }
        }
        conversation.setLastMessage(MessageFactory.getMessage(message));
        conversationList.add(conversation);
        refresh();
    }
//---------------------------IM消息回调----------------------------------
}
