/*
 * Reuses EffectAdapter's cells and highlight but treats each item as an asset path, decoding that
 * asset on every bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The cells of the frame row, each showing the image of an asset path.
 */
public class FrameAdapter extends EffectAdapter {

    public FrameAdapter(Context context, ArrayList<String> paths) {
        super(context, paths);
    }

    @Override
    void showItem(ImageView cell, int position) {
        // try-with-resources closes the asset stream. If opening fails, the trace is printed and
        // the cell keeps whatever image it had.
        try (InputStream in = context.getAssets().open((String) getItem(position))) {
            cell.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
