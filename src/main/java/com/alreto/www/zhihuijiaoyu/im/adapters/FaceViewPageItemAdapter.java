/*
 * Builds the pages of the face picker: one page per face list held by the CustomFaceConversionUtil
 * singleton, each page a GridView. The page at a given position gets its category through
 * getFaceCate with the same index. A category named "Emoji" gets a 7-column grid from
 * CustomEmojiAdapter, and any other category a 4-column grid from CustomFaceAdapter. Cell clicks
 * reach the listener only for faces that have a character or that are the delete icon. Pages are
 * created when the pager asks for them and removed in destroyItem.
 */
package com.alreto.www.zhihuijiaoyu.im.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.emoji.ChatEmoji;
import com.alreto.www.zhihuijiaoyu.im.emoji.CustomFaceConversionUtil;
import com.alreto.www.zhihuijiaoyu.im.emoji.FaceCate;
import com.alreto.www.zhihuijiaoyu.im.emoji.OnFaceClickListener;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;

import java.util.List;

public class FaceViewPageItemAdapter extends PagerAdapter {
    private Context mContext;
    private List<List<ChatEmoji>> mFaceLists;
    private List<FaceCate> mFaceCates;
    private OnFaceClickListener mOnFaceClickListener;

    public FaceViewPageItemAdapter(Context context) {
        mContext = context;
        // Keeps references to the singleton's lists, taken once; the page count follows
        // mFaceLists.
        mFaceLists = CustomFaceConversionUtil.getInstace().mFaceLists;
        mFaceCates = CustomFaceConversionUtil.getInstace().mFaceCates;
    }

    public void setOnFaceClickListener(OnFaceClickListener onFaceClickListener) {
        mOnFaceClickListener = onFaceClickListener;
    }

    @Override
    public int getCount() {
        return mFaceLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the GridView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The category and the face list are both looked up by position, so the two singleton
        // lists must line up index for index.
        final FaceCate faceCate = CustomFaceConversionUtil.getInstace().getFaceCate(position);
        final List<ChatEmoji> faces = mFaceLists.get(position);
        GridView view = null;
        // Category names are compared as text, and only the exact string "Emoji" picks the emoji
        // layout.
        if ("Emoji".equals(faceCate.mCate)) {
            view = createEmojiView(faces);
        } else {
            view = createFaceView(faces);
        }
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                ChatEmoji chatEmoji = faces.get(pos);
                // Cells with no character, other than the delete icon, are not reported. A click
                // while no listener is set is also dropped.
                if (mOnFaceClickListener != null && ((chatEmoji.getCharacter() != null || chatEmoji.getId() == R.drawable.face_del_ico_pressed))) {
                    mOnFaceClickListener.onFaceClick(chatEmoji);
                }
            }
        });
        container.addView(view);
        return view;
    }

    private GridView createEmojiView(List<ChatEmoji> faces) {
        GridView view = new GridView(mContext);
        view.setPadding(DensityUtil.dip2px(21), DensityUtil.dip2px(18), DensityUtil.dip2px(21), DensityUtil.dip2px(14));
        CustomEmojiAdapter adapter = new CustomEmojiAdapter(mContext, faces);
        view.setAdapter(adapter);
        view.setNumColumns(7);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setVerticalSpacing(DensityUtil.dip2px(23));
        view.setColumnWidth(DensityUtil.dip2px(37));
        // With STRETCH_SPACING the 37 dp column width stays fixed and leftover space goes into the
        // gaps; the face grid below stretches the column width instead.
        view.setStretchMode(GridView.STRETCH_SPACING);
        view.setCacheColorHint(0);
        view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private GridView createFaceView(List<ChatEmoji> faces) {
        GridView view = new GridView(mContext);
        view.setPadding(0, DensityUtil.dip2px(5), 0, DensityUtil.dip2px(5));
        CustomFaceAdapter adapter = new CustomFaceAdapter(mContext, faces);
        view.setAdapter(adapter);
        // Four columns of at least 57 dp each, widened to fill the row by STRETCH_COLUMN_WIDTH.
        view.setNumColumns(4);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setVerticalSpacing(DensityUtil.dip2px(7));
        view.setColumnWidth(DensityUtil.dip2px(57));
        view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        view.setCacheColorHint(0);
        view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view that was added in instantiateItem, so removing it detaches
        // that page.
        View pager = (View) object;
        container.removeView(pager);
    }

}
