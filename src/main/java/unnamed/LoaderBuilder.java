/*
 * A plain holder of two settings filled by setters. LoadingDialog reads the message field
 * directly, since it is in the same package.
 */
package unnamed;

import android.content.Context;

import com.leo.simplearcloader.SimpleArcLoader;

/**
 * The settings of a LoadingDialog: the arc style and the message under it.
 */
public class LoaderBuilder {
    SimpleArcLoader.b arc;
    String message;

    public LoaderBuilder(Context context) {
    }

    public void setArc(SimpleArcLoader.b arc) {
        this.arc = arc;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
