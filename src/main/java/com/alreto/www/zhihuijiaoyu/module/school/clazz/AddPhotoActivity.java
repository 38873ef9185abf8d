/*
 * Lets the user pick images and shows them in a three-column grid. Tapping the grid's add cell
 * builds a picker configuration from the option fields and opens the picker. The picker's result
 * callback replaces the selection, rebuilds the list of compressed-file paths and refreshes the
 * adapter. Tapping a delete cell removes that item from the same selection and rebuilds the path
 * list, so selectMedia and imageList are kept in step by both callbacks.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.FullyGridLayoutManager;
import com.alreto.www.zhihuijiaoyu.adapter.GridImageAdapter;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView with the add/delete listener; both callbacks call into it, so it must
     * exist before the grid is shown.
     */
    private GridImageAdapter adapter;
    /**
     * 动态格式类型选择
     **/
    public static int CLASS = 1;
    public static int COURSE = 2;

    /**
     * 单选or多选
     */
    private int selectMode = 1;
    /**
     * 是否可预览视频
     */
    private boolean isPreviewVideo = true;
    /**
     * 是否开启预览功能
     */
    private boolean enablePreview = true;
    /**
     * 是否可裁剪
     */
    private boolean enableCrop = false;
    /**
     * 裁剪输出宽
     */
    private int cropW = 0;
    /**
     * 裁剪输出高
     */
    private int cropH = 0;
    /**
     * 是否压缩
     */
    private boolean isCompress = false;
    /**
     * 是否显示拍照按钮
     */
    private boolean isShow = true;
    /**
     * 压缩宽
     */
    private int compressW = 0;
    /**
     * 压缩高
     */
    private int compressH = 0;
    /**
     * 图片还是视频 默认为图片
     */
    private int selectType = 1;
    /**
     * 已选张数
     */
    private boolean isCheckNumMode = false;
    /**
     * 可选最大张数
     */
    private int maxSelectNum = 9;

    /**
     * 裁剪模式
     */
    private int copyMode = 0;
    /**
     * 选择或拍照返回结果
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * 压缩路径list
     */
    private List<String> imageList=new ArrayList<>();
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo);
        // Binding must follow setContentView, because it looks up recyclerView in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        recyclerView.setHasFixedSize(true);
        // Vertical grid with three columns; setHasFixedSize tells RecyclerView that changes to its
        // content do not change its own size.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        setRightTitleClick("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }


    /**
     * Type 0 is a tap on the add cell and opens the picker; type 1 deletes the cell at position;
     * other types are ignored.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick(int type, int position) {
            switch (type) {
                case 0:
                    // 进入相册
                    FunctionConfig config = new FunctionConfig();
                    config.setType(selectType);
                    config.setCopyMode(copyMode);
                    // Compression is switched on unconditionally, with both pixel and quality
                    // compression enabled.
                    config.setCompress(true);
                    config.setEnablePixelCompress(true);
                    config.setEnableQualityCompress(true);
                    config.setMaxSelectNum(maxSelectNum);
                    config.setSelectMode(selectMode);
                    config.setShowCamera(isShow);
                    config.setEnablePreview(enablePreview);
                    config.setEnableCrop(enableCrop);
                    config.setPreviewVideo(isPreviewVideo);
                    config.setRecordVideoDefinition(1);
                    config.setRecordVideoSecond(60);
                    config.setCropW(cropW);
                    config.setCropH(cropH);
                    config.setCheckNumMode(isCheckNumMode);
                    config.setCompressQuality(100);
                    config.setImageSpanCount(4);
                    // Hands the current selection to the picker together with the options above.
                    config.setSelectMedia(selectMedia);
                    config.setCompressFlag(1);
                    config.setMaxB(512000);
                    // init must run before getPictureConfig(), because openPhoto works from the
                    // configuration set up by init; the chosen media arrive in resultCallback.
                    PictureConfig.init(config);
                    PictureConfig.getPictureConfig().openPhoto(AddPhotoActivity.this, resultCallback);
                    break;
                case 1:
                    // 删除图片
                    selectMedia.remove(position);
                    // Only the removed cell is notified, so the grid animates that one item out
                    // instead of rebinding every cell.
                    adapter.notifyItemRemoved(position);
                    LogUtil.e("callBack_result", selectMedia.size() + "");
                    // The path list is rebuilt from scratch from the remaining items. For example,
                    // removing position 1 of three leaves two compressed paths, in the order of
                    // the remaining media.
                    imageList.clear();
                    for (int i = 0; i < selectMedia.size(); i++) {
                        imageList.add(selectMedia.get(i).getCompressPath());
                        LogUtil.e("callBack_result", selectMedia.get(i).getPath() + "");
                    }
                    break;
            }
        }
    };
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The picker's list replaces the field, so later deletions and the next picker launch
            // act on this list.
            selectMedia = resultList;
            LogUtil.e("callBack_result", selectMedia.get(0).getPath() + "");
            LogUtil.e("callBack_result", selectMedia.size() + "");
            imageList.clear();
            // Compression is judged from the first item only. When it reports compressed, every
            // item's compressed path is collected and the grid receives the new list; otherwise
            // imageList stays empty and the grid keeps its previous contents.
            if (selectMedia.get(0).isCompressed()) {
                for (int i = 0; i < selectMedia.size(); i++) {
                 LogUtil.e("callBack_result", selectMedia.get(i).getCompressPath() + "");
                   imageList.add(selectMedia.get(i).getCompressPath());
                }
                if (selectMedia != null) {
                    adapter.setList(selectMedia);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };


}
