/* Stand-in for the JieCao video player library (a video renderer), which no registry serves and
 * which can't play here: the standard player adds a thumbnail that shows until the video starts. */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void showState() {
        super.showState();
        thumbImageView.setVisibility(currentState == CURRENT_STATE_PLAYING ? View.GONE : View.VISIBLE);
    }
}
