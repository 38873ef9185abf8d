/*
 * Builds an IM message with one custom element whose data is the UTF-8 bytes of a JSON object
 * holding the two integers. For example, action 1 with parameter 3 gives an object with userAction
 * 1 and actionParam 3. The description is left empty, and getMessage hands the built message to
 * the caller for sending.
 */
package com.alreto.www.zhihuijiaoyu.im.model;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * 自定义消息（直播间点赞等）：userAction是动作类型，actionParam是参数（如点赞次数）
 */
public class CustomMessage {
    private final TIMMessage message;

    public CustomMessage(int userAction, int actionParam) {
        message = new TIMMessage();
        JSONObject json = new JSONObject();
        try {
            json.put("userAction", userAction);
            json.put("actionParam", actionParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toString().getBytes(Charset.forName("UTF-8")));
        elem.setDesc("");
        message.addElement(elem);
    }

    public TIMMessage getMessage() {
        return message;
    }
}
