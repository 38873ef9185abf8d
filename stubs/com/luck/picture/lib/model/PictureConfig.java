/* Stand-in for PictureConfig of the picture selector 1.x (com.luck.picture.lib.model), which no registry serves:
 * init(config) then getPictureConfig().openPhoto(context, callback) opens PictureSelectorActivity, which hands
 * the chosen media to the callback; externalPicturePreview shows media full screen, one page each. */
package com.luck.picture.lib.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class PictureConfig {
    private static final PictureConfig instance = new PictureConfig();
    FunctionConfig config = new FunctionConfig();
    OnSelectResultCallback callback;

    public interface OnSelectResultCallback {
        /** Called on the main thread with at least one item. */
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    public static void init(FunctionConfig config) {
        instance.config = config;
    }

    public static PictureConfig getPictureConfig() {
        return instance;
    }

    public void openPhoto(Context context, OnSelectResultCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(context, PictureSelectorActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void externalPicturePreview(Context context, int position, final List<LocalMedia> medias) {
        if (medias == null || medias.isEmpty()) {
            return;
        }
        // The preview is a full-screen dialog over the caller, closed by tapping an image. The
        // library instead starts its own preview activity with the list and position.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView image = new ImageView(container.getContext());
                LocalMedia media = medias.get(i);
                Glide.with(container.getContext()).load(media.isCompressed() ? media.getCompressPath() : media.getPath()).into(image);
                image.setOnClickListener(v -> dialog.dismiss());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, medias.size() - 1)));
        dialog.setContentView(pager);
        dialog.show();
    }
}
