/*
 * A bound service that lays a full-screen overlay view over other apps and tints it with a chosen
 * colour. A client binds, gets the service through MyBinder, optionally registers a
 * NeedConfirmPermission callback, calls start with a context and then setImgColor. start and
 * setImgColor both report through the callback whether overlay permission is granted. The overlay
 * is neither focusable nor touchable, so input passes to whatever lies beneath it. viewAdded
 * tracks whether the view is attached, so refresh either adds or updates it, and stop removes it
 * only while it is attached.
 */
package com.alreto.www.zhihuijiaoyu.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alreto.www.zhihuijiaoyu.R;

public class ScreenColor extends Service {



    private static final String TAG = "abc";
    /**
     * True only after start has created the view; cleared by onDestroy, or by setImgColor when
     * permission is found missing.
     */
    public boolean isStarted = false;
    private Context mContext;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View view;
    private WindowManager mWindowManager;
    private boolean viewAdded = false;
    private NeedConfirmPermission confirmPermission;

    @Override

    public IBinder onBind(Intent intent) {

        // The binder's getMyService returns this instance, so a client in the same process can
        // call the service's methods directly.
        return new MyBinder();

    }

    public void setConfirmPermission(NeedConfirmPermission confirmPermission) {
        this.confirmPermission = confirmPermission;
    }

    /**
     * Does nothing while already started. On API 23+ without overlay permission it reports false
     * and returns before creating the view, leaving isStarted false so a later call can retry once
     * permission is granted.
     */
    public void start(Context context) {
        if (!isStarted) {
            mContext = context;
            // Settings.canDrawOverlays exists from API 23; below that the permission is granted at
            // install, so true is reported directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(context)) {
                    if (confirmPermission != null)
                        confirmPermission.onNeedConfirm(false);
                    isStarted = false;
                    return;
                } else {
                    createFloatView();
                    if (confirmPermission != null)
                        confirmPermission.onNeedConfirm(true);
                }
            } else {
                createFloatView();
                if (confirmPermission != null)
                    confirmPermission.onNeedConfirm(true);
            }
            Log.e(TAG, "start: service started");
            isStarted = true;
        }
    }

    @Override

    public void onDestroy() {

        super.onDestroy();

        isStarted = false;

        // Removes the overlay so it does not stay on screen after the service is destroyed.
        stop();
    }

    @SuppressLint("InlinedApi")

    private void createFloatView() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Inflated with the service as context and no parent, since the window manager attaches it
        // directly.
        view = LayoutInflater.from(this).inflate(R.layout.activity_main_3, null);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is required for overlays from API 26; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,

                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT);
        } else {

            layoutParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,

                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT);

        }
        layoutParams.gravity = Gravity.CENTER;//居中
        Log.e(TAG, "createFloatView: create");
        refresh();
    }

    /**
     * Reads mContext set by start, so start must run first; the colour is applied only once the
     * view exists, i.e. after createFloatView has run.
     */
    public void setImgColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                isStarted = false;
                if (confirmPermission != null)
                    confirmPermission.onNeedConfirm(false);
            } else {
                if (confirmPermission != null)
                    confirmPermission.onNeedConfirm(true);
            }
        } else {
            if (confirmPermission != null)
                confirmPermission.onNeedConfirm(true);

        }

        if (view != null) {

            view.setBackgroundColor(color);
            refresh();
        }

    }

    /**
     * The first call adds the view, and later calls only update its layout, since the window
     * manager rejects adding a view that is already attached.
     */
    private void refresh() {
        if (viewAdded) {
            Log.e(TAG, "refresh: refreshed");
            windowManager.updateViewLayout(view, layoutParams);
        } else {
            windowManager.addView(view, layoutParams);
            viewAdded = true;
        }
    }

    /**
     * Guarded by viewAdded, so calling it repeatedly or before the view was added does nothing.
     */
    void stop() {
        if (viewAdded) {

            windowManager.removeView(view);
            viewAdded = false;
        }
    }

    /**
     * Receives true when overlay permission is present (always below API 23) and false otherwise.
     */
    public interface NeedConfirmPermission {
        void onNeedConfirm(boolean isGranted);

    }

    public class MyBinder extends Binder {

        public ScreenColor getMyService() {

            return ScreenColor.this;

        }

    }


}
