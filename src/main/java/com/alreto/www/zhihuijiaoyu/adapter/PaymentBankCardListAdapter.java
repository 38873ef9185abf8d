/*
 * Lists the bank cards offered for payment with bank name, account number and a checkbox.
 * Selection itself is kept on each item's checked flag and only shown here.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;

import www.yckj.com.ycpay_sdk.module.Result.MyBankCardListModule;

/**
 * 支付时可选的银行卡：银行、卡号，选中的一张打勾（点击由列表的 OnItemClickListener 处理）
 */
public class PaymentBankCardListAdapter extends MBaseAdapter<MyBankCardListModule.DataBean.ListBean> {
    private Context mContext;

    public PaymentBankCardListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view-holder pattern: a new view gets a new holder in its tag, and a recycled view
        // reuses the tag's holder.
        BankCardHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_payment_bank_card_item, parent, false);
            holder = new BankCardHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BankCardHolder) convertView.getTag();
        }
        MyBankCardListModule.DataBean.ListBean item = getItem(position);
        holder.tvBankName.setText(item.getBankName());
        holder.tvCardNum.setText(item.getAccountNo());
        // The checkbox mirrors item.isChecked on every bind. Changing the selection means updating
        // items and calling notifyDataSetChanged.
        holder.cbCheck.setChecked(item.isChecked());
        return convertView;
    }

    /**
     * Caches the bank name, card number and checkbox views of one row.
     */
    class BankCardHolder {
        TextView tvBankName;
        TextView tvCardNum;
        CheckBox cbCheck;

        public BankCardHolder(View view) {
            tvBankName = (TextView) view.findViewById(R.id.tv_bank_name);
            tvCardNum = (TextView) view.findViewById(R.id.tv_card_num);
            cbCheck = (CheckBox) view.findViewById(R.id.cb_check);
        }
    }
}
