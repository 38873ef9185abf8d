/*
 * Backs a ViewPager of full-size courseware pages, building each page with
 * CoursewareMakeView.newInstance for the current display type. Pages come from the list given to
 * the constructor, or from CoursewareMaker when no list was given. getItemPosition always returns
 * POSITION_NONE, so every notifyDataSetChanged makes the pager rebuild all its pages; this is why
 * the delete, reorder and image-change hooks only need to notify. A tap on a page's photo view
 * calls the optional Click callback.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.alreto.www.zhihuijiaoyu.view.CoursewareMakeView;
import com.alreto.www.zhihuijiaoyu.view.photoview.PhotoView;
import com.alreto.www.zhihuijiaoyu.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class CoursewareMakePageAdapter extends PagerAdapter{


    /**
     * Optional page list; when null, getCount falls back to CoursewareMaker and pages are built
     * with a null page object.
     */
    private ArrayList<CoursewarePage> datas;

    public CoursewareMakePageAdapter(){

    }

    public CoursewareMakePageAdapter(ArrayList<CoursewarePage> datas, Click c){
        this.datas = datas;
        click = c;
    }

    public void deletePos(int delPos){
        notifyDataSetChanged();
    }

    public void changeImages() {
        notifyDataSetChanged();
    }

    public void orderChanged(int fromPosition, int toPosition) {
        notifyDataSetChanged();
    }

    public void changeImage(int index,String path){
        notifyDataSetChanged();
    }

    /**
     * Display type handed to every CoursewareMakeView; 0 after toggling a type off.
     */
    public int type;

    public void change(int t){
        // Toggles between types: with type 2, change(2) sets 0 and change(3) sets 3. The pages are
        // then rebuilt with the new type.
        if (type == t){
            type = 0;
        }else{
            type = t;
        }
        notifyDataSetChanged();
    }

    @Override
    public View instantiateItem(final ViewGroup container, int position) {
        View view = null;
        if (datas != null)
            view = CoursewareMakeView.newInstance(container.getContext(), position,datas.get(position),type);
        else
            view = CoursewareMakeView.newInstance(container.getContext(), position, null,type);
        PhotoView ivCourseware = (PhotoView) view.findViewById(R.id.iv_courseware_image);
        ivCourseware.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                 if (click != null)
                     click.click();
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null && object != null && object instanceof View)
            container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every existing page as stale, so the pager destroys and re-instantiates them on
        // each data change.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Must agree with the source used in instantiateItem: the given list when present,
        // otherwise CoursewareMaker's page count.
        return datas != null ? datas.size() : CoursewareMaker.getInstance().getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private Click click;

    public interface Click{
        void click();
    }
}
