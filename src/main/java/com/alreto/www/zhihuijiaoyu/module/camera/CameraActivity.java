/*
 * A camera screen that shows a live preview on a TextureView and takes photos or records video
 * through a CameraUtils object created in onCreate. The camera is opened from two places: the
 * surface listener installed by initView when the texture first becomes available, and onResume
 * when the texture already exists. onPause and onDestroy close it, and onPause stops any recording
 * first. When the camera reports it opened, onCameraOpened picks the largest supported size that
 * fits the screen, starts the preview, and calls setSfSHowRect to scale the texture so frames
 * appear upright without stretching. Clicks switch between photo and video mode, cycle a flash
 * mode kept separately for each mode, cycle the preview ratio through 4:3, 16:9 and 1:1, and
 * switch cameras.
 */
package com.alreto.www.zhihuijiaoyu.module.camera;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.camera.contract.CameraContract;
import com.alreto.www.zhihuijiaoyu.module.camera.utils.Camera1Utils;
import com.alreto.www.zhihuijiaoyu.module.camera.utils.CameraUtils;
import com.alreto.www.zhihuijiaoyu.module.camera.utils.Facing;
import com.alreto.www.zhihuijiaoyu.module.camera.utils.ICamera;
import com.alreto.www.zhihuijiaoyu.module.camera.utils.LIGHTTING_TYPE;
import com.alreto.www.zhihuijiaoyu.module.camera.utils.SIZE_TYPE;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraActivity extends BaseActivity implements CameraContract.View, ICamera {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.flash_setting)
    ImageView flashSetting;
    @BindView(R.id.sf_camera)
    TextureView sfCamera;
    @BindView(R.id.btn_take)
    ImageView btnTake;
    @BindView(R.id.photoViewer)
    ImageView photoViewer;
    @BindView(R.id.setting_sfview)
    TextView settingSfview;
    @BindView(R.id.take_pic)
    TextView takePic;
    @BindView(R.id.take_movie)
    TextView takeMovie;
    @BindView(R.id.switch_camera)
    ImageView switchCamera;
    /**
     * Created in onCreate and set to null in onDestroy, so every use below checks for null first.
     */
    private CameraUtils utils;
    /**
     * Passed to createCameraUtils; its handleMessage only delegates to the superclass, so no
     * message is acted on here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Camera buffer size in landscape terms. initView resets it to 1280x720 on each resume, and
     * onCameraOpened replaces it with the size chosen from the camera's list.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Lets btn_take toggle between starting and stopping a recording, and tells onPause whether a
     * recording must be stopped before closing.
     */
    private boolean movieStarted = false;
    /**
     * Screen bounds used by chooseCamera; the height includes the status bar.
     */
    private int windowsWidth;
    private int windowsHeight;

    @Override
    public void showToast(String... message) {
        // Each part is followed by a space, so the toast text ends with one; a call with no
        // arguments shows nothing.
        StringBuilder builder = new StringBuilder();
        if (message.length > 0) {
            for (String s : message) {
                builder.append(s).append(" ");
            }
            ShowUtils.toast(builder.toString());
        }
    }

    @Override
    public void showDialog() {
        DialogUtils.show(this);
    }

    @Override
    public void dismissDialog() {
        DialogUtils.dismiss();
    }

    /**
     * Photo-mode flash setting. fType below is the video-mode setting; keeping them apart lets a
     * camera switch reapply the one for the current mode.
     */
    private LIGHTTING_TYPE lType = LIGHTTING_TYPE.AUTO;
    private LIGHTTING_TYPE fType = LIGHTTING_TYPE.CLOSE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Binding must come before setTopView, which reads viewTop.
        ButterKnife.bind(this);
        //设置顶部控件
        isHideTop(true);

        setTopView();

        //创建相机实体
        utils = Camera1Utils.createCameraUtils(this, this, handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reinstalls the surface listener and recomputes the preview height and screen bounds on
        // every resume.
        initView();
        //界面恢复时若预览画面仍可用，则重新打开相机
        if (sfCamera.isAvailable() && utils != null) {
            // If the texture already exists, onSurfaceTextureAvailable will not fire again, so the
            // camera is opened here instead.
            utils.setSurface(sfCamera);
            utils.openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (utils != null) {
            // The flag is cleared together with the stop, so after resuming the shutter starts a
            // new recording instead of sending a stop.
            if (movieStarted) {
                utils.stopMovie();
                movieStarted = false;
            }
            utils.closeCamera();
        }
    }

    private void setTopView() {
        // Gives the top spacer view exactly the status bar's height.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewTop.getLayoutParams();
        params.height = getStatusBarHeight();
        viewTop.setLayoutParams(params);
    }

    /**
     * 获取通知栏高度
     */
    private int getStatusBarHeight() {
        // Looks up the status_bar_height resource id by reflection on the platform's internal
        // dimen class, then converts it to pixels through this app's resources; any exception
        // leaves the result at 0.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    private void initView() {
        //控制相机取景框显示比例为4:3
        mWidth = 1280;
        mHeight = 720;
        // Screen height plus status bar height. chooseCamera compares camera widths against this
        // value because camera sizes are reported in landscape.
        windowsHeight = getResources().getDisplayMetrics().heightPixels + getStatusBarHeight();
        windowsWidth = getResources().getDisplayMetrics().widthPixels;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sfCamera.getLayoutParams();
        // Fixes the view at a 4:3 portrait ratio from the screen width. For example, 1080 pixels
        // wide gives 1080 * 4 / 3 = 1440 tall.
        params.height = windowsWidth * 4 / 3;
        sfCamera.setLayoutParams(params);
        sfCamera.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            /**
             * 当TextureView准备好时回调这个方法
             */
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

                // Applies the transform using the default size before the camera has reported its
                // supported sizes.
                setSfSHowRect(mWidth, mHeight, sfCamera.getWidth(), sfCamera.getHeight());

                if (utils != null) {
                    utils.setSurface(sfCamera);
                    utils.openCamera();
                }
            }

            /**
             * 当TextureView大小发生改变是回调
             */
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            /**
             * 当TextureView销毁时回调这个接口
             */
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (utils != null) {
                    utils.closeCamera();
                }

                // Returning false leaves releasing the SurfaceTexture to the app instead of the
                // TextureView.
                return false;
            }

            /**
             * 当TextureView正片接收新的一帧时回调接口
             */
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }

        });
    }

    @Override
    public void onCameraInit(JSONObject result) {
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCameraOpened(JSONObject result) {
        try {
            // Only a success result is handled; its message entry must hold a Size array.
            if (result.getString(RESULTS.RESULT.getTAG()).equalsIgnoreCase(RESULTS.SUC.getTAG())) {
                Size[] sizes = (Size[]) result.get(RESULTS.MSG.getTAG());
                Size user = chooseCamera(sizes);
                mHeight = user.getHeight();
                mWidth = user.getWidth();
                // Preview starts only after the chosen size is stored, so the transform below uses
                // the same buffer size.
                utils.startPerview();
                //由于相机默认是横向的角度，做了竖向矫正
                setSfSHowRect(mWidth, mHeight, sfCamera.getMeasuredWidth(), sfCamera.getMeasuredHeight());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Size chooseCamera(Size[] sizes) {
        // A null or empty list returns null.
        if (null == sizes || 0 == sizes.length) {
            return null;
        } else {
            // 400x300 is the fallback. A listed size replaces it only if it fits the screen and
            // has a larger area. Example with windowsWidth 1080 and windowsHeight 2160: 3840x2160
            // fails the height test, while 1920x1080 fits and its area of 2073600 beats 120000, so
            // 1920x1080 is returned.
            Size size = new Size(400, 300);
            for (Size s : sizes) {
                // Camera width is compared with screen height, and camera height with screen
                // width, because camera sizes are landscape while the screen is portrait.
                if (s.getWidth() <= windowsHeight && s.getHeight() <= windowsWidth) {
                    if (s.getWidth() * s.getHeight() > size.getWidth() * size.getHeight()) {
                        size = new Size(s.getWidth(), s.getHeight());
                    }
                }
            }
            return size;
        }
    }

    @Override
    public void onCameraClosed(JSONObject result) {

    }

    @Override
    public void lightSupported(boolean isSupported) {
        if (!isSupported) {
            flashSetting.setVisibility(View.GONE);
        } else {
            flashSetting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLightChanged(JSONObject result) {

    }

    @Override
    public void onPhotoToken(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Loads the saved photo file into the thumbnail view.
        Glide.with(this).load(filePath).into(photoViewer);
    }


    /**
     * 做竖向矫正
     */
    void setSfSHowRect(int width, int height, int pw, int ph) {
        // The view's own bounds, which the matrix maps from.
        RectF draw = new RectF(0, 0, pw, ph);

        // Sets the frame resolution the camera draws into to the chosen camera size.
        sfCamera.getSurfaceTexture().setDefaultBufferSize(width, height);
        float aspect = (float) width / (float) height;
        // In portrait the camera's landscape ratio is inverted so the computed preview is taller
        // than wide.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            aspect = 1 / aspect;
        }
        int preViewWidth;
        int preViewHeight;
        // Scales so the preview covers the whole view, and the excess is cropped. Example:
        // 1920x1080 in portrait gives aspect 0.5625. In a 1080x1440 view, 1440 * 0.5625 = 810 <
        // 1080, so the preview is 1080 wide and (int)(1080 / 0.5625 + 0.5) = 1920 tall, running
        // 480 pixels past the view.
        if (pw > ph * aspect) {
            preViewWidth = pw;
            preViewHeight = (int) (pw / aspect + 0.5);
        } else {
            preViewHeight = ph;
            preViewWidth = (int) (ph * aspect + 0.5);
        }

        RectF show = new RectF(0, 0, preViewWidth, preViewHeight);
        Matrix matrix = new Matrix();
        // FILL maps the view rectangle onto the larger preview rectangle, enlarging the content
        // without distortion because both sides follow the same aspect.
        matrix.setRectToRect(draw, show, Matrix.ScaleToFit.FILL);
        sfCamera.setTransform(matrix);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sfCamera.getLayoutParams();
        // Resizes the view to the requested height, which is how the ratio button changes the
        // visible frame.
        params.height = ph;
        sfCamera.setLayoutParams(params);
    }

    private boolean isTakePic = true;

    @OnClick({R.id.flash_setting, R.id.setting_sfview, R.id.btn_take, R.id.take_pic, R.id.take_movie, R.id.switch_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flash_setting:
                setLightting();
                break;
            case R.id.setting_sfview:
                // Cycles 4:3 to 16:9 to 1:1 and back to 4:3, deriving each height from the current
                // width. The state lives in the static CameraUtils.TYPE, so it is shared beyond
                // this screen.
                switch (CameraUtils.TYPE) {
                    case F3:
                        setSfSHowRect(mWidth, mHeight, sfCamera.getWidth(), sfCamera.getWidth() * 16 / 9);
                        CameraUtils.TYPE = SIZE_TYPE.T9;
                        settingSfview.setText("16:9");
                        break;
                    case T9:
                        setSfSHowRect(mWidth, mHeight, sfCamera.getWidth(), sfCamera.getWidth());
                        CameraUtils.TYPE = SIZE_TYPE.O1;
                        settingSfview.setText("1:1");
                        break;
                    case O1:
                        setSfSHowRect(mWidth, mHeight, sfCamera.getWidth(), sfCamera.getWidth() * 4 / 3);
                        CameraUtils.TYPE = SIZE_TYPE.F3;
                        settingSfview.setText("4:3");
                        break;
                }
                break;
            case R.id.btn_take:
                // In photo mode the shutter takes a picture. In video mode it alternates starting
                // and stopping a recording, tracked by movieStarted.
                if (isTakePic) {
                    if (utils != null) {
                        utils.getPicture();
                    }
                } else {
                    if (utils != null) {
                        if (!movieStarted) {
                            utils.getMovie();
                            movieStarted = true;
                        } else {
                            utils.stopMovie();
                            movieStarted = false;
                        }
                    }
                }
                break;
            case R.id.take_pic:
                isTakePic = true;
                takePic.setTextColor(getResources().getColor(R.color.actionsheet_blue));
                takeMovie.setTextColor(getResources().getColor(R.color.gray_text));
                break;
            case R.id.take_movie:
                isTakePic = false;
                takePic.setTextColor(getResources().getColor(R.color.gray_text));
                takeMovie.setTextColor(getResources().getColor(R.color.actionsheet_blue));
                break;
            case R.id.switch_camera:
                if (utils != null) {
                    // The facing has changed, so the current mode's flash setting is reapplied;
                    // the button is hidden for the front camera.
                    utils.switchCamera();
                    if (isTakePic) {
                        setLightting(lType);
                    } else {
                        setLightting(fType);
                    }
                }
                break;
        }
    }

    private void setLightting(LIGHTTING_TYPE type) {
        if (utils != null) {
            // The front camera hides the flash button and sends nothing to the camera. The back
            // camera shows the matching icon, then passes the mode to the camera.
            Facing fac = utils.getFace();
            switch (fac) {
                case FRONT:
                    flashSetting.setVisibility(View.GONE);
                    break;
                case BACK:
                    flashSetting.setVisibility(View.VISIBLE);
                    switch (type) {
                        case ALWAYS:
                            flashSetting.setImageResource(R.drawable.flash_as_lumi);
                            break;
                        case OPEN:
                            flashSetting.setImageResource(R.drawable.flash_always);
                            break;
                        case CLOSE:
                            flashSetting.setImageResource(R.drawable.flash_never);
                            break;
                        case AUTO:
                            flashSetting.setImageResource(R.drawable.flash_auto);
                            break;
                    }
                    utils.lighttingControlor(type);
                    break;
            }
        }
    }

    private void setLightting() {
        // Photo mode cycles AUTO to OPEN to CLOSE to ALWAYS and back to AUTO, then applies the
        // result.
        if (isTakePic) {
            switch (lType) {
                case ALWAYS:
                    lType = LIGHTTING_TYPE.AUTO;
                    break;
                case OPEN:
                    lType = LIGHTTING_TYPE.CLOSE;
                    break;
                case CLOSE:
                    lType = LIGHTTING_TYPE.ALWAYS;
                    break;
                case AUTO:
                    lType = LIGHTTING_TYPE.OPEN;
                    break;
            }
            setLightting(lType);
        } else {
            // Video mode alternates only between CLOSE and ALWAYS, starting from CLOSE.
            switch (fType) {
                case ALWAYS:
                    fType = LIGHTTING_TYPE.CLOSE;
                    break;
                case CLOSE:
                    fType = LIGHTTING_TYPE.ALWAYS;
                    break;
            }
            setLightting(fType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the camera and clearing the reference makes any later callback skip its camera
        // calls.
        if (utils != null) {
            utils.closeCamera();
            utils = null;
        }
    }

}
