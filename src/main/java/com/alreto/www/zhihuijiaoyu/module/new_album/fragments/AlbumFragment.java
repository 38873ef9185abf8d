/*
 * Base fragment that carries a title; setTitle returns the fragment itself, so calls can be
 * chained.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album.fragments;

import android.support.v4.app.Fragment;

public class AlbumFragment extends Fragment {
    private String title;

    public String getTitle() {
        return title;
    }

    public AlbumFragment setTitle(String title) {
        this.title = title;
        return this;
    }
}
