/* Stand-in for glide-transformations' MaskTransformation (jp.wasabeef.glide.transformations), which the served
 * release lacks: a Glide 3 bitmap transformation that keeps the picture only where the mask drawable is opaque. */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class MaskTransformation implements Transformation<Bitmap> {
    private final Context context;
    private final BitmapPool pool;
    private final int maskId;

    public MaskTransformation(Context context, int maskId) {
        this.context = context.getApplicationContext();
        this.pool = Glide.get(context).getBitmapPool();
        this.maskId = maskId;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.eraseColor(0);
        Canvas canvas = new Canvas(result);
        Drawable mask = ContextCompat.getDrawable(context, maskId);
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return BitmapResource.obtain(result, pool);
    }

    @Override
    public String getId() {
        // The cache key here holds the mask's raw resource number, while glide-transformations'
        // own MaskTransformation puts the mask's resource entry name in its id.
        return "MaskTransformation(maskId=" + maskId + ")";
    }
}
