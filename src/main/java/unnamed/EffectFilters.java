/*
 * Builds colour matrices and sets them as the photo view's colour filter, so the bitmap's pixels
 * stay unchanged and only the drawing is tinted. Each applyFilterN replaces any earlier filter
 * rather than adding to it. The helpers build saturation, per-channel scale, hue rotation and
 * contrast matrices, and concat chains two of them.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The 19 colour effects of the effect row, each a colour matrix on the photo view. Effect 0 puts
 * the photo back to its own colours.
 */
public class EffectFilters {

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // An alpha scale of 1 leaves transparency untouched.
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    /**
     * Axis 0, 1 and 2 turn the hues about the red, green and blue axis respectively.
     */
    private static ColorMatrix rotate(int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(axis, degrees);
        return matrix;
    }

    // Scales each channel about mid grey and adds the same offset to each.
    private static ColorMatrix contrast(float contrast, float offset) {
        // For contrast 1.5 with no offset, t is 128 × (1 − 1.5) = −64, so 128 stays 128 and 200
        // becomes 1.5 × 200 − 64 = 236. With contrast 1 and offset 40, t is 40, so every channel
        // simply gains 40.
        float t = 128 * (1 - contrast) + offset;
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, t,
                0, contrast, 0, 0, t,
                0, 0, contrast, 0, t,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix concat(ColorMatrix first, ColorMatrix second) {
        // preConcat makes the result second × first, so first acts on the colour before second.
        // The second matrix is changed in place and returned, which is why callers pass freshly
        // built matrices.
        second.preConcat(first);
        return second;
    }

    public static void applyFilter0(ImageView view) {
        // Removes the filter entirely instead of setting an identity matrix.
        view.clearColorFilter();
    }

    // Greyscale.
    public static void applyFilter1(ImageView view) {
        apply(view, saturation(0));
    }

    // Sepia.
    public static void applyFilter2(ImageView view) {
        apply(view, concat(saturation(0), scale(1f, 0.95f, 0.82f)));
    }

    // Invert.
    public static void applyFilter3(ImageView view) {
        // Each channel becomes 255 minus itself, so pure red (255, 0, 0) turns cyan (0, 255, 255).
        apply(view, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    // Vivid.
    public static void applyFilter4(ImageView view) {
        apply(view, saturation(2));
    }

    // Faded.
    public static void applyFilter5(ImageView view) {
        apply(view, saturation(0.4f));
    }

    public static void applyFilter6(ImageView view) {
        apply(view, rotate(0, 60));
    }

    public static void applyFilter7(ImageView view) {
        apply(view, rotate(1, 60));
    }

    public static void applyFilter8(ImageView view) {
        apply(view, rotate(2, 60));
    }

    // Red tint.
    public static void applyFilter9(ImageView view) {
        apply(view, scale(1.2f, 0.8f, 0.8f));
    }

    // Green tint.
    public static void applyFilter10(ImageView view) {
        apply(view, scale(0.8f, 1.2f, 0.8f));
    }

    // Blue tint.
    public static void applyFilter11(ImageView view) {
        apply(view, scale(0.8f, 0.8f, 1.2f));
    }

    // Brighter.
    public static void applyFilter12(ImageView view) {
        apply(view, contrast(1, 40));
    }

    // Darker.
    public static void applyFilter13(ImageView view) {
        apply(view, scale(0.6f, 0.6f, 0.6f));
    }

    // More contrast.
    public static void applyFilter14(ImageView view) {
        apply(view, contrast(1.5f, 0));
    }

    // Black and white with strong contrast.
    public static void applyFilter15(ImageView view) {
        // Greyscale comes first, then contrast 2 with t = −128: grey 64 goes to 0, and grey 192
        // goes to 256, which is clipped to 255.
        apply(view, concat(saturation(0), contrast(2, 0)));
    }

    // Red and blue swapped.
    public static void applyFilter16(ImageView view) {
        apply(view, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // Warm.
    public static void applyFilter17(ImageView view) {
        apply(view, scale(1.1f, 1f, 0.85f));
    }

    // Cool.
    public static void applyFilter18(ImageView view) {
        apply(view, scale(0.85f, 1f, 1.15f));
    }
}
