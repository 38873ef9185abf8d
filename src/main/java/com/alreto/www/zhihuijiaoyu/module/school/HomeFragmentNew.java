/*
 * Builds the school home screen: a header with the school name, a banner pager, a grid of function
 * icons and a short news list, each filled by its own request. onCreateView inflates the layout
 * once and caches the root, so the views are wired and the requests sent only on first creation.
 * Two 1401 requests (type 1 banners, type 2 icons) and one 2301 news request run independently.
 * Each callback replaces its own data and rebuilds its own views, and returns early if the
 * fragment is detached. Icon taps go to onIconClick, which opens a screen chosen by the icon's
 * code or falls back to MoreDialog's handler.
 */
package com.alreto.www.zhihuijiaoyu.module.school;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.BannerBean;
import com.alreto.www.zhihuijiaoyu.entity.Entity1303;
import com.alreto.www.zhihuijiaoyu.entity.IconBean;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.CourseActivity;
import com.alreto.www.zhihuijiaoyu.module.MessageNotificationActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.NoticeActivity;
import com.alreto.www.zhihuijiaoyu.module.NoticeDetialActivity;
import com.alreto.www.zhihuijiaoyu.module.OfficialWebActivity1;
import com.alreto.www.zhihuijiaoyu.module.SearchActivity;
import com.alreto.www.zhihuijiaoyu.module.find.ExaminationActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.EnrolActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.live.LiveMainActivity;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.ShowRoomActivity;
import com.alreto.www.zhihuijiaoyu.utils.BannerHelper;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.MoreDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：学校名称、轮播图（1401 type 1）、功能图标（1401 type 2，多于8个时第8格为“更多”）、新闻动态（2301）
 */
public class HomeFragmentNew extends BaseFragment {
    /**
     * The grid has at most this many cells. When there are more icons, the last cell becomes the
     * "更多" entry.
     */
    private static final int ICONS_SHOWN = 8;
    /**
     * The cached root view. Reusing it across onCreateView calls avoids re-inflating the layout
     * and re-sending the three requests.
     */
    private View view;
    private ViewPager vpBanner;
    private LinearLayout llIcons;
    private LinearLayout llNews;
    /**
     * Drives automatic banner paging. It is set up only when there is more than one banner, and it
     * is stopped on hide and on destroy.
     */
    private BannerHelper bannerHelper = new BannerHelper();
    /**
     * Replaced whole by each type-1 response. BannerAdapter reads this field directly, so pages
     * always reflect the latest list.
     */
    private List<BannerBean> banners = new ArrayList<>();
    /**
     * Replaced by each type-2 response. showIcons and the "更多" dialog both read it.
     */
    private List<IconBean> icons = new ArrayList<>();

