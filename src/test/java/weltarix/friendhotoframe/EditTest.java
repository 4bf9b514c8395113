/*
 * Robolectric tests, with native graphics, of the editing screen. Each one opens Edit on a
 * generated red photo and drives its buttons, rows and canvas touches. They check frames,
 * stickers, colour effects, saving with and without a network, and the back dialog. AddTextTest
 * also uses the helpers here.
 */
package weltarix.friendhotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {

    /** Opens Edit on a plain red photo, as MainActivity does with a picked image. */
    static Edit startEdit() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file URI string goes under the same "image_Uri" extra that MainActivity uses, and
        // setup runs the activity through to resumed.
        Intent intent = new Intent(app, Edit.class).putExtra("image_Uri", Uri.fromFile(photo).toString());
        return Robolectric.buildActivity(Edit.class, intent).setup().get();
    }

    static List<StickerView> stickers(Edit edit) {
        // Runs anything queued on the main looper before counting, so queued additions or removals
        // are seen.
        ShadowLooper.idleMainLooper();
        ViewGroup canvas = edit.findViewById(R.id.frame_Main);
        List<StickerView> stickers = new ArrayList<>();
        // Children are gathered in child order, so the last sticker is the one drawn on top.
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof StickerView) {
                stickers.add((StickerView) canvas.getChildAt(i));
            }
        }
        return stickers;
    }

    static void touch(View view, int action, float x, float y) {
        // Down and event times are 0 with no meta state. Dispatching through the view lets a
        // parent route the event to its children, topmost first.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A drag is one down, a single move and an up, so the whole displacement arrives in one move
     * event.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static int centrePixel(View view) {
        // Drawing the view into a bitmap includes its colour filter, so the pixel is what the user
        // sees.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static int framePixel(Edit edit) {
        // Reads the top-left pixel of the frame's own bitmap, which tells which frame is shown.
        return ((BitmapDrawable) edit.frameView.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void opensThePhotoUnderTheFirstFrameAndThePhotoDrags() throws IOException {
        Edit edit = startEdit();
        assertEquals(Color.RED, centrePixel(edit.photoView));
        assertEquals(Color.rgb(200, 40, 40), framePixel(edit));
        assertEquals(View.VISIBLE, edit.frameList.getVisibility());

        float x = edit.photoView.getX();
        float y = edit.photoView.getY();
        // With no sticker on the canvas, the drag falls through to the photo, which moves by +30
        // and −20.
        drag(edit.findViewById(R.id.frame_Main), 100, 100, 130, 80);
        assertEquals(x + 30, edit.photoView.getX(), 0.01);
        assertEquals(y - 20, edit.photoView.getY(), 0.01);
    }

    @Test
    public void frameButtonTogglesTheRowAndATapShowsThatFrame() throws IOException {
        Edit edit = startEdit();
        edit.frameButton.performClick();
        assertEquals(View.GONE, edit.frameList.getVisibility());
        edit.frameButton.performClick();
        assertEquals(View.VISIBLE, edit.frameList.getVisibility());

        edit.frameList.performItemClick(null, 1, 1);
        // Frame 1 is told apart by its top-left pixel, rgb(40, 80, 200).
        assertEquals(Color.rgb(40, 80, 200), framePixel(edit));
    }

    @Test
    public void stickerButtonTogglesTheRowAndTapsAddStickersThatTurnAndDelete() throws IOException {
        Edit edit = startEdit();
        edit.stickerButton.performClick();
        assertEquals(View.VISIBLE, edit.stickerList.getVisibility());
        // Opening the sticker row closes the frame row.
        assertEquals(View.GONE, edit.frameList.getVisibility());

        edit.stickerList.performItemClick(null, 0, 0);
        edit.stickerList.performItemClick(null, 1, 1);
        List<StickerView> stickers = stickers(edit);
        assertEquals(2, stickers.size());
        StickerView top = stickers.get(1);
        // The newest sticker is the last child and becomes the current one.
        assertSame(top, Edit.mCurrentRotateZoomViewInEditMode);

        // A quarter turn of the rotate/zoom handle (bottom right of the 120 px sticker) about the
        // centre brings the delete handle (top left) to the top right.
        View canvas = edit.findViewById(R.id.frame_Main);
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        // Relative to the centre, the handle moves from (60, 60) to (−60, 60): the distance is the
        // same and the angle goes from 45° to 135°. That gives a 90° turn at scale 1, and no
        // sticker is removed.
        drag(canvas, cx + 60, cy + 60, cx - 60, cy + 60);
        assertEquals(2, stickers(edit).size());
        // The 90° turn maps the top-left offset (−60, −60) to (60, −60). This tap lands on the
        // delete handle there, removes the top sticker and leaves the first.
        drag(canvas, cx + 60, cy - 60, cx + 60, cy - 60);
        assertEquals(List.of(stickers.get(0)), stickers(edit));

        edit.stickerButton.performClick();
        assertEquals(View.GONE, edit.stickerList.getVisibility());
    }

    @Test
    public void stickerTouchesSelectMoveZoomAndFallThroughToTheViewBelow() throws IOException {
        Edit edit = startEdit();
        edit.stickerList.performItemClick(null, 0, 0);
        // Two copies of the same sticker sit stacked at the centre, and the second one is on top.
        edit.stickerList.performItemClick(null, 0, 0);
        List<StickerView> stickers = stickers(edit);
        View canvas = edit.findViewById(R.id.frame_Main);
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;

        // The top sticker, in edit, moves off the lower one; a tap where only the lower one is
        // now falls through the top one and selects the lower one.
        drag(canvas, cx, cy, cx + 150, cy);
        // After the 150 px move, the top sticker spans cx + 90 to cx + 210, so cx − 40 lies only
        // on the lower one, which spans cx − 60 to cx + 60.
        drag(canvas, cx - 40, cy, cx - 40, cy);
        assertSame(stickers.get(0), Edit.mCurrentRotateZoomViewInEditMode);

        // A touch outside both stickers reaches the photo.
        float x = edit.photoView.getX();
        drag(canvas, 10, 10, 30, 10);
        assertEquals(x + 20, edit.photoView.getX(), 0.01);

        // Pulling the rotate/zoom handle to twice its distance from the centre doubles the
        // sticker, so its delete handle moves out with it.
        drag(canvas, cx + 60, cy + 60, cx + 120, cy + 120);
        // The lower sticker, now selected, doubles about (cx, cy), so its top-left corner moves
        // from (cx − 60, cy − 60) to (cx − 120, cy − 120). This tap there deletes it, and the
        // moved top sticker remains.
        drag(canvas, cx - 120, cy - 120, cx - 120, cy - 120);
        assertEquals(List.of(stickers.get(1)), stickers(edit));
    }

    @Test
    public void effectButtonTogglesTheRowAndTapsColourThePhoto() throws IOException {
        Edit edit = startEdit();
        edit.effectButton.performClick();
        assertEquals(View.VISIBLE, edit.effectList.getVisibility());
        // 19 cells, one for each applyFilter method in EffectFilters.
        assertEquals(19, edit.effectList.getAdapter().getCount());

        edit.effectList.performItemClick(null, 1, 1);
        int grey = centrePixel(edit.photoView);
        // Greyscale of pure red gives equal channels below 255, since red alone counts for only
        // part of the luminance.
        assertTrue(Color.red(grey) < 255 && Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        edit.effectList.performItemClick(null, 3, 3);
        // Effect 3 inverts, and 255 minus (255, 0, 0) is (0, 255, 255), which is cyan.
        assertEquals(Color.CYAN, centrePixel(edit.photoView));

        edit.effectButton.performClick();
        assertEquals(View.GONE, edit.effectList.getVisibility());
    }

    @Test
    public void saveWritesTheJpegShowsTheLoaderAndOpensSaveAfterTheAd() throws IOException {
        Edit edit = startEdit();
        edit.saveButton.performClick();
        File saved = new File(AppUtils.savedPath);
        // The file is written during the click itself: it sits in the folder named by
        // AppUtils.folderName and is as wide as the canvas.
        assertEquals(AppUtils.folderName, saved.getParentFile().getName());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(edit.findViewById(R.id.frame_Main).getWidth(), jpeg.getWidth());
        assertTrue(edit.loadingDialog.isShowing());

        // Online: the ad stand-in loads, shows and is dismissed.
        ShadowLooper.idleMainLooper();
        // Once the queued work runs, the loader is gone, Edit is finishing and Save comes next.
        assertFalse(edit.loadingDialog.isShowing());
        assertTrue(edit.isFinishing());
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(Save.class.getName(), next.getComponent().getClassName());

        Save save = Robolectric.buildActivity(Save.class, next).setup().get();
        // Save shows the very bitmap object that Edit stored in AppUtils, along with its path.
        assertSame(AppUtils.sharedBitmap, ((BitmapDrawable) ((ImageView) save.findViewById(R.id.iv_saved)).getDrawable()).getBitmap());
        assertEquals(AppUtils.savedPath, ((TextView) save.findViewById(R.id.tv_path)).getText().toString());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndStaysHere() throws IOException {
        Edit edit = startEdit();
        File folder = new File(Environment.getExternalStorageDirectory(), AppUtils.folderName);
        // After its parent is made, a plain file is created where the picture folder should be, so
        // the folder cannot be used.
        folder.getParentFile().mkdirs();
        folder.createNewFile();
        edit.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Could not save the photo", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void offlineTheLoaderStaysOneSecondThenSaveOpensOnce() throws IOException {
        Edit edit = startEdit();
        // A null active network puts the device offline for Edit.
        shadowOf(edit.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        edit.saveButton.performClick();

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loader must stay for 999 ms and go at exactly 1000 ms, when Save starts. Two more
        // seconds must start nothing, so Save opens only once.
        looper.idleFor(Duration.ofMillis(999));
        assertTrue(edit.loadingDialog.isShowing());
        assertNull(shadowOf(edit).getNextStartedActivity());
        looper.idleFor(Duration.ofMillis(1));
        assertFalse(edit.loadingDialog.isShowing());
        assertEquals(Save.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        looper.idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void backAsksToStayHereOrGoBack() throws IOException {
        Edit edit = startEdit();
        edit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_no, labelled "Stay Here", only closes the dialog; btn_yes, labelled "Go Back",
        // finishes Edit.
        TextView stay = dialog.findViewById(R.id.btn_no);
        assertEquals("Stay Here", stay.getText().toString());
        stay.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(edit.isFinishing());

        edit.onBackPressed();
        TextView goBack = ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes);
        assertEquals("Go Back", goBack.getText().toString());
        goBack.performClick();
        assertTrue(edit.isFinishing());
    }
}
