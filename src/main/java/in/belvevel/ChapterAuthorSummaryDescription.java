/*
 * Shows a single author summary, with the author name and about text in two TextViews and the
 * summary markdown rendered in a web view. onCreate sets up the web view and loads a local
 * markdown HTML page from assets, then reads "an", "ab" and a serialized ChaptAuthSummaryGtst from
 * the "BUNDLE" extra. When the summary is present, a background thread waits 1.5 seconds and calls
 * Showdata. Showdata moves to the UI thread, hides the progress bar, fills the TextViews and hands
 * heading plus markdown to FunctionLoder for display in the web view.
 */
package in.belvevel;

import SetterGetter.ChaptAuthSummaryGtst;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import util.FunctionLoder;
import util.TypefaceSpan;
import util.Typefaces;

/**
 * The scroll callbacks are registered on the web view in onCreate and the animation listener
 * methods are implemented, but every one of these callback bodies is empty.
 */
public class ChapterAuthorSummaryDescription extends observable.BaseActivity implements ObservableScrollViewCallbacks, Animation.AnimationListener {
    ProgressBar progressBar;
    TextView txtauthorname,txtaboutauthor;
    ChaptAuthSummaryGtst chapterSummaryGtSt;
    ObservableWebView WebChapter;
    String authorname,authorabout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapterauthorsummary_description);
        txtauthorname=findViewById(R.id.txtauthorname);
        txtaboutauthor=findViewById(R.id.txtaboutauthor);
        WebChapter=findViewById(R.id.webViewChapter);
        progressBar=findViewById(R.id.progressBar5);
        WebChapter.setScrollViewCallbacks(this);
        WebChapter.getSettings().setJavaScriptEnabled(true);
        WebChapter.getSettings().setBuiltInZoomControls(false);
        WebChapter.setHorizontalScrollBarEnabled(true);
        WebChapter.setHorizontalFadingEdgeEnabled(false);
        WebChapter.setHorizontalScrollbarOverlay(false);
        WebChapter.setVerticalScrollBarEnabled(true);
        WebChapter.setBackgroundColor(Color.parseColor("#ffffff"));
        WebChapter.getSettings().setDefaultFontSize(15);
        WebChapter.getSettings().setJavaScriptEnabled(true);
        WebChapter.getSettings().setAllowFileAccess(true);
        WebChapter.setWebChromeClient(new WebChromeClient());
        // set default cache mode
        WebChapter.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // enable DOM storage for html5
        WebChapter.getSettings().setDomStorageEnabled(true);
        WebChapter.getSettings().setPluginState(WebSettings.PluginState.ON);
        // This replaces the LOAD_DEFAULT mode set a few lines above, so the web view ends up
        // loading with its cache bypassed.
        WebChapter.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try{
            WebChapter.getSettings().setJavaScriptEnabled(true);
            // This is the page ShowSummary later feeds markdown into through
            // FunctionLoder.ShowTxt, so it is loaded before any summary text exists.
            WebChapter.loadUrl("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html");
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            setActionBarTitle(ChapterAuthorSummaryDescription.this,"Summary",getSupportActionBar());
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Both fonts are applied only when the bold one resolves; the second font is not
            // checked on its own, and any exception leaves the layout's default typefaces.
            if (Typefaces.get(ChapterAuthorSummaryDescription.this, "Mono_sobo_bold") != null) {
                txtauthorname.setTypeface(Typefaces.get(this, "Mono_sobo_bold"));
                txtaboutauthor.setTypeface(Typefaces.get(this, "MonotypeSabon_nn"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // If the intent has no extras or no "BUNDLE", the resulting NullPointerException lands in
        // the outer catch, leaving the asset page loaded with no author text or summary.
        Bundle extras = getIntent().getExtras();
        try {
            Bundle bundle = extras.getBundle("BUNDLE");
            try{
                authorname=bundle.getString("an");
                authorabout=bundle.getString("ab");
            }catch (Exception e){
                e.printStackTrace();
            }
            // Only a non-null "Summary" starts the load, so without it the progress bar is never
            // shown and the TextViews keep their layout text.
            if(bundle.getSerializable("Summary")!=null) {
                chapterSummaryGtSt =  (ChaptAuthSummaryGtst) bundle.getSerializable("Summary");
                if (chapterSummaryGtSt!=null) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        // The 1500 ms pause runs off the UI thread so onCreate returns at once,
                        // and the finally block calls Showdata even when the sleep is interrupted.
                        Thread thread1 = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(1500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        Showdata();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        };
                        thread1.start();
                    } catch (Exception e) {
                        // Reached only if creating or starting the thread throws, so the spinner
                        // shown just above does not stay visible.
                        progressBar.setVisibility(View.INVISIBLE);
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * When the font lookup succeeds, the whole title becomes a SpannableString with a TypefaceSpan
     * built from the string form of a Typeface created from the asset file; otherwise the plain
     * title is set. Any exception is printed and the title is left unchanged.
     */
    public void setActionBarTitle(Context context, String title, ActionBar actionBar){
        try {
            if (Typefaces.get(context, "CharlotteSans_nn")!=null) {
                SpannableString s = new SpannableString(title);
                s.setSpan(new TypefaceSpan(context, Typeface.createFromAsset(getAssets(),"fonts/CharlotteSans_nn.ttf").toString()), 0, s.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            }else{
                actionBar.setTitle(title);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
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
    /**
     * Called from the background thread, so all view work is posted with runOnUiThread. The "" +
     * prefix turns a missing name or about text into the literal text "null" rather than throwing.
     */
    public void Showdata(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    txtauthorname.setText(""+authorname);
                    txtaboutauthor.setText(""+authorabout);
                }catch (Exception e){e.printStackTrace();}
                try {
                        ShowSummary(chapterSummaryGtSt);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds one markdown string, with the heading prefixed by "#" as a top-level heading, a blank
     * line, then the body. For example, heading "Intro" and body "Text" give "#Intro\n\nText". A
     * null heading is skipped, while a null body is appended as "null".
     */
    public  void ShowSummary(final ChaptAuthSummaryGtst gtSt) {
        try {
            String endtext ="";
            if(gtSt.getSummaryHeading()!=null){
                endtext += "#"+gtSt.getSummaryHeading()+"\n\n";
            }
            endtext+=gtSt.getSummaryMd();
            FunctionLoder functionLoder = new FunctionLoder(ChapterAuthorSummaryDescription.this);

            functionLoder.ShowTxt(endtext,WebChapter,0,false);
        } catch (Exception e) {
            try{
                e.printStackTrace();
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }
    @Override
    public void onAnimationEnd(Animation animation) {
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
}
