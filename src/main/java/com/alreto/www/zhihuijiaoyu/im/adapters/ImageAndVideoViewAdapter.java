/*
 * Pages through chat messages in a full-screen viewer: image messages become ChatImageItemView
 * pages wired to the click listener, any other message a plain TextView with its summary. Messages
 * only accumulate through addData, and each built page View is its own key for the pager.
 */
package com.alreto.www.zhihuijiaoyu.im.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.im.model.ImageMessage;
import com.alreto.www.zhihuijiaoyu.im.model.Message;
import com.alreto.www.zhihuijiaoyu.im.view.ChatImageItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览的页面：图片消息一页一个ChatImageItemView
 */
public class ImageAndVideoViewAdapter extends PagerAdapter {
    private Context mContext;
    private List<Message> messages = new ArrayList<>();
    /**
     * Read when a page is built, so it should be set before pages are instantiated; pages already
     * built keep the listener they were given.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        /**
         * 单击：关闭浏览
         */
        void OnClickFinish();

        /**
         * 长按：弹出操作菜单
         */
        void OnLongClick(Message message);
    }

    public ImageAndVideoViewAdapter(Context context) {
        mContext = context;
    }

    public void addData(List<Message> list) {
        // Appends without removing duplicates, and notifies so the pager picks up the new count.
        messages.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Message message = messages.get(position);
        View view;
        if (message instanceof ImageMessage) {
            view = ChatImageItemView.newInstance(mContext, position, (ImageMessage) message, onClickListener);
        } else {
            TextView textView = new TextView(mContext);
            textView.setText(message.getSummary());
            view = textView;
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
