/*
 * Collects a line of text from the user in a full-screen dialog, lets them pick a font from asset
 * files and a color from a generated palette, then renders the styled text into a bitmap cropped
 * to its visible pixels. onCreate only opens the dialog, and everything after that runs from the
 * dialog's listeners. The typeface and textColor fields are shared between the picker listeners
 * and the done handler, which copies them onto the display TextView before drawing it. The
 * finished image is left in the static resultBitmap, and the activity finishes with RESULT_OK but
 * no intent data, so the bitmap is read from that field.
 */
package weltarix.friendhotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.FontAdapter;

public class AddText extends Activity {

    /**
     * Side length in pixels of each color swatch; the color grid adapter reads it through
     * getPreviewSize for both width and height.
     */
    public static int previewSize = 80;
    /**
     * Bitmap and canvas from the latest renderViewToBitmap call; each call replaces both.
     */
    public static Bitmap viewBitmap;
    public static Canvas viewCanvas;
    /**
     * Output of the done button: the rendered text after cropToContent, which is null when no
     * pixel has any alpha.
     */
    public static Bitmap resultBitmap;
    public InputMethodManager inputMethodManager;
    public EditText editText;
    public ImageView doneButton;
    public GridView fontGrid;
    public LinearLayout fontListLayout;
    public GridView colorGrid;
    public LinearLayout colorListLayout;
    public ImageView keyboardButton;
    public ImageView fontStyleButton;
    public ImageView colorButton;
    /**
     * Font picked in the font grid; it stays null until a font is tapped and is applied to the
     * final text as it is.
     */
    public Typeface typeface;
    /**
     * Asset file names offered in the font grid. A grid position indexes this array directly, so
     * the adapter and the click handler must see the same order, and the extensions must match the
     * asset names exactly, upper case included.
     */
    public String fontFiles[] = {"font22.ttf", "font23.ttf", "font24.ttf", "font25.ttf", "font26.ttf", "font27.ttf", "font28.TTF",
            "font29.ttf", "font30.ttf", "font31.otf", "font32.ttf", "font33.ttf", "font34.ttf", "font35.TTF", "font36.TTF", "font37.OTF",
            "font38.ttf", "font39.otf", "font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF", "font5.ttf", "font6.TTF", "font9.ttf", "font11.ttf",
            "font12.ttf", "font14.TTF", "font16.TTF", "font17.ttf", "font20.ttf",};
    /**
     * Color applied to the text; white until a swatch is tapped.
     */
    public int textColor = Color.WHITE;

    public static int getPreviewSize() {
        return previewSize;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextDialog();
    }

    /**
     * Builds the swatch list in four runs: full-strength hues, then three lighter tints per hue,
     * then two darker shades per hue, then grays. Each hue loop steps 0, 20, ... 360, which is 19
     * hues, so the first run adds 19 colors, the second 57 and the third 38. The list is raw so it
     * can be passed unchecked to the Integer adapter.
     */
    public static ArrayList buildColorList() {
        ArrayList colors = new ArrayList();
        int i = 0;
        while (i <= 360) {
            colors.add(hsvToColor(i, 1.0f, 1.0f));
            i += 20;
        }
        i = 0;
        while (i <= 360) {
            colors.add(hsvToColor(i, 0.25f, 1.0f));
            colors.add(hsvToColor(i, 0.5f, 1.0f));
            colors.add(hsvToColor(i, 0.75f, 1.0f));
            i += 20;
        }
        i = 0;
        while (i <= 360) {
            colors.add(hsvToColor(i, 1.0f, 0.5f));
            colors.add(hsvToColor(i, 1.0f, 0.75f));
            i += 20;
        }
        // Zero saturation makes every entry here a gray, and brightness rises from black in steps
        // of 0.1.
        for (float f = 0.0f; f <= 1.0f; f += 0.1f) {
            colors.add(hsvToColor(0.0f, 0.0f, f));
        }
        return colors;
    }

