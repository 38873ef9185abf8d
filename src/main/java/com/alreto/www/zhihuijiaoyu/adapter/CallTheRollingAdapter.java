/*
 * Drives the list used while taking the roll. Each row shows a student's round photo and name with
 * five radio buttons for status codes 1 to 5. The chosen code for each row is collected in a map
 * from position to code, which callers read through getMap. Two modes share the fields: while
 * huadong is true, every row is drawn with the bulk code from setTotalCall and getCount records
 * that code for all rows. A click on any row's button turns huadong off and stores that row's
 * code, and from then on rows are redrawn from the map.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2507;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/*
* 点名界面
* */
public class CallTheRollingAdapter extends MBaseAdapter {
    /**
     * The last code chosen or applied. All rows share it, so it holds whichever row was drawn or
     * clicked most recently.
     */
    private int status;
    private Context context;
    private int totalCall;
    /**
     * Bulk-mode flag. setHuadong sets it and any row click clears it.
     */
    private boolean huadong;
    /**
     * Maps row position to status code. getMap returns this live instance, not a copy.
     */
    private Map map;
    public CallTheRollingAdapter(Context context) {
        super(context);
        this.context = context;
        map = new HashMap();
    }

    public Map getMap() {
        return map;
    }

    public void setHuadong(boolean huadong) {
        this.huadong = huadong;
    }

    @Override
    public int getCount() {
        // while the bulk choice is shown and the current status matches it, record it for every row
        for (int i = 0; i < getDatas().size(); i++) {
                // The list calls getCount on each layout pass, so this fills the map only once a
                // bulk-mode getView has set status equal to totalCall. For example, with 30
                // students and totalCall 2, the next count after such a row is drawn stores 2 for
                // positions 0–29.
                if(huadong && status == totalCall) {
                    map.put(i, status);
                }
        }
        return getDatas().size();
    }

    public void setTotalCall(int totalCall) {
        this.totalCall = totalCall;
    }

    @Override
    public View getView(final int position, View convertView,  ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.calltherolling_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The base adapter is used raw here, so the item is cast. The data list must hold
        // UserListBean objects.
        Entity2507.DataBean.UserListBean item = (Entity2507.DataBean.UserListBean) getItem(position);
        Glide.with(context).load(item.getPhotoUrl()).placeholder(R.drawable.placeh110)
                .transform(new CircleTransform(context)).error(R.drawable.placeh110).into(vh.imageHead);
        vh.studentName.setText(item.getName());
        // The listeners go on the buttons rather than on the group, so the setChecked calls below
        // never trigger them. Only user clicks record a code.
        vh.daoxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving bulk mode means later redraws read from the map. Rows that getCount
                // already filled keep the bulk code, and the other rows appear unchecked.
                huadong = false;
                status = 1;
                map.put(position,status);
            }
        });
        vh.chidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huadong = false;
                // Unlike daoxiao, this button and the other three also call the TotalChose
                // callback with true. total must have set that callback before any click, because
                // it is called here without a check.
                totalChose.total(true);
                status = 2;
                map.put(position,status);
            }
        });
        vh.kuangke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huadong = false;
                totalChose.total(true);
                status = 3;
                map.put(position,status);
            }
        });
        vh.zaotui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huadong = false;
                totalChose.total(true);
                status = 4;
                map.put(position,status);
            }
        });
        vh.qingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huadong = false;
                totalChose.total(true);
                status = 5;
                map.put(position,status);
            }
        });
        // In bulk mode the row shows totalCall whatever the map holds. status follows totalCall so
        // that getCount's equality check passes. Codes outside 1–5 check nothing and leave status
        // unchanged.
        if(huadong){
            switch (totalCall){
                case 1:
                    vh.daoxiao.setChecked(true);
                    status =1;
                    break;
                case 2:
                    vh.chidao.setChecked(true);
                    status =2;
                    break;
                case 3:
                    vh.kuangke.setChecked(true);
                    status =3;
                    break;
                case 4:
                    vh.zaotui.setChecked(true);
                    status =4;
                    break;
                case 5:
                    vh.qingjia.setChecked(true);
                    status =5;
                    break;
            }
        }else{
            // 0 means no code is stored for this position, so no button is checked.
            int weiZhi = 0;
            if(map.get(position) != null) {
                 weiZhi = (int) map.get(position);
            }
            LogUtil.e("位置"+position,"status"+weiZhi);
            // Clear the group first so a recycled row does not keep the previous row's check when
            // this position has no code.
            vh.group.clearCheck();
            switch (weiZhi){
                case 1:
                    vh.daoxiao.setChecked(true);
                    break;
                case 2:
                    vh.chidao.setChecked(true);
                    break;
                case 3:
                    vh.kuangke.setChecked(true);
                    break;
                case 4:
                    vh.zaotui.setChecked(true);
                    break;
                case 5:
                    vh.qingjia.setChecked(true);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Callback set through total. It receives true when chidao, kuangke, zaotui or qingjia is
     * clicked.
     */
    public TotalChose totalChose;
    public void total(TotalChose totalChose){
        this.totalChose = totalChose;
    }
    public interface TotalChose{
        void total(boolean isTotal);
    }


    class ViewHolder {
        @BindView(R.id.image_head)
        ImageView imageHead;
        @BindView(R.id.student_name)
        TextView studentName;
        @BindView(R.id.daoxiao)
        RadioButton daoxiao;
        @BindView(R.id.chidao)
        RadioButton chidao;
        @BindView(R.id.kuangke)
        RadioButton kuangke;
        @BindView(R.id.qingjia)
        RadioButton qingjia;
        @BindView(R.id.zaotui)
        RadioButton zaotui;
        @BindView(R.id.group)
        RadioGroup group;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
