/*
 * Full-screen pager over video file paths passed in the launching intent, with a delete action.
 * The paths arrive as a string array inside the "videos" bundle extra, with an int "position" for
 * the starting page, and GalleryVideoAdapter renders them in the HackyViewPager. Deleting asks for
 * confirmation, removes the current file's MediaStore video row and sends a media-scanner
 * broadcast. It then rebuilds the adapter over the shortened array, or leaves the screen once none
 * remain. The images array is the one list shared by the pager and the delete steps.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.new_album.utils.GalleryVideoAdapter;
import com.alreto.www.zhihuijiaoyu.view.photoview.HackyViewPager;

import java.io.File;
import java.lang.reflect.Field;

public class VideoListActivity extends BaseActivity implements GalleryVideoAdapter.Click {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.del_image)
    TextView delImage;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.vp_image)
    HackyViewPager vpImage;
    /**
     * Page to open first, taken from the "position" extra and defaulting to 0.
     */
    private int position;
    /**
     * Replaced by a new, shorter array on each delete, so the pager index always refers to this
     * array.
     */
    private String[] images;
    private GalleryVideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        isHideTop(true);
        // Sizes the top spacer view to the status bar height.
        setTopView();
        setImages( getIntent().getBundleExtra("videos").getStringArray("videos"));
        position = getIntent().getIntExtra("position",0);
        // With no paths, onCreate returns before initView, so the pager gets no adapter.
        if (images == null || images.length == 0) {
            return;
        }
        initView();
    }

    public void setImages(String[] images) {
        this.images = images;
    }


    private void initView() {
        adapter = new GalleryVideoAdapter(this, images,this);
        vpImage.setAdapter(adapter);
        vpImage.setCurrentItem(position);
    }

    /**
     * 设置顶部状态栏和标题padding
     */
    private void setTopView() {
        // The cast requires viewTop's layout params to be ConstraintLayout params; any other
        // parent type would throw here.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewTop.getLayoutParams();
        params.height = getStatusBarHeight();
        viewTop.setLayoutParams(params);
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight() {

        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int sbar = 0;
        try {
            // Reads the status_bar_height resource id by reflection from the platform's internal
            // dimen class, then turns it into pixels. Any failure is logged and 0 is returned,
            // which collapses the spacer.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick() {
    }

    @OnClick({R.id.img_back, R.id.del_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.del_image:
                showDelteDialog();
                break;
        }
    }

    private void showDelteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("删除")
                .setMessage("确定删除当前图片？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletion runs only on the positive button; the negative button just
                        // dismisses.
                        delteImage();
                    }
                })
                .create();
        dialog.show();

    }

    private void delteImage() {
        int current = vpImage.getCurrentItem();
        // removePath returns null only when images is null or empty, so that case simply leaves
        // the screen.
        String[] path = removePath(current);
        if(path == null){
            onBackPressed();
        }else {
            // The path is read before images is replaced, so the file deleted is the one that was
            // on screen.
            String delPath = images[current];
            deleteImage(delPath);
            images = new String[path.length];
            System.arraycopy(path,0,images,0,path.length);
            if(images.length == 0){
                onBackPressed();
            }else {
                // Deleting the last page leaves current past the end. For example, with 3 paths
                // and current 2, the new length is 2, so current becomes 1.
                if(current == images.length){
                    current = current-1;
                }
                // A fresh adapter is set rather than updating the old one, so the pager rebuilds
                // all its pages from the new array.
                adapter = new GalleryVideoAdapter(this, images,this);
                vpImage.setAdapter(adapter);
                vpImage.setCurrentItem(current);
            }
        }
    }

    /**
     * Copies every entry except index i. For example, with [a,b,c] and i=1, j=0 copies a and j=1
     * copies images[2]=c, giving [a,c]. Returns null when images is null or empty.
     */
    private String[] removePath(int i) {
        String[] tem = null;
        if(images != null){
            int count = images.length;
            if(count != 0){
                tem = new String[images.length-1];
                for(int j = 0;j<tem.length;j++){
                    if(j<i){
                        tem[j] = images[j];
                    }else{
                        tem[j] = images[j+1];
                    }
                }
            }
        }
        return tem;
    }

    /**
     * The MediaStore row is deleted only when a matching id is found, but the scan broadcast is
     * sent either way.
     */
    private void deleteImage(String imgPath) {
        ContentResolver resolver = getContentResolver();
        Uri uri = getUriFromPath(imgPath);
        if (uri != null) {
            resolver.delete(uri, null, null);
        }
		/*通知图库更新*/
        Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(imgPath)));
        sendBroadcast(intent);
    }

    private Uri getUriFromPath(String filePath) {
        // Queries the external video collection; the Images column constants name the same _id and
        // _data columns.
        Uri photoUri = MediaStore.Video.Media.getContentUri("external");
        String[] projection = { MediaStore.Images.ImageColumns._ID };
        Cursor cursor = getContentResolver()
                .query(photoUri, projection, MediaStore.Images.ImageColumns.DATA
                                + " LIKE ?", new String[] { filePath }, null);
        // When no row matches, null is returned, and deleteImage then skips the resolver delete.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        int columnIndex = cursor
                .getColumnIndex(projection[0]);
        long photoId = cursor.getLong(columnIndex);
        cursor.close();
        // Appends the row id to the collection URI to address that single video row.
        return Uri.parse(photoUri.toString() + "/" + photoId);
    }
}
