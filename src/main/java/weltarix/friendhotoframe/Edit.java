/*
 * Runs the photo editing screen. It decodes the image named by the "image_Uri" extra into
 * photoView and lays a frame from the Frame assets over it in frameView. Stickers from the Sticker
 * assets, or text bitmaps from AddText, are added as StickerView children of canvasLayout. Three
 * horizontal lists pick frames, stickers and effects, and they toggle so that only one is open at
 * a time. Saving draws canvasLayout into a bitmap and writes it as a JPEG. A loader follows and,
 * when a network is available, an interstitial ad; pendingSave and nextAction then decide whether
 * Save opens before the screen finishes.
 */
package weltarix.friendhotoframe;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.leo.simplearcloader.SimpleArcLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.EffectFilters;
import unnamed.EffectAdapter;
import unnamed.DrawableItem;
import unnamed.AppUtils;
import unnamed.LoaderBuilder;
import unnamed.FrameAdapter;
import unnamed.DragTouchListener;
import unnamed.StickerAdapter;
import unnamed.LoadingDialog;
import unnamed.EditResetListener;
import unnamed.StickerView;

/**
 * StaticFieldLeak is suppressed for the static StickerView field below, which holds a view
 * belonging to this activity.
 */
@SuppressLint("StaticFieldLeak")
public class Edit extends AppCompatActivity {
   
    /**
     * Parsed once in onCreate from the "image_Uri" string extra and opened through the content
     * resolver.
     */
    Uri imageUri;
    
    /**
     * Asset-relative paths such as "Frame/<name>". frameAdapter and showFrame index this same
     * list, so a list row position is also a path index.
     */
    ArrayList<String> framePaths;
    public FrameAdapter frameAdapter;

    ImageView saveButton;

    /**
     * The sticker now in edit mode, or null before any sticker is added. Because it is static, it
     * is shared by every Edit instance. setCurrentEditSticker, both onSelect callbacks and
     * resetListener all switch edit mode through it.
     */
    public static StickerView mCurrentRotateZoomViewInEditMode;
    public StickerAdapter stickerAdapter;

    private FrameLayout canvasLayout;
    /**
     * StickerViews in the order they were added, with any moved-to-front sticker placed last.
     * onDelete removes a sticker from both this list and canvasLayout.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();



    /**
     * Set to ACTION_SAVE by the save button and read by showAdThenFinish and finishIfSaved to
     * decide whether Save is opened.
     */
    private int nextAction;
    private static final int CAMERA_REQUEST_CODE = 101;


    HorizontalListView effectList;
    HorizontalListView frameList;
    HorizontalListView stickerList;

    private ArrayList<DrawableItem> mDrawableItems;
    private EffectAdapter mEffectAdapter;
    public ImageView frameView;

    public ImageView photoView;

    private Typeface tf;
    Context context = Edit.this;

    ImageView effectButton;
    ImageView textButton;
    ImageView stickerButton;
    ImageView frameButton;
    Animation animShow;
    Animation animHide;

    /**
     * Turns off edit mode on the selected sticker but keeps the reference, so a later selection
     * still switches it off. Each toolbar button and the save button call this first.
     */
    EditResetListener resetListener = new EditResetListener() {
        @Override
        public void reset() {
            if (mCurrentRotateZoomViewInEditMode != null) {
                mCurrentRotateZoomViewInEditMode.setInEdit(false);
            }

        }

    };

    /**
     * Back never closes the screen directly. The screen only closes from the dialog's Go Back
     * button.
     */
    @Override
    public void onBackPressed() {

        showCustomDialog();

    }

