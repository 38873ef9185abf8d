/*
 * Drives a device camera through the older android.hardware.Camera API. The constructor registers
 * front and back cameras by index. openCamera opens the selected camera, reports its preview sizes
 * through ICamera.onCameraOpened and picks the largest picture size for each aspect ratio.
 * startPerview draws into the base class SurfaceTexture, so setSurface(TextureView) must come
 * first. getPicture needs openCamera to have run; the captured JPEG is rotated and saved on a
 * worker thread, and its path then goes to ICamera.onPhotoToken on the main thread.
 */
package com.alreto.www.zhihuijiaoyu.module.camera.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.Size;

import com.alreto.www.zhihuijiaoyu.db.RESULTS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相机(Camera1) 工具类
 */
public class Camera1Utils extends CameraUtils {

    /**
     * Open camera handle: null before openCamera and after releaseCamera, and every method except
     * getPicture checks it before use.
     */
    private Camera camera;
    /**
     * Index of the camera to open. It stays -1 when no front or back camera is found, and then
     * openCamera does nothing; otherwise it starts at 0 and switchCamera flips it between 0 and 1.
     */
    private int cameraId = -1;
    private String TAG = "abc";

    public Camera1Utils(Context context, ICamera initer) {
        super.context = context;
        super.iCamera = initer;
        int cameraCount = Camera.getNumberOfCameras();
        for (int count = 0; count < cameraCount; count++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(count, info);
            // Only front or back cameras are registered, keyed by index with the index as text;
            // cameraId becomes 0 whichever index matched, so the first open uses index 0.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT || info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameras.put(count, count + "");
                cameraId = 0;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void openCamera() {
        if (cameraId > -1) {
            camera = Camera.open(cameraId);
            // Index 0 is recorded as the back camera and index 1 as the front one; any other index
            // leaves the face unchanged.
            switch (cameraId) {
                case 0:
                    setFace(Facing.BACK);
                    break;
                case 1:
                    setFace(Facing.FRONT);
                    break;
            }
            // Preview sizes become android.util.Size, which needs API 21, and are sent as the MSG
            // entry with RESULT set to SUC; an empty list sends no callback.
            List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
            if (sizes.size() > 0) {
                Size[] supportMap = new Size[sizes.size()];
                for (int i = 0; i < sizes.size(); i++) {
                    supportMap[i] = new Size(sizes.get(i).width, sizes.get(i).height);
                }
                JSONObject json = new JSONObject();
                try {
                    json.put(RESULTS.RESULT.getTAG(), RESULTS.SUC.getTAG());
                    json.put(RESULTS.MSG.getTAG(), supportMap);
                    iCamera.onCameraOpened(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Finds the largest picture size by area, then the largest size of each ratio, falling
            // back to that overall largest size when a ratio has no exact match.
            List<Camera.Size> size_list = camera.getParameters().getSupportedPictureSizes();
            if (size_list.size() > 0) {
                Camera.Size s = size_list.get(0);
                for (Camera.Size t : size_list) {
                    Log.e(TAG, "openCamera: " +t.width + "$$$$$$$$$" +t.height );
                    if(s.height*s.width<t.width * t.height){
                        s = t;
                    }
                }
                T9 = supportedSize(size_list, s, 16, 9);
                F3 = supportedSize(size_list, s, 4, 3);
                O1 = supportedSize(size_list, s, 1, 1);

            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Size supportedSize(List<Camera.Size> list, Camera.Size max, int w, int h) {
        Camera.Size best = null;
        for (Camera.Size t : list) {
            if (t.width * h == t.height * w && (best == null || t.width * t.height > best.width * best.height)) {
                best = t;
            }
        }
        if (best == null) {
            best = max;
        }
        return new Size(best.width, best.height);
    }

    /**
     * 设置尺寸
     */
    private Size T9;
    /**
     * With T9 above, these hold the picture size chosen for each SIZE_TYPE; they are null until
     * openCamera finds picture sizes, and getPicture reads the one named by CameraUtils.TYPE.
     */
    private Size F3;
    private Size O1;

    @Override
    public void startPerview() {
        if (camera != null) {
            // getParameters gives a copy, so none of these settings take effect until
            // setParameters, which runs before startPreview.
            Camera.Parameters parameters = camera.getParameters();
            parameters.setAutoWhiteBalanceLock(true);
            parameters.setFlashMode("auto");
            parameters.setFocusMode("auto");
            parameters.setColorEffect(Camera.Parameters.EFFECT_NONE);
            // Both branches rotate the preview by 90 degrees, so front and back previews turn the
            // same way.
            if (cameraId == 0) {
                camera.setDisplayOrientation(90);
            } else {
                camera.setDisplayOrientation(90);
            }
            try {
                // The preview draws into the SurfaceTexture stored by setSurface(TextureView); an
                // IOException is only logged, and preview still starts.
                camera.setPreviewTexture(getTexureView());
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.setParameters(parameters);
            camera.startPreview();
        }
    }

    @Override
    public void stopPerView() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void getPicture() {
        // The preview size is read only for the log below.
        Camera.Parameters pa = camera.getParameters();
        Camera.Size s = pa.getPreviewSize();
        Log.e(TAG, "getPicture: s.width = "+s.width + " s.height = "+s.height);
        // The static TYPE, shared by all instances, selects the picture size; it defaults to F3
        // (4:3).
        switch (TYPE){
            case F3:
                pa.setPictureSize(F3.getWidth(),F3.getHeight());
                break;
            case T9:
                pa.setPictureSize(T9.getWidth(),T9.getHeight());
                break;
            case O1:
                pa.setPictureSize(O1.getWidth(),O1.getHeight());
                break;
        }
        camera.setParameters(pa);
        // Only the JPEG callback is passed; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                // Preview stops once the picture is taken and restarts at the end of this
                // callback, right after the save thread starts, without waiting for the file to be
                // written.
                Camera1Utils.this.camera.stopPreview();
                Log.e(TAG, "onPictureTaken: pic got");
                // Decoding, rotating and writing run on a new thread so the camera callback thread
                // is not held up.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BitmapFactory.Options op = new BitmapFactory.Options();
                        op.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, op);

                        Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(cameraId, info);
                        Matrix m = new Matrix();
                        // Rotates by the sensor orientation, for example 90, around the bitmap
                        // centre; with 90 or 270, createBitmap swaps width and height in the
                        // result.
                        m.setRotate(info.orientation, b.getWidth() / 2, b.getHeight() / 2);
                        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);//创建一个旋转之后的图片
                        // Files go into a ZHJY folder in external storage, named P plus the
                        // current time in milliseconds.
                        String filename = Environment.getExternalStorageDirectory().toString() + File.separator + "ZHJY" + File.separator + "P" + System.currentTimeMillis() + ".jpg";
                        File file = new File(filename);
                        // mkdir creates only the ZHJY level. When the folder already exists,
                        // FileOutputStream creates the file instead of createNewFile.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdir();
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            FileOutputStream bos = new FileOutputStream(file);
                            try {
                                // Quality 100 is the JPEG maximum; the finally block closes the
                                // stream even if compression throws.
                                b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                Log.e(TAG, "onPictureTaken: "+file.getAbsolutePath());
                                Log.e(TAG, "onPictureTaken: bitmap_w = "+b.getWidth()+" bitmap_h = " + b.getHeight());
                                bos.flush();
                            } finally {
                                bos.close();
                            }
                            // The media scanner broadcast makes the new file visible to gallery
                            // apps.
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            // The path reaches ICamera only after the file is written; an
                            // exception while saving is only logged, and no callback is made.
                            if(iCamera != null){
                                // 回调里要更新界面，回到主线程
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        iCamera.onPhotoToken(filename);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                Camera1Utils.this.camera.startPreview();
            }
        });
    }

    private int getMax(int t, int z){
        if(t % z == 0){
            return z;
        }else{
            return getMax(z, t % z);
        }
    }
    @Override
    public void getMovie() {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void switchCamera() {
        // A held camera must be released before Camera.open can open it or another one.
        if (camera != null) {
            stopPerView();
            releaseCamera();
        }
        // The index flips only when exactly two cameras are registered; with one, openCamera
        // reopens the same camera.
        if (cameras.size() == 2) {
            if (cameraId == 0) {
                cameraId = 1;
            } else {
                cameraId = 0;
            }
        }
        // Reopening reports sizes again through onCameraOpened, but preview must be started again
        // with startPerview.
        openCamera();
    }

    @Override
    public void closeCamera() {
        // After this the handle is null, so openCamera is needed before any further use.
        releaseCamera();
    }

    @Override
    public void lighttingControlor(LIGHTTING_TYPE type) {
        if (camera != null) {
            Camera.Parameters pa = camera.getParameters();
            if (pa != null) {
                // A camera without a flash reports null or no flash modes, and then nothing
                // changes.
                if (pa.getSupportedFlashModes() != null && pa.getSupportedFlashModes().size() > 0) {
                    switch (type) {
                        case ALWAYS:
                            // Torch is set only when it is listed as supported, otherwise ALWAYS
                            // leaves the flash mode as it was; the other cases set their mode
                            // without checking the list.
                            if (pa.getSupportedFlashModes().contains("torch")) {
                                pa.setFlashMode("torch");
                            }
                            break;
                        case OPEN:
                            pa.setFlashMode("on");
                            break;
                        case CLOSE:
                            pa.setFlashMode("off");
                            break;
                        case AUTO:
                            pa.setFlashMode("auto");
                            break;
                    }
                    camera.setParameters(pa);
                }
            }
        }
    }

    @Override
    public void stopMovie() {

    }

    /**
     * 释放现有的相机
     */
    private void releaseCamera() {
        // Releasing hands the hardware back to the system, and clearing the field makes later null
        // checks treat the camera as closed.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
