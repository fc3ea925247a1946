/*
 * Shows the image URLs passed in the launching intent as swipeable pages, starting at a given
 * page, and lets the user share the page on screen. onCreate reads the extras, sets the styled
 * title and calls ShowData, which builds the pager from Imgurl and selects index. The share menu
 * item runs getBitmapfromurl, which loads the current page's URL with Picasso into shareTarget.
 * When the bitmap arrives, shareimage saves it to MediaStore and opens a send chooser. progressBar
 * is shown when a load starts and hidden on success, failure or exception.
 */
package in.belvevel;

import adapter.ViewPageAdapterFullScreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ShareActionProvider;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import util.ContentItem;
import util.SharedPreferenceConstant;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utility;

public class FullScreenImage extends AppCompatActivity {
    /**
     * Page to open first, read from the "index" extra; Bundle.getInt gives 0 when the key is
     * missing.
     */
    private int index = 0;
    String Name;
    /**
     * URL list from the "Array" extra. Pager positions and share lookups both index this list, so
     * page n always shares Imgurl.get(n).
     */
    ArrayList<String> Imgurl;
    private ShareActionProvider mShareActionProvider;
    ProgressBar progressBar;
    /** Held here because Picasso keeps only a weak reference to the target it loads into. */
    Target shareTarget;
    private final ArrayList<ContentItem> mItems = getSampleContent();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreenimage);
        progressBar=findViewById(R.id.progressshare);
        // Requires the intent to carry extras: getExtras returns null otherwise, and the next line
        // would throw before the layout is filled.
        final Bundle bundle = getIntent().getExtras();
        String Url = bundle.getString("IMGURL");
        Name = bundle.getString("FLOWER_NAME");
        index = bundle.getInt("index");
        Imgurl = bundle.getStringArrayList("Array");
        // getSupportActionBar returns null when the theme has no action bar; the catch lets
        // onCreate carry on without the up arrow.
        try{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }catch (Exception ex){
            ex.printStackTrace();
        }

        if (Name != null && !Name.equals("") ) {
            setActionBarTitle(this, Name, getSupportActionBar());
        } else {
            setActionBarTitle(this, Name, getSupportActionBar());
        }

        // Must run after index is read, because the posted code selects that page.
        ShowData(Imgurl);
        try{
            Utility.checkPermission(this);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Returns a new list of three identical entries, each built from the value 1 and
     * SharedPreferenceConstant.DOMAIN.
     */
    static ArrayList<ContentItem> getSampleContent() {
        ArrayList<ContentItem> items = new ArrayList<ContentItem>();
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        return items;
    }
    /**
     * runOnUiThread runs the block at once when called on the main thread, as it is from onCreate.
     * A null or empty list leaves the pager with no adapter.
     */
    public void ShowData(final ArrayList<String> Result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    if (Result!=null  && !Result.isEmpty()) {
                        ViewPageAdapterFullScreen viewPageAdapterFullScreen=new ViewPageAdapterFullScreen(FullScreenImage.this,Result);
                        ViewPager limitedViewPagerFullScreen = findViewById(R.id.myfivepanelpager);
                        limitedViewPagerFullScreen.setAdapter(viewPageAdapterFullScreen);
                        // Called after setAdapter because ViewPager clamps the position to the
                        // adapter's range. With three URLs and index 5, page position 2 is shown.
                        limitedViewPagerFullScreen.setCurrentItem(index);

                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }
    /**
     * Applies the font only when Typefaces.get finds it; otherwise sets the plain text. A null
     * title or action bar, or a missing font asset, ends in the catch and leaves the title
     * unchanged.
     */
    public void setActionBarTitle(Context con, String title, ActionBar actionBar) {
        try {
            String font = "CharlotteSans_nn";
            Typeface typeface = Typefaces.get(con, font);
            if (typeface != null) {
                // Spans the whole string, from 0 to its length, so every character uses the font.
                SpannableString s = new SpannableString(title);
                s.setSpan(new TypefaceSpan(con,  Typeface.createFromAsset(getAssets(), "fonts/" + font + ".ttf").toString()), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            } else {
                actionBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.fullscreen_share, menu);
        // Forces the share item visible whatever the menu resource declares.
        MenuItem Shareitem = menu.findItem(R.id.menu_share);
        Shareitem.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Up arrow behaves like Back. The share item starts the bitmap load, and any other item
        // returns false.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;

        } else if (i == R.id.menu_share) {
            getBitmapfromurl();
            return true;
        }
        return false;
    }
    /**
     * Loads the URL of the page the pager shows. A null or empty list throws here, and the catch
     * hides the spinner again.
     */
    public void getBitmapfromurl(){
        try{
            progressBar.setVisibility((View.VISIBLE));
            // The current pager position picks the URL. With ["a","b","c"] on the second page,
            // getCurrentItem() is 1 and "b" is loaded.
            Picasso.with(this).load(Imgurl.get(((ViewPager) findViewById(R.id.myfivepanelpager)).getCurrentItem())).into(shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    progressBar.setVisibility((View.INVISIBLE));
                    // Picasso calls Target methods on the main thread, so the view changes and
                    // startActivity here need no thread switch.
                    shareimage(bitmap);
                }
                @Override
                public void onBitmapFailed(final Drawable errorDrawable) {
                    // A failed load only hides the spinner; nothing is shared and no message is
                    // shown.
                    progressBar.setVisibility((View.INVISIBLE));
                }
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility((View.INVISIBLE));

        }

    }
    /**
     * A null bitmap is ignored. insertImage returns the new entry's content URI as a string, or
     * null if the insert fails, which ends the share silently.
     */
    public void shareimage(Bitmap bitmap){
        if (bitmap!=null) {

                // Name, the screen title, becomes the saved image's title. Each share adds a new
                // MediaStore entry.
                String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, Name, null);
                if (bitmapPath == null) {
                    return;
                }
                Uri bitmapUri = Uri.parse(bitmapPath);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                // A chooser is shown, so the user picks the receiving app each time.
                startActivity(Intent.createChooser(share, "Share"));

        }
    }
    /**
     * A second share path. onPreExecute shows the spinner, doInBackground starts a Picasso load
     * for the current page, and onPostExecute hides the spinner. It shares only if bitmapimage has
     * already been set by then.
     */
    class BackgroudnThreadImage extends AsyncTask {
        /**
         * Written by onBitmapLoaded and read in onPostExecute. It stays null until a load delivers
         * a bitmap.
         */
        Bitmap bitmapimage;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
                progressBar.setVisibility((View.VISIBLE));
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                Picasso.with(FullScreenImage.this).load(Imgurl.get(((ViewPager) findViewById(R.id.myfivepanelpager)).getCurrentItem())).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        bitmapimage = bitmap;

                    }

                    @Override
                    public void onBitmapFailed(final Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                progressBar.setVisibility((View.INVISIBLE));
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            try {
                if (bitmapimage != null) {

                        shareimage(bitmapimage);

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
