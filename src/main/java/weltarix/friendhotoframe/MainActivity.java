/*
 * Two buttons: one starts the system content picker for any image type and waits for its result,
 * and the other opens Album directly. A successful pick is passed to Edit as the content URI
 * string under the extra "image_Uri".
 */
package weltarix.friendhotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: picks a photo and opens Edit on it, or opens Album.
 */
public class MainActivity extends AppCompatActivity {
    private static final int PICK_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_REQUEST_CODE);
            }
        });
        findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Album.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code does nothing, so only a real selection opens
        // Edit.
        if (requestCode == PICK_REQUEST_CODE && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, Edit.class);
            intent.putExtra("image_Uri", data.getData().toString());
            startActivity(intent);
        }
    }
}