    ArrayList<String> stickerPaths;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 101 replaces the photo with the returned image Uri and attaches a new
        // DragTouchListener to it.
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            Uri selectedImage = data.getData();
            photoView.setImageURI(selectedImage);
            photoView.setOnTouchListener(new DragTouchListener());

        }
        // Request code 1001 matches the text screen started by textButton. Only Done gives
        // RESULT_OK; back cancels and adds nothing.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // AddText hands its bitmap over through a static field, which is read only after
            // RESULT_OK.
            addStickerView(AddText.resultBitmap);
        }


    }


    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        loadingDialog = new LoadingDialog(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        frameView = (ImageView) findViewById(R.id.frame_id);
        photoView = (ImageView) findViewById(R.id.i_id);
        canvasLayout = findViewById(R.id.frame_Main);


        // ContentResolver.openInputStream accepts content, file and resource Uris. If opening
        // fails, in stays null and the close below is skipped.
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(in);
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        photoView.setImageBitmap(bitmap);

        photoView.setOnTouchListener(new DragTouchListener());


        animHide = AppUtils.loadHideAnimation(this);
        animShow = AppUtils.loadShowAnimation(this);

        frameButton = (ImageView) findViewById(R.id.frame);
        stickerButton = (ImageView) findViewById(R.id.sticker);
        effectButton = (ImageView) findViewById(R.id.effect);
        textButton = (ImageView) findViewById(R.id.text);
        saveButton = (ImageView) findViewById(R.id.save);

        effectList = (HorizontalListView) findViewById(R.id.hleffect);
        frameList = (HorizontalListView) findViewById(R.id.hlframe);
        stickerList = (HorizontalListView) findViewById(R.id.hlsticker);


        // Both path lists must be filled before the adapters are built from them, and framePaths
        // must be filled before showFrame(0) reads it.
        loadFramePaths(this, "Frame");
        loadStickerPaths(this, "Sticker");

        frameAdapter = new FrameAdapter(context, framePaths);
        stickerAdapter = new StickerAdapter(context, stickerPaths);
        frameList.setAdapter(frameAdapter);
        stickerList.setAdapter(stickerAdapter);
        createEffectItems();
        // This first effect adapter, and the listener set on effectList further down, are replaced
        // each time setupEffectList runs.
        effectList.setAdapter(new EffectAdapter(context, mDrawableItems));
        // framePaths.get(0) throws IndexOutOfBoundsException when the Frame asset folder is empty.
        // That exception is not caught by showFrame's IOException handler.
        showFrame(0);

        frameButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                resetListener.reset();

                resetIconColors();
                // The other two lists are hidden so that only one panel is open at a time.
                stickerList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);

                // A hidden list opens with animShow and its icon turns black. An open list plays
                // animHide and is hidden. resetIconColors has already made every icon white, so
                // closing a panel leaves no icon highlighted.
                if (frameList.getVisibility() == View.GONE) {
                    frameButton.setColorFilter(getResources().getColor(R.color.black));
                    frameList.setVisibility(View.VISIBLE);
                    frameList.startAnimation(animShow);
                } else {
                    frameList.startAnimation(animHide);
                    frameList.setVisibility(View.GONE);

                }

            }
        });

        stickerButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                resetListener.reset();
                resetIconColors();
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);

                // Same toggle as the frame button, applied to the sticker list.
                if (stickerList.getVisibility() == View.GONE) {

                    stickerButton.setColorFilter(getResources().getColor(R.color.black));
                    stickerList.setVisibility(View.VISIBLE);
                    stickerList.startAnimation(animShow);

                } else {
                    stickerList.startAnimation(animHide);
                    stickerList.setVisibility(View.GONE);

                }
            }
        });

        effectButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                resetListener.reset();
                resetIconColors();
                frameList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);

                // Same toggle again for the effect list. setupEffectList runs below on both
                // opening and closing.
                if (effectList.getVisibility() == View.GONE) {

                    effectButton.setColorFilter(getResources().getColor(R.color.black));
                    effectList.setVisibility(View.VISIBLE);
                    effectList.startAnimation(animShow);


                } else {
                    effectList.startAnimation(animHide);
                    effectList.setVisibility(View.GONE);

                }
                setupEffectList();

            }
        });


        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the tapped row so the adapter can redraw its highlight, then loads that
                // frame into frameView.
                frameAdapter.setSelectedPosition(i);
                frameAdapter.notifyDataSetChanged();

                showFrame(i);

            }
        });

        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                stickerAdapter.setSelectedPosition(i);
                stickerAdapter.notifyDataSetChanged();

                AssetManager assetManager = context.getAssets();
                try {
                    // Each tap decodes the asset again and adds a new StickerView, so tapping the
                    // same sticker twice gives two separate copies.
                    InputStream is = assetManager.open(stickerPaths.get(i));
                    Bitmap sticker = BitmapFactory.decodeStream(is);
                    is.close();
                    addSticker(sticker);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap here only installs the filter listener and applies no filter. Opening the
                // panel with effectButton installs that listener first, so taps made after that
                // reach the filter switch.
                setupEffectList();


            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected sticker leaves edit mode before the capture, so the bitmap shows it
                // as it looks when unselected.
                resetListener.reset();

                Bitmap b = captureEditorLayout(canvasLayout);
                // The shared bitmap is set before the write, so it is replaced even when
                // saveBitmap fails.
                AppUtils.sharedBitmap = b;
                // saveBitmap has already shown a toast on failure, so no loader, ad or Save screen
                // follows.
                if (!saveBitmap(b)) {
                    return;
                }
                nextAction = ACTION_SAVE;
                showAdThenFinish();
                // pendingSave is set after showAdThenFinish returns. The offline runnable is
                // posted to this thread's looper, so it runs later and already sees true.
                pendingSave = true;
            }
        });


        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetListener.reset();
                resetIconColors();
                // The text icon gets custom_Color instead of black. It stays tinted after AddText
                // returns until the next toolbar tap resets the icons.
                textButton.setColorFilter(getResources().getColor(R.color.custom_Color));
                Intent intent = new Intent(Edit.this, AddText.class);
                startActivityForResult(intent, 1001);
            }

        });

        // Starting state: the frame panel is open, its icon is black and frame 0 is shown.
        frameButton.setColorFilter(getResources().getColor(R.color.black));

        frameList.setVisibility(View.VISIBLE);


    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into AppUtils.folderName under the external
     * storage root. The name is "Photo_" plus a yyyyMMdd_HHmmss timestamp. Two saves within the
     * same second get the same name, and FileOutputStream truncates the file, so the second save
     * replaces the first.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        Log.v("TAG", "saveBitmap is called");
        File folder = Environment.getExternalStorageDirectory();
        File f1 = new File(folder.getAbsolutePath() + "/" + AppUtils.folderName);
        // mkdirs returns false when the folder already exists, and that result is not checked. If
        // the folder cannot be created, the failure shows up as the FileOutputStream exception
        // below.
        f1.mkdirs();
        String sd = "Photo_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(f1, sd);
        String finalUri = "file://" + folder.getAbsolutePath() + "/" + AppUtils.folderName + "/" + sd;
        // This is assigned before the write below; a failed write returns false and Save is not opened.
        AppUtils.savedPath = folder.getAbsolutePath() + "/" + AppUtils.folderName + "/" + sd;
        Log.d("cache uri=", finalUri);
        try {
            OutputStream fOut = new FileOutputStream(file);
            // compress gives false, not an exception, when the stream cannot be written.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            if (!written) {
                throw new IOException("JPEG not written");
            }
            // The media scanner broadcast asks the system to index the new file so it appears in
            // the media store.
            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            sendBroadcast(i);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Builds 19 items, all using the same drawable. Row i maps to case i in setupEffectList's
     * switch, so the item count and cases 0 to 18 must stay in step.
     */
    private void createEffectItems() {

        mDrawableItems = new ArrayList<>();
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
        mDrawableItems.add(new DrawableItem(R.drawable.b));
    }

    /**
     * Each call builds a new item list and adapter and replaces the item listener, so any earlier
     * mEffectAdapter and its selected position are dropped.
     */
    private void setupEffectList() {


        createEffectItems();
        mEffectAdapter = new EffectAdapter(this, mDrawableItems);
        effectList.setAdapter(mEffectAdapter);

        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mEffectAdapter.setSelectedPosition(i);
                mEffectAdapter.notifyDataSetChanged();

                // Filters act on photoView only. The frame in frameView and the stickers are left
                // untouched.
                switch (i) {

                    case 0:
                        EffectFilters.applyFilter0(photoView);
                        break;
                    case 1:
                        EffectFilters.applyFilter1(photoView);
                        break;
                    case 2:
                        EffectFilters.applyFilter2(photoView);
                        break;
                    case 3:
                        EffectFilters.applyFilter3(photoView);
                        break;
                    case 4:
                        EffectFilters.applyFilter4(photoView);
                        break;
                    case 5:
                        EffectFilters.applyFilter5(photoView);
                        break;
                    case 6:
                        EffectFilters.applyFilter6(photoView);
                        break;
                    case 7:
                        EffectFilters.applyFilter7(photoView);
                        break;
                    case 8:
                        EffectFilters.applyFilter8(photoView);
                        break;
                    case 9:
                        EffectFilters.applyFilter9(photoView);
                        break;
                    case 10:
                        EffectFilters.applyFilter10(photoView);
                        break;
                    case 11:
                        EffectFilters.applyFilter11(photoView);
                        break;
                    case 12:
                        EffectFilters.applyFilter12(photoView);
                        break;
                    case 13:
                        EffectFilters.applyFilter13(photoView);
                        break;
                    case 14:
                        EffectFilters.applyFilter14(photoView);
                        break;
                    case 15:
                        EffectFilters.applyFilter15(photoView);
                        break;
                    case 16:
                        EffectFilters.applyFilter16(photoView);
                        break;
                    case 17:
                        EffectFilters.applyFilter17(photoView);
                        break;
                    case 18:
                        EffectFilters.applyFilter18(photoView);
                        break;

                }


            }
        });

    }


    /**
     * Decodes the asset on every call, with no caching. If an IOException occurs, frameView keeps
     * the frame it had before.
     */
    private void showFrame(int position) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream is = assetManager.open(framePaths.get(position));
            Bitmap frame = BitmapFactory.decodeStream(is);
            is.close();
            frameView.setImageBitmap(frame);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * AssetManager.list returns the file names in the folder. Each name is prefixed with the
     * folder, so "Sticker" and "s.png" give "Sticker/s.png", a path that AssetManager.open
     * accepts. Only edit.getAssets() is used from the activity. A listing failure leaves the list
     * empty.
     */
    private void loadStickerPaths(Edit edit, String sticker) {
        stickerPaths = new ArrayList<String>();
        try {
            for (String path : edit.getAssets().list(sticker)) {
                stickerPaths.add(sticker + File.separator + path);
                Log.e("pathList item", sticker + File.separator + path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the frame list the same way as the sticker list; a listing failure leaves framePaths
     * empty.
     */
    private void loadFramePaths(Context context, String frame) {
        framePaths = new ArrayList<String>();
        try {
            for (String path : context.getAssets().list(frame)) {
                framePaths.add(frame + File.separator + path);
                Log.e("pathList item", frame + File.separator + path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whitens all four icons and turns off sticker edit mode. Each caller then tints its own
     * button, so at most one icon is highlighted.
     */
    private void resetIconColors() {
        resetListener.reset();
        textButton.setColorFilter(getResources().getColor(R.color.white));
        frameButton.setColorFilter(getResources().getColor(R.color.white));
        stickerButton.setColorFilter(getResources().getColor(R.color.white));
        effectButton.setColorFilter(getResources().getColor(R.color.white));
    }

    // Renders the editor layout (photo, frame and stickers) into a bitmap
    private Bitmap captureEditorLayout(FrameLayout layout) {

        // The bitmap uses the layout's current pixel size at 4 bytes per pixel. For example, a
        // 1080 by 1350 layout needs 5,832,000 bytes. A layout that has not been measured has width
        // 0, and createBitmap then throws IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // draw renders the layout and all its children in child order, so views added later are
        // drawn over earlier ones.
        layout.draw(canvas);
        return b;
    }

    /**
     * Used for text bitmaps returned by AddText. The wiring is identical to addSticker.
     */
    private void addStickerView(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                stickerViews.remove(stickerView);
                canvasLayout.removeView(stickerView);
            }

            @Override
            public void onSelect(StickerView view) {
                // Moves edit mode from the previously selected sticker to the tapped one.
                mCurrentRotateZoomViewInEditMode.setInEdit(false);
                mCurrentRotateZoomViewInEditMode = view;
                mCurrentRotateZoomViewInEditMode.setInEdit(true);
            }

            @Override
            public void onMoveToFront(StickerView stickerView) {
                // Example: with the list [a, b, c], moving a gives [b, c, a], while c is already
                // last and returns early. Only stickerViews is reordered; the child order of
                // canvasLayout stays the same.
                int frontIndex = stickerViews.indexOf(stickerView);
                if (frontIndex == stickerViews.size() - 1) {
                    return;
                }
                StickerView frontSticker = (StickerView) stickerViews.remove(frontIndex);
                stickerViews.add(stickerViews.size(), frontSticker);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        stickerView.setLayoutParams(new FrameLayout.LayoutParams(300, 300, Gravity.CENTER));

        // addView with these MATCH_PARENT params replaces the 300 by 300 params set just above, so
        // the sticker view spans the canvas. It goes on top of the existing children.
        canvasLayout.addView(stickerView, layoutParams);
        stickerViews.add(stickerView);
        // The new sticker becomes the selected one, and the previous selection leaves edit mode.
        setCurrentEditSticker(stickerView);
    }

    private void setCurrentEditSticker(StickerView stickerView) {
        // The field is null before the first sticker is added, so there is nothing to switch off
        // then.
        if (mCurrentRotateZoomViewInEditMode != null) {
            mCurrentRotateZoomViewInEditMode.setInEdit(false);
        }
        mCurrentRotateZoomViewInEditMode = stickerView;
        mCurrentRotateZoomViewInEditMode.setInEdit(true);
    }


    private boolean pendingSave = false;

    private static final int ACTION_SAVE = 2;


    /**
     * Does nothing unless pendingSave is true. It then opens Save when nextAction is ACTION_SAVE,
     * clears the flag, and finishes the activity. It is reached from the offline delay, from ad
     * errors and from ad dismissal.
     */
    private void finishIfSaved() {
        if (pendingSave) {
            if (nextAction == ACTION_SAVE) {
                pendingSave = false;
                startActivity(new Intent(Edit.this, Save.class));
            }
            finish();
        }
    }

    InterstitialAd interstitialAd;

    LoadingDialog loadingDialog;

    /**
     * Shows a loader that cannot be cancelled. Online, it loads an interstitial ad and the ad
     * callbacks end the flow. Offline, it waits 1000 ms, then closes the loader and calls
     * finishIfSaved.
     */
    public void showAdThenFinish() {

        LoaderBuilder builder = new LoaderBuilder(getApplicationContext());
        builder.setArc(SimpleArcLoader.b.COMPLETE_ARC);
        builder.setMessage("Ads Lodding\nPlease wait..");
        loadingDialog.setLoaderBuilder(builder);

        loadingDialog.setCancelable(false);

        // Replaces any earlier dismiss listener with one that does nothing.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        loadingDialog.show();
        if (isNetworkAvailable()) {

            if (nextAction == ACTION_SAVE) {
                showInterstitialAd();

            }
        } else {

            // The Handler binds to the calling thread's looper, so the runnable runs on the UI
            // thread after onClick has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoader();
                    finishIfSaved();
                }
            }, 1000);
        }
    }

    public boolean isNetworkAvailable() {
        boolean networkConnected = false;
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, which gives false. A
        // network that is still connecting counts as available.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

            networkConnected = true;
        }

        return networkConnected;
    }

    public void showInterstitialAd() {
        // Each call creates a new ad using the placement id from string resources. onAdLoaded
        // closes the loader before showing the ad. onInterstitialDismissed and onError end the
        // flow through finishIfSaved.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.Fb_Interstital));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Interstitial ad dismissed.");
                // The loader was already closed in onAdLoaded, so only the finish step is left.
                finishIfSaved();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                dismissLoader();
                finishIfSaved();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                dismissLoader();
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    public void dismissLoader() {
        loadingDialog.dismiss();
    }

    /**
     * Used for asset stickers chosen from stickerList. It has the same callbacks and layout params
     * as addStickerView.
     */
    private void addSticker(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                stickerViews.remove(stickerView);
                canvasLayout.removeView(stickerView);
            }

            @Override
            public void onSelect(StickerView view) {
                mCurrentRotateZoomViewInEditMode.setInEdit(false);
                mCurrentRotateZoomViewInEditMode = view;
                mCurrentRotateZoomViewInEditMode.setInEdit(true);
            }

            @Override
            public void onMoveToFront(StickerView stickerView) {
                int frontIndex = stickerViews.indexOf(stickerView);
                if (frontIndex == stickerViews.size() - 1) {
                    return;
                }
                StickerView frontSticker = (StickerView) stickerViews.remove(frontIndex);
                stickerViews.add(stickerViews.size(), frontSticker);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        stickerView.setLayoutParams(new FrameLayout.LayoutParams(300, 300, Gravity.CENTER));

        canvasLayout.addView(stickerView, layoutParams);
        stickerViews.add(stickerView);
        setCurrentEditSticker(stickerView);
    }

    /**
     * Because the dialog cannot be cancelled, back presses and outside taps do not close it; only
     * its buttons do. The typeface is loaded again each time the dialog opens and is kept in tf.
     */
    private void showCustomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tf = AppUtils.loadTypeface(this);
        TextView messageText = dialog.findViewById(R.id.txt_dia);
        messageText.setText("Are You Sure ? \nDiscard this Image !");
        messageText.setTypeface(tf);

        TextView stayButton = dialog.findViewById(R.id.btn_no);
        stayButton.setText("Stay Here");
        stayButton.setTypeface(tf);
        stayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView goBackButton = dialog.findViewById(R.id.btn_yes);
        goBackButton.setText("Go Back");
        goBackButton.setTypeface(tf);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Go Back leaves the screen without saving anything.
                finish();
                dialog.dismiss();
            }
        });

        TextView rateButton = dialog.findViewById(R.id.btn_rate);
        rateButton.setTypeface(tf);
        // The rate button is part of the shared dialog layout and is hidden on this screen.
        rateButton.setVisibility(View.GONE);

        dialog.show();
    }


}
