/*
 * Drives MainActivity under Robolectric through one flow: clicking the pick button must start a
 * GET_CONTENT request for images, returning a photo URI to that request must start Edit with the
 * URI as the string extra image_Uri, and clicking the album button must start Album.
 */
package weltarix.friendhotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void picksAPhotoIntoEditAndOpensAlbum() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.btn_pick).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // The shadow looks up the request code from the pick intent it was given, so the result
        // reaches the activity as the answer to that request.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///photo.png")));
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(Edit.class.getName(), edit.getComponent().getClassName());
        assertEquals("file:///photo.png", edit.getStringExtra("image_Uri"));

        main.findViewById(R.id.btn_album).performClick();
        assertEquals(Album.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
