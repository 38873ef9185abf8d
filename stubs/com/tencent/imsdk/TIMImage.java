/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** One size of a sent image; the stand-in serves it from the file that was sent. */
public class TIMImage {
    private final TIMImageType type;
    private final String uuid;
    private final File source;
    private final long width;
    private final long height;

    TIMImage(TIMImageType type, String uuid, File source, long width, long height) {
        this.type = type;
        this.uuid = uuid;
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return Uri.fromFile(source).toString();
    }

    public long getSize() {
        return source.length();
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    /** Saves the image to path. */
    public void getImage(String path, final TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(path)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            manager.fail(callBack, 6004, e.toString());
            return;
        }
        manager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }
}
