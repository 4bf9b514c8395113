/*
 * Holds app-wide static state and three small loaders. The folder name, the last saved picture and
 * its path live in static fields, so Save can read what Edit stored only while the process lives.
 * Each loader builds a fresh object from platform resources or assets on every call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Shared state and small loaders of the app.
 */
public class AppUtils {
    /**
     * The app's picture folder under external storage: Edit saves into it, Album lists it.
     */
    public static String folderName = "PhotoFrame";
    /**
     * The last saved picture and its path, set by Edit and shown by Save.
     */
    public static Bitmap sharedBitmap;
    public static String savedPath;

    public static Animation loadShowAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
    }

    public static Animation loadHideAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
    }

    public static Typeface loadTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font1.ttf");
    }
}
