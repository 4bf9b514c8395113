/*
 * Shows a grid of the image files saved in the app's folder on external storage, opens a tapped
 * image full screen in a dialog, and shows a native ad when a network connection is available.
 * onCreate sets up the layout and the ad, fills the static imagePaths list by scanning the folder
 * with loadImages, and binds that list to the grid through imageAdapter. The static selectedIndex
 * records the tapped position, and the full-screen dialog reads the path at that index. Back
 * navigation returns to MainActivity.
 */
package weltarix.friendhotoframe;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ImageAdapter;

public class Album extends AppCompatActivity implements View.OnClickListener {
    public Context context = this;
    /**
     * This list is static, so it outlives each Album instance; onCreate clears it before
     * rescanning the folder.
     */
    public static ArrayList<String> imagePaths = new ArrayList();
    /**
     * Grid position of the last tapped image; also static.
     */
    public static int selectedIndex = 0;
    public Typeface typeface;
    public ImageView backButton;
    public GridView albumGrid;
    public ImageAdapter imageAdapter;
    public TextView titleView;
    public NativeAdLayout adContainer;
    public NativeAd nativeAd;

    /**
     * Finds the ad container and, when online, requests a native ad using the placement ID from
     * resources; the ad's views are built later, in onAdLoaded. When offline, the container is
     * hidden instead. onCreate checks the network before calling this, so from there it is entered
     * only when online.
     */
    public final void loadNativeAd() {
        adContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(this, getResources().getString(R.string.FB_Native));
// Set a listener to get notified on changes or when the native ad is clicked.
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e("TAG", "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e("fb_native", "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    Log.d("TAG", "Native ad is loaded and ready to be displayed!");
                    // Inflate Native Ad into Container
                    LayoutInflater inflater = LayoutInflater.from(Album.this);
                    // Add the Ad view into the ad container.
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.lyr_fb_native, adContainer, false);
                    // The layout is inflated with attachToRoot set to false and then added here,
                    // so adView is the ad layout itself and can be searched for the asset views.
                    adContainer.addView(adView);
                    // Add the AdOptionsView
                    LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(Album.this, nativeAd, adContainer);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);
                    // Create native UI using the ad metadata.
                    AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // Without a call to action the button is made invisible, but it still takes up
                    // its space.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d("TAG", "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d("TAG", "Native ad impression logged!");
                }
            });

            // Request an ad
            nativeAd.loadAd();

        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        intent = new Intent(getApplicationContext(), MainActivity.class);
        // MainActivity starts in a fresh task with everything else removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The back arrow starts MainActivity without any flags and leaves this activity running,
        // unlike onBackPressed.
        if (view.getId() == R.id.fback) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_album);
        if (isNetworkAvailable()) {
            loadNativeAd();
        }

        this.typeface = AppUtils.loadTypeface(this);
        this.backButton = (ImageView) findViewById(R.id.fback);
        this.backButton.setOnClickListener(this);
        this.albumGrid = (GridView) findViewById(R.id.lv_album);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.titleView.setTypeface(this.typeface);
        this.imageAdapter = new ImageAdapter(this, imagePaths);
        // This removes entries left by an earlier visit; without it, each visit would append the
        // folder's images again.
        imagePaths.clear();
        // A temporary adapter over the emptied list is set first and is replaced by imageAdapter
        // once loadImages has filled the list.
        this.albumGrid.setAdapter(new ImageAdapter(this.context, imagePaths));

        // Scans the folder named by AppUtils.folderName directly under the external storage root.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppUtils.folderName + "/");
        loadImages(file);

        this.albumGrid.setAdapter(this.imageAdapter);
        this.albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                imageAdapter.getItemId(position);
                // Stored before the dialog is built; the image path is read back through this
                // index.
                selectedIndex = position;
                Dialog dialog = new Dialog(Album.this, android.R.style.Theme_Translucent);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                Album.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // FLAG_FULLSCREEN hides the status bar while the image is shown.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_screen_view);
                // The dialog is sized to the display's full pixel width and height from the
                // metrics read above, and a tap outside it closes it.
                dialog.getWindow().setLayout(displaymetrics.widthPixels, displaymetrics.heightPixels);
                dialog.setCanceledOnTouchOutside(true);
                ((ImageView) dialog.findViewById(R.id.iv_image)).setImageURI(Uri.parse(imagePaths.get(selectedIndex)));
                dialog.show();
            }
        });
    }

    /**
     * Adds to imagePaths each file larger than 1024 bytes whose path contains .jpg, .png or .jpeg,
     * walking the listing from its last entry to its first. If listFiles returns null, for example
     * for a missing folder, nothing is added. The extension test is case-sensitive and matches
     * anywhere in the path, so photo.JPG is skipped, and a 500-byte photo.png is only logged.
     */
    public final void loadImages(File filepath) {
        File[] compareFile = filepath.listFiles();

        if (compareFile != null) {
            for (int i = compareFile.length - 1; i >= 0; i--) {
                File filename = new File(compareFile[i].toString());

                Log.d(filename.length() + "", filename.length() + "");
                if (filename.length() > 1024) {
                    if (filename.toString().contains(".jpg") || filename.toString().contains(".png") || filename.toString().contains(".jpeg")) {
                        imagePaths.add(compareFile[i].toString());

                    }
                } else {
                    // Files of 1024 bytes or less are only logged; nothing is deleted.
                    Log.e("Invalid Image", "Delete Image");
                }


                System.out.println(compareFile[i]);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    /**
     * True when the active network is connected or connecting; if there is no active network,
     * getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
