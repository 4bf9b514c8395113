/*
 * Adapts a list to image cells and reuses a recycled ImageView when one is given. Subclasses
 * change only how an item becomes an image, by overriding showItem, while the highlight of the
 * selected position stays here.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import weltarix.friendhotoframe.R;

/**
 * The cells of the effect row, each showing its item's drawable. The tapped item is marked apart
 * by a ground of custom_Color.
 */
public class EffectAdapter extends BaseAdapter {
    final Context context;
    private final ArrayList<?> items;
    /**
     * -1 matches no position, so no cell is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public EffectAdapter(Context context, ArrayList<?> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The background is set only in getView, so the highlight moves only when cells are bound
     * again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        cell.setAdjustViewBounds(true);
        cell.setPadding(6, 6, 6, 6);
        cell.setBackgroundColor(position == selectedPosition ? context.getResources().getColor(R.color.custom_Color) : Color.TRANSPARENT);
        showItem(cell, position);
        return cell;
    }

    void showItem(ImageView cell, int position) {
        // This default assumes every item is a DrawableItem; subclasses that hold other items
        // override it.
        cell.setImageResource(((DrawableItem) items.get(position)).drawableRes);
    }
}
