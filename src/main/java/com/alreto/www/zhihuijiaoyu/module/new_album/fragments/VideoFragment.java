/*
 * Shows the device's videos from MediaStore in a four-column grid. A CursorLoader reads the
 * external video table, newest first. Each row becomes a Video, with an extra query for its
 * thumbnail path. The list goes to VideoImageRcAdapter, and the paths are kept in a parallel
 * array. Tapping a cell opens VideoListActivity with all paths and the tapped position. The
 * adapter calls back into displayImage, which loads images through a Glide RequestManager that is
 * created lazily.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.new_album.VideoListActivity;
import com.alreto.www.zhihuijiaoyu.module.new_album.data.Video;
import com.alreto.www.zhihuijiaoyu.module.new_album.utils.BaseRecyclerAdapter;
import com.alreto.www.zhihuijiaoyu.module.new_album.utils.DeviceUtil;
import com.alreto.www.zhihuijiaoyu.module.new_album.utils.ImageLoaderListener;
import com.alreto.www.zhihuijiaoyu.module.new_album.utils.SpaceGridItemDecoration;
import com.alreto.www.zhihuijiaoyu.module.new_album.utils.VideoImageRcAdapter;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoFragment extends AlbumFragment implements ImageLoaderListener, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.rc_video)
    RecyclerView rcVideo;
    Unbinder unbinder;
    private VideoImageRcAdapter mImageAdapter;
    private RequestManager mImgLoader;
    /**
     * Holds the paths in the adapter's item order, so a grid position indexes straight into it.
     * Stays null until a load with at least one video.
     */
    private String[] mVideoSources;
    private LoaderListener mCursorLoader;

    private View view;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcVideo.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Passes 1dp, converted to pixels for this screen, as the grid spacing.
        rcVideo.addItemDecoration(new SpaceGridItemDecoration((int) DeviceUtil.dipToPx(getResources(), 1.0F)));
        mImageAdapter = new VideoImageRcAdapter(getContext(), this);
        rcVideo.setAdapter(mImageAdapter);
        rcVideo.setItemAnimator(null);
        mImageAdapter.setOnItemClickListener(this);
        // initData runs after the adapter is created because the loader callbacks write into
        // mImageAdapter.
        initData();
    }

    private void initData() {
        mCursorLoader = new LoaderListener();
        // Id 0 is the only id onCreateLoader answers with a loader. initLoader reuses an existing
        // loader with that id instead of creating a new one.
        getLoaderManager().initLoader(0, null, mCursorLoader);
    }

    private void addImageToAdapter(ArrayList<Video> videos) {
        // The adapter and mVideoSources are updated together so positions keep matching.
        mImageAdapter.resetItem(videos);
        mVideoSources = toArray(videos);
    }


    /**
     * Returns null for a null or empty list, otherwise the paths in list order.
     */
    private static String[] toArray(ArrayList<Video> videos) {
        String[] strings = null;
        if (videos != null) {
            int len = videos.size();
            if (len == 0) {
                return null;
            } else {
                strings = new String[len];
                int i = 0;
                for (Video video :
                        videos) {
                    strings[i] = video.getPath();
                    i++;
                }
            }
        }
        return strings;
    }

    /**
     * 获取视频缩略图
     */
    public static String getVideoThumbnailPath(Context context, String filePath) {
        // Finds thumbnail rows whose VIDEO_ID is the _ID of the video row whose DATA equals
        // filePath.
        String where = MediaStore.Video.Thumbnails.VIDEO_ID + " In ( select " + MediaStore.Video.Media._ID
                + " from video where " + MediaStore.Video.Media.DATA + " =?)";
        String[] VIDEO_THUMBNAIL_TABLE = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
        String thumbnailPath = null;
        Uri videoUri = MediaStore.Video.Thumbnails.getContentUri("external");
        Cursor c = context.getContentResolver().query(videoUri, VIDEO_THUMBNAIL_TABLE, where, new String[]{filePath}, null);
        // The cursor is closed on both branches; the result is null when the query fails or no
        // thumbnail row exists.
        if (c != null && c.moveToFirst()) {
            thumbnailPath = c.getString(1);
            c.close();
        } else if (c != null) {
            c.close();
        }
        return thumbnailPath;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void displayImage(ImageView iv, String path) {
        // Loads the local file as a bitmap, center-cropped into the view, and shows ic_split_graph
        // if loading fails.
        getImgLoader().load(Uri.fromFile(new File(path))).asBitmap().centerCrop().error(R.mipmap.ic_split_graph).into(iv);
    }

    /**
     * Synchronized so concurrent first calls still create only one RequestManager, tied to this
     * fragment through Glide.with.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), VideoListActivity.class);
        Bundle b = new Bundle();
        // VideoListActivity reads these paths from the "videos" bundle and the start page from
        // "position".
        b.putStringArray("videos",mVideoSources);
        intent.putExtra("videos",b);
        intent.putExtra("position",position);
        startActivity(intent);
    }

    private class LoaderListener implements LoaderManager.LoaderCallbacks<Cursor> {
        /**
         * The order matters: indices 0 to 5 are used below for id, path, duration, size, name and
         * modified date.
         */
        private final String[] VIDEO_PORJECTION = {
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_MODIFIED};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (id == 0) {
                // Sorts by VIDEO_PORJECTION[5], the modified date, newest first.
                return new CursorLoader(getContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        VIDEO_PORJECTION, null, null, VIDEO_PORJECTION[5] + " DESC");
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null cursor leaves the grid and mVideoSources unchanged.
            if (data != null) {
                ArrayList<Video> videos = new ArrayList<>();
                int count = data.getCount();
                if (count > 0) {
                    rcVideo.setVisibility(View.VISIBLE);
                    // The do-while is safe because count > 0 guarantees a first row.
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(VIDEO_PORJECTION[1]));
                        int id = data.getInt(data.getColumnIndexOrThrow(VIDEO_PORJECTION[0]));
                        int duration = data.getInt(data.getColumnIndexOrThrow(VIDEO_PORJECTION[2]));
                        long size = data.getLong(data.getColumnIndexOrThrow(VIDEO_PORJECTION[3]));
                        String name = data.getString(data.getColumnIndexOrThrow(VIDEO_PORJECTION[4]));
                        long time = data.getLong(data.getColumnIndexOrThrow(VIDEO_PORJECTION[5]));
                        // Each video costs one more MediaStore query here, made while this
                        // callback runs.
                        String thumpath = getVideoThumbnailPath(getActivity(), path);
                        Video video = new Video();
                        video.setPath(path);
                        video.setId(id);
                        video.setDuration(duration);
                        video.setSize(size);
                        video.setName(name);
                        video.setDate(time);
                        video.setThumbPath(thumpath);
                        videos.add(video);
                    } while (data.moveToNext());

                    addImageToAdapter(videos);
                } else {
                    // With no videos, a toast is shown and the grid hidden; mVideoSources keeps
                    // any earlier value.
                    ShowUtils.toast("没有视频");
                    rcVideo.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }
}
