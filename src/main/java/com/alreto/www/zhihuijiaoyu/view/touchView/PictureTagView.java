/*
 * A RelativeLayout marker placed on a picture for one voice clip or video, showing its rounded
 * duration with a play button in normal state or a delete button in edit state. A long press,
 * unless the view was built with isEndit set, puts every child of the parent PictureTagLayout into
 * edit state; confirming a delete removes the view from that layout and the clip from
 * CoursewareMaker. Voice playback goes through the MsbAudio singleton, first downloading to a
 * cache path when only a URL is known. EventBus events, received only while attached to a window,
 * stop the play animation or start playback once a download finishes.
 */
package com.alreto.www.zhihuijiaoyu.view.touchView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVideo;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;
import com.alreto.www.zhihuijiaoyu.utils.Commons;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;
import com.alreto.www.zhihuijiaoyu.utils.DialogHelper;
import com.alreto.www.zhihuijiaoyu.utils.DownLoadSuccessEvent;
import com.alreto.www.zhihuijiaoyu.utils.MD5;
import com.alreto.www.zhihuijiaoyu.utils.NetWorkUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.view.ConfirmDialog;
import com.talvirio.audiomodule.MsbAudio;
import com.talvirio.audiomodule.VoicePlayStopEvent;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 滞留的答案或标签View
 */
public class PictureTagView extends RelativeLayout implements View.OnClickListener {
	/**
	 * 每个可选方向的枚举类型
	 */
	public enum Direction {
		/**
		 * Chosen in onLayout from which half of the parent holds the view's centre.
		 */
		Left, Right
	}

	/**
	 * View的状态枚举
	 */
	public enum Status {
		Normal, Edit
	}

	/**
	 * 初始默认方向 Left
	 */
	private Direction direction = Direction.Left;


	/** 正常情况下的View的宽 */
	private static final int ViewWidth = DensityUtil.dip2px(60f);

	/** 正常情况下的View的高 */
	private static final int ViewHeight = DensityUtil.dip2px(33f);

	/**
	 * Used for inflation, drawables and the loading dialog.
	 */
	private Context mContext;

	private ImageView delete;
	private LinearLayout ll_video_container;
	private RelativeLayout ll_voice_container;
	private ImageView play_video;
	private TextView tv_voice_duration, tv_video_duration;
	/**
	 * Shown rounded to a whole number, e.g. 4.6 becomes "5 ''".
	 */
	private float duration; // 语音播放时间
	private ImageView playImage;


	/** 文件路径 */
	private String path;
	private boolean isVoice; // 是音频 还是 视频
	private int width; // 本类布局的宽度
	private String tipTitle; // 提示内容
	/**
	 * Set only by the second constructor; with the first it stays 0.
	 */
	private int pWidth; // 根布局屏幕宽度

	private boolean isEndit; // 布局是在添加时，还是显示加载时
	/**
	 * Stays 0 until the first Edit layout is measured, so 0 also means the edit width is still
	 * unknown.
	 */
	private int disparityWidth; // 编辑状态与正常状态的宽度差

	/**
	 * Fields are assigned before initViews because setType reads isVoice and duration there.
	 */
	public PictureTagView(Context context, Direction direction, boolean isVoice, float duration, boolean isEndit) {
		super(context);
		mContext = context;
		this.direction = direction;
		this.duration = duration;
		this.isEndit = isEndit;
		this.isVoice = isVoice;
		initViews();
		init();
	}

