/*
 * A Gallery with 8 pixels between items, whose unselected items stay fully opaque instead of being
 * dimmed.
 */
package weltarix.friendhotoframe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontally scrolling row of frames, stickers and effects.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSpacing(8);
        setUnselectedAlpha(1);
    }
}
