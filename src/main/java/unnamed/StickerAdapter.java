/*
 * Adds nothing to FrameAdapter: items are asset paths decoded on bind, with the same highlight.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The cells of the sticker row: like the frame row, an asset image each.
 */
public class StickerAdapter extends FrameAdapter {

    public StickerAdapter(Context context, ArrayList<String> paths) {
        super(context, paths);
    }
}
