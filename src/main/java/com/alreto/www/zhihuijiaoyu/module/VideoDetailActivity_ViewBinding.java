/*
 * Binds nine views of VideoDetailActivity by id, all as plain fields with no click listeners: an
 * icon image, the JCVideoPlayerStandard player, a RecyclerView, the collect and read layouts, the
 * more and back images, and the down and collect_tv labels. unbind nulls all nine after the base
 * unbinding.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public VideoDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerStandard.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", LinearLayout.class);
    target.read = Utils.findRequiredViewAsType(source, R.id.read, "field 'read'", LinearLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    // ivBack is bound here only as a field; unlike the back image in VideoActivity, it gets no
    // listener from this class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", TextView.class);
    target.collect_tv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collect_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind() so the nine fields can still be cleared after it.
    T target = this.target;
    super.unbind();

    target.icon = null;
    target.videoplayer = null;
    target.recyclerView = null;
    target.collect = null;
    target.read = null;
    target.more = null;
    target.ivBack = null;
    target.down = null;
    target.collect_tv = null;
  }
}
