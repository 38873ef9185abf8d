/*
 * Shows a full-screen, swipeable pager of image and video chat messages and opens it on the page
 * whose index arrives in the launch intent. The pages come from the static list
 * ChatActivityt.imgAndVideoMessageList, which is handed to an ImageAndVideoViewAdapter. That
 * adapter reports taps, which close the screen, and long presses, which open an action sheet. The
 * sheet's only item is download. For an ImageMessage, download saves the original image under a
 * folder in external storage and then asks the media store to index it. The caller must fill the
 * shared list before calling start, because onCreate reads it only once.
 */
package com.alreto.www.zhihuijiaoyu.im.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.adapters.ImageAndVideoViewAdapter;
import com.alreto.www.zhihuijiaoyu.im.model.ImageMessage;
import com.alreto.www.zhihuijiaoyu.im.model.Message;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.ImgLoader;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.view.ActionSheetDialog;
import com.alreto.www.zhihuijiaoyu.view.SheetDialogUtil;
import com.alreto.www.zhihuijiaoyu.view.photoview.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAndVideoActivity extends BaseActivity {
    private static final String SEND_TO_FRIEND = "转发";
    private static final String DOWNLOAD = "下载";
    private static final String COLLECT = "收藏";
    /**
     * Intent extra key: start writes it and onCreate reads it, falling back to page 0 when it is
     * absent.
     */
    private static String EXTRA_RESOURCO_POSITION = "position";
    private int position;
    /**
     * Public and static; this class writes it only once, in onCreate, so it keeps the starting
     * index even after the user swipes to other pages.
     */
    public static int allPositoin;
    private List<Message> imgAndVideoMessageList = new ArrayList<>();
    @BindView(R.id.viewpager)
    HackyViewPager viewPager;
    private ImageAndVideoViewAdapter adapter;

    /**
     * The position must be a valid index into ChatActivityt.imgAndVideoMessageList, because the
     * pager jumps straight to it.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, ImageAndVideoActivity.class);
        intent.putExtra(EXTRA_RESOURCO_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_image_video);
        ButterKnife.bind(this);
        // Takes the static list by reference, not a copy, so this screen and the chat screen share
        // one list object.
        imgAndVideoMessageList = ChatActivityt.imgAndVideoMessageList;
        position = getIntent().getIntExtra(EXTRA_RESOURCO_POSITION, 0);
        // Keeps the display on while this screen is in front, so the screen does not dim during
        // viewing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        allPositoin = position;
        adapter = new ImageAndVideoViewAdapter(this);
        // The adapter gets its data before being attached at the setAdapter call below, so
        // setCurrentItem(position) has pages to select.
        adapter.addData(imgAndVideoMessageList);
        adapter.setOnClickListener(new ImageAndVideoViewAdapter.OnClickListener() {
            @Override
            public void OnClickFinish() {
                finish();
            }

            @Override
            public void OnLongClick(Message message) {
                doLongClick(message);
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // Keeps one page on each side of the current page alive, which is the minimum the pager
        // allows.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 长按消息时弹出操作菜单
     *
     * @param message 被长按的消息
     */
    private void doLongClick(final Message message) {
        // The item list is rebuilt on every long press, and the click callback below indexes into
        // this same array.
        final String[] items = initSheetDialogItem();
        SheetDialogUtil.showActionSheetDialog(ImageAndVideoActivity.this, items, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The code treats which as 1-based: with the single item 下载, which == 1 maps to
                // items[0].
                int itemIndex = which - 1;
                // Items are matched by their label text, not by position, so the order built in
                // initSheetDialogItem does not matter here.
                if (SEND_TO_FRIEND.equals(items[itemIndex])) {
                    // 转发
                    if (message.isSendFail()) {
                        ShowUtils.toast("消息未发送成功，不能转发");
                    }
                } else if (COLLECT.equals(items[itemIndex])) {
                    if (message.isSendFail()) {
                        ShowUtils.toast("消息未发送成功，不能收藏");
                    }
                } else if (DOWNLOAD.equals(items[itemIndex])) {
                    // Only image messages are saved; for any other message type the download
                    // choice does nothing. The original-size image URL is used.
                    if (message instanceof ImageMessage) {
                        ImageMessage message1 = (ImageMessage) message;
                        save2sdcard(message1.getOriTIMImage().getUrl());
                    }
                }
            }
        });
    }

    /**
     * 初始化actionSheet的item name
     */
    private String[] initSheetDialogItem() {
        List<String> itemStrs = new ArrayList<>();
        // DOWNLOAD is the only entry added, so the sheet shows a single action.
        itemStrs.add(DOWNLOAD);// 下载
        String[] res = new String[itemStrs.size()];
        itemStrs.toArray(res);
        return res;
    }

    private void save2sdcard(final String
                                     imagUrl) {
        Log.d("ImageVideo", "save2sdcardimagUurl=" + imagUrl);
        // The target folder is named by the app_name_ string resource and sits at the external
        // storage root. mkdir creates only this last level, and its result is not checked.
        final File appDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name_));
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the current time in milliseconds, for example 1700000000000.jpg, so two
        // saves within the same millisecond would share one file name.
        final String fileName = System.currentTimeMillis() + ".jpg";
        final File file = new File(appDir, fileName);
        // ImgLoader writes the download to the absolute path given and then calls back on success
        // or failure.
        ImgLoader.getInstance().downloadOnly(this, imagUrl, file.getAbsolutePath(), new ImgLoader.OnDownloadFinishListener() {
            @Override
            public void OnDownloadFinish(String resource) {
                // The success toast appears before the media store step; a failure there is only
                // printed and still leaves the file on disk.
                ShowUtils.toast("图片已保存至手机");
                try {
                    // insertImage registers a gallery copy, and the scan broadcast then asks the
                    // media scanner to index the saved file at its own path.
                    MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(),
                            file.getAbsolutePath(), fileName, null);
                    getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnDownloadFailed() {
                ShowUtils.toast("保存失败");
            }
        });
    }
}
