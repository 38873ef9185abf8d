/*
 * Holds a tradeCode, tradeTime, token, deviceImsi, an int deviceType and a version string around a
 * DataBean that carries an administrators string and an int recordId, with a getter and setter per
 * field.
 */
package com.alreto.www.zhihuijiaoyu.entity;

public class Entity2905 {

    private String tradeTime;
    /**
     * Stays null until setData is called, since getData never creates one; getData().getRecordId()
     * then throws NullPointerException.
     */
    private DataBean data;
    private String deviceImsi;
    private String token;
    private String tradeCode;
    /**
     * A primitive int, so an unset value reads as 0, while every String field here reads as null.
     */
    private int deviceType;
    private String version;

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getDeviceImsi() {
        return deviceImsi;
    }

    public void setDeviceImsi(String deviceImsi) {
        this.deviceImsi = deviceImsi;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class DataBean {

        private String administrators;
        /**
         * Also a primitive, reading 0 when never set.
         */
        private int recordId;

        public String getAdministrators() {
            return administrators;
        }

        public void setAdministrators(String administrators) {
            this.administrators = administrators;
        }

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }
    }
}
