/*
 * Shows first-level category cells that act as a single-choice group. The adapter keeps the index
 * of the selected cell, marks that cell with setSelected, and reports each change to an optional
 * ItemChangeListener with the category id and the new selected state. Loading new data or clearing
 * it resets the choice.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1903;

import java.util.List;

/**
 * 资料库筛选：一级分类的格子，单选；再点一次取消选中
 */
public class DataBankChoseAdapter extends MBaseAdapter<Entity1903.DataBean.PlatformResourceCategoryListBean> {

    public interface ItemChangeListener {
        void onChange(int id, boolean isSelect);
    }

    private final int level;
    /**
     * Position of the selected cell, or -1 for none. It is a list index, so it is reset whenever
     * the data set is replaced or emptied.
     */
    private int selected = -1;
    private ItemChangeListener listener;

    public DataBankChoseAdapter(Context context, int level) {
        super(context);
        this.level = level;
    }

    public void onItemChangeListener(ItemChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void addAll(List<Entity1903.DataBean.PlatformResourceCategoryListBean> list) {
        selected = -1;
        super.addAll(list);
    }

    @Override
    public void clear() {
        selected = -1;
        super.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_data_bank_chose, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        final Entity1903.DataBean.PlatformResourceCategoryListBean item = getItem(position);
        name.setText(item.getName());
        name.setSelected(position == selected);
        // The level given to the constructor is stored on the name view as its tag.
        name.setTag(level);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected cell deselects it: selected goes back to -1 and select is
                // false. Tapping any other cell moves the selection there. In both cases the
                // listener gets the id of the tapped item.
                boolean select = position != selected;
                selected = select ? position : -1;
                // Redraws the list so the old cell loses its highlight and the new cell gains it.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onChange(item.getId(), select);
                }
            }
        });
        return convertView;
    }
}
