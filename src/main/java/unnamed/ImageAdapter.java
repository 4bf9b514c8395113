/*
 * Turns a list of file paths into fixed-height thumbnail cells for a grid, and the item is the
 * path itself. Each bind decodes the whole file and then cuts a square thumbnail from it.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Album's grid cells, each a scaled-down image of a picture file.
 */
public class ImageAdapter extends BaseAdapter {
    /**
     * Serves as both the cell height in pixels and the side of the square thumbnail.
     */
    private static final int THUMB_SIZE = 200;
    private final Context context;
    private final ArrayList<String> paths;

    public ImageAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, THUMB_SIZE));
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // extractThumbnail scales the picture until it covers 200 × 200 and keeps the centre. For
        // example, a 400 × 200 picture keeps its middle 200 × 200 region.
        cell.setImageBitmap(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(paths.get(position)), THUMB_SIZE, THUMB_SIZE));
        return cell;
    }
}
