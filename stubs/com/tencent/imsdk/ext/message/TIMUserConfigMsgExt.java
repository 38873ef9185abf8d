/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

/** The user config with the message options; messages are always kept in memory here. */
public class TIMUserConfigMsgExt extends TIMUserConfig {
    private boolean readReceipt;
    private boolean storage = true;

    public TIMUserConfigMsgExt(TIMUserConfig config) {
        super(config);
    }

    public TIMUserConfigMsgExt enableReadReceipt(boolean enable) {
        readReceipt = enable;
        return this;
    }

    public TIMUserConfigMsgExt enableStorage(boolean enable) {
        storage = enable;
        return this;
    }
}
