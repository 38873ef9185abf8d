/*
 * Renders grid cells of platform resources with a cover, a name and a download state. The state
 * comes from two sources. The download directory is checked first, and a file under either its
 * plain or its Base64-encoded name means the download is done. Otherwise a DownLoadManager task
 * looked up by name supplies the progress.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.manager.download.TaskInfo;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 资料库格子：封面、名称和下载状态（下载中的进度，或“已下载”）
 */
public class DataBankGridAdapter extends MBaseAdapter<Entity1901.DataBean.PlatformResourceListBean> {

    public DataBankGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_data_bank_grid, parent, false);
        }
        Entity1901.DataBean.PlatformResourceListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.name);
        Glide.with(context).load(item.coverUrl).placeholder(R.drawable.placeh110).error(R.drawable.placeh110)
                .into((ImageView) convertView.findViewById(R.id.iv_icon));
        // Stays empty when there is no URL, or when there is neither a file nor a task.
        String state = "";
        if (item.photoUrl != null && !item.photoUrl.isEmpty()) {
            String fileName = EpubHeler.getFileName(item.photoUrl, item.type, item.name);
            // The task key is the item name followed by a fixed suffix.
            TaskInfo task = DownLoadManager.getInstance().getTaskInfo(item.name + "课件");
            // An existing file takes priority over a task, so a finished download shows as done
            // even while its task is still kept.
            if (new File(FileHelper.getFileDefaultPath(), fileName).exists()
                    || new File(FileHelper.getFileDefaultPath(), Base64.encode(fileName.getBytes())).exists()) {
                state = "已下载";
            } else if (task != null) {
                // Progress is shown as a percentage, so 45 gives "45%".
                state = task.getProgress() + "%";
            }
        }
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(state);
        return convertView;
    }
}
