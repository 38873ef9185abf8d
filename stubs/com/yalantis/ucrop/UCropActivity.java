/* Stand-in for the crop screen of uCrop as the picture selector 1.x bundles it (com.yalantis.ucrop), which no
 * registry serves: crops the source as UCrop.crop describes, off the main thread, and returns RESULT_OK with the
 * destination (UCrop.getOutput), or RESULT_CANCELED when the image cannot be read or written. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        final Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        new Thread(() -> {
            boolean done = false;
            String path = FileUtils.getPath(this, source);
            try {
                if (path != null && output != null) {
                    if ("file".equals(output.getScheme())) {
                        new File(output.getPath()).getParentFile().mkdirs();
                    }
                    OutputStream out = getContentResolver().openOutputStream(output);
                    if (out != null) {
                        UCrop.crop(path, out, intent.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0), intent.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0),
                                intent.getIntExtra(UCrop.EXTRA_MAX_X, 0), intent.getIntExtra(UCrop.EXTRA_MAX_Y, 0));
                        done = true;
                        if (intent.getBooleanExtra(UCrop.EXTRA_TAKE_PHOTO, false)) {
                            new File(path).delete();
                        }
                    }
                }
            } catch (IOException | SecurityException e) {
                done = false;
            }
            final boolean ok = done;
            runOnUiThread(() -> {
                if (ok) {
                    setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
                } else {
                    Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                }
                finish();
            });
        }).start();
    }
}
