/*
 * Feeds a grid-style list of chat tool buttons, each showing an icon and a caption taken from an
 * IMChatIcon. Callers fill the adapter through setDatas, and the hosting widget then pulls rows
 * through getCount and getView. Row views are recycled with a holder stored in the view's tag, so
 * child lookups run only when a new row is inflated.
 */
package com.alreto.www.zhihuijiaoyu.im.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.been.IMChatIcon;

import java.util.ArrayList;
import java.util.List;

public class IMChatToolsAdapter extends BaseAdapter {

    private List<IMChatIcon> list;
    private LayoutInflater inflater;

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    private Context mContext;

    public IMChatToolsAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen here; a null argument fails inside addAll.
     */
    public void setDatas(List<IMChatIcon> imChatIcons) {
        list.clear();
        list.addAll(imChatIcons);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are stable only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IMChatIcon chatIcon = list.get(position);

        IMChatToolViewHolder holder = null;
        // A null convertView means no recycled row is available: inflate one and cache its two
        // children in a holder kept in the tag; otherwise reuse the cached holder.
        if (convertView == null) {
            holder = new IMChatToolViewHolder();
            convertView = inflater.inflate(R.layout.item_imchat_tools, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_imchat_tool);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_imchat_tool);
            convertView.setTag(holder);
        } else {
            holder = (IMChatToolViewHolder) convertView.getTag();
        }

        // getDrawable is used as a drawable resource id, so it must name an existing resource.
        holder.imageView.setImageResource(chatIcon.getDrawable());
        holder.textView.setText(chatIcon.getLabel());

        return convertView;
    }

    public class IMChatToolViewHolder {
        ImageView imageView;
        TextView textView;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }


}
