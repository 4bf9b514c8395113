/*
 * Wraps a drawable resource id that EffectAdapter shows in a cell.
 */
package unnamed;

/**
 * One thumbnail of the effect row.
 */
public class DrawableItem {
    public final int drawableRes;

    public DrawableItem(int drawableRes) {
        this.drawableRes = drawableRes;
    }
}
