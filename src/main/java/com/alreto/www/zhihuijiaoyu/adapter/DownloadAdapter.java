/*
 * Shows the unfinished tasks of the DownLoadManager singleton, and a tap switches a task between
 * running and stopped. The adapter's data is never set from outside. Each notifyDataSetChanged
 * rebuilds it from the manager's task list, so calling that method is how callers refresh the
 * list.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.TaskInfo;

/**
 * 下载中：下载管理器里的任务，点一下暂停或继续
 */
public class DownloadAdapter extends MBaseAdapter<TaskInfo> {

    private final DownLoadManager manager = DownLoadManager.getInstance();

    public DownloadAdapter(Context context) {
        super(context);
        // Runs the overridden refresh, so the list is filled from the manager at construction.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is cleared first, so repeated refreshes do not add the same tasks twice.
        datas.clear();
        for (TaskInfo info : manager.getAllTask()) {
            // Tasks at 100 percent are left out of this list.
            if (info.getProgress() < 100) {
                datas.add(info);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_download_file, parent, false);
        }
        final TaskInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getTaskID());
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(
                (info.isOnDownloading() ? "下载中 " : "已暂停 ") + info.getProgress() + "%");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isOnDownloading()) {
                    manager.stopTask(info.getTaskID());
                } else {
                    manager.startTask(info.getTaskID());
                }
                // Rebuilds the list from the manager, so the label shows the state the task now
                // reports.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
