/*
 * Shows one book image full screen, zooming it out from the rectangle it held on the page. The
 * intent carries the image URL and that rectangle's left, top, right and bottom. initView turns
 * the rectangle into a start scale and a vertical offset, then animates a PhotoView to full size
 * while a dark backdrop fades in. Both views are kept in static fields of OpenPhotoAction, which
 * onDestroy clears, and a tap on the image closes the activity.
 */
package org.geometerplus.zlibrary.ui.android;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;

import org.geometerplus.android.fbreader.OpenPhotoAction;
import org.geometerplus.zlibrary.core.image.ZLFileImage;
import org.geometerplus.zlibrary.core.image.ZLImageData;
import org.geometerplus.zlibrary.core.image.ZLImageManager;
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CheckPhotoActivity extends Activity {
	
	/**
	 * Source rectangle in pixels; a missing extra reads as 0.
	 */
	private int top,bottom,left,right;
	private static float mScaleD;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_big);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Clears the static references only when they belong to this activity, so views made by
		// another instance stay, and the statics stop keeping this destroyed activity reachable.
		if (OpenPhotoAction.photoView != null && OpenPhotoAction.photoView.getContext() == this) {
			OpenPhotoAction.photoView = null;
		}
		if (OpenPhotoAction.relativeLayout != null && OpenPhotoAction.relativeLayout.getContext() == this) {
			OpenPhotoAction.relativeLayout = null;
		}
		super.onDestroy();
	}
	
	private void initView(){
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		bottom = intent.getIntExtra("bottom", 0);
		left = intent.getIntExtra("left", 0);
		top = intent.getIntExtra("top", 0);
		right = intent.getIntExtra("right", 0);
		RelativeLayout mContainer = (RelativeLayout) findViewById(R.id.relat);
		float screenWidth = ZLAndroidLibrary.Instance().getScreenWidth();
		float screenHeight= ZLAndroidLibrary.Instance().getScreenHeight();
		final int mWidth = right - left;
		final int mHeight = bottom - top;
		// 判断当前的横竖屏
		int orientationOption = getResources().getConfiguration().orientation;
		Logger.e("orientationOption:" + orientationOption);
		// 1 is Configuration.ORIENTATION_PORTRAIT; e.g. a 540-pixel-wide rectangle on a
		// 1080-pixel-wide portrait screen gives a start scale of 0.5.
		if (orientationOption == 1) {// 竖屏
			mScaleD = mWidth / screenWidth;// 水平方向上的缩放量
		} else {// 横屏
			mScaleD = mHeight / screenHeight;// 垂直方向上的缩放量
		}
		// E.g. screen height 1920, top 300, bottom 700 gives 960 - 200 - 300 = 460, and starting
		// at translationY -460 puts the view's centre at 500, the rectangle's centre.
		float mTop = (screenHeight / 2 - mHeight / 2f)-top;// 垂直方向上的移动量
		// Any other URL, or a path giving no image, adds no views and leaves the activity open on
		// its empty layout.
		if (url != null && url.startsWith("imagefile://")) {
			ZLFileImage image = ZLFileImage.byUrlPath(url.substring("imagefile://".length()));
			if (image != null) {
				try {
					ZLImageData imageData = ZLImageManager.Instance().getImageData(image);
					// If the image data is of another type this cast throws, and the catch then
					// closes the activity.
					Bitmap myBitmap = ((ZLAndroidImageData) imageData).getBitmap(mWidth, mHeight);
					RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);// 放大显示的控件
					OpenPhotoAction.relativeLayout = new RelativeLayout(this);
					OpenPhotoAction.relativeLayout.setBackgroundColor(0xf1000000);
					OpenPhotoAction.photoView = new PhotoView(this);// 图片
					OpenPhotoAction.photoView.setImageBitmap(myBitmap);// 设置Bitmap

					// The backdrop is added first so the PhotoView draws above it.
					mContainer.addView(OpenPhotoAction.relativeLayout, p);// 背景也需要动画显示
					mContainer.addView(OpenPhotoAction.photoView, p);

					final AnimatorSet setIn = new AnimatorSet();  
			
					setIn.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
						AlphaAnimation aa = new AlphaAnimation(0, 1);
						aa.setDuration(520);
						OpenPhotoAction.relativeLayout.startAnimation(aa);
					}

					@Override
					public void onAnimationRepeat(Animator animation) {

						}

					@Override
					public void onAnimationEnd(Animator animation) {
							}

					@Override
					public void onAnimationCancel(Animator animation) {

						}
					});

			          setIn.setTarget(OpenPhotoAction.photoView);
			          

			          // Scale grows from mScaleD to 1 about the view's centre while translationY
			          // returns to 0, so the image expands from the source rectangle to fill the
			          // screen.
			          ObjectAnimator anim7 = ObjectAnimator.ofFloat(OpenPhotoAction.photoView, "scaleX", new float[] {mScaleD, 1 });  
			          ObjectAnimator anim8 = ObjectAnimator.ofFloat(OpenPhotoAction.photoView, "scaleY", new float[] {mScaleD, 1 });  
			          ObjectAnimator anim9 = ObjectAnimator.ofFloat(OpenPhotoAction.photoView, "translationX", new float[] { 0, 0});  
			          ObjectAnimator anim10 = ObjectAnimator.ofFloat(OpenPhotoAction.photoView, "translationY", new float[] { 0 - mTop, 0});  
			          setIn.setDuration(520);
			          setIn.playTogether(anim7, anim8, anim9, anim10);  
			          setIn.start();

					OpenPhotoAction.photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {// 单击事件

					@Override
					public void onViewTap(View view, float x, float y) {
							CheckPhotoActivity.this.finish();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			}
		}
	}
}
