/*
 * Builds a sign-up form as a list of field groups between one header view and one footer view.
 * Data positions are shifted by one, so list position 1 shows datas[0]. Each group row gets its
 * own nested MRecyclerView, filled by a fresh EnrolChildAdapter with that group's fields, and a
 * title marked required or optional. Header and footer views are supplied from outside and reused
 * as the holder views for positions 0 and last.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity3001;
import com.alreto.www.zhihuijiaoyu.view.MRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EnrolAdapter extends RecyclerView.Adapter<EnrolAdapter.ViewHolder>{

    private int TYPE_FOOTER = 0;
    private int TYPE_HEADER = 1;
    private int TYPE_NORMAL = 2;

    private View footerView;
    private View headerView;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Field groups in display order; addAll appends and clear empties, and each triggers a full
     * refresh.
     */
    private List<Entity3001.DataBean.ContentBean> datas = new ArrayList<>();

    public EnrolAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Header and footer holders wrap the externally supplied views instead of inflating new
        // ones.
        if (viewType == TYPE_HEADER){
            view = headerView;
        }else if (viewType == TYPE_FOOTER){
            view = footerView;
        }else if (viewType == TYPE_NORMAL){
            view = this.inflater.inflate(R.layout.enrol_list_item,parent,false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NORMAL){
            // Each bind builds a new layout manager and child adapter, so a recycled row never
            // keeps the previous group's fields.
            holder.recyclerView.setHasFixedSize(true);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            EnrolChildAdapter adapter = new EnrolChildAdapter(context);
            holder.recyclerView.setAdapter(adapter);

            // Offset by one for the header. For example, with 3 groups the count is 5: 0 is the
            // header, 1–3 map to datas 0–2, and 4 is the footer.
            Entity3001.DataBean.ContentBean contentBean = datas.get(position-1);
            adapter.addAll(contentBean.getGroup());
            // The Chinese suffix marks the group as required or optional according to isMust.
            if (contentBean.isMust()){
                holder.tvTitle.setText(contentBean.getGroupName()+"（必填项）");
            }else{
                holder.tvTitle.setText(contentBean.getGroupName()+"（选填项）");
            }

        }
    }

    @Override
    public int getItemCount() {
        // Header and footer are always counted, so an empty list still has 2 items.
        return datas.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return TYPE_HEADER;
        }else if (getItemCount()-1 == position){
            return TYPE_FOOTER;
        }else{
            return TYPE_NORMAL;
        }
    }

    public void addAll(List<Entity3001.DataBean.ContentBean> dd){
        datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear(){
        datas.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle,tvNecessary;
        MRecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = (MRecyclerView) itemView.findViewById(R.id.recyclerView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvNecessary = (TextView) itemView.findViewById(R.id.tv_necessary);
        }
    }

    /**
     * Replaces any earlier footer view and rebinds the list.
     */
    public void addFooterView(View view){
        this.footerView = view;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view){
        this.headerView = view;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so outside edits need a notify call to show.
     */
    public List<Entity3001.DataBean.ContentBean> getData(){
        return datas;
    }
}
