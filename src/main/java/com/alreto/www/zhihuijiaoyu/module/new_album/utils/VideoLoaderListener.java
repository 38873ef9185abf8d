/*
 * Contract for filling a video player view from a thumbnail path and a video path.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album.utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public interface VideoLoaderListener {
    void displayImage(JCVideoPlayerStandard viewById, String imagePath, String videoPath);
}
