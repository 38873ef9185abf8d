/*
 * Lists ClassifyItemBean entries as tiles with a Glide-loaded image and a title. Tapping a tile
 * opens a detail screen chosen by the adapter's type. The list reference is shared with the
 * caller, and clear and setCourses change data without notifying, so the owner refreshes the
 * RecyclerView afterwards.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.ClassifyItemBean;
import com.alreto.www.zhihuijiaoyu.module.CourseDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoDetailActivity;

import java.util.List;

public class EBookChoicenessAdapter extends RecyclerView.Adapter<EBookChoicenessAdapter.ViewHolder> {

    private List<ClassifyItemBean> courseDetails;
    private Context context;
    private int type;
    /**
     * Reset to -1 whenever the data is cleared or replaced.
     */
    private int choose = -1;

    public EBookChoicenessAdapter(Context context, List<ClassifyItemBean> courseDetails, int type) {
        this.courseDetails = courseDetails;
        this.context = context;
        this.type = type;
    }

    public List<ClassifyItemBean> getCourseDetails() {
        return courseDetails;
    }

    /**
     * Empties the caller's own list object, since the adapter stores the reference rather than a
     * copy; no notification is sent.
     */
    public void clear(){
        choose = -1;
        if (courseDetails!=null){
            courseDetails.clear();
        }
    }

    /**
     * Swaps in a new list without notifying; the caller must refresh. A null list yields a count
     * of 0.
     */
    public void setCourses(List<ClassifyItemBean> c){
        choose = -1;
        this.courseDetails = c;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LinearLayout.inflate(context, R.layout.ebook_layout, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ClassifyItemBean classifyItemBean = courseDetails.get(position);
        Glide.with(context).load(classifyItemBean.photo).into(holder.imageView);
        holder.title.setText(classifyItemBean.title);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 opens the video detail screen and passes the lowercase photourl when set,
                // otherwise photoUrl. All other types open the course detail screen with only the
                // type and id.
                if (type == 2) {
                    VideoDetailActivity.start(context, type, classifyItemBean.id, TextUtils.isEmpty(classifyItemBean.photourl) ? classifyItemBean.photoUrl : classifyItemBean.photourl, "");
                } else {
                    CourseDetailActivity.start(context, type, classifyItemBean.id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return courseDetails == null ? 0 : courseDetails.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView imageView;
        public CheckBox checkBox;
        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.desc);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            view = itemView;
        }
    }
}
