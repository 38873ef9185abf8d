/*
 * Shows active downloads through a DownloadAdapter and redraws it while the screen is visible. In
 * onResume, this fragment's listener is installed as the DownLoadManager singleton's listener for
 * all tasks, and onPause sets it back to null. As a result, progress callbacks reach this screen
 * only between those two calls. A progress event only calls notifyDataSetChanged, and the
 * empty-state image is chosen once in initView from the adapter's count at creation.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.DownloadAdapter;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadListener;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.TaskInfo;

public class InDownLoadFragment extends BaseFragment {


    @BindView(R.id.download_listview)
    ListView downloadListview;
    Unbinder unbinder;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private View view;
    private DownloadAdapter adapter;

    public static InDownLoadFragment newInstance() {
        Bundle args = new Bundle();
        InDownLoadFragment fragment = new InDownLoadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("onResume", "inDownLoad");
        // Installed in onResume so it pairs with the null set in onPause, and progress events stop
        // while the fragment is not in front.
        DownLoadManager.getInstance().setAllTaskListener(mDownloadListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        DownLoadManager.getInstance().setAllTaskListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_in_down_load, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initListener();
        return view;
    }


    private void initListener() {

    }

    private void initView() {
        downloadListview.setVisibility(View.VISIBLE);
        tipsfornone.setVisibility(View.GONE);
        adapter = new DownloadAdapter(getActivity());
        downloadListview.setAdapter(adapter);
        // Checked only once; later changes in the count do not switch between the list and the
        // image.
        if (adapter.getCount() == 0) {
            downloadListview.setVisibility(View.GONE);
            tipsfornone.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only onProgress does work here; start, stop, error and success events are ignored by this
     * screen.
     */
    private DownLoadListener mDownloadListener = new DownLoadListener() {
        @Override
        public void onStart(TaskInfo downLoadTaskInfo) {

        }

        @Override
        public void onProgress(TaskInfo downLoadTaskInfo, boolean isSupportBreakpoint) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onStop(TaskInfo downLoadTaskInfo, boolean isSupportBreakpoint) {

        }

        @Override
        public void onError(TaskInfo downLoadTaskInfo) {

        }

        @Override
        public void onSuccess(TaskInfo downLoadTaskInfo) {

        }

        @Override
        public void afterSuccess(TaskInfo downLoadTaskInfo) {

        }
    };

}