	/**
	 * Takes pWidth, which the video layout listener needs to store its x position as a percentage.
	 */
	public PictureTagView(Context context, Direction direction, boolean isVoice, int duration, boolean isEndit, int pWidth) {
		super(context);
		mContext = context;
		this.direction = direction;
		this.duration = duration;
		this.isEndit = isEndit;
		this.pWidth = pWidth;
		this.isVoice = isVoice;
		initViews();
		init();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is paired with unregistering on detach, so the bus only delivers events to
		// attached views.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	protected void initViews() {
		// Attaching to this view lets the following findViewById calls find the inflated children.
		LayoutInflater.from(mContext).inflate(R.layout.picturetagview, this, true);
		play_video = (ImageView) findViewById(R.id.play_video);
		delete = (ImageView) findViewById(R.id.delete);
		tv_voice_duration = (TextView) findViewById(R.id.tv_voice_duration);
		tv_video_duration = (TextView) findViewById(R.id.tv_video_duration);
		playImage = (ImageView) findViewById(R.id.iv_voice_img);
		delete.setOnClickListener(this);
		play_video.setOnClickListener(this);
		play_video.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// With isEndit set, edit mode cannot be entered and returning false leaves the
				// long press unhandled.
				if (isEndit)
					return false;

				if (getParent() instanceof PictureTagLayout) {
					PictureTagLayout pictureTagLayout = (PictureTagLayout) getParent();
					for (int i = 0; i < pictureTagLayout.getChildCount(); i++) {
						// The cast expects every child of PictureTagLayout to be a PictureTagView.
						PictureTagView pictureTagView = (PictureTagView) pictureTagLayout.getChildAt(i);
						if (!pictureTagView.editStatus) {
							pictureTagView.setStatus(Status.Edit);
						}
					}
					return true;
				}
				return false;
			}
		});

		// disparityWidth is still 0 here, so Normal only hides delete and does not touch layout
		// params.
		setStatus(Status.Normal);
		setType();

		if (!isVoice) {
			// Only videos need their real width, which is known after the first layout pass.
			getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					if (PictureTagView.this != null) {

						if (Build.VERSION.SDK_INT < 16) {
							// Removing the listener makes this run once.
							getViewTreeObserver().removeGlobalOnLayoutListener(this);
						} else {
							getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}

						width = getWidth();
						// By the first layout the tag must already hold a CoursewarePageVideo.
						CoursewarePageVideo video = (CoursewarePageVideo) getTag(); // 只有视频的时候，才设置x的值

						if (video.x == 0) {
							// x is 0 only when no position was saved; it becomes the right-aligned
							// left edge as a 0.1-precision percentage of pWidth, e.g. pWidth 1080,
							// width 200, 10dp of 30px gives 850/1080, stored as 78.7.
							video.x = getProportion(pWidth - width - DensityUtil.dip2px(10f), pWidth);
						}

					}
				}
			});
		}

	}

	/**
	 * 根据type 语音还是视频 显示不同的 View
	 */
	private void setType() {
		ll_video_container = (LinearLayout) findViewById(R.id.ll_video_container);
		ll_video_container.setOnClickListener(this);

		ll_voice_container = (RelativeLayout) findViewById(R.id.ll_voice_container);

		if (isVoice) {
			tipTitle = "是否删除该语音？";
			ll_voice_container.setVisibility(View.VISIBLE);
			ll_video_container.setVisibility(View.GONE);

			tv_voice_duration.setText(String.format("%d ''", Math.round(duration)));
		} else {
			tipTitle = "是否删除该视频？";
			ll_voice_container.setVisibility(View.GONE);
			ll_video_container.setVisibility(View.VISIBLE);
			ll_video_container.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (isEndit)
						return false;

					if (getParent() instanceof PictureTagLayout) {
						PictureTagLayout pictureTagLayout = (PictureTagLayout) getParent();
						for (int i = 0; i < pictureTagLayout.getChildCount(); i++) {
							PictureTagView pictureTagView = (PictureTagView) pictureTagLayout.getChildAt(i);

							if (!pictureTagView.editStatus) {
								pictureTagView.setStatus(Status.Edit);
							}
						}
						return true;
					}
					return false;
				}
			});

			tv_video_duration.setText(String.format("%d ''", Math.round(duration)));
		}
	}

	protected void init() {
		directionChange();
	}


	/**
	 * 改变控件的状态；视频在编辑状态下向左移动增加的宽度，恢复正常状态时移回原来的位置
	 * 
	 * @param status
	 */
	public void setStatus(Status status) {
		switch (status) {
		case Normal:
			// Undoes the Edit shift by moving the left margin back right by the extra width plus
			// 10dp.
			if (disparityWidth != 0 && !isVoice) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
				params.leftMargin = getLeft() + disparityWidth + DensityUtil.dip2px(10f);
				setLayoutParams(params);
			}

			editStatus = false;
			delete.clearFocus();
			delete.setVisibility(View.GONE);
			play_video.setVisibility(View.VISIBLE);
			break;
		case Edit:
			if (!isVoice) {
				if (disparityWidth == 0) {
					// The wider edit layout is only known after delete becomes visible and the
					// view relays, so it is measured in a one-shot listener.
					getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							if (PictureTagView.this != null) {
								if (Build.VERSION.SDK_INT < 16) {
									getViewTreeObserver().removeGlobalOnLayoutListener(this);
								} else {
									getViewTreeObserver().removeOnGlobalLayoutListener(this);
								}

								// 编辑状态下增加的宽度
								disparityWidth = getWidth() - width;
								RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
								params.leftMargin = getLeft() - (getWidth() - width) - DensityUtil.dip2px(10f);
								setLayoutParams(params);
							}
						}
					});
				} else {
					// Later switches reuse the stored difference without measuring again.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
					params.leftMargin = getLeft() - disparityWidth - DensityUtil.dip2px(10f);
					setLayoutParams(params);
				}
			}

			// Any clip MsbAudio reports with status 2 is stopped before entering edit state.
			if (MsbAudio.getInstance().getStatus() == 2)
				// 如果语音播放则先停止
				MsbAudio.getInstance().stopPlay();

			play_video.setVisibility(View.GONE);
			editStatus = true;
			delete.setVisibility(View.VISIBLE);
			delete.requestFocus();
			break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			// 让使用者判断是否删除，点击确定之后删除自己。

			if (getParent() instanceof PictureTagLayout) {
				// Deletion runs only from the positive button; cancel does nothing.
				new ConfirmDialog(getContext()).setMessage(tipTitle).setPositiveButton("确定", new ConfirmDialog.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (getTag() instanceof CoursewarePageVoice) {
							CoursewarePageVoice voice = (CoursewarePageVoice) getTag();
							PictureTagLayout pictureTagLayout = (PictureTagLayout) getParent();
							pictureTagLayout.deleteView(PictureTagView.this);
							// The clip is removed by its local path, or by its URL when no local
							// path is set.
							CoursewareMaker.getInstance().deletePageVoice(voice.fragmentPosition, TextUtils.isEmpty(voice.filePath) ? voice.url : voice.filePath);
						} else {
							CoursewarePageVideo video = (CoursewarePageVideo) getTag();
							PictureTagLayout pictureTagLayout = (PictureTagLayout) getParent();
							pictureTagLayout.deleteVideoView(PictureTagView.this);
							CoursewareMaker.getInstance().deletePageVideo(video.fragmentPosition, TextUtils.isEmpty(video.filePath) ? video.url : video.filePath);
						}
					}
				}).setNegativeButton("取消", null).show();
			}
			break;
		case R.id.play_video:// 播放 停止
			// A missing tag makes the tap do nothing.
			CoursewarePageVoice coursewarePageVoice = (CoursewarePageVoice) getTag();
			if (coursewarePageVoice == null) {
				return;
			}

			if (TextUtils.isEmpty(coursewarePageVoice.filePath)) {
				// The cache file name is derived from the URL's MD5, so the same URL always maps
				// to the same file and a downloaded clip is reused on later taps.
				path = Commons.getCacheRecordPath(MD5.toMd5(coursewarePageVoice.url));
			}

			// A playing clip is stopped first; if its file name matches this view's tag the tap
			// acts as stop and returns, otherwise playback of this clip follows.
			if (MsbAudio.getInstance().getStatus() == 2) {
				MsbAudio.getInstance().stopPlay();
				if (playImage.getTag() != null && MsbAudio.getInstance().getPlayFileName() != null) {
					String[] name = MsbAudio.getInstance().getPlayFileName().split(File.separator);
					String playName = name[name.length - 1];
					if (playImage.getTag().equals(playName)) {
						return;
					}
				}
			}

			if (!TextUtils.isEmpty(coursewarePageVoice.filePath)) {

				// A local path whose file no longer exists plays nothing.
				if (new File(coursewarePageVoice.filePath).exists()) {
					playVoice(coursewarePageVoice.filePath);
				}
			} else {
				if (!NetWorkUtils.isNetworkAvailable()) {
					ShowUtils.toast("当前网络不可用！");
					return;
				}

				// When the download finishes, the DownLoadSuccessEvent handler hides the dialog
				// and starts playback.
				if (!new File(path).exists()) {
					DialogHelper.showLoadingDialog(mContext, "加载中");
					Commons.downloadVoive(coursewarePageVoice.url, path);
				} else {
					playVoice(path);
				}
			}
			break;
		case R.id.ll_video_container:
			Object o = getTag();

			if (o != null && o instanceof CoursewarePageVideo) {
				CoursewarePageVideo coursewarePageVideo = (CoursewarePageVideo) o;
			} else {
				ShowUtils.toast("不能播放此视频");
			}

			break;
		}
	}

	/**
	 * 播放语音
	 * 
	 * @param pathStr
	 */
	private void playVoice(String pathStr) {
		// The file name kept in the tag lets stop events and later taps tell whether this view's
		// clip is the one playing.
		MsbAudio.getInstance().startPlay(pathStr);

		AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(mContext, R.drawable.play_voice_size);

		if (Build.VERSION.SDK_INT >= 16) {
			playImage.setBackground(animationDrawable);
		} else {
			playImage.setBackgroundDrawable(animationDrawable);
		}

		String[] name = pathStr.split(File.separator);
		playImage.setTag(name[name.length - 1]);

		animationDrawable.start();
	}

	// 语音播放完成
	public void onEventMainThread(VoicePlayStopEvent event) {
		// Every attached view receives the event; only the one whose tag matches the finished file
		// stops its animation.
		if (playImage.getTag() != null && event != null && playImage.getTag().equals(event.fileName)) {
			stopAnimor();
		}
	}

	// 取消加载 等待图标
	public void onEventMainThread(DownLoadSuccessEvent event) {
		// Matching against path makes only the view that requested this download react.
		if (event != null && event.filaPath != null && path != null && event.filaPath.equals(path)) {
			DialogHelper.dismissLoadingDialog();

			if (event.isSuccess)
				playVoice(event.filaPath);
			else
				ShowUtils.toast("加载失败");
		}
	}

	/**
	 * 停止动画
	 */
	private void stopAnimor() {
		Drawable drawable = playImage.getBackground();

		if (drawable != null && drawable instanceof AnimationDrawable && ((AnimationDrawable) drawable).isRunning()) {
			((AnimationDrawable) drawable).stop();
		}
		// Restores the static icon whether or not an animation was running.
		playImage.setBackgroundResource(R.drawable.play_voice2);
	}

	/**
	 * 当视图位置发生改变的时候判断默认方向是否发生改变
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// e.g. parent width 1000, l 450 and width 200 give a centre of 550 past 500, so direction
		// becomes Right.
		View pView = (View) getParent(); // 先获取父view

		int pWdith = pView.getWidth(); // 父view总长;
		int halfpWdith = (int) (pWdith * 0.5);

		int halfWidth = (int) (l + getWidth() * 0.5);

		if (halfWidth <= halfpWdith) {
			direction = Direction.Left;
		} else {
			direction = Direction.Right;
		}

		directionChange();

	}

	/**
	 * Read by sibling views in the long-press handlers to skip those already in edit state.
	 */
	public boolean editStatus;

	private void directionChange() {
		switch (direction) {

		default:
			break;
		}
	}


	/**
	 * The 33dp height converted to pixels once, when the class loads.
	 */
	public static int getViewHeight() {
		return ViewHeight;
	}

	/**
	 * value占total的百分比
	 * 
	 * @param value
	 * @param total
	 * @return 精度是0.1
	 */
	private float getProportion(int value, int total) {

		// e.g. 850 of 1080 gives 0.78703, times 1000 rounds to 787, divided by 10 gives 78.7.
		float i = value / (float) total;

		float j = (Math.round(i * 1000)) / 10f;

		return j;
	}

	/**
	 * 得到距离
	 * 
	 * @param percent
	 * @param total
	 * @return
	 */
	private int getDistance(float percent, int total) {
		// Turns a percentage from getProportion back into pixels, truncating, e.g. 78.7 of 1080
		// gives 849.
		return (int) (percent / 100 * total);
	}

}
