/*
 * Lists the files in the default download folder and opens a tapped file with a viewer chosen by
 * the first dot-separated part of its name. A "1" opens the photo screen, "2" the video screen and
 * "3" an epub through EpubHeler. The adapter is built once from a single folder File, and
 * pull-to-refresh clears the adapter and reruns initData. initData shows either the list or an
 * empty-state image, depending on whether the folder exists and has entries. Opening an epub
 * records a path in cache_path, and onResume deletes that file when the user comes back.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.FinishDownloadAdapter;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.VideoActivity;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.ShowRoomCheckPhotoActivity;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.StringUtils;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;

import java.io.File;

public class FinishDownLoadFragment extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipRefresh)
    SwipeRefreshLayout swipRefresh;
    Unbinder unbinder;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private View view;
    private FinishDownloadAdapter adapter;
    private String cache_path;

    /**
     * The public no-argument constructor lets the framework recreate the fragment; newInstance
     * wraps it with an empty argument bundle.
     */
    public FinishDownLoadFragment(){

    }
    public static FinishDownLoadFragment newInstance() {
        Bundle args = new Bundle();
        FinishDownLoadFragment fragment = new FinishDownLoadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_finish_down_load, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        return view;
    }

    /**
     * The field initializer runs when the fragment is constructed, before onCreateView, so
     * initView can pass it to the adapter. The folder path is read once per fragment instance.
     */
    final File file = new File(FileHelper.getFileDefaultPath());

    private void initView() {
        adapter = new FinishDownloadAdapter(getActivity(), file);
        listView.setAdapter(adapter);
    }

    /**
     * Stops the refresh spinner and picks which view is visible: the list when the folder exists
     * and list() returns at least one name, otherwise the empty-state image.
     */
    private void initData() {
        adapter.notifyDataSetChanged();
        swipRefresh.setRefreshing(false);
        if (file.exists()) {

            // A null from list(), returned when the path is not a readable directory, is treated
            // the same as an empty folder.
            if (file.list() == null || file.list().length == 0) {
                listView.setVisibility(View.GONE);
                tipsfornone.setVisibility(View.VISIBLE);
            } else {

                listView.setVisibility(View.VISIBLE);
                tipsfornone.setVisibility(View.GONE);
            }

        } else {
            listView.setVisibility(View.GONE);
            tipsfornone.setVisibility(View.VISIBLE);
        }


    }

    private void initListener() {
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clear();
                initData();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                File file = adapter.getItem(i);
                String fileName = file.getName();
                // names without an extension are stored Base64-encoded
                if (!fileName.contains(".")) {
                    // After this, a name that had no dot is its Base64-decoded form, so the type
                    // code can be read from it.
                    fileName = new String(Base64.decode(file.getName()));
                }

                // Splits on a literal dot; the pattern is escaped because split takes a regex. For
                // example, "1.photo.jpg" gives ["1","photo","jpg"], so fileNames[0] is "1" and the
                // photo screen opens.
                String[] fileNames = fileName.split("\\.");
                String path = file.getPath();

                // A name with no dot even after decoding yields a one-element array holding the
                // whole name, so no case matches. Any code other than 1, 2 or 3 also does nothing.
                switch (fileNames[0]) {

                    case "1":
                        startActivity(new Intent(getActivity(), ShowRoomCheckPhotoActivity.class).putExtra("url", path).putExtra("name", fileName));

                        break;
                    case "3":

                        // Remembered so onResume can delete it after the reader closes. It joins
                        // the default folder with the decoded name, which can differ from the
                        // item's name as stored on disk.
                        cache_path = new File(FileHelper.getFileDefaultPath(), fileName).getAbsolutePath();
                        // The reader gets the folder and the decoded name Base64-encoded again,
                        // the encoded form that dotless names are stored under.
                        EpubHeler.openEncodeEpubFile(getActivity(), MyApp.getBSInstance(), FileHelper.getFileDefaultPath(), Base64.encode(fileName.getBytes()));
                        break;
                    case "2":

                        startActivity(new Intent(getActivity(), VideoActivity.class).putExtra("url", path).putExtra("name", fileName));
                        break;
                }
            }
        });


    }


    /*=====删除本地缓存====*/
    @Override
    public void onResume() {
        super.onResume();

        // cache_path is not cleared after deleting, so every later resume repeats the delete.
        // File.delete returns false rather than throwing when the file is already gone.
        if (!StringUtils.isEmpty(cache_path))
            new File(cache_path).delete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view references bound in onCreateView, so the destroyed view
        // hierarchy is no longer held by the fragment.
        unbinder.unbind();
    }
}
