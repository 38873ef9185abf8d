/*
 * Fills a list of rows for editing roll-call results that already exist. Each row shows a
 * student's photo and name and a radio group whose five buttons stand for status codes 1 to 5.
 * getView checks the button that matches the item's stored status, or the bulk code from
 * setTotalCall when that code is 1–5, and then starts listening for changes. A change writes the
 * new code into the item and also records it under the row's position in the map that getMap
 * returns, which callers read to collect the edits.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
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
import com.alreto.www.zhihuijiaoyu.entity.Entity2509;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/*
* 待修改界面
* */
public class CallTheRollAlterAdapter extends MBaseAdapter<Entity2509.DataBean.CallNameListBean> {
    private Context context;
    private int status;
    /**
     * Maps each row position to its status code (Integer to Integer). getMap hands out this same
     * instance, so readers also see edits made later.
     */
    private Map map;
    /**
     * Bulk status code set by setTotalCall. A value of 1–5 forces that button on every row drawn
     * afterwards. Any other value leaves each row as its item says.
     */
    private int totalCall;

    public CallTheRollAlterAdapter(Context context) {
        super(context);
        this.context = context;
        map = new HashMap();
    }

    public Map getMap() {
        return map;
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
        final Entity2509.DataBean.CallNameListBean item = getItem(position);
        // Detach the listener before checking buttons in code. Otherwise restoring a recycled row
        // would fire it and write a status into the item and the map as if the user had chosen it.
        vh.group.setOnCheckedChangeListener(null);
        // Status codes: 1 daoxiao, 2 chidao, 3 kuangke, 4 zaotui, 5 qingjia. Any other value
        // leaves the group's current check as it is.
        if(item.getStatus()==1){
            vh.daoxiao.setChecked(true);
        }else if(item.getStatus()==2){
            vh.chidao.setChecked(true);
        }else if(item.getStatus()==3){
            vh.kuangke.setChecked(true);
        }else if(item.getStatus()==4) {
            vh.zaotui.setChecked(true);
        }else if(item.getStatus()==5){
            vh.qingjia.setChecked(true);
        }
        Glide.with(context).load(item.getCalledUser().getPhotoUrl()).placeholder(R.drawable.placeh110).error(R.drawable.placeh110).into(vh.imageHead);
        vh.studentName.setText(item.getCalledUser().getName());
        // This runs after the item's status, so it wins. A bulk code of 3 checks kuangke on every
        // row even when the item holds 1. The listener is still detached here, so neither the item
        // nor the map is updated by this.
        switch (totalCall) {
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
        vh.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                LogUtil.e("","店家时间");
                // The code is written both into the item and into the shared status field. It is
                // then stored under this row's position. For example, checking chidao in row 4
                // sets the item to 2 and the map entry for 4 to 2.
                switch (checkedId) {
                    case R.id.daoxiao:
                        item.setStatus(1);
                        status = 1;
                        break;
                    case R.id.chidao:
                        item.setStatus(2);
                        status =2;
                        break;
                    case R.id.kuangke:
                        item.setStatus(3);
                        status = 3;
                        break;
                    case R.id.zaotui:
                        item.setStatus(4);
                        status = 4;
                        break;
                    case R.id.qingjia:
                        item.setStatus(5);
                        status = 5;
                        break;
                }
                map.put(position,status);
            }
        });
        return convertView;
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
