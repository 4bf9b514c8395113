/*
 * Robolectric tests, with native graphics, of the text screen launched from Edit. They drive its
 * dialog, check the finished result and feed it back into Edit, and separately check how rendered
 * text is cropped.
 */
package weltarix.friendhotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextTest {

    /**
     * Clicks Edit's text button and returns the intent Edit started for a result, after checking
     * that it targets AddText.
     */
    private static Intent pressText(Edit edit) {
        edit.textButton.performClick();
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(AddText.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void returnResult(Edit edit, Intent intent, AddText addText) {
        // Delivers AddText's recorded result code and intent to Edit as if AddText had returned.
        shadowOf(edit).receiveResult(intent, shadowOf(addText).getResultCode(), shadowOf(addText).getResultIntent());
    }

    @Test
    public void doneReturnsTheRenderedTextInTheChosenFontAndColourAndEditAddsIt() throws IOException {
        Edit edit = EditTest.startEdit();
        Intent intent = pressText(edit);
        AddText addText = Robolectric.buildActivity(AddText.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Hi");
        AdapterView<?> fonts = dialog.findViewById(R.id.gvfontlist);
        assertEquals(31, fonts.getAdapter().getCount());
        // Choosing font 1 must give the edit box the same typeface object that the activity holds
        // as its current one.
        fonts.performItemClick(null, 1, 1);
        assertSame(addText.typeface, addText.editText.getTypeface());
        ((AdapterView<?>) dialog.findViewById(R.id.gvcolorlist)).performItemClick(null, 0, 0);
        // With colour 0 picked, Done must finish with RESULT_OK and leave a static bitmap
        // containing pure red pixels, which then becomes one sticker in Edit.
        dialog.findViewById(R.id.iv_done).performClick();

        assertTrue(addText.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());
        Bitmap text = AddText.resultBitmap;
        int[] pixels = new int[text.getWidth() * text.getHeight()];
        text.getPixels(pixels, 0, text.getWidth(), 0, 0, text.getWidth(), text.getHeight());
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.RED));

        returnResult(edit, intent, addText);
        assertEquals(1, EditTest.stickers(edit).size());
    }

    @Test
    public void emptyTextShowsAToastAndBackClosesWithoutAddingAnything() throws IOException {
        Edit edit = EditTest.startEdit();
        Intent intent = pressText(edit);
        AddText addText = Robolectric.buildActivity(AddText.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_done).performClick();
        // Done on empty text keeps the dialog open and the activity running.
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(addText.isFinishing());

        // The text of an earlier Done must not come back.
        AddText.resultBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A back press is a key-down then a key-up sent to the dialog. It must end AddText with
        // RESULT_CANCELED, and Edit must ignore the leftover bitmap.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(addText.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(addText).getResultCode());
        returnResult(edit, intent, addText);
        assertEquals(0, EditTest.stickers(edit).size());
    }

    @Test
    public void cropToContentKeepsTheInclusiveBoundsOfOpaquePixelsOrGivesNull() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has no content, so the crop is null.
        assertNull(new AddText().cropToContent(bitmap));

        bitmap.setPixel(3, 2, Color.RED);
        bitmap.setPixel(7, 5, Color.BLUE);
        // The bounds are inclusive: x from 3 to 7 gives width 7 − 3 + 1 = 5, and y from 2 to 5
        // gives height 4. The two pixels land at opposite corners of the crop.
        Bitmap cropped = new AddText().cropToContent(bitmap);
        assertNotNull(cropped);
        assertEquals(5, cropped.getWidth());
        assertEquals(4, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(4, 3));
    }
}