    @SuppressLint("WrongConstant")
    public void showTextDialog() {
        final ArrayList colors;
        final Dialog dialog = new Dialog(this);
        // Window features must be requested before setContentView or the call throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_add_text);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This manager is kept in a field because the done handler reuses it to hide the keyboard.
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED, so the keyboard opens as soon as the dialog is built.
        this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        TextView textView2 = new TextView(this);
        this.editText = (EditText) dialog.findViewById(R.id.edittext);
        this.editText.requestFocus();
        fontListLayout = (LinearLayout) dialog.findViewById(R.id.lyfontlist);
        // The font and color panels start hidden so the keyboard has the space; the three toolbar
        // buttons switch between them.
        fontListLayout.setVisibility(View.GONE);
        fontGrid = (GridView) dialog.findViewById(R.id.gvfontlist);
        FontAdapter fontAdapter = new FontAdapter(this, fontFiles);
        fontGrid.setAdapter(fontAdapter);
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The typeface is loaded from assets on every tap, using the tapped position in
                // fontFiles; createFromAsset throws if that asset cannot be found.
                typeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                editText.setTypeface(typeface);
                textView2.setTypeface(typeface);
            }
        });
        colorListLayout = (LinearLayout) dialog.findViewById(R.id.lycolorlist);
        colorListLayout.setVisibility(View.GONE);
        colorGrid = (GridView) dialog.findViewById(R.id.gvcolorlist);

        colors = buildColorList();
        // Each cell is the stock one-line list item, recolored and emptied of text, so the grid
        // shows plain squares in the swatch colors.
        colorGrid.setAdapter(new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, colors) {
            public View getView(int i, View view, ViewGroup viewGroup) {
                View view2 = super.getView(i, view, viewGroup);
                // Item i of colors is the same Integer that the click handler later gets from
                // getItemAtPosition, so the swatch shown and the color chosen always match.
                view2.setBackgroundColor(((Integer) colors.get(i)).intValue());
                ((TextView) view2).setText("");
                // The params are replaced first so the cast below always gets AbsListView params;
                // they are then resized to a previewSize square, which is 80 by 80 by default.
                view2.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view2.getLayoutParams();
                layoutParams.width = AddText.getPreviewSize();
                layoutParams.height = AddText.getPreviewSize();
                view2.setLayoutParams(layoutParams);
                view2.requestLayout();
                return view2;
            }
        });
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                textColor = ((Integer) parent.getItemAtPosition(position)).intValue();
                editText.setTextColor(textColor);
                textView2.setTextColor(textColor);
            }
        });
        this.keyboardButton = (ImageView) dialog.findViewById(R.id.iv_keyboard);
        // The keyboard button shows the soft keyboard for the edit text and hides both picker
        // panels.
        this.keyboardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((InputMethodManager) AddText.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                fontListLayout.setVisibility(View.GONE);
                colorListLayout.setVisibility(View.GONE);
            }
        });
        this.fontStyleButton = (ImageView) dialog.findViewById(R.id.iv_fontstyle);
        // The font and color buttons each show their own panel and hide the other panel and the
        // keyboard, so at most one panel is visible at a time.
        this.fontStyleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                fontListLayout.setVisibility(View.VISIBLE);
                colorListLayout.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
        this.colorButton = (ImageView) dialog.findViewById(R.id.iv_color);
        this.colorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                colorListLayout.setVisibility(View.VISIBLE);
                fontListLayout.setVisibility(View.GONE);
            }
        });
        this.doneButton = (ImageView) dialog.findViewById(R.id.iv_done);
        final TextView textView3 = (TextView) dialog.findViewById(R.id.txtEnteredText);
        // The drawing cache is switched on once here; the done handler builds it after setting the
        // text and switches it off when finished.
        textView3.setDrawingCacheEnabled(true);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                String text = editText.getText().toString();
                // Empty input keeps the dialog open and shows a toast; nothing is rendered and no
                // result is set.
                if (text.isEmpty()) {
                    Toast.makeText(AddText.this, "text empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Text, font, color and centering must all be set before buildDrawingCache,
                // because the cache captures the view as it is drawn at that moment.
                textView3.setText(text);
                textView3.setTypeface(typeface);
                textView3.setTextColor(textColor);
                textView3.setGravity(Gravity.CENTER);
                // The cached image is wrapped in a new ImageView that has never been laid out, so
                // its measured height is 0 and renderViewToBitmap measures and lays it out itself.
                ImageView imageView = new ImageView(AddText.this);
                textView3.buildDrawingCache();
                imageView.setImageBitmap(textView3.getDrawingCache());
                resultBitmap = renderViewToBitmap(imageView);
                // This trims the transparent margins; if every pixel is fully transparent, the
                // result is null.
                resultBitmap = cropToContent(resultBitmap);
                textView3.setDrawingCacheEnabled(false);
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                dialog.dismiss();
                // RESULT_OK is sent without an intent; the image is passed on through the static
                // resultBitmap.
                setResult(RESULT_OK);
                finish();

            }
        });
        // Releasing the back key, unless the press was canceled, closes both the dialog and the
        // activity without setting a result, so resultBitmap keeps whatever it held before.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && !keyEvent.isCanceled()) {
                    dialog.cancel();
                    finish();
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        // Applied after show(); MATCH_PARENT for both sides, so the dialog fills the screen.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Converts HSV to an opaque color int, with hue in degrees and saturation and value from 0 to
     * 1. The color is rebuilt from its red, green and blue channels with Color.rgb, which sets
     * alpha to 255. For example, (0, 1, 1) gives pure red, 0xFFFF0000.
     */
    public static int hsvToColor(float hue, float saturation, float value) {
        int color = Color.HSVToColor(255, new float[]{hue, saturation, value});
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap and returns it, also storing the bitmap and its
     * canvas in the static fields. A view with a measured height of 0 or less is first measured
     * and laid out at the origin; otherwise its current size and position are used.
     * Bitmap.createBitmap throws if the width or height is zero, so the view must end up with some
     * size.
     */
    public static Bitmap renderViewToBitmap(View view) {
        if (view.getMeasuredHeight() <= 0) {
            view.measure(-2, -2);
            viewBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(viewCanvas);
            return viewBitmap;
        }
        viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        viewCanvas = new Canvas(viewBitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(viewCanvas);
        return viewBitmap;
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels; null if there are none.
    public Bitmap cropToContent(Bitmap bitmap) {
        // The bounds start inverted, with left at the width and right at -1, so any visible pixel
        // narrows them; if none is found, right stays below left.
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The top byte of an ARGB pixel is its alpha, and any nonzero alpha counts as
                // content. For example, in a 100x50 bitmap whose only visible pixels are (10,5)
                // and (20,8), the loops end with left 10, right 20, top 5 and bottom 8.
                if ((bitmap.getPixel(x, y) >> 24 & 255) > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        if (right < left || bottom < top) {
            return null;
        }
        // The spans are inclusive, hence the +1; the example above gives an 11 by 4 crop starting
        // at (10,5).
        return Bitmap.createBitmap(bitmap, left, top, (right - left) + 1, (bottom - top) + 1);
    }
}
