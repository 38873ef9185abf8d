/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here. */
package com.tencent.imsdk;

/**
 * Holds custom message data, description and extension as set, and reports type Custom.
 */
public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];
    private String desc = "";
    private byte[] ext = new byte[0];

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
