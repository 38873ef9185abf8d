/*
 * Binds each category's showValue to an EditText and writes every edit straight back into the
 * bean, so the list data itself holds the changed names. The EditText's tag links the view to the
 * bean it currently shows.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1802;

/**
 * 修改云课堂分类：每行一个可编辑的分类名，改动直接写回条目
 */
public class EditCloudClassAdapter extends MBaseAdapter<Entity1802.DataBean.CommonDictionaryListBean> {

    public EditCloudClassAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.edit_cloud_class_item, parent, false);
            final EditText editText = (EditText) convertView.findViewById(R.id.et_title);
            // The watcher is attached once per inflated view, not on every bind, so a recycled
            // view never collects several watchers.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Object item = editText.getTag();
                    // A null tag means a bind is in progress. Ignoring the change then keeps the
                    // setText call below from writing into the wrong bean.
                    if (item != null) {
                        ((Entity1802.DataBean.CommonDictionaryListBean) item).setShowValue(s.toString());
                    }
                }
            });
        }
        EditText editText = (EditText) convertView.findViewById(R.id.et_title);
        Entity1802.DataBean.CommonDictionaryListBean item = getItem(position);
        // The tag is cleared before setText and set again after it. Without the clearing, setText
        // would write this item's name into the bean the view showed last.
        editText.setTag(null);
        editText.setText(item.getShowValue());
        editText.setTag(item);
        return convertView;
    }
}
