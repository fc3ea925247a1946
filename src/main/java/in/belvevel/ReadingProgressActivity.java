/*
 * Shows a "Progress" screen. onCreate sets the layout, the Up button and the title, and loads two
 * fade animations that report to this activity's listener methods. The options menu hides its
 * info, search, filter and share items but still wires a share intent built from mItems, which
 * comes from ChapterActivity's sample content. Static helpers reformat date strings and build a
 * fixed sample list.
 */
package in.belvevel;

import SetterGetter.librariesGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import util.ContentItem;
import util.TypefaceSpan;
import util.Typefaces;

public class ReadingProgressActivity extends observable.BaseActivity implements ObservableScrollViewCallbacks ,
        Animation.AnimationListener{

    /**
     * animSlideUp holds the fade_out animation and animSideDown holds the fade_in one; both report
     * to the empty AnimationListener methods below.
     */
    Animation animSlideUp, animSideDown;
    private ShareActionProvider mShareActionProvider;
    /**
     * Filled when the activity object is constructed. setShareIntent reads index 1, so this list
     * must hold at least two items.
     */
    private final ArrayList<ContentItem> mItems = ChapterActivity.getSampleContent();
    ActionBar ab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vollist_layout);

        Bundle extras = getIntent().getExtras();

        ab = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle(ReadingProgressActivity.this,"Progress", getSupportActionBar());

        animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animSideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animSlideUp.setAnimationListener(this);
        animSideDown.setAnimationListener(this);
    }

    /**
     * Looks up the first librariesGtSt whose slug is "sabcl" on a new thread. The thread opens its
     * own default Realm and closes it afterwards, because a Realm instance belongs to the thread
     * that opened it. Exceptions are printed and dropped.
     */
    public void UpdateProgress(long records) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Realm realm = Realm.getDefaultInstance();
                    librariesGtSt libraries = realm.where(librariesGtSt.class).equalTo("slug", "sabcl").findFirst();
                    realm.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu_m, menu);
        menu.findItem(R.id.action_info).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.actionfilter).setVisible(false);

        // The share item is hidden, but its provider still gets an intent. If the item has no
        // provider, mShareActionProvider stays null and setShareIntent does nothing.
        MenuItem shareItem = menu.findItem(R.id.menu_share);
        shareItem.setVisible(false);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        setShareIntent(1);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }else if (id == R.id.action_info){
            return true;
        }else if (id == R.id.action_search){
            return true;
        }
        return false;
    }

    private void setShareIntent(int position) {
        if (mShareActionProvider != null) {
            Intent shareIntent = mItems.get(position).getShareIntent(this, ChapterActivity.ShareLink);
            mShareActionProvider.setShareIntent(shareIntent);
        }
    }

    /**
     * Parses inputDate with inputFormat and renders it with outputFormat, both in the device
     * locale. For example, "HH:mm", "hh:mm a" and "14:30" give "02:30 PM" in an English locale. An
     * unparsable input returns an empty string. Only ParseException is caught, so other exceptions
     * reach the caller.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());
        try {
            Date date = df_input.parse(inputDate);
            outputDate = df_output.format(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return outputDate;
    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Spans the whole title with the custom font when Typefaces.get finds it, and sets the plain
     * title otherwise. Any exception is printed and leaves the title unchanged.
     */
    public void setActionBarTitle(Context con, String title, ActionBar bar) {
        try {
            if (Typefaces.get(con, "CharlotteSans_nn") != null) {
                SpannableString s = new SpannableString(title);
                s.setSpan(new TypefaceSpan(con, Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf").toString()), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bar.setTitle(s);
            } else {
                bar.setTitle(title);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds three items that share the same id and address. mItems takes its list from
     * ChapterActivity's method, not from this one.
     */
    static ArrayList<ContentItem> getSampleContent() {
        ArrayList<ContentItem> result = new ArrayList<ContentItem>();
        result.add(new ContentItem(1, "https://readings.example/"));
        result.add(new ContentItem(1, "https://readings.example/"));
        result.add(new ContentItem(1, "https://readings.example/"));
        return result;
    }
}
