/*
 * Lists a course's private folders and opens a chosen folder's content screen. onCreate sets up
 * the pull-to-refresh list, then initData sends request 1907. On success it replaces both folders
 * and the adapter's names in the same order, so a list row maps to a folder. A tap starts the
 * content screen with request code 10, and a result of 10 from it is passed on to this screen's
 * caller.
 */
package com.alreto.www.zhihuijiaoyu.module.teach.clazz;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.ChooseCourse;
import com.alreto.www.zhihuijiaoyu.entity.Entity1907;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 从机构私有文件夹给课程添加资源：列出文件夹（1907），点开后在其中挑资源
 */
public class DataBankCoursePrivateListActivity extends BaseActivity {

    @BindView(R.id.listView)
    PullToRefreshListView listView;
    /**
     * Kept in step with the adapter: index i here is the folder whose name is adapter row i.
     */
    private final List<ChooseCourse> folders = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Read from the launching intent, -1 when the extra is absent, and forwarded unchanged to the
     * content screen.
     */
    private int courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_bank_course_private_list);
        ButterKnife.bind(this);
        setTitle("私有资源");
        courseId = getIntent().getIntExtra("courseId", -1);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        // Only pull-down refresh is enabled; each refresh repeats the same request with an empty
        // body, with no paging.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<android.widget.ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                initData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 是下拉刷新的头
                ChooseCourse folder = folders.get(position - 1);
                // folder.id is a string and must parse as a decimal integer; the content screen
                // gets it as an int extra along with the folder name.
                startActivityForResult(new Intent(DataBankCoursePrivateListActivity.this, DataBankCourseContentPrivateListActivity.class)
                        .putExtra("courseId", courseId).putExtra("id", Integer.parseInt(folder.id)).putExtra("name", folder.name), 10);
            }
        });
        initData();
    }

    private void initData() {
        MyHttpUtils.doNetWork("1907", new JSONObject(), new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Stops the spinner; the list keeps its previous contents.
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Stopped before parsing, so the spinner ends even when the server returns an
                // error code.
                listView.onRefreshComplete();
                Entity1907 entity = new Gson().fromJson(response, Entity1907.class);
                // Code -1 shows the server's message and leaves the current list untouched.
                if (entity.getCode() == -1) {
                    Toast.makeText(context, entity.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                folders.clear();
                folders.addAll(entity.getData().list);
                adapter.clear();
                for (ChooseCourse folder : folders) {
                    adapter.add(folder.name);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 在文件夹里加过资源后，让课单刷新
        if (requestCode == 10 && resultCode == 10) {
            // Other request or result codes leave this screen's result unset.
            setResult(10);
        }
    }
}
