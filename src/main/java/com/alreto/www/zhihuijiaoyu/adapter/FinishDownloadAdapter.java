/*
 * Lists the files in a directory given at construction and re-reads that directory on every
 * notifyDataSetChanged. Each file is shown with a readable name and its size in megabytes. A name
 * without a dot is treated as Base64 and decoded before the leading type part is removed.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;

/**
 * 已下载：列出下载目录里的文件（每次刷新重新读目录）。文件名形如 类型.名称.扩展名，电子书等以 Base64 存放
 */
public class FinishDownloadAdapter extends MBaseAdapter<File> {

    private final File dir;

    public FinishDownloadAdapter(Context context, File dir) {
        super(context);
        this.dir = dir;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        datas.clear();
        // A null dir, a missing directory or a failed read leaves the list empty, because
        // listFiles returns null in those cases.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            // Sorted by path, so the order stays the same between refreshes.
            Arrays.sort(files);
            for (File f : files) {
                // Subdirectories are skipped.
                if (f.isFile()) {
                    datas.add(f);
                }
            }
        }
        super.notifyDataSetChanged();
    }

    /** 文件的显示名：解码后去掉类型前缀 */
    static String displayName(File file) {
        String name = file.getName();
        // A name without a dot is taken as Base64 text, which matches the encoded names used for
        // e-book downloads.
        if (!name.contains(".")) {
            name = new String(Base64.decode(name));
        }
        int dot = name.indexOf('.');
        // Drops everything up to the first dot, so "3.Book.epub" becomes "Book.epub". A name that
        // starts with a dot, or has no dot, is kept whole.
        return dot > 0 ? name.substring(dot + 1) : name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_download_file, parent, false);
        }
        File file = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(displayName(file));
        // Rounded half up to two places and then turned back into a double, so 1572864 bytes gives
        // 1.5 and shows "1.5M", without the trailing zero.
        double size = new BigDecimal(file.length() / 1024.0 / 1024.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(size + "M");
        return convertView;
    }
}
