/*
 * Lists platform resources that can be attached to a course, and holds static helpers that
 * DataBankListAdapter also uses. bindResource fills the shared row layout, preview opens a
 * downloaded file or queues a download, and addToCourse posts request 1909. Row taps pass
 * cache_path through preview, so the last extracted e-book path survives across taps for the owner
 * to read later. courseId is fixed at construction and sent with every add.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 给课程选资料库的资源：点条目预览（已下载的直接打开，否则下载），点“添加”把资源加到当前课（1909）。
 * 预览电子书时解出的临时文件记在 cache_path，页面回来时询问是否删除
 */
public class DataBankCourseListAdapter extends MBaseAdapter<Entity1901.DataBean.PlatformResourceListBean> {

    /**
     * Stays empty until an already downloaded e-book (type 3) is previewed. In every other case
     * preview returns the value it was given, so this keeps the last e-book path.
     */
    public String cache_path = "";
    private final int courseId;

    public DataBankCourseListAdapter(Context context, int courseId) {
        super(context);
        this.courseId = courseId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_data_bank_resource, parent, false);
        }
        final Entity1901.DataBean.PlatformResourceListBean item = getItem(position);
        bindResource(context, convertView, item.name, item.type, item.coverUrl, item.fileSize);
        convertView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resourceType 2 marks a platform resource; DataBankListAdapter sends 1 for its
                // items.
                addToCourse(context, courseId, item.id, 2);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cache_path = preview(context, item.type, item.name, item.photoUrl, cache_path);
            }
        });
        return convertView;
    }

    static void bindResource(Context context, View view, String name, int type, String cover, double fileSize) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(name);
        // Labels are indexed by type code; codes outside 1..4 show an empty label.
        String[] types = {"", "图片", "视频", "电子书", "课件"};
        ((TextView) view.findViewById(R.id.tv_type)).setText(type > 0 && type < types.length ? types[type] : "");
        ((TextView) view.findViewById(R.id.tv_size)).setText(String.format("%.2fM", fileSize / 1024.0 / 1024.0));
        Glide.with(context).load(cover).placeholder(R.drawable.placeh110).error(R.drawable.placeh110)
                .into((ImageView) view.findViewById(R.id.iv_icon));
    }

    /** 已下载的文件直接打开（电子书返回解出的预览文件），未下载的加入下载；返回新的 cache_path */
    static String preview(Context context, int type, String name, String url, String cachePath) {
        // Without a URL there is nothing to look up or download, so the user is told and the old
        // cache path is returned unchanged.
        if (url == null || url.isEmpty()) {
            Toast.makeText(context, "下载地址为空", Toast.LENGTH_SHORT).show();
            return cachePath;
        }
        // A file may be stored under its plain name or under the Base64 form of that name. Both
        // are checked, so either storage form counts as downloaded.
        String fileName = EpubHeler.getFileName(url, type, name);
        File file = new File(FileHelper.getFileDefaultPath(), fileName);
        File encodeFile = new File(FileHelper.getFileDefaultPath(), Base64.encode(fileName.getBytes()));
        if (file.exists() || encodeFile.exists()) {
            EpubHeler.openFile(context, type, name, file.exists() ? file : encodeFile);
            // The cache path is replaced only for e-books, and the new value is the path of the
            // plain-name file.
            return type == 3 ? file.getAbsolutePath() : cachePath;
        }
        DownLoadManager manager = DownLoadManager.getInstance();
        String taskId = EpubHeler.getTaskId(name, type);
        // E-books are saved under the Base64-encoded name and other types under the plain name.
        // These are the same two names checked above.
        int ret = manager.addTask(taskId, url, type == 3 ? Base64.encode(fileName.getBytes()) : fileName, FileHelper.getFileDefaultPath());
        // A return value of 1 is reported as a new download; any other value is reported as a
        // download already running.
        Toast.makeText(context, ret == 1 ? "开始下载" : "正在下载", Toast.LENGTH_SHORT).show();
        return cachePath;
    }

    /** 1909：把资源加到课程 */
    static void addToCourse(final Context context, int courseId, int resourceId, int resourceType) {
        JSONObject json = new JSONObject();
        try {
            json.put("courseid", courseId);
            json.put("id", resourceId);
            json.put("resourceType", resourceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1909", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                // The superclass handling runs first. The reply is then read as JSON, and its
                // "message" string is shown as a toast. A reply without that field only prints a
                // stack trace.
                super.onResponse(response, id);
                try {
                    Toast.makeText(context, new JSONObject(response).getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
