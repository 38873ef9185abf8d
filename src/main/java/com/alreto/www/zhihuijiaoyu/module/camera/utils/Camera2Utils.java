/*
 * Drives a device camera through the camera2 API on API 21 and later. The constructor picks the
 * back camera, or the front one when there is no back camera, and reports the result through
 * ICamera.onCameraInit. openCamera is asynchronous: the state callback stores the CameraDevice,
 * marks it opened and reports output sizes. Only after that can startPerview build a capture
 * session on the base class Surface. Flash settings live in the shared request builder and are
 * resubmitted as the session's repeating request, so lighttingControlor first acts once a session
 * has been configured.
 */
package com.alreto.www.zhihuijiaoyu.module.camera.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.alreto.www.zhihuijiaoyu.db.RESULTS;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相机(android 5.0)
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class Camera2Utils extends CameraUtils {

    /**
     * Thread for device state callbacks and repeating-request results; a null handler makes
     * camera2 use the calling thread's looper.
     */
    private Handler handler;

    private CameraManager manager;
    /**
     * ID of the camera in use, with its LENS_FACING value below (0 front, 1 back); both stay null
     * when no front or back camera exists or when iCamera was null at construction.
     */
    private String cameraID;
    private Integer cameraFacing;

    /**
     * Results of openCamera arrive here. onOpened must fire before startPerview, because the
     * session is built on the device stored here.
     */
    private CameraDevice.StateCallback callback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            setCameraDevice(cameraDevice);
            Log.e(TAG, "onOpened: ");
            setOpened(true);
            if (iCamera != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put(RESULTS.RESULT.getTAG(), RESULTS.SUC.getTAG());
                    // These are the sizes the camera can output to a SurfaceTexture, which is what
                    // a TextureView preview uses.
                    StreamConfigurationMap s = manager.getCameraCharacteristics(cameraID).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    Size[] supportMap = s.getOutputSizes(SurfaceTexture.class);
                    json.put(RESULTS.MSG.getTAG(), supportMap);
                    iCamera.onCameraOpened(json);
                } catch (JSONException | CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            // On disconnect or error the device is closed and the opened flag cleared, which
            // blocks switchCamera and closeCamera until the camera is opened again.
            cameraDevice.close();
            setOpened(false);
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int i) {
            cameraDevice.close();
            setOpened(false);
        }
    };
    /**
     * Device, session, builder and request are filled in that order by onOpened,
     * createCameraPreviewSession and onConfigured; none of them is cleared when closed.
     */
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    private CaptureRequest.Builder builder;
    private CaptureRequest request;
    private static final String TAG = "abc";

    Camera2Utils(Context context, ICamera ini, Handler handler) {
        this.context = context;
        this.iCamera = ini;
        this.handler = handler;
        //获取设备图像相关参数
        manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        //判断设备是否拥有可用摄像头
        if (manager != null) {
            String[] cameraList = null;
            this.handler = handler;
            // Cameras are looked up only when a callback is set; without one, cameraID stays null
            // and openCamera returns at once.
            if (iCamera != null) {
                JSONObject json = new JSONObject();
                try {
                    cameraList = manager.getCameraIdList();
                    if (cameraList.length > 0) {
                        for (String camera : cameraList) {
                            CameraCharacteristics characteristics = manager.getCameraCharacteristics(camera);
                            Integer id = characteristics.get(CameraCharacteristics.LENS_FACING);//获取摄像头方向
                            // Cameras are keyed by LENS_FACING, so external cameras are skipped,
                            // and a later camera with the same facing replaces the earlier one.
                            if (id != null && id == CameraCharacteristics.LENS_FACING_FRONT) {
                                cameras.put(id, camera);
                            } else if (id != null && id == CameraCharacteristics.LENS_FACING_BACK) {
                                cameras.put(id, camera);
                            }
                        }
                    }
                    // The back camera is preferred; the front one is used only when no back camera
                    // was found.
                    if (cameras.get(CameraCharacteristics.LENS_FACING_BACK) != null) {
                        cameraFacing = CameraCharacteristics.LENS_FACING_BACK;
                        cameraID = cameras.get(cameraFacing);
                    } else if (cameras.get(CameraCharacteristics.LENS_FACING_FRONT) != null) {
                        cameraFacing = CameraCharacteristics.LENS_FACING_FRONT;
                        cameraID = cameras.get(cameraFacing);
                    } else {
                        cameraID = null;
                        cameraFacing = null;
                    }
                    Log.e(TAG, "Camera2Utils: " + cameraID);
                    if (cameraID != null) {
                        json.put(RESULTS.RESULT.getTAG(), RESULTS.SUC.getTAG());
                        json.put(RESULTS.MSG.getTAG(), "摄像头初始化成功");
                        iCamera.onCameraInit(json);
                        // The configuration map is read here only for logging.
                        StreamConfigurationMap s = manager.getCameraCharacteristics(cameraID).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        Log.e(TAG, "Camera2Utils: " + s.toString());
                    } else {
                        json.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                        json.put(RESULTS.MSG.getTAG(), "未找到摄像头");
                        iCamera.onCameraInit(json);
                    }
                } catch (CameraAccessException | JSONException e) {
                    e.printStackTrace();
                }

            }

        }

    }

    @SuppressWarnings("unused")
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public void openCamera() {
        if (cameraID == null) {
            return;
        }
        try {
            // Opening is asynchronous: success or failure comes through callback, so the device is
            // not usable yet when this method returns.
            manager.openCamera(cameraID, callback, handler);
            // cameraFacing is non-null here because it is set together with cameraID; the face is
            // recorded before the device has actually opened.
            switch (cameraFacing) {
                case 0:
                    setFace(Facing.FRONT);
                    break;
                case 1:
                    setFace(Facing.BACK);
                    break;
            }
            Log.e(TAG, "openCamera: " + cameraID);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建会话
     */
    private void createCameraPreviewSession() {
        try {
            // Requires onOpened to have stored the device; a call before that only logs.
            if (cameraDevice == null) {
                Log.e(TAG, "createCameraPreviewSession: cameraDevice is null");
                return;
            }
            // setSurface(TextureView) must have run first, so that getSurface returns the preview
            // Surface used both as the request target and as the session's only output.
            builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(getSurface());
            // Session setup is asynchronous; with a null handler its callbacks run on the calling
            // thread's looper.
            cameraDevice.createCaptureSession(Arrays.asList(getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                    Log.e(TAG, "onConfigured: " + cameraCaptureSession.getDevice().getId());
                    if (null == cameraDevice) {
                        return;
                    }
                    // Storing the session before the flash step lets lighttingControlor resubmit
                    // the request on its own.
                    session = cameraCaptureSession;
                    // 显示自动对焦
                    builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                    // Flash availability is read for this camera and reported through
                    // lightSupported; a missing value counts as no flash.
                    Boolean isFlashAvalide = null;
                    try {
                        isFlashAvalide = manager.getCameraCharacteristics(cameraID).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                    isSupported = (isFlashAvalide == null) ? false : isFlashAvalide;
                    iCamera.lightSupported(isSupported);
                    // AUTO is applied only when a flash exists, since lighttingControlor ignores
                    // calls while isSupported is false.
                    if (isSupported) {
                        lighttingControlor(LIGHTTING_TYPE.AUTO);
                    }
                    // 开始显示相机预览
                    request = builder.build();
                    try {
                        session.setRepeatingRequest(request, null, handler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                    // A failed configuration is only logged, so no preview starts and session
                    // keeps its earlier value.
                    Log.e(TAG, "onConfigureFailed: configFailed");
                }
            }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPerview() {
        createCameraPreviewSession();
    }

    @Override
    public void stopPerView() {
        // Requires a configured session; the session is closed, but the field keeps pointing at
        // it.
        session.close();
    }

    @Override
    public void getPicture() {

    }

    @Override
    public void getMovie() {

    }

    @Override
    public void switchCamera() {
        // Switching needs two cameras and an opened device; the facing flips between 0 and 1, and
        // the matching ID is looked up.
        if (cameras.size() >= 2 && cameraID != null && isOpened()) {
            switch (cameraFacing) {
                case 0:
                    cameraFacing = 1;
                    break;
                case 1:
                    cameraFacing = 0;
                    break;
            }
            cameraID = cameras.get(cameraFacing);
            // Session and device are closed before reopening, and preview must be started again
            // with startPerview after onOpened.
            session.close();
            cameraDevice.close();
            openCamera();
        }
    }

    @Override
    public void closeCamera() {
        if (isOpened()) {
            cameraDevice.close();
        }
    }

    /**
     * Set in onConfigured from FLASH_INFO_AVAILABLE. Because it starts false and is only set after
     * the builder exists, lighttingControlor never touches a null builder.
     */
    private boolean isSupported = false;

    @Override
    @SuppressWarnings("MissingPermission")
    public void lighttingControlor(LIGHTTING_TYPE type) {
        if (isSupported) {
            // Each case only edits the shared builder; its values take effect once a request is
            // rebuilt from it.
            switch (type) {
                case ALWAYS:
                    // 相机由本应用打开时不能用setTorchMode，常亮由预览请求的FLASH_MODE控制
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                    break;
                case OPEN:
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            manager.setTorchMode(cameraID, false);
                        }
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;
                case CLOSE:
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            manager.setTorchMode(cameraID, false);
                        }
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                    // CLOSE turns auto-exposure off as well as the flash.
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;
                case AUTO:
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            manager.setTorchMode(cameraID, false);
                        }
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                    // AUTO leaves FLASH_MODE as it was last set and lets auto-exposure decide when
                    // to fire the flash.
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                    break;
            }
            if (session != null) {
                // 预览中改了灯光，需重新提交预览请求才生效
                try {
                    request = builder.build();
                    session.setRepeatingRequest(request, null, handler);
                } catch (CameraAccessException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void stopMovie() {

    }

    private void setCameraDevice(CameraDevice cameraDevice) {
        this.cameraDevice = cameraDevice;
    }
}
