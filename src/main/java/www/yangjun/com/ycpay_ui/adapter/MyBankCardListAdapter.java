/*
 * Displays bank cards in a RecyclerView, filling each card row with the account number and bank
 * name and reporting taps to a click listener as the row's position. The adapter owns its backing
 * list, which callers change through clear and addAll. Each of those two methods triggers a full
 * refresh. getDatas hands out the same live list so callers can look up the bean at a clicked
 * position.
 */
package www.yangjun.com.ycpay_ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import www.yangjun.com.ycpay_ui.R;
import www.yangjun.com.ycpay_ui.callBack.RecycleViewItemListener;
import www.yckj.com.ycpay_sdk.module.Result.MyBankCardListModule;

public class MyBankCardListAdapter extends RecyclerView.Adapter<MyBankCardListAdapter.ViewHolder> {
    /**
     * Final, so the same list instance lasts for the adapter's life; getItemCount and
     * onBindViewHolder both read from it by position.
     */
    private final List<MyBankCardListModule.DataBean.ListBean> datas = new ArrayList<>();
    private final LayoutInflater inflater;
    private RecycleViewItemListener.OnItemClickLitener onItemClickListener;
    private RecycleViewItemListener.OnItemLongClickLitener onItemLongClickListener;

    public MyBankCardListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bank_card_item, parent, false);
        // Rescales the inflated row's dimensions with the AutoLayout helper before the holder
        // looks up and caches its child views.
        AutoUtils.auto(view);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MyBankCardListModule.DataBean.ListBean bean = datas.get(position);
        holder.tvCardNum.setText(bean.getAccountNo());
        holder.tvName.setText(bean.getBankName());
        // A new listener is attached on every bind and captures the position being bound;
        // setOnItemClickListener must be called before any row is tapped, because the listener
        // field is invoked directly.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvCardNum;
        private final CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.pay_tv_name);
            tvCardNum = (TextView) itemView.findViewById(R.id.pay_tv_cardNum);
            cardView = (CardView) itemView.findViewById(R.id.pay_cardView);
        }
    }

    public void setOnItemClickListener(RecycleViewItemListener.OnItemClickLitener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(RecycleViewItemListener.OnItemLongClickLitener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Appends to the rows already held rather than replacing them, so a caller that wants a reload
     * clears first; notifyDataSetChanged then redraws every row.
     */
    public void addAll(List<MyBankCardListModule.DataBean.ListBean> dd){
        datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear(){
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it skip the change
     * notifications that addAll and clear send.
     */
    public List<MyBankCardListModule.DataBean.ListBean> getDatas(){
        return datas;
    }
}
