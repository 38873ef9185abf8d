/*
 * Builds a course detail screen in a RecyclerView from one Entity1916.DataBean as exactly three
 * rows. These are a header with cover, name, popularity, teacher, category and tags; a description
 * row; and a horizontal list of recommended items. The view type equals the position, so position
 * picks the layout in onCreateViewHolder and the holder class picks the binding in
 * onBindViewHolder. Taps on the header's description and recommend labels go to the Click callback
 * as 1 and 2. The constructor's type hides the cover when it is 2 and is passed on to the
 * recommendation adapter.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1916;
import com.alreto.www.zhihuijiaoyu.view.TagFlowLayout;

import java.util.ArrayList;

public class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private Entity1916.DataBean dataBean;
    /**
     * Display mode from the caller; 2 hides the cover image, and the value is forwarded to
     * EBookChoicenessAdapter.
     */
    private int type;
    /**
     * May be null; both listeners check before calling it.
     */
    private Click click;

    public CourseDetailAdapter(Context context, Entity1916.DataBean dataBean,Click click,int type) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.dataBean = dataBean;
        this.click = click;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only 0, 1 and 2 occur, because getItemViewType returns the position and getItemCount is
        // 3. Any other value would return null.
        if (viewType == 0) {
            viewHolder = new OneViewHolder(layoutInflater.inflate(R.layout.course_detail_one_layout, parent, false));
        } else if (viewType == 1) {
            viewHolder = new TwoViewHolder(layoutInflater.inflate(R.layout.course_detail_two_layout, parent, false));
        } else if (viewType == 2) {
            viewHolder = new ThreeViewHolder(layoutInflater.inflate(R.layout.course_detail_three_layout, parent, false));

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OneViewHolder) {
            if (type == 2) {
                ((OneViewHolder) holder).icon.setVisibility(View.GONE);
            }else {
                //主题、名字、评分和人气
                ViewGroup.LayoutParams layoutParams = ((OneViewHolder) holder).icon.getLayoutParams();
                // Sets the cover's height to GlobalConstants.Screenwidth pixels by editing its
                // existing LayoutParams in place.
                layoutParams.height = GlobalConstants.Screenwidth;
                Glide.with(context).load(dataBean.coverUrl).placeholder(R.drawable.placeh110).error(R.drawable.placeh110).into(((OneViewHolder) holder).icon);
            }
            ((OneViewHolder) holder).name.setText(dataBean.name);
            ((OneViewHolder) holder).score.setText("评分：暂无");
            ((OneViewHolder) holder).popularity.setText(dataBean.purchases + "人气");
            //执教老师、分类
            Glide.with(context).load(dataBean.sysUserCover).placeholder(R.drawable.placeh110).error(R.drawable.placeh110).into(((OneViewHolder) holder).u_icon);
            ((OneViewHolder) holder).author.setText(dataBean.sysUserName);
            ((OneViewHolder) holder).type.setText("分类：" + dataBean.labertype);
            //课件描述
            ((OneViewHolder) holder).desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (click != null) {
                        click.click(1);
                    }
                }
            });
            //推荐课件
            ((OneViewHolder) holder).recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (click != null) {
                        click.click(2);
                    }
                }
            });
            // Creates the label list if absent and prepends the 标签： prefix only when the first
            // entry is not already it. So binding the header again adds no second prefix: [A, B]
            // becomes [标签：, A, B] and stays so. This changes dataBean.laber itself.
            if(dataBean.laber==null){
                dataBean.laber = new ArrayList<>();
            }
            if(dataBean.laber.size() == 0 || !dataBean.laber.get(0).equals("标签：")){
                dataBean.laber.add(0,"标签：");
            }
            if(dataBean.laber != null) {
                // The prefixed list, prefix first, is handed to the tag adapter for the flow
                // layout.
                CoursewareDetailTagAdapter coursewareDetailTagAdapter = new CoursewareDetailTagAdapter(dataBean.laber);
                ((OneViewHolder) holder).tagFlowLayout.setAdapter(coursewareDetailTagAdapter);
            }
        } else if (holder instanceof TwoViewHolder) {
            //课件描述
            ((TwoViewHolder) holder).desct.setText(dataBean.descritpion);
        } else {
            //课件推荐
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            // This row gets a new horizontal LinearLayoutManager and a new EBookChoicenessAdapter
            // over dataBean.recommend every time it is bound.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((ThreeViewHolder) holder).recommendr.setLayoutManager(linearLayoutManager);
            EBookChoicenessAdapter eBookChoicenessAdapter = new EBookChoicenessAdapter(context, dataBean.recommend,type);
            ((ThreeViewHolder) holder).recommendr.setAdapter(eBookChoicenessAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever dataBean holds.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as view type: position 1 gives type 1, a TwoViewHolder and the
        // description text.
        return position;
    }

    /**
     * Header row views, found by id in course_detail_one_layout.
     */
    class OneViewHolder extends RecyclerView.ViewHolder {
        //主题
        public ImageView icon;
        //课件名
        public TextView name;
        //评分
        public TextView score;
        //人气指数
        public TextView popularity;
        //执教老师
        public ImageView u_icon;
        public TextView author;
        //关注
        public TextView attention;
        //分类
        public TextView type;
        //课程描述
        public TextView desc;
        //推荐课程
        public TextView recommend;
        //标签
        public TagFlowLayout tagFlowLayout;

        public OneViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            score = itemView.findViewById(R.id.score);
            popularity = itemView.findViewById(R.id.popularity);
            u_icon = itemView.findViewById(R.id.u_icon);
            author = itemView.findViewById(R.id.author);
            attention = itemView.findViewById(R.id.attention);
            type = itemView.findViewById(R.id.type);
            desc = itemView.findViewById(R.id.desc);
            recommend = itemView.findViewById(R.id.recommend);
            tagFlowLayout = itemView.findViewById(R.id.tag);
        }
    }

    class TwoViewHolder extends RecyclerView.ViewHolder {
        //课件描述
        public TextView desct;

        public TwoViewHolder(View itemView) {
            super(itemView);
            desct = itemView.findViewById(R.id.desc_c);
        }
    }

    /**
     * Holds the nested RecyclerView for recommendations, whose layout manager and adapter are set
     * in onBindViewHolder.
     */
    class ThreeViewHolder extends RecyclerView.ViewHolder {
        //推荐课件
        public RecyclerView recommendr;

        public ThreeViewHolder(View itemView) {
            super(itemView);
            recommendr = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Receives 1 for a tap on the description label and 2 for the recommend label.
     */
    public interface Click{
        void click(int type);
    }
}
