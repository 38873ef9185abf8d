/*
 * Lets the user rename existing cloud-class categories and add one new category, then sends only
 * the differences to the server as request 2723. initData reads an Entity1802 from the intent and
 * keeps a positional snapshot of each original showValue before handing the beans to the adapter.
 * upData compares the adapter's current values with that snapshot by index. The back key and the
 * left button both ask before leaving, and a successful save returns result code 10.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.EditCloudClassAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1802;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.MListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditCloudClassTitleActivity extends BaseActivity {

    @BindView(R.id.listView)
    MListView listView;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    private EditCloudClassAdapter adapter;
    private String TAG=this.getClass().getSimpleName();
    private Entity1802 entity1802;
    private List<String> titles;
    /**
     * Original showValues in list order. In upData, positions below its size count as existing
     * categories and positions at or beyond it count as new ones.
     */
    private ArrayList<String> strings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cloud_class_title);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvTitle.setText("修改");
        adapter = new EditCloudClassAdapter(this);
        listView.setAdapter(adapter);

    }

    private void initData() {
        titles = new ArrayList<>();
        // The caller must supply this extra; getData is called on it without a check.
        entity1802 = (Entity1802) getIntent().getSerializableExtra("entity1802");
        strings = new ArrayList<>();
        List<Entity1802.DataBean.CommonDictionaryListBean> commonDictionaryList = entity1802.getData().getCommonDictionaryList();
        for (int i = 0; i < commonDictionaryList.size(); i++) {
            strings.add(commonDictionaryList.get(i).getShowValue());
        }
        adapter.addAll(commonDictionaryList);
    }

    private void initListener(){
        setRightTitleClick("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upData();
            }
        });
        setleftBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });
    }


    /**
     * Builds a change list from the adapter. Example: originals A, B and current values A, C, ""
     * give one entry {id of B, showValue C}: index 0 is unchanged and the blank new row is
     * skipped. An existing name cleared to empty is not sent either. With no entries, nothing is
     * requested.
     */
    private void upData(){
        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();
        int count=0;
        try {
            JSONArray commonDictionaryList = new JSONArray();
            List<Entity1802.DataBean.CommonDictionaryListBean> datas = adapter.getDatas();
            for (int i = 0; i < datas.size(); i++) {
                Entity1802.DataBean.CommonDictionaryListBean commonDictionaryListBean = datas.get(i);
                JSONObject commonDictionary = new JSONObject();
                String showValue = commonDictionaryListBean.getShowValue();
                // Relies on the adapter keeping the original entries, in order, in front of any
                // added rows.
                if (i<strings.size()){//原来老的数据的时候
                    String oldShowValue = strings.get(i);
                    if (!TextUtils.isEmpty(showValue)&&!showValue.equals(oldShowValue)){//修改了名字
                        int id = commonDictionaryListBean.getId();
                        commonDictionary.put("id", id);
                        commonDictionary.put("showValue", showValue);
                        commonDictionaryList.put(commonDictionary);
                        count++;
                    }
                }else{//新添加的东西
                    if (!TextUtils.isEmpty(showValue)){
                        commonDictionary.put("showValue", showValue);
                        commonDictionaryList.put(commonDictionary);
                        count++;
                    }
                }
            }
            if (count==0){
                // Closes the loading dialog opened at the start of upData, since this path returns
                // before any request.
                DialogUtils.dismiss();
                Toast.makeText(context, "没有对分类进行修改", Toast.LENGTH_SHORT).show();
                return;
            }
            jsonObject.put("commonDictionaryList", commonDictionaryList);
            MyHttpUtils.doNetWork("2723", jsonObject, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    DialogUtils.dismiss();
                }
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    DialogUtils.dismiss();
                    Log.i(TAG, response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        // Codes -1 and 4 are failures. The server message is shown either way, but
                        // only on success does the activity set result 10 and close.
                        if (code != -1 && code != 4) {
                            setResult(10);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the positive button finishes; the negative one just closes the dialog and keeps the
     * edits.
     */
    private void showdialog() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否放弃修改云课堂分类？").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the confirmation instead of super, so back alone never closes the
        // screen.
        showdialog();
    }
    /**
     * Appends one blank category with id 0 and hides the add button, so at most one new category
     * can be added per visit.
     */
    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        Entity1802.DataBean.CommonDictionaryListBean commonDictionaryListBean = new Entity1802.DataBean.CommonDictionaryListBean();
        ArrayList<Entity1802.DataBean.CommonDictionaryListBean> objects = new ArrayList<>();
        commonDictionaryListBean.setShowValue("");
        commonDictionaryListBean.setId(0);
        objects.add(commonDictionaryListBean);
        adapter.addAll(objects);
        tvAdd.setVisibility(View.GONE);
    }
}
