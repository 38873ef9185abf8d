/*
 * Base class shared by both camera implementations, holding the preview surface, the registered
 * cameras, the opened flag, the facing and the ICamera callback. createCameraUtils picks the
 * camera2 implementation only when every camera reports camera2 support above LEGACY, and
 * otherwise picks the older Camera API one. Callers must pass a TextureView to setSurface before
 * starting preview, since both implementations draw into the surface stored here.
 */
package com.alreto.www.zhihuijiaoyu.module.camera.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Surface;
import android.view.TextureView;

/**
 * 相机工具类
 */
public abstract class CameraUtils {

    /**
     * Shared by every instance; Camera1Utils.getPicture reads it to choose the picture size.
     */
    public static SIZE_TYPE TYPE = SIZE_TYPE.F3;
    private boolean isOpened = false;

    boolean isOpened() {
        return isOpened;
    }

    void setOpened(boolean opened) {
        isOpened = opened;
    }

    public Surface getSurface() {
        return surface;
    }

    /**
     * Sets the buffer size of the texture stored by setSurface(TextureView), which must be called
     * first.
     */
    public void setSurface(int w, int h) {
        textureView.setDefaultBufferSize(w, h);
    }

    /**
     * The TextureView's SurfaceTexture must already be available; Camera2Utils targets the Surface
     * wrapping it, and Camera1Utils previews into the texture itself.
     */
    public void setSurface(TextureView textureView) {
        this.textureView = textureView.getSurfaceTexture();
        this.surface = new Surface(this.textureView);
    }

    public SurfaceTexture getTexureView() {
        return textureView;
    }

    private Surface surface;
    private SurfaceTexture textureView;

    /**
     * 供子类使用的摄像头信息
     */
    protected Context context;
    /**
     * Registered cameras: Camera1Utils keys them by index and Camera2Utils by LENS_FACING, and
     * switching depends on how many there are.
     */
    SparseArray<String> cameras = new SparseArray<>();
    private Handler handler;

    /**
     * 检测是否存在相机api2
     *
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean hasCamera2(Context mContext) {
        if (mContext == null) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false;

        try {
            CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            String[] idList = manager.getCameraIdList();
            boolean notNull = true;
            if (idList.length == 0) {
                notNull = false;
            } else {
                for (final String str : idList) {
                    if (str == null || str.trim().isEmpty()) {
                        notNull = false;
                        break;
                    }
                    final CameraCharacteristics characteristics = manager.getCameraCharacteristics(str);

                    final Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    // A single camera with a null or LEGACY hardware level is enough to fall back
                    // to the older API; any exception also returns false.
                    if (level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                        notNull = false;
                        break;
                    }
                }
            }
            return notNull;
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * 创建相机
     *
     * @param mContext applicationContext
     */
    public static CameraUtils createCameraUtils(Context mContext, ICamera initer, Handler handler) {
        if (hasCamera2(mContext)) {
            // Only Camera2Utils receives the handler.
            return new Camera2Utils(mContext, initer, handler);
        } else {
            return new Camera1Utils(mContext, initer);
        }
    }


    public Facing getFace() {
        return face;
    }

    public void setFace(Facing face) {
        this.face = face;
    }

    private Facing face = Facing.BACK;

    /**
     * 开启摄像头
     */
    public abstract void openCamera();

    /**
     * 开启预览
     */
    public abstract void startPerview();

    /**
     * 停止预览
     */
    public abstract void stopPerView();

    /**
     * 拍摄照片
     */
    public abstract void getPicture();

    /**
     * 录制视频
     */
    public abstract void getMovie();

    /**
     * 切换摄像头
     */
    public abstract void switchCamera();

    /**
     * 关闭摄像头
     */
    public abstract void closeCamera();

    /**
     * 灯光控制
     *
     * @param type type
     */
    public abstract void lighttingControlor(LIGHTTING_TYPE type);

    /**
     * 停止录制视频
     */
    public abstract void stopMovie();


    ICamera iCamera;
}
