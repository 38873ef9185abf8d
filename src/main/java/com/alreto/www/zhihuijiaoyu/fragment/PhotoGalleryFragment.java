/*
 * Shows one image from a url in a zoomable PhotoView, loaded by Glide. The url and a name arrive
 * through the arguments Bundle, and the name becomes the view's content description for
 * accessibility.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 相册大图的一页：可缩放的图片
 */
public class PhotoGalleryFragment extends BaseFragment {

    public static PhotoGalleryFragment newInstance(String url, String name) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("name", name);
        PhotoGalleryFragment fragment = new PhotoGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_gallery, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
        photoView.setContentDescription(getArguments().getString("name"));
        // Glide.with(this) ties the load to this fragment's lifecycle; if the url cannot be
        // loaded, the zhanting drawable is shown instead.
        Glide.with(this).load(getArguments().getString("url")).error(R.drawable.zhanting).into(photoView);
        return view;
    }
}