    /**
     * Creates the fragment with an empty arguments bundle; nothing is read from it.
     */
    public static HomeFragmentNew newInstance() {
        Bundle args = new Bundle();
        HomeFragmentNew fragment = new HomeFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_new, container, false);
            initView();
            initData();
        }
        return view;
    }

    private void initView() {
        ((TextView) view.findViewById(R.id.tv_school_name)).setText(MyApp.getEntity1203().getData().getSchool().getName());
        vpBanner = (ViewPager) view.findViewById(R.id.vp_banner);
        llIcons = (LinearLayout) view.findViewById(R.id.ll_icons);
        llNews = (LinearLayout) view.findViewById(R.id.ll_news);
        // The adapter is attached before any banners arrive, so its count is 0 until the type-1
        // response fills the list.
        vpBanner.setAdapter(new BannerAdapter());
        view.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        view.findViewById(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageNotificationActivity.class).putExtra("type", "main"));
            }
        });
        view.findViewById(R.id.tv_news_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NoticeActivity.class));
            }
        });
    }

    private void initData() {
        // The three requests do not depend on each other. Their responses may arrive in any order
        // because each touches only its own part of the screen.
        loadSchoolDetail(1);
        loadSchoolDetail(2);
        loadNews();
    }

    /**
     * 1401：type 1 轮播图，type 2 功能图标
     */
    private void loadSchoolDetail(final int type) {
        JSONObject json = new JSONObject();
        try {
            // A JSONException while building the body is only printed, and the request is sent
            // anyway.
            json.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1401", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The response can arrive after the fragment has left its activity. In that case
                // it is dropped before any view or Toast is touched.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // A non-zero code shows the server's message and leaves the current banners or
                    // icons in place.
                    if (object.getInt("code") != 0) {
                        Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both types read the same data.schoolDetailList array and parse it into
                    // different bean types, depending on the type captured from the caller.
                    String list = object.getJSONObject("data").getJSONArray("schoolDetailList").toString();
                    if (type == 1) {
                        banners = new Gson().fromJson(list, new TypeToken<List<BannerBean>>() {
                        }.getType());
                        // Because getItemPosition returns POSITION_NONE, this notification
                        // rebuilds the existing pages with the new banner list.
                        vpBanner.getAdapter().notifyDataSetChanged();
                        vpBanner.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
                        // Auto-paging is set up only for two or more banners, the same condition
                        // that makes the adapter's count unbounded.
                        if (banners.size() > 1) {
                            bannerHelper.setUp(vpBanner);
                        }
                    } else {
                        icons = new Gson().fromJson(list, new TypeToken<List<IconBean>>() {
                        }.getType());
                        showIcons();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadNews() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", 1);
            // Asks for the first page of three items; every item returned becomes one row.
            json.put("pageSize", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2301", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (getActivity() == null) {
                    return;
                }
                // Parsed straight into Entity1303. A non-zero code is ignored silently, unlike the
                // 1401 handler, which shows a Toast.
                Entity1303 entity1303 = new Gson().fromJson(response, Entity1303.class);
                if (entity1303.getCode() != 0) {
                    return;
                }
                // Old rows are removed first, so a repeated response replaces the list rather than
                // adding to it.
                llNews.removeAllViews();
                for (final Entity1303.DataBean.MessageListBean item : entity1303.getData().getMessageList()) {
                    View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_notice, llNews, false);
                    ((TextView) row.findViewById(R.id.tv_title)).setText(item.getTitle());
                    ((TextView) row.findViewById(R.id.tv_content)).setText(item.getContent());
                    ((TextView) row.findViewById(R.id.tv_time)).setText(item.getCreateTime());
                    ImageView picture = (ImageView) row.findViewById(R.id.iv_picture);
                    // TextUtils.isEmpty treats null and "" the same, so rows without a picture URL
                    // hide the image and skip the Glide load.
                    picture.setVisibility(TextUtils.isEmpty(item.getPictureUrl()) ? View.GONE : View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getPictureUrl())) {
                        // Using the fragment as the Glide context ties the load to the fragment's
                        // lifecycle.
                        Glide.with(HomeFragmentNew.this).load(item.getPictureUrl()).error(R.drawable.zhanting).into(picture);
                    }
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), NoticeDetialActivity.class).putExtra("id", item.getId())
                                    .putExtra("url", item.getPictureUrl()).putExtra("title", item.getTitle()));
                        }
                    });
                    llNews.addView(row);
                }
            }
        });
    }

    /**
     * 每行4个图标；图标多于8个时前7个照排，第8格“更多”把其余的放进 MoreDialog
     */
    private void showIcons() {
        llIcons.removeAllViews();
        // Worked cases: 5 icons give shown 5 and cells 5, with no "更多" cell. 8 icons give shown 8
        // and cells 8. 11 icons give shown 7 and cells 8, so cell index 7 becomes "更多" and the
        // dialog lists icons 7 to 10.
        int shown = icons.size() > ICONS_SHOWN ? ICONS_SHOWN - 1 : icons.size();
        int cells = icons.size() > ICONS_SHOWN ? ICONS_SHOWN : icons.size();
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            // A new row starts every four cells, with a weight sum of 4: cells 0–3 go in the first
            // row and 4–7 in the second. The first pass always creates a row, so row is never null
            // at addView.
            if (i % 4 == 0) {
                row = new LinearLayout(getActivity());
                row.setWeightSum(4);
                llIcons.addView(row);
            }
            // Inflated with row as parent only to get its layout params; the cell is attached at
            // the end of the loop.
            View cell = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_icon, row, false);
            ImageView ivIcon = (ImageView) cell.findViewById(R.id.iv_icon);
            TextView tvName = (TextView) cell.findViewById(R.id.tv_name);
            if (i < shown) {
                final IconBean bean = icons.get(i);
                tvName.setText(bean.note);
                // content is the icon image URL and note is the label; a failed load shows the
                // default icon.
                Glide.with(this).load(bean.content).error(R.drawable.home_icon).into(ivIcon);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onIconClick(bean, v);
                    }
                });
            } else {
                tvName.setText("更多");
                ivIcon.setImageResource(R.drawable.home_icon_more);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sublist is taken from the icons field at click time, starting at
                        // index 7, which is the first icon without its own cell.
                        new MoreDialog(getActivity(), icons.subList(ICONS_SHOWN - 1, icons.size())).builder().show();
                    }
                });
            }
            row.addView(cell);
        }
    }

    /**
     * 图标的 name 是功能编号（同 MoreDialog），note 是显示的名称，作为页面标题传过去
     */
    private void onIconClick(IconBean bean, View v) {
        Intent intent = null;
        // The switch is on the icon's name code; a null name would throw, since switching on a
        // null String does.
        switch (bean.name) {
            case "1"://官网
                intent = new Intent(getActivity(), OfficialWebActivity1.class);
                break;
            case "2"://展厅
                intent = new Intent(getActivity(), ShowRoomActivity.class);
                break;
            case "4"://报名中心
                intent = new Intent(getActivity(), EnrolActivity.class);
                break;
            case "5"://云课堂
                intent = new Intent(getActivity(), CloudClassActivity.class);
                break;
            case "6"://班级
                intent = new Intent(getActivity(), ClassActivity.class).putExtra("HOMEPAGE_CENTER", 0);
                break;
            case "7"://直播中心
                intent = new Intent(getActivity(), LiveMainActivity.class);
                break;
            case "8"://新闻动态
                intent = new Intent(getActivity(), NoticeActivity.class);
                break;
            case "9":
                // Codes 9, 10 and 11 open CourseActivity with modes 3, 4 and 2, using the label as
                // the title. They return here, so no "name" extra is added.
                CourseActivity.start(getActivity(), 3, bean.note);
                return;
            case "10":
                CourseActivity.start(getActivity(), 4, bean.note);
                return;
            case "11":
                CourseActivity.start(getActivity(), 2, bean.note);
                return;
            case "12"://院校报考
                intent = new Intent(getActivity(), ExaminationActivity.class);
                break;
        }
        // Every matched code gets the icon label as the "name" extra. Any code not listed above,
        // including 3, goes to the fallback below.
        if (intent != null) {
            startActivity(intent.putExtra("name", bean.note));
        } else {//客服、绑定、课堂权限、校内资源等与“更多”里的相同
            // A MoreDialog is built with the full icon list only to reach its IconClick handler
            // for this bean; the dialog itself is not shown here.
            new MoreDialog(getActivity(), icons).new IconClick(bean).onClick(v);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Auto-paging stops while the fragment is hidden. It restarts only when more than one
        // banner exists, matching the condition used when it was set up.
        if (hidden) {
            bannerHelper.stop();
        } else if (banners.size() > 1) {
            bannerHelper.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerHelper.stop();
    }

    /**
     * 轮播图：多于一张时可一直向后翻，点开图的 content（网址）
     */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // With two or more banners the count is Integer.MAX_VALUE, so the user can keep paging
            // forward. One banner gives a single static page, and none gives no pages.
            return banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so a new banner list replaces the old images.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions wrap around the list: with 3 banners, position 7 gives 7 % 3 = 1, the
            // second banner.
            final BannerBean bean = banners.get(position % banners.size());
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(HomeFragmentNew.this).load(bean.photoUrl).error(R.drawable.zhanting).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null content becomes an empty URI. The activity is started only
                    // if resolveActivity finds a handler, which avoids ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TextUtils.isEmpty(bean.content) ? "" : bean.content));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's image view from the pager; instantiateItem returned that view as
            // the page key.
            container.removeView((View) object);
        }
    }
}
