/*
 * Lists locally stored courseware drafts with a cover, a title and an upload state label taken
 * from STATES. A tap reloads the draft from DbManager by id, hands it to the CoursewareMaker
 * singleton and then opens CoursewareEditActivity, so the maker is loaded before the editor
 * starts. Drafts that are uploading or already uploaded are refused with a toast.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.module.CoursewareEditActivity;
import com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.utils.ImgLoader;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

/**
 * 草稿（本地课件）：封面、标题、上传状态；“更多”交给 MoreClick，点一行继续编辑
 */
public class DraftCourseAdapter extends MBaseAdapter<Courseware> {

    public interface MoreClick {
        void moreClick(Courseware course);
    }

    /**
     * Indexed by Courseware.state: 0 not uploaded, 1 uploading, 2 paused, 3 upload failed, 4
     * uploaded.
     */
    private static final String[] STATES = {"未上传", "上传中", "已暂停", "上传失败", "已上传"};
    /**
     * Called without a null check, so the constructor needs a non-null listener.
     */
    private final MoreClick listener;

    public DraftCourseAdapter(Context context, MoreClick listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.courseware_list_item, parent, false);
        }
        final Courseware item = getItem(position);
        // A state outside 0..4 shows an empty label.
        ImgLoader.getInstance().showImg(item.cover, (ImageView) convertView.findViewById(R.id.iv_cover));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_state))
                .setText(item.state >= 0 && item.state < STATES.length ? STATES[item.state] : "");
        convertView.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.moreClick(item);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // States 1 and 4 block editing. The toast names the state, so state 4 uses the
                // label at STATES[4].
                if (item.state == 1 || item.state == 4) {
                    ShowUtils.toast(STATES[item.state] + "的课件不能再编辑");
                    return;
                }
                // Reads the stored record again instead of using the list item, so editing starts
                // from the database copy. If the record is gone, the tap does nothing.
                Courseware courseware = DbManager.getCourseware(item.id);
                if (courseware != null) {
                    CoursewareMaker.getInstance().makeCourseware(courseware);
                    CoursewareEditActivity.start(context);
                }
            }
        });
        return convertView;
    }
}
