/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here. */
package com.tencent.imsdk;

public class TIMSdkConfig {
    final int sdkAppId;
    TIMLogLevel logLevel = TIMLogLevel.WARN;
    boolean logPrint = true;
    TIMLogListener logListener;
    String logPath;
    boolean crashReport;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
        return this;
    }

    public TIMSdkConfig setLogListener(TIMLogListener logListener) {
        this.logListener = logListener;
        return this;
    }

    public TIMSdkConfig setLogPath(String logPath) {
        this.logPath = logPath;
        return this;
    }

    public TIMSdkConfig enableCrashReport(boolean crashReport) {
        this.crashReport = crashReport;
        return this;
    }
}
