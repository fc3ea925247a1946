/*
 * Fetches one conversation from the server, flattens it into heading-and-text markup and shows it
 * in a WebView. Any link tapped inside opens the chapter screen. onCreate reads the conversation
 * key from the launching intent, prepares the WebView with a bundled page and, when a network is
 * present, calls makeJsonArrayRequest. Its Volley response passes through ParseJson, then
 * ShowData, which rewrites tags with regular expressions before FunctionLoder displays the result.
 * The request is kept in a field, so the lifecycle callbacks can cancel it and onResume can send
 * it again by its URL.
 */
package in.belvevel;

import SetterGetter.OthResChapterGtSt;
import SetterGetter.ThemeIndexGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.FunctionLoder;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

/**
 * Scroll callbacks from the WebView decide when the action bar reappears, and the animation
 * listener hides the bar when the fade-out animation ends.
 */
public class ConversationDetailActivity extends observable.BaseActivity implements ObservableScrollViewCallbacks,
        Animation.AnimationListener {
    /**
     * Conversation key from the "STRING" extra, appended after a slash to
     * Constant.CONVERSATIONDETAIL to form the request URL.
     */
    String UrlString;
    String ActionBarHeading;
    ObservableWebView WebChap;
    FunctionLoder fx;
    /**
     * The most recent request sent. onPause, onStop and onDestroy pass it to the shared queue's
     * cancelAll, and onResume reads its URL to resend it.
     */
    StringRequest jsonObjReq;
    String chaptername, title;
    ActionBar ab;
    /**
     * Last vertical scroll offset reported by onScrollChanged.
     */
    int pscrollypostion;
    /**
     * Loaded from the fade_out and fade_in resources, with this activity as the listener for both.
     */
    Animation animSlideUp, animSideDown;
    public static String ShareLink = Constant.DomainShare;

    ProgressBar pb;
    /**
     * Set from the English title only by the chapter overload of ShowData.
     */
    String chaptHeading = "";
    OthResChapterGtSt chapter;
    String BaseUrl;

    /**
     * Set to true on the first scroll callback and never cleared in this class.
     */
    boolean isscrolled = false;
    private static final int TRANSLATE = 1;
    private String scrollid = "";
    private ActionMode mActionMode;

    ArrayList<ThemeIndexGtSt> arrayList = new ArrayList<ThemeIndexGtSt>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.conversation_detail_activity);
        // If the intent carries no extras, the getString calls throw, the catch swallows the error
        // and both fields stay null.
        Bundle extra = getIntent().getExtras();
        try {

            UrlString = extra.getString("STRING");
            ActionBarHeading = extra.getString("AUTHORS");

        } catch (Exception e) {
            e.printStackTrace();
        }

        pb = findViewById(R.id.progressBar1);

        ab = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Falls back to the app name when the heading extra is null or empty.
        if (ActionBarHeading != null && !ActionBarHeading.equals(""))
            title = ActionBarHeading;
            else
                title = getString(R.string.app_name);

        setActionBarTitle(this, "Conversations", getSupportActionBar());

        WebChap = findViewById(R.id.webViewChapter);
        WebChap.setScrollViewCallbacks(this);
        WebChap.getSettings().setJavaScriptEnabled(true);
        WebChap.getSettings().setBuiltInZoomControls(false);
        WebChap.setHorizontalScrollBarEnabled(true);
        WebChap.setHorizontalFadingEdgeEnabled(false);
        WebChap.setHorizontalScrollbarOverlay(false);
        WebChap.setVerticalScrollBarEnabled(true);
        WebChap.setBackgroundColor(Color.parseColor("#ffffff"));
        WebChap.getSettings().setDefaultFontSize(15);
        WebChap.getSettings().setJavaScriptEnabled(true);
        WebChap.getSettings().setAllowFileAccess(true);
        WebChap.setWebChromeClient(new WebChromeClient());
        WebChap.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        WebChap.getSettings().setDomStorageEnabled(true);
        WebChap.getSettings().setPluginState(WebSettings.PluginState.ON);
        // This second cache-mode call replaces the LOAD_DEFAULT set above, so pages load without
        // the cache.
        WebChap.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animSideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animSlideUp.setAnimationListener(this);
        animSideDown.setAnimationListener(this);

        // Every link tap is intercepted and returns true, so the WebView never follows a link
        // itself. Instead, the part of the URL after the site root is sent to ChapterActivity.
        WebChap.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {
                    String Url = url.toString();
                    // Any URL containing "https" takes this branch, and every other URL is split
                    // on the plain http prefix.
                    if (Url.contains("https")) {
                        String[] splt = Url.split("https://belvevel.in/");
                        String ChapName = "";
                        String scrolid="";
                        try {
                            // A URL that does not contain the prefix splits into one element, so
                            // splt[1] throws here and scrolid stays empty.
                            if (splt[1].contains("#")) {
                                String[] split = splt[1].split("#");
                                scrolid = split[1];
                                if(scrolid.contains("-"))
                                    scrolid = scrolid.split("-")[0];
                            }
                        } catch (Exception e) {e.printStackTrace(); scrolid = "";}

                        Intent i = new Intent(ConversationDetailActivity.this, ChapterActivity.class);
                        // For a URL without the prefix, splt[1] throws again here, and the outer
                        // catch skips launching any activity.
                        ChapName = splt[1];
                        i.putExtra("STRING", ChapName);
                        i.putExtra("VolName", "");
                        // The scroll target is added only when a fragment was found.
                        if(!scrolid.equals(""))i.putExtra("ScollId", scrolid);
                        view.getContext().startActivity(i);

                    }
                    else{
                        String[] splt = Url.split("http://belvevel.in/");
                        String ChapName = "";
                        String scrolid="";
                        try {
                            if (splt[1].contains("#")) {
                                String[] split = splt[1].split("#");
                                scrolid = split[1];
                                if(scrolid.contains("-"))
                                    scrolid = scrolid.split("-")[0];
                            }
                        } catch (Exception e) {e.printStackTrace(); scrolid = "";}

                        Intent i = new Intent(ConversationDetailActivity.this, ChapterActivity.class);
                        ChapName = splt[1];
                        i.putExtra("STRING", ChapName);
                        i.putExtra("VolName", "");
                        if(!scrolid.equals(""))i.putExtra("ScollId", scrolid);
                        view.getContext().startActivity(i);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clears the WebView cache after every finished page load.
                view.clearCache(true);
            }

        });
        try {
            WebChap.getSettings().setJavaScriptEnabled(true);
            // The WebView first shows the bundled MarkdownScript.html page, and the fetched text
            // is passed to FunctionLoder later.
            WebChap.loadUrl("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no connection only a toast is shown. jsonObjReq stays null, so onResume has nothing
        // to resend.
        if (Utils.haveNetworkConnection(this)) {
            makeJsonArrayRequest(Constant.CONVERSATIONDETAIL + "/" + UrlString);
        } else {
            Toast.makeText(this, getResources().getString(R.string.InternetConnection), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        try {
            // Records that scrolling has happened and keeps the latest offset.
            if (!isscrolled) {
                isscrolled = true;
            }
            pscrollypostion = scrollY;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // With no action bar there is nothing to show, so the gesture is ignored.
        if (ab == null) {
            return;
        }
        // An upward gesture leaves the bar as it is. A downward gesture shows the bar again if it
        // is hidden.
        if (scrollState == ScrollState.UP) {
            ab.isShowing();
        } else if (scrollState == ScrollState.DOWN) {
            if (!ab.isShowing()) {
                ab.show();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        try {
            // Only the end of the fade-out animation hides the bar. The fade-in animation's end
            // does nothing here.
            if (anim == animSlideUp) {
                if (ab.isShowing()) {
                    ab.hide();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Shows the progress bar and sends a GET request for the URL. Both the success and error paths
     * hide the bar again.
     */
    public void makeJsonArrayRequest(String url) {

        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonObjReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            if (response != null) {
                                try {
                                    // ParseJson returns null for a response that is not a JSON
                                    // array. ShowData then fails inside its own try when it reads
                                    // the null buffer, and nothing is rendered.
                                    StringBuffer convertedString = ParseJson(response);
                                    ShowData(convertedString);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        try {
                            pb.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    pb.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }) {
        };
        // 30000 ms timeout with zero retries, so one timed-out attempt goes straight to the error
        // listener.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Requests go through the app-wide queue held by AppController.
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A request cancelled at pause or stop before it was answered is sent again.
        if (jsonObjReq != null && jsonObjReq.isCanceled())
            makeJsonArrayRequest(jsonObjReq.getUrl());
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pausing drops any in-flight request, so a response that arrives later is never
            // shown. onResume sends the request again.
            if (jsonObjReq != null)
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // Same cancellation as onPause. onResume resends a request that was cancelled.
        super.onStop();
        try {
            if (jsonObjReq != null)
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the flattened conversation text and hands it to FunctionLoder. This work runs
     * through runOnUiThread, because it updates views.
     */
    public void ShowData(final StringBuffer convertedString) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    fx = new FunctionLoder(ConversationDetailActivity.this);
                    // Collapses a tag that repeats itself at once, for example "<b><b>" becomes
                    // "<b>", using the back-reference to the first capture.
                    String finalize = convertedString.toString().replaceAll("<(.*?)><\\1>", "<$1>");
                    // Turns an underlined span into a link whose target is its text plus
                    // "#@#.html". For example, "<span class='underline' id='x'>Intro</span>"
                    // becomes "<a href='Intro#@#.html'> Intro </a>".
                    finalize = finalize.replaceAll("<span class='underline' [^>]*>(.*?)</span>", "<a href='$1#@#.html'> $1 </a>");
                    // Handles an underlined span whose match runs up to "html'>". It drops the
                    // span's opening tag and keeps the captured text. It must run after the
                    // previous replacement, which has already rewritten the spans that close
                    // normally.
                    finalize = finalize.replaceAll("<span class='underline' [^>]*>(.*?)html'>", "$1html'>");
                    fx.ShowTxt(finalize, WebChap, 0,false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when formatting threw, so the progress bar is always hidden after an
                // attempt.
                pb.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Builds display text from a chapter object and applies the same three rewrites as the other
     * overload.
     */
    public void ShowData(final OthResChapterGtSt chapter, final boolean french) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                StringBuffer w = new StringBuffer();
                // The French branch runs only when French is requested and the French text is
                // non-empty. A null French title throws at toString, and the catch skips the
                // French render.
                if (french && chapter.getTxt_fr() != null && !chapter.getTxt_fr().equals("")) {
                    try {
                        String finalize = "";
                        if (chapter.getTxt_fr() != null && !chapter.getTxt_fr().equals("")) {
                            w.append("#" + chapter.getT_fr().toString() + "\n");
                            w.append(chapter.getTxt_fr());
                        }
                        finalize = w.toString();

                        fx = new FunctionLoder(ConversationDetailActivity.this);
                        finalize = finalize.replaceAll("<(.*?)><\\1>", "<$1>");
                        finalize = finalize.replaceAll("<span class='underline' [^>]*>(.*?)</span>", "<a href='$1#@#.html'> $1 </a>");
                        finalize = finalize.replaceAll("<span class='underline' [^>]*>(.*?)html'>", "$1html'>");
                        fx.ShowTxt(finalize, WebChap, 0,false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The English text is appended to the same buffer, after any French text
                if (chapter.getTxt() != null && !chapter.getTxt().equals("")) {
                    try {
                        // When the English title is null, no English is appended, but the buffer,
                        // which may hold French text, is still rendered again.
                        if (chapter.getT() != null) {

                            chaptHeading = chapter.getT().toString();
                            if (chapter.getTxt() != null && !chapter.getTxt().equals("")) {
                                w.append("#" + chapter.getT().toString() + "\n");
                                w.append(chapter.getTxt());
                            }
                        }
                        String finalize = "";
                        finalize = w.toString();

                        fx = new FunctionLoder(ConversationDetailActivity.this);
                        finalize = finalize.replaceAll("<(.*?)><\\1>", "<$1>");
                        finalize = finalize.replaceAll("<span class='underline' [^>]*>(.*?)</span>", "<a href='$1#@#.html'> $1 </a>");
                        finalize = finalize.replaceAll("<span class='underline' [^>]*>(.*?)html'>", "$1html'>");
                        // When both languages are present, this second ShowTxt call receives the
                        // French and English text together in one buffer.
                        fx.ShowTxt(finalize, WebChap, 0,false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                pb.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (jsonObjReq != null)
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the styled title only when the typeface lookup returns a font. Otherwise the plain
     * title is set. Any exception, such as a null action bar, is caught and leaves the title
     * unchanged.
     */
    public void setActionBarTitle(Context context, String title, ActionBar ab) {
        try {

            Typeface mTypeface = Typefaces.get(context, "CharlotteSans_nn");
            if (mTypeface != null) {
                SpannableString s = new SpannableString(title);
                // The span covers the whole title, from index 0 to its length.
                s.setSpan(new TypefaceSpan(context, Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf").toString()), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ab.setTitle(s);
            } else {
                ab.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the shared drawer menu but hides its drawer item on this screen.
        getMenuInflater().inflate(R.menu.themedrawer_menu, menu);  //Menu Resource, Menu
        MenuItem item = menu.findItem(R.id.actiondrawer);
        item.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home goes through onBackPressed, the drawer item is consumed without action, and any
        // other item returns false.
        switch (item.getItemId()) {
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case R.id.actiondrawer:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Expects a top-level JSON array of objects. For each object, an author becomes a "#" heading
     * line and the content is followed by a blank line. For example,
     * [{"author":"A","content":"Hi"},{"content":"Yo"}] becomes "#A\nHi\n\nYo\n\n".
     */
    public StringBuffer ParseJson(String json) {
        try {
            JSONArray jsonarray = new JSONArray(json);
            //Initialize the StringBuffer class
            StringBuffer w = new StringBuffer();
            //Start the for loop in the array
            for (int i = 0; i < jsonarray.length(); i++) {
                // Create a object of the class JSONObject
                JSONObject JO = jsonarray.getJSONObject(i);

                // Keys that are missing or hold JSON null are skipped, so an object can add only a
                // heading, only text or nothing.
                if (JO.has("author") && !JO.isNull("author")) {
                    w.append("#" + JO.getString("author") + "\n");
                }
                //Retrieve the Value stored in the key "content"
                if (JO.has("content") && !JO.isNull("content")) {
                    w.append(JO.getString("content") + "\n\n");
                }
            }
            // An empty array yields an empty buffer rather than null.
            return w;
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error, including a top-level object instead of an array, returns null.
            return null;
        }
    }


}
