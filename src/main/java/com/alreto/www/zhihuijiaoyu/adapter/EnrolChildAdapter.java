/*
 * A RecyclerView adapter that shows a list of GroupBean items, picking one of three row layouts
 * from each item's type string ("checkbox", "radio" or "text"). Each item's own selected flag
 * holds the selection state. Checkbox rows write taps back to that flag. Radio rows also clear
 * every other radio item and then redraw the whole list. Callers fill the list with addAll and
 * empty it with clear.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity3001;

import java.util.ArrayList;
import java.util.List;

public class EnrolChildAdapter extends RecyclerView.Adapter<EnrolChildAdapter.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder to choose a
     * layout.
     */
    private int TYPE_CHECKBOX = 2;
    private int TYPE_RADIOBUTTON = 3;
    private int TYPE_TEXT = 4;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Backing list; the selected flag on each item is read and written by the bound rows.
     */
    private List<Entity3001.DataBean.ContentBean.GroupBean> datas = new ArrayList<>();

    public EnrolChildAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // A type code of 0, returned for an unrecognised type string, matches none of these
        // branches.
        if (viewType == TYPE_CHECKBOX) {
            view = inflater.inflate(R.layout.enrol_list_checkbox_item, parent, false);
        } else if (viewType == TYPE_TEXT) {
            view = inflater.inflate(R.layout.enrol_list_text_item, parent, false);
        } else if (viewType == TYPE_RADIOBUTTON) {
            view = inflater.inflate(R.layout.enrol_list_radiobutton_item, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);

        final Entity3001.DataBean.ContentBean.GroupBean item = datas.get(position);
        String priceType = "";
        final Entity3001.DataBean.ContentBean.GroupBean.ValueBean value = item.getValue();
        // Maps the price type code to a unit suffix; an unknown code or a null one leaves the
        // suffix empty.
        if (value.getPriceType() != null) {
            if (value.getPriceType().equals("0")) {
                priceType = "元";
            } else if (value.getPriceType().equals("1")) {
                priceType = "元/月";
            } else if (value.getPriceType().equals("2")) {
                priceType = "元/期";
            }
        }
        if (viewType == TYPE_CHECKBOX) {

            if (TextUtils.isEmpty(item.getDescription())) {
                holder.tvDescription.setVisibility(View.GONE);
            } else {
                holder.tvDescription.setVisibility(View.VISIBLE);
                holder.tvDescription.setText(item.getDescription());
            }

            if (TextUtils.isEmpty(value.getValue())) {
                holder.checkbox.setText(value.getName());
            } else {
                // For example, name "A", value "300" and price type "1" give the label
                // "A(300元/月)".
                holder.checkbox.setText(value.getName() + "(" + value.getValue() + priceType + ")");
            }

            // Dropping the old listener before setChecked stops a recycled holder from writing
            // this state into the item it showed before.
            holder.checkbox.setOnCheckedChangeListener(null);
            holder.checkbox.setChecked(item.isSelected());
            // A required item is forced on and gets no listener, so taps are never written back to
            // its selected flag.
            if (item.isRequired()) {
                holder.checkbox.setChecked(true);
                item.setSelected(true);
            } else {
                holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setSelected(isChecked);
                    }
                });
            }

        } else if (viewType == TYPE_RADIOBUTTON) {

            if (TextUtils.isEmpty(item.getDescription())) {
                holder.tvDescription.setVisibility(View.GONE);
            } else {
                holder.tvDescription.setVisibility(View.VISIBLE);
                holder.tvDescription.setText(item.getDescription());
            }

            if (TextUtils.isEmpty(value.getValue())) {
                // The radio layout reuses the checkbox view id, so the same holder field serves
                // both row kinds.
                holder.checkbox.setText(value.getName());
            } else {
                holder.checkbox.setText(value.getName() + "(" + value.getValue() + priceType + ")");
            }

            holder.checkbox.setOnCheckedChangeListener(null);
            holder.checkbox.setChecked(item.isSelected());
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only one radio item may stay selected
                    if (isChecked) {
                        // Uses the position captured at bind time to skip this row while clearing
                        // the selected flag on every other "radio" item; checkbox and text items
                        // are left unchanged.
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getType().equals("radio")) {
                                if (i != position) {
                                    datas.get(i).setSelected(false);
                                }
                            }
                        }
                    }
                    // Runs on uncheck as well, so a radio row can end up with nothing selected.
                    item.setSelected(isChecked);

                    // The other radio rows only show their cleared state after a full rebind,
                    // which is posted on the checkbox 100 ms later instead of being run inside the
                    // listener.
                    holder.checkbox.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    },100);

                }
            });

        } else if (viewType == TYPE_TEXT) {
            // A text row shows the name capped at 10 ems and the value followed by its price unit,
            // with no checkbox.
            holder.tvName.setMaxEms(10);
            holder.tvName.setText(value.getName());
            holder.tvValue.setText(value.getValue() + priceType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Each item's type must be non-null here, since it is compared with equals.
        String type1 = datas.get(position).getType();
        if (type1.equals("checkbox")) {
            type = TYPE_CHECKBOX;
        } else if (type1.equals("radio")) {
            type = TYPE_RADIOBUTTON;
        } else if (type1.equals("text")) {
            type = TYPE_TEXT;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up all four views; an id missing from the inflated layout gives null, and each bind
     * branch touches only the views its own layout has.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkbox;
        TextView tvName;
        TextView tvDescription;
        TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
        }
    }


    /**
     * Appends to the current items rather than replacing them, so call clear first to reload the
     * list.
     */
    public void addAll(List<Entity3001.DataBean.ContentBean.GroupBean> dd) {
        datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }
}
