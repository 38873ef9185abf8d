/*
 * Paged grid of extra chat tools, a camera icon and a photo icon, shown in the chat input's more
 * panel. Nothing is built until updateViewByClassId receives a ChatView: initData splits the icon
 * and label arrays into pages of pageSize, makes one four-column GridView per page inside a
 * ViewPager, and initImageViewDot then adds a dot per page when there are two or more. The current
 * page index is shared by the page listener and the grid click listener, and a tapped icon is
 * routed by its drawable id to chatView.sendImage or chatView.sendPhoto.
 */
package com.alreto.www.zhihuijiaoyu.im.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.imsdk.TIMConversationType;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.adapters.EmojPageAdapter;
import com.alreto.www.zhihuijiaoyu.im.adapters.IMChatToolsAdapter;
import com.alreto.www.zhihuijiaoyu.im.been.IMChatIcon;
import com.alreto.www.zhihuijiaoyu.im.viewfeatures.ChatView;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 聊天输入的更多功能面板（照片、拍照）
 */
public class MoreChatTool extends FrameLayout {
    private TIMConversationType type;
    private Context mContext;
    ViewPager mViewPager;
    LinearLayout linearLayout;
    /**
     * Page dots; only filled when there are at least two pages.
     */
    private ImageView[] imageViews;
    /**
     * Index of the visible page; the page listener sets it and grid clicks read it to pick the
     * adapter.
     */
    private int current;
    private List<View> toolView;
    private List<IMChatToolsAdapter> toolAdapters;
    /**
     * Icons split into pages; entry i backs the GridView on page i.
     */
    private List<List<IMChatIcon>> list;
    private IMChatIcon imChatIcon;
    private List<IMChatIcon> tools;
    /**
     * Drawable ids paired by index with iconTexts; onClick matches these same ids, so both arrays
     * must keep the same length and order.
     */
    private Integer[] icons = {
            R.drawable.ic_input_camera, R.drawable.ic_input_photo
    };
    private String[] iconTexts = {
            "照片", "拍照"
    };
    private boolean isIcons, isIconTexts;
    private String identify;
    int count;
    /**
     * Icons per page; with four columns a full page holds two rows.
     */
    private int pageSize = 8;
    private String classId;
    private ChatView chatView;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    public MoreChatTool(@NonNull Context context) {
        this(context, null);
    }

