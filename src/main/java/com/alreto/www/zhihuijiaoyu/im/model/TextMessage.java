/*
 * Message type for plain text. It can wrap a received message, build one from a string, or copy a
 * draft's elements so conversation summaries can render drafts. Its text is all text elements
 * joined in order. That text is shown in a 16sp bubble with emoji keywords drawn as images, and it
 * is also the summary unless the message was revoked.
 */
package com.alreto.www.zhihuijiaoyu.im.model;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.im.adapters.ChatAdapter;
import com.alreto.www.zhihuijiaoyu.im.emoji.ExpressionUtil;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.List;

/**
 * 文本消息（表情以[微笑]这样的文字收发，显示时换成图片）
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(String s) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        message.addElement(elem);
    }

    /**
     * 草稿
     */
    public TextMessage(TIMMessageDraft draft) {
        message = new TIMMessage();
        List<TIMElem> elems = draft.getElems();
        // Every draft element is copied, including non-text ones; getText later keeps only the
        // text elements.
        for (TIMElem elem : elems) {
            message.addElement(elem);
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        if (checkRevoke(viewHolder)) {
            return;
        }
        TextView tv = new TextView(context);
        tv.setTextSize(16);
        // White on your own bubble, black on the other side.
        tv.setTextColor(isSelf() ? Color.WHITE : Color.BLACK);
        // Emoji keywords become images only here; getSummary returns the raw text.
        tv.setText(ExpressionUtil.getExpressionString(context, getText(), ExpressionUtil.zhengzeEmoji, false));
        getBubbleView(viewHolder).addView(tv, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        showStatus(viewHolder);
    }

    /**
     * 各文本元素连起来的内容
     */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            // Non-text elements are skipped, so "hi", an image, then "!" gives "hi!", and a
            // message with no text elements gives "".
            if (message.getElement(i) instanceof TIMTextElem) {
                sb.append(((TIMTextElem) message.getElement(i)).getText());
            }
        }
        return sb.toString();
    }

    @Override
    public String getSummary() {
        String revoke = getRevokeSummary();
        return revoke != null ? revoke : getText();
    }

    @Override
    public void save() {
        //文本消息没有文件可保存
    }
}
