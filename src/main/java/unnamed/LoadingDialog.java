/*
 * A titleless dialog whose content is built in code: setLoaderBuilder lays out a 120 × 120 pixel
 * arc loader above a centred message taken from the builder.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leo.simplearcloader.SimpleArcLoader;

/**
 * A dialog that shows a turning arc with a message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // The title feature must be requested before any content is set, so it is done here, ahead
        // of setLoaderBuilder.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setLoaderBuilder(LoaderBuilder builder) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(32, 32, 32, 32);
        layout.addView(new SimpleArcLoader(getContext()), new LinearLayout.LayoutParams(120, 120));
        TextView message = new TextView(getContext());
        message.setGravity(Gravity.CENTER);
        message.setText(builder.message);
        layout.addView(message);
        setContentView(layout);
    }
}
