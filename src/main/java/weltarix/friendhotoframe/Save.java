/*
 * Reads the static bitmap and path from AppUtils instead of intent extras, so it shows whatever
 * Edit stored last in this process. If nothing was stored, the image and the text stay empty.
 */
package weltarix.friendhotoframe;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppUtils;

/**
 * Shows the picture that Edit has just saved and where it went.
 */
public class Save extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ((ImageView) findViewById(R.id.iv_saved)).setImageBitmap(AppUtils.sharedBitmap);
        ((TextView) findViewById(R.id.tv_path)).setText(AppUtils.savedPath);
    }
}
