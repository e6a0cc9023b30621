/*
 * Plays one video whose address comes through the "url" argument. onCreate reads the address, and
 * onViewCreated hands it to the bound MyJzvdStd player and starts playback at once. Static Jzvd
 * calls then tie playback to the page. Playback pauses when the page goes out of sight, back
 * leaves full screen first, and all videos are released when the view is destroyed.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.videoplayer.MyJzvdStd;

/**
 * 视频播放：播放传入的视频地址
 */
public class VideoPlayerFragment extends BaseFragment {
    @BindView(R.id.videoplayer_jiaozi)
    MyJzvdStd videoplayerJiaozi;
    Unbinder unbinder;

    private String url;

    public static VideoPlayerFragment newInstance(String url) {
        Bundle args = new Bundle();
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty title is passed as the second argument; url is null here if no argument was
        // given.
        videoplayerJiaozi.setUp(url, "");
        videoplayerJiaozi.startVideo();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Pauses playback through Jzvd's static call whenever this page stops being visible.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public boolean onBackPressedSupport() {
        // 全屏时先退出全屏
        if (Jzvd.backPress()) {
            // Returning true means Jzvd consumed the back press, so the page is not popped.
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Players are released before unbind clears videoplayerJiaozi.
        Jzvd.releaseAllVideos();
        unbinder.unbind();
    }
}
