/*
 * Wraps custom-element messages that name a local emoji as the text "category,index". The message
 * is either built from a ChatEmoji for sending or wrapped around a received message. getFace
 * parses that text back and looks the emoji up in the local table. showMessage follows the
 * base-class order: clear the recycled row, stop early for revoked messages, then draw the emoji
 * as a fixed 80dp image outside any bubble and show the send status.
 */
package com.alreto.www.zhihuijiaoyu.im.model;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alreto.www.zhihuijiaoyu.im.adapters.ChatAdapter;
import com.alreto.www.zhihuijiaoyu.im.emoji.ChatEmoji;
import com.alreto.www.zhihuijiaoyu.im.emoji.CustomFaceConversionUtil;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.Charset;

/**
 * 自定义表情消息：自定义元素的数据是"表情类别,序号"
 */
public class FaceMessage extends Message {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public FaceMessage(TIMMessage message) {
        this.message = message;
    }

    public FaceMessage(ChatEmoji face) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // Category and index are joined by a comma, e.g. index 5 of category c becomes the bytes
        // of "c,5", which getFace splits back into two parts.
        elem.setData((face.getFaceCate() + "," + face.getIndex()).getBytes(UTF8));
        elem.setDesc("[表情]");
        message.addElement(elem);
    }

    /**
     * 消息里的表情；本地没有该表情时为null
     */
    public ChatEmoji getFace() {
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        String[] data = new String(elem.getData(), UTF8).split(",");
        // Anything but exactly two comma-separated parts gives null instead of a lookup.
        if (data.length != 2) {
            return null;
        }
        try {
            return CustomFaceConversionUtil.getInstace().getFace(data[0], Integer.parseInt(data[1]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        if (checkRevoke(viewHolder)) {
            return;
        }
        ChatEmoji face = getFace();
        ImageView imageView = new ImageView(context);
        if (face != null) {
            // With no face the ImageView still takes its 80dp square but shows nothing.
            imageView.setImageResource(face.getId());
        }
        int size = DensityUtil.dip2px(context, 80);
        getBubbleViewWithoutBubble(viewHolder).addView(imageView, new RelativeLayout.LayoutParams(size, size));
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        String revoke = getRevokeSummary();
        // The summary is the element description, which is "[表情]" for faces built by the second
        // constructor.
        return revoke != null ? revoke : ((TIMCustomElem) message.getElement(0)).getDesc();
    }

    @Override
    public void save() {
        //表情在本地，无需保存
    }
}
