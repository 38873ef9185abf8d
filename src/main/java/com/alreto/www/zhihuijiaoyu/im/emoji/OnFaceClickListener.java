package com.alreto.www.zhihuijiaoyu.im.emoji;

/**
 * Callback handed to the face page adapter, receiving the chosen ChatEmoji.
 */
public interface OnFaceClickListener {
    public void onFaceClick(ChatEmoji face);
}
