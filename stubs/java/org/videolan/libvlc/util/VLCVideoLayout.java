// Stand-in for LibVLC's VLCVideoLayout: the frame that the video would be drawn in; it draws nothing.
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    /**
     * Inflates no surface views, unlike LibVLC's layout.
     */
    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
