/*
 * Screen for changing the user's nickname. The int extra under ALTER_INFO only picks the title
 * text. Tapping the update button checks the trimmed text is not empty, then sends request "2601"
 * with a loading dialog. On a successful reply the new name goes to the cached user entity, the
 * Tencent IM profile and DemoHelper's profile manager. The activity then returns result 10 and
 * finishes. Touches that reach the activity hide the soft keyboard.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chatuidemo.DemoHelper;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AlterActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_updata)
    TextView tvUpdata;
    @BindView(R.id.et_name)
    EditText etName;

    private InputMethodManager manager;
    /**
     * Evaluated per instance from the runtime class; used as the log tag for server responses.
     */
    private String TAG = getClass().getSimpleName();
    private static String ALTER_INFO = "ALTER_INFO";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter);
        // Must follow setContentView so the bound views exist before initView sets the title.
        ButterKnife.bind(this);
        isHideTop(true);
        initView();
    }

    private void initView() {
        // Kept in a field because onTouchEvent reuses it; it is set from onCreate via initView.
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A missing extra reads -1, so the layout's own title stays; 0 and 1 choose the two
        // titles.
        int type = getIntent().getIntExtra(ALTER_INFO, -1);
        if(type==0){
            title.setText("修改昵称");
        }else if(type==1){
            title.setText("修改手机号");

        }
    }

    private void changeInfo() {
        // Final so both network callbacks can dismiss it, on error and on response.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(context, "修改昵称", true);
        JSONObject jsonObject = new JSONObject();
        // The IM profile parameter is filled now but only sent after the server reports success.
        final  TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        try {
            jsonObject.put("changeInfo", etName.getText().toString().trim());
            // Type is always 2 here, whatever title type the intent carried.
            jsonObject.put("type",2);
            param.setNickname(etName.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("2601", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.v(TAG, "response:" + response);
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // Codes -1 and 4 count as failure and show the server's message; any other
                    // code, e.g. 0, takes the success path. A missing "code" throws JSONException,
                    // which is only printed after the dialog is already gone.
                    if ((object.getInt("code") == -1) || (object.getInt("code") == 4)) {
                        Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "更换昵称成功", Toast.LENGTH_SHORT).show();
                        // The name is read again from the field at response time rather than taken
                        // from param.
                        final String name = etName.getText().toString().trim();

                        MyApp.getEntity1203().getData().getUser().setName(name);
                        // Asynchronous IM sync whose outcome is only logged; it does not affect
                        // the result or the finish below.
                        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                Log.e("nick_sync", "onError: "+i+" : "+s );
                            }

                            @Override
                            public void onSuccess() {
                                Log.e("nick_sync", "onSuccess: modify suc" );
                            }
                        });
                        // The DemoHelper nickname update runs off the main thread via ThreadUtil.
                        ThreadUtil.runOnBackThread(new Runnable() {
                            @Override
                            public void run() {
                                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(name);
                            }
                        });
                        // Set before finish so the caller receives code 10 for a completed change.
                        setResult(10);
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_updata})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_updata:
                // Empty or whitespace-only input shows a prompt and sends no request.
                if(TextUtils.isEmpty(etName.getText().toString().trim())){
                    Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
                }else {
                    changeInfo();
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts only to ACTION_DOWN while some view holds focus, and hides only if that view has
        // a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                //隐藏软键盘
                manager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
