/*
 * Binds cards to rows that show type, number and a radio button. Checking a row calls check with
 * that item's position, which marks only that card, clears every other card and redraws the list.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.www.zhihuijiaoyu.R;

import java.util.List;

public class CardListAdatper extends BaseQuickAdapter<CardListAdatper.CardInfo, BaseViewHolder> {

    public CardListAdatper(int layoutResId, @Nullable List<CardInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardInfo item) {
        helper.setText(R.id.tv_type, item.card_type);
        helper.setText(R.id.tv_num, item.card_num);
        // Detaching the listener first stops setChecked on a recycled row from firing the previous
        // item's listener.
        helper.setOnCheckedChangeListener(R.id.rb_check, (CompoundButton.OnCheckedChangeListener) null);
        helper.setChecked(R.id.rb_check, item.check);
        helper.setOnCheckedChangeListener(R.id.rb_check, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // CardInfo does not override equals, so indexOf finds this exact object by
                    // identity.
                    check(getData().indexOf(item));
                }
            }
        });
    }

    @NonNull
    @Override
    public List<CardInfo> getData() {
        return super.getData();
    }

    /**
     * With index -1 or any index out of range, every card ends up unchecked.
     */
    public void check(int index) {
        List<CardInfo> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setCheck(i == index);
        }
        notifyDataSetChanged();
    }

    public static class CardInfo {
        String card_num;
        String card_type;
        boolean check;

        public CardInfo(String card_num, String card_type) {
            this.card_num = card_num;
            this.card_type = card_type;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
