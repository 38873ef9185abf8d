/* Stand-in for FileUtils of uCrop as the picture selector 1.x bundles it (com.yalantis.ucrop.util), which no
 * registry serves: the file path behind a Uri (copied into the app's files when no readable file is behind it),
 * and a file copy. */
package com.yalantis.ucrop.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.MediaColumns.DATA) >= 0) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // a provider without a _data column: copy below
        }
        File dir = context.getExternalFilesDir("picked");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "picked");
        }
        dir.mkdirs();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + (ext != null ? "." + ext : ""));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            copy(in, new FileOutputStream(file));
            return file.getPath();
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
    }

    public static void copyFile(String pathFrom, String pathTo) throws IOException {
        if (pathFrom.equals(pathTo)) {
            return;
        }
        try (InputStream in = new FileInputStream(pathFrom)) {
            copy(in, new FileOutputStream(pathTo));
        }
    }

    /** Copies in to out and closes out. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
