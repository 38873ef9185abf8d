/*
 * Carries a custom message's type and praise count, and converts it to and from JSON text with the
 * keys "msgType" and "praiseCount".
 */
package com.alreto.www.zhihuijiaoyu.im.been;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息bean
 */
public class CustomBean implements Serializable {
    public int msgType;
    public int praiseCount;

    public CustomBean(int msgType, int praiseCount) {
        this.msgType = msgType;
        this.praiseCount = praiseCount;
    }

    /**
     * optInt yields 0 for a missing or non-numeric key, so a partial object still builds.
     */
    public CustomBean(JSONObject obj) {
        msgType = obj.optInt("msgType");
        praiseCount = obj.optInt("praiseCount");
    }

    /**
     * Writes both fields into a new JSONObject and returns its text, in the same shape the
     * JSONObject constructor reads back.
     */
    public String getPraise() {
        JSONObject pushInfo = new JSONObject();
        try {
            pushInfo.put("msgType", msgType);
            pushInfo.put("praiseCount", praiseCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pushInfo.toString();
    }
}
