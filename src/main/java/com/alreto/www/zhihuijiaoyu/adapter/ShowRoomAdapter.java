/*
 * Binds each showroom category row: the name, a "more" link to ShowRoomDetialActivity with the
 * category id and name, and a row of preview images. The row's photo URLs and names are gathered
 * into two parallel lists. Tapping a preview opens PhotoGalleryActivity with both lists and the
 * tapped index.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1501;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.PhotoGalleryActivity;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.ShowRoomDetialActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 展厅的分类：分类名、“更多”（进该分类的全部作品）和前几张作品
 */
public class ShowRoomAdapter extends MBaseAdapter<Entity1501.DataBean.AppResourceCatrgoryListBean> {
    /**
     * Shadows the base context with the same value, and the Glide calls and activity starts use
     * this one.
     */
    private Context context;

    public ShowRoomAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_show_room, parent, false);
        }
        final Entity1501.DataBean.AppResourceCatrgoryListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        // Replaced on every bind, so a recycled row opens the category it now shows.
        convertView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ShowRoomDetialActivity.class)
                        .putExtra("id", item.getId()).putExtra("title", item.getName()));
            }
        });
        // New lists per bind, shared by every preview listener in this row, so all previews open
        // the same gallery.
        final ArrayList<String> urls = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<>();
        List<Entity1501.DataBean.AppResourceCatrgoryListBean.AppResourceListBean> photos = item.getAppResourceList();
        // A null resource list leaves both lists empty, so every preview becomes invisible.
        for (int i = 0; photos != null && i < photos.size(); i++) {
            urls.add(photos.get(i).getPhotoUrl());
            names.add(photos.get(i).getName());
        }
        LinearLayout llPhotos = (LinearLayout) convertView.findViewById(R.id.ll_photos);
        // The number of previews is set by the ImageView children in the layout, not by the data.
        // Extra photos never get a thumbnail but still go into the gallery lists.
        for (int i = 0; i < llPhotos.getChildCount(); i++) {
            ImageView photo = (ImageView) llPhotos.getChildAt(i);
            // INVISIBLE rather than GONE keeps the slots' spacing. Example: 2 photos and 4 slots
            // shows slots 0 and 1 and hides 2 and 3. Their old listeners stay, but hidden views
            // receive no taps.
            photo.setVisibility(i < urls.size() ? View.VISIBLE : View.INVISIBLE);
            if (i < urls.size()) {
                Glide.with(context).load(urls.get(i)).error(R.drawable.zhanting).into(photo);
                // The loop index is copied to a final local so each listener opens the gallery at
                // its own photo.
                final int poi = i;
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keys "names", "urls" and "poi" must match what PhotoGalleryActivity
                        // reads. poi indexes into the full urls list.
                        context.startActivity(new Intent(context, PhotoGalleryActivity.class)
                                .putStringArrayListExtra("names", names)
                                .putStringArrayListExtra("urls", urls)
                                .putExtra("poi", poi));
                    }
                });
            }
        }
        return convertView;
    }
}