    public MoreChatTool(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_more_chat_tool, this);
        initView();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_tools_icon);
        linearLayout = (LinearLayout) findViewById(R.id.ll_im_chat_tools);
    }

    /**
     * Called from ChatInput.setChatView. It stores the view used for tool clicks, then builds the
     * pages and only after that the dots, since the dots depend on the page count in list.
     */
    public void updateViewByClassId(ChatView chatView) {
        this.chatView = chatView;
        initView();
        initData();
        initImageViewDot();
    }

    private void initData() {
        current = 0;
        toolView = new ArrayList<>();
        toolAdapters = new ArrayList<>();
        list = new ArrayList<>();
        tools = new ArrayList<IMChatIcon>();
        if (icons != null && icons.length > 0) {
            isIcons = true;
        } else {
            isIcons = false;
        }
        if (iconTexts != null && iconTexts.length > 0) {
            isIconTexts = true;
        } else {
            isIconTexts = false;
        }
        if (isIcons && isIconTexts) { //把之前定义和的数据放到列表中
            // The integer division runs before 0.1 is added, so ceil only rounds that fraction up;
            // with the two icons here, 2/8 is 0 and the result is 1 page.
            count = (int) Math.ceil(icons.length / 8 + 0.1);
            for (int i = 0; i < icons.length; i++) {
                // Each icon takes the label at the same index, so iconTexts must be at least as
                // long as icons.
                imChatIcon = new IMChatIcon(i, icons[i], iconTexts[i]);
                tools.add(imChatIcon);
            }
            if (tools != null && tools.size() > 0) {
                for (int i = 0; i < count; i++) {
                    list.add(getData(i, tools));
                }
            }
        }

        //生成动态的多个GridView
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                GridView view = new GridView(mContext);//动态生成布局
                IMChatToolsAdapter adapter = new IMChatToolsAdapter(mContext);
                adapter.setDatas(list.get(i));//这个地方设置适配器
                view.setAdapter(adapter);
                toolAdapters.add(adapter);
                view.setNumColumns(4);
                view.setHorizontalSpacing(14);
                // The vertical gap is 13dp converted to pixels plus 14 raw pixels.
                view.setVerticalSpacing(DensityUtil.dip2px(13) + 14);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(Color.parseColor("#f6f5f5"));
                view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                view.setCacheColorHint(0);
                view.setSelector(new ColorDrawable(Color.TRANSPARENT));
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                toolView.add(view); //把view保存在列表中 起到适配器管理作用应该可以这么理解

                //绑定数据绑定事件
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Looks up the tapped icon in the adapter for the page index held in
                        // current, not by the grid that received the tap.
                        IMChatIcon imChatIcon = (IMChatIcon) toolAdapters.get(current).getItem(position);
                        onClick(imChatIcon);
                    }
                });
            }
        }
        // EmojPageAdapter receives the list of grids as its pages.
        mViewPager.setAdapter(new EmojPageAdapter(toolView));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to d3 and then the selected page's dot is set to d4.
                current = position;
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setImageResource(R.drawable.d3);
                }
                imageViews[position].setImageResource(R.drawable.d4);
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });

    }

    private void initImageViewDot() {
        // Old dots are cleared first, so repeated calls do not stack dots.
        linearLayout.removeAllViewsInLayout();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (new ViewGroup.LayoutParams(DensityUtil.dip2px(8), DensityUtil.dip2px(8)));
        // The left margin is 10 raw pixels, while the dot size is 8dp converted to pixels.
        lp.setMargins(10, 0, 0, 0);

        if (list != null && list.size() > 1) {
            imageViews = new ImageView[list.size()];
            for (int i = 0; i < list.size(); i++) {
                imageViews[i] = new ImageView(getContext());
                imageViews[i].setImageResource(R.drawable.d3);
                imageViews[i].setLayoutParams(lp);
                imageViews[i].setPadding(2, 0, 2, 0);
                imageViews[i].setAdjustViewBounds(true);
                linearLayout.addView(imageViews[i]);
            }
            imageViews[0].setImageResource(R.drawable.d4);
        }
    }

    /**
     * Returns a copy of one page's slice, with the end clamped to the list size. Example: with 2
     * icons, page 0 gives start 0 and end min(8, 2) = 2, so both icons.
     */
    private List<IMChatIcon> getData(int page, List<IMChatIcon> icons) {
        int pageStart = page * pageSize;
        int pageEnd = pageStart + pageSize;
        if (pageEnd > icons.size()) {
            pageEnd = icons.size();
        }
        List<IMChatIcon> list = new ArrayList<>();
        list.addAll(icons.subList(pageStart, pageEnd));
        return list;
    }

    /**
     * Removes only the first element that matches key: Integer elements compare by value after
     * casting key to Integer, String elements compare with key.equals, and elements of other types
     * are never removed.
     */
    public <T> void delete(List<T> list, T key) {
        Iterator<T> iter = list.iterator();
        while (iter.hasNext()) {
            T item = iter.next();
            if (item instanceof Integer) {
                if (((Integer) item).intValue() == ((Integer) key).intValue()) {
                    iter.remove();
                    break;
                }
            } else if (item instanceof String) {
                if (key.equals(item)) {
                    iter.remove();
                    break;
                }
            }
        }
    }

    /**
     * Dispatches on the icon's drawable id: the camera icon calls sendImage and the photo icon
     * calls sendPhoto; any other id does nothing.
     */
    private void onClick(IMChatIcon imChatIcon) {
        Activity context = ((Activity) getContext());
        switch (imChatIcon.getDrawable()) {//传递的还是一个图片资源文件
            case R.drawable.ic_input_camera:
                // The null check only covers a null context; a context that is not an Activity
                // would already fail at the cast above.
                if (context != null) chatView.sendImage();
                break;
            case R.drawable.ic_input_photo:
                if (context != null) chatView.sendPhoto();
                break;
            default:
                break;
        }
    }


    /**
     * Below API 23 returns true without checking; on 23 and above returns whether the
     * support-library check on mContext reports the permission as granted.
     */
    public boolean selfPermissionGranted(String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(mContext, permission) == PermissionChecker.PERMISSION_GRANTED) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    private boolean requestVideo(@NonNull Activity activity) {
        // Same rule as requestVideo in ChatInput: true below API 23 or when CAMERA and
        // RECORD_AUDIO are both granted, otherwise it requests the missing ones with code 100 and
        // returns false.
        boolean toReturn = false;
        if (afterM()) {
            List<String> permissionsList = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.CAMERA);
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            if (permissionsList.size() != 0) {
                activity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                int hasCameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    toReturn = true;
                }
            }
        } else {
            toReturn = true;
        }
        return toReturn;
    }

    private boolean afterM() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

    //Camera 6.0 前调用旧的接口，6.0 只判断是否具有摄像头权限
    private boolean cameraHasPermission(Camera c) {
        // On API 23 and above it returns true without looking at c. Below that it reads the
        // declared boolean field mHasPermission of the Camera's runtime class by reflection, and
        // any exception, including a null c, is caught and leaves the result true.
        boolean result = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Class camera2Clazz = Class.forName(c.getClass().getCanonicalName());
                Field field = camera2Clazz.getDeclaredField("mHasPermission");
                field.setAccessible(true);
                result = field.getBoolean(c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
