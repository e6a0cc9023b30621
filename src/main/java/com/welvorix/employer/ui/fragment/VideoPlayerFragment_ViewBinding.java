/*
 * Binds the single video player view of a VideoPlayerFragment from its layout in the constructor,
 * and clears that field in unbind, which throws if it is called a second time.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.welvorix.employer.videoplayer.MyJzvdStd;

public class VideoPlayerFragment_ViewBinding implements Unbinder {
  private VideoPlayerFragment target;

  @UiThread
  public VideoPlayerFragment_ViewBinding(VideoPlayerFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no view with this id or the view there is not a
    // MyJzvdStd.
    target.videoplayerJiaozi = Utils.findRequiredViewAsType(source, R.id.videoplayer_jiaozi, "field 'videoplayerJiaozi'", MyJzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayerJiaozi = null;
  }
}
