/*
 * Robolectric test of Album. It fills the app's picture folder with one real picture and two files
 * that must be skipped, then checks the listing, the ad area, the full-screen view and both ways
 * back to MainActivity.
 */
package weltarix.friendhotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {

    /**
     * Size 0 means a real PNG. Any other size writes that many zero bytes, giving a file with the
     * given name but no image data.
     */
    private static File write(File folder, String name, int size) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (size == 0) {
                // A picture of noise, well over 1 KB.
                Bitmap noise = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                // The fixed seed gives the same picture on every run, and OR-ing in the alpha byte
                // keeps every pixel opaque.
                Random random = new Random(1);
                for (int i = 0; i < 64 * 64; i++) {
                    noise.setPixel(i % 64, i / 64, random.nextInt() | 0xFF000000);
                }
                noise.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[size]);
            }
        }
        return file;
    }

    @Test
    public void listsTheSavedPicturesShowsOneFullScreenAndGoesBackToMain() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), AppUtils.folderName);
        folder.mkdirs();
        File picture = write(folder, "picture.png", 0);
        write(folder, "tiny.jpg", 1024);
        write(folder, "notes.txt", 4096);

        Album album = Robolectric.buildActivity(Album.class).setup().get();
        GridView grid = album.findViewById(R.id.lv_album);
        // Only the real PNG is listed: the 1024-byte .jpg of zeros and the .txt file are both left
        // out, and Album's static list matches the grid's count.
        assertEquals(List.of(picture.getPath()), Album.imagePaths);
        assertEquals(1, grid.getAdapter().getCount());

        // Online: the native ad stand-in fills the ad container.
        ShadowLooper.idleMainLooper();
        ViewGroup ads = album.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertNotNull(ads.findViewById(R.id.native_ad_title));

        grid.performItemClick(null, 0, 0);
        ImageView full = ShadowDialog.getLatestDialog().findViewById(R.id.iv_image);
        // The dialog shows the picture at its own 64-pixel width, not as the 200-pixel thumbnail.
        assertEquals(64, full.getDrawable().getIntrinsicWidth());

        // fback starts MainActivity plainly, while back starts it with a new task and a cleared
        // stack and also finishes Album.
        album.findViewById(R.id.fback).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        album.onBackPressed();
        Intent main = shadowOf(album).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(album.isFinishing());
    }
}
