/* Stand-in for FunctionConfig of the picture selector 1.x (com.luck.picture.lib.model), which no registry serves:
 * the settings PictureConfig.openPhoto works with. The picking is the system's picker, so the settings of the
 * selector's own grid (preview, preview of videos, numbered checks, columns) and its choice of compression
 * engine are kept but change nothing. */
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;
    /** Crop shapes: the aspect ratio written as digits. */
    public static final int COPY_MODEL_1_1 = 11;
    public static final int COPY_MODEL_16_9 = 169;

    int type = TYPE_IMAGE;
    int copyMode;
    boolean compress;
    boolean pixelCompress;
    boolean qualityCompress;
    int maxSelectNum = 9;
    int selectMode = MODE_MULTIPLE;
    boolean showCamera = true;
    boolean enablePreview;
    boolean enableCrop;
    boolean previewVideo;
    int recordVideoDefinition = 1;
    int recordVideoSecond;
    int cropW;
    int cropH;
    boolean checkNumMode;
    int compressQuality = 90;
    int imageSpanCount = 4;
    List<LocalMedia> selectMedia = new ArrayList<>();
    int compressFlag = 1;
    int maxB;

    /** TYPE_IMAGE or TYPE_VIDEO. */
    public void setType(int type) {
        this.type = type;
    }

    /** COPY_MODEL_1_1, COPY_MODEL_16_9, or 0: the ratio of cropW to cropH. */
    public void setCopyMode(int copyMode) {
        this.copyMode = copyMode;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setEnablePixelCompress(boolean pixelCompress) {
        this.pixelCompress = pixelCompress;
    }

    public void setEnableQualityCompress(boolean qualityCompress) {
        this.qualityCompress = qualityCompress;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    /** MODE_SINGLE (2); any other value picks several. */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setEnablePreview(boolean enablePreview) {
        this.enablePreview = enablePreview;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public void setPreviewVideo(boolean previewVideo) {
        this.previewVideo = previewVideo;
    }

    /** Camera video quality: 0 low, 1 high. */
    public void setRecordVideoDefinition(int recordVideoDefinition) {
        this.recordVideoDefinition = recordVideoDefinition;
    }

    public void setRecordVideoSecond(int recordVideoSecond) {
        this.recordVideoSecond = recordVideoSecond;
    }

    public void setCropW(int cropW) {
        this.cropW = cropW;
    }

    public void setCropH(int cropH) {
        this.cropH = cropH;
    }

    public void setCheckNumMode(boolean checkNumMode) {
        this.checkNumMode = checkNumMode;
    }

    /** JPEG quality the compression starts from. */
    public void setCompressQuality(int compressQuality) {
        this.compressQuality = compressQuality;
    }

    public void setImageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
    }

    /** What is chosen already (multi mode): the result starts with it. */
    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia != null ? selectMedia : new ArrayList<>();
    }

    public void setCompressFlag(int compressFlag) {
        this.compressFlag = compressFlag;
    }

    /** The most bytes a compressed image may have (0: no limit). */
    public void setMaxB(int maxB) {
        this.maxB = maxB;
    }
}
