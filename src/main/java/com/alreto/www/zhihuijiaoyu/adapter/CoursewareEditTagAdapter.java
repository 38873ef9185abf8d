/*
 * Edits a list of string tags in a FlowLayout, adding a trailing "+ 标签" item while there are fewer
 * than 7 tags. getCount and getItem agree on that extra slot. getView gives real tags a delete
 * icon and gives the extra slot the caller's add listener instead. addTag, setTags and the delete
 * icon all change the one tags list and then call notifyDataChanged so the layout rebuilds.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.view.FlowLayout;
import com.alreto.www.zhihuijiaoyu.view.TagAdapter;

import java.util.ArrayList;

public class CoursewareEditTagAdapter extends TagAdapter<String> {

    private ArrayList<String> tags = new ArrayList<>();

    /**
     * Attached to the trailing add item, so the caller decides how a new tag is collected.
     */
    private View.OnClickListener addTagListener;

    public CoursewareEditTagAdapter(ArrayList<String> tags, View.OnClickListener addTagListener) {
        super(tags);
        this.tags = tags;
        this.addTagListener = addTagListener;
    }

    /**
     * Appends to the same list passed to the constructor, so the caller's list changes too.
     */
    public void addTag(String tag){
        tags.add(tag);
        notifyDataChanged();
    }

    /**
     * Adds to the current tags rather than replacing them. A null argument is ignored.
     */
    public void setTags(ArrayList<String> tags){
        if (tags != null){
            this.tags.addAll(tags);
            notifyDataChanged();
        }
    }

    @Override
    public View getView(FlowLayout parent, final int position, String s) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tagitem_courseware_edit, parent, false);
        TextView tvTag = (TextView)view.findViewById(R.id.tv_tag);
        ImageView ivDelete = (ImageView)view.findViewById(R.id.iv_tag_delete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check keeps a stale click on a removed or add-slot position from
                // throwing.
                if (tags != null && position < tags.size()){
                    tags.remove(position);
                    // Rebuilding all views after a removal refreshes the positions captured by
                    // each delete listener.
                    notifyDataChanged();
                }
            }
        });
        tvTag.setText(s);
        // Only the extra add slot has a position equal to the tag count. Its delete icon is hidden
        // and tapping its text starts adding a tag.
        if (position >= tags.size()){
            ivDelete.setVisibility(View.GONE);
            tvTag.setOnClickListener(addTagListener);
        }

        return view;
    }

    @Override
    public String getItem(int position) {
        // With 3 tags, position 3 returns the " + 标签" label. With 7 or more tags no position gets
        // the label.
        return tags.size() < 7 && position == tags.size() ? " + 标签" : super.getItem(position);
    }

    @Override
    public int getCount() {
        // At 7 tags the add slot disappears and the count falls back to TagAdapter's. Below that
        // it is the tag count plus one: for example, 3 tags give 4 items.
        if (tags != null && tags.size() >= 7) {
            return super.getCount();
        }
        // one extra slot for the "add tag" item
        return (tags == null ? 0 : tags.size()) + 1;
    }

    public ArrayList<String> getTags() {
        return tags;
    }
}
