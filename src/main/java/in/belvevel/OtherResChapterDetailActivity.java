/*
 * Shows one chapter of an other-resources section: onCreate loads a local markdown page into the
 * web view, then fetches the chapter as JSON from Constant.Domain. jsonParsing turns the response
 * into an OthResChapterGtSt, and ShowData renders it through FunctionLoder.ShowTxt. ShowData also
 * stores the neighbour chapter paths in the Next and Prev button tags, which the click handlers
 * use for later fetches. Links tapped in the page open ChapterActivity instead of loading in the
 * web view. The shared field jsonObjReq always holds the latest request, so onPause, onStop and
 * onDestroy can cancel it and onResume can send a cancelled one again.
 */
package in.belvevel;

import SetterGetter.Chapter;
import SetterGetter.OthResChapterGtSt;
import SetterGetter.ThemeIndexGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.commonsware.cwac.anddown.AndDown;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.ArrayList;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import util.AppController;
import util.Constant;
import util.FunctionLoder;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class OtherResChapterDetailActivity extends observable.BaseActivity
        implements  ObservableScrollViewCallbacks, Animation.AnimationListener {
    /**
     * Web view holding the rendered chapter. Its scroll callbacks come back to this activity, and
     * GetIndexData reads its DOM.
     */
    ObservableWebView WebChapter;
    /**
     * Each button's tag holds the relative path of the neighbouring chapter, or "" when there is
     * none. ShowData writes the tags and the click listeners read them.
     */
    TextView BtnNext, BtnPrev;
    /**
     * When checked, ShowData renders txt_fr in place of txt, as long as txt_fr is non-empty.
     */
    SwitchCompat ShowFrench;
    ProgressBar pb;
    /**
     * animSlideUp is loaded from fade_out and animSideDown from fade_in. Both report to this
     * activity's AnimationListener methods.
     */
    Animation animSlideUp, animSideDown;
    /**
     * Path of the current chapter. It starts as the "STRING" extra and is replaced by a button tag
     * on each Next or Prev fetch.
     */
    String UrlString;
    String ActionBarHeading;
    /**
     * Latest request sent, kept so the lifecycle methods can cancel it and onResume can send it
     * again by its URL.
     */
    JsonObjectRequest jsonObjReq;
    /**
     * Last parsed response, kept so the language switch can re-render without another fetch.
     */
    OthResChapterGtSt chapter;
    ActionBar ab;
    /**
     * Static, so it refers to the frame found by the most recently created instance of this
     * activity.
     */
    public static FrameLayout ChaptDesc;
    public static String ShareLink = Constant.DomainShare;
    String title;
    /**
     * Last scrollY reported by onScrollChanged.
     */
    int pscrollypostion;
    String BaseUrl;
    FunctionLoder fx;
    private ActionMode mActionMode;
    String chaptername;
    /**
     * From the "READ" extra, false when the extra is absent.
     */
    boolean fromlastread = false;
    /**
     * Heading (t) of the last chapter rendered in English.
     */
    String chaptHeading = "";
    /**
     * Becomes true on the first scroll callback and stays true.
     */
    boolean isscrolled = false;
    private static final int TRANSLATE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otherrefchapter_activity);

        // Expected extras: "STRING" is the chapter path, "VolName" a heading, "BASEURL" a prefix
        // placed before the path in the first request only, and "ScollId" an optional anchor id.
        Bundle bd = getIntent().getExtras();

        try {
            UrlString = bd.getString("STRING");
            ActionBarHeading = bd.getString("VolName");
            BaseUrl = bd.getString("BASEURL");

            // scrollid is assigned only for a non-empty extra, so otherwise it keeps its "" field
            // default.
            if (bd.getString("ScollId") != null && !bd.getString("ScollId").equals("")) {
                scrollid = bd.getString("ScollId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fromlastread = bd.getBoolean("READ", false);
        ChaptDesc = findViewById(R.id.chapterDesFram);
        pb = findViewById(R.id.progressBar1);
        ab = getSupportActionBar();
        ShowFrench = findViewById(R.id.switch2);
        BtnNext = findViewById(R.id.btnnext);
        BtnPrev = findViewById(R.id.btnprev);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty or missing VolName falls back to the app name for title.
        if (ActionBarHeading != null && !ActionBarHeading.equals("")) {
            title = ActionBarHeading;
        } else {
            title = getString(R.string.app_name);
        }
        // The action bar shows the fixed label "Other Resource", not title.
        setActionBarTitle(this, "Other Resource", getSupportActionBar());
        WebChapter = findViewById(R.id.webViewChapter);
        WebChapter.setScrollViewCallbacks(this);
        // JavaScript is needed because GetIndexData reads the page through evaluateJavascript.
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
        WebChapter.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        WebChapter.getSettings().setDomStorageEnabled(true);
        WebChapter.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The later setCacheMode call wins, so pages load with LOAD_NO_CACHE.
        WebChapter.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Both animations report to this activity; onAnimationEnd tells them apart by identity.
        animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animSideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animSlideUp.setAnimationListener(this);
        animSideDown.setAnimationListener(this);

        WebChapter.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    String strlist[];
                    String fullUrl = url.toString();
                    // The test is whether "https" appears anywhere in the URL. The else branch
                    // splits on the http prefix instead.
                    if (fullUrl.contains("https")) {
                        strlist = fullUrl.split("https://reader.example/");
                        String ScolId;
                        try {
                            ScolId = "";
                            // Without "#", ScolId stays "" and no ScollId extra is added. The
                            // intent still carries the whole remainder as STRING.
                            if (strlist[1].contains("#")) {
                                String link[] = strlist[1].split("#");
                                if (link[1].contains("-")) {
                                    ScolId = link[1].split("-")[0];
                                } else {
                                    ScolId = link[1];
                                }
                            }

                        } catch (Exception e) {
                            ScolId = "";
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(OtherResChapterDetailActivity.this, ChapterActivity.class);
                        intent.putExtra("STRING", strlist[1]);
                        intent.putExtra("VolName", "");
                        if (!ScolId.equals("")) {
                            intent.putExtra("ScollId", ScolId);
                        }
                        view.getContext().startActivity(intent);
                    } else {
                        // Same handling as the https branch, for links that use the plain http
                        // prefix.
                        strlist = fullUrl.split("http://reader.example/");
                        String ScolId;
                        try {
                            ScolId = "";
                            if (strlist[1].contains("#")) {
                                String link[] = strlist[1].split("#");
                                if (link[1].contains("-")) {
                                    ScolId = link[1].split("-")[0];
                                } else {
                                    ScolId = link[1];
                                }
                            }

                        } catch (Exception e) {
                            ScolId = "";
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(OtherResChapterDetailActivity.this, ChapterActivity.class);
                        intent.putExtra("STRING", strlist[1]);
                        intent.putExtra("VolName", "");
                        if (!ScolId.equals("")) {
                            intent.putExtra("ScollId", ScolId);
                        }

                        view.getContext().startActivity(intent);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Returning true keeps the web view on the current page for every link, whether or
                // not an activity was started.
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // clearCache(true) also deletes the web view's disk cache files after each page
                // finishes loading.
                view.clearCache(true);
            }
        });

        // Re-renders the stored chapter in the chosen language without a network call.
        ShowFrench.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isFrenchChecked) {
                try {
                    // Only a user press counts, so a checked-state change without a press does not
                    // re-render.
                    if (buttonView.isPressed()) {
                        ShowData(chapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A tap does nothing when the tag is empty or there is no network; no message is shown.
        BtnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    if (BtnNext.getTag() != null && !BtnNext.getTag().toString().equals("")) {
                        if (Utils.haveNetworkConnection(OtherResChapterDetailActivity.this)) {
                            try {
                                // Cancelling the pending request stops Volley from delivering its
                                // reply, so a late answer for the old chapter cannot be rendered
                                // over the new one.
                                if (jsonObjReq != null)
                                    AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            UrlString = BtnNext.getTag().toString();
                            if (UrlString != null && !UrlString.equals("")) {
                                // Neighbour paths are joined to Constant.Domain only; BaseUrl is
                                // used just for the first request.
                                makeJsonObjectRequest(Constant.Domain + "/" + UrlString);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Mirrors the Next handler, but uses the previous-chapter tag.
        BtnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (BtnPrev.getTag() != null && !BtnPrev.getTag().toString().equals("")) {
                        if (Utils.haveNetworkConnection(OtherResChapterDetailActivity.this)) {
                            try {
                                if (jsonObjReq != null)
                                    AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            UrlString = BtnPrev.getTag().toString();
                            if (UrlString != null && !UrlString.equals("")) {
                                makeJsonObjectRequest(Constant.Domain + "/" + UrlString);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        try {
            WebChapter.getSettings().setJavaScriptEnabled(true);
            // The local markdown page is loaded before the first chapter request is sent.
            WebChapter.loadUrl("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Utils.haveNetworkConnection(OtherResChapterDetailActivity.this)) {
            // BaseUrl is joined directly to the path, so it carries its own separator. With
            // BaseUrl "res/" and UrlString "ch1", the path after the domain is "/res/ch1". A
            // missing BASEURL extra puts the text "null" into the URL.
            makeJsonObjectRequest(Constant.Domain + "/" + BaseUrl + UrlString);
        } else {
            // With no network only this toast appears, and the web view keeps the bare local page.
            Toast.makeText(this, getResources().getString(R.string.InternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Builds the heading index in arrayList from the page currently in the web view.
     * evaluateJavascript must run on the UI thread, which is why it is posted with runOnUiThread;
     * the result arrives asynchronously in the callback.
     */
    public void GetIndexData() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    WebChapter
                            .evaluateJavascript(
                                    "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
                                    new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String html) {
                                            AndDown mAndDown = new AndDown();
                                            String html1 = html.replaceAll("u003C", "<");
                                            // The markdown is converted to HTML, and Html.fromHtml
                                            // reduces that HTML to text. Jsoup then parses the
                                            // text, and only heading tags that survive as literal
                                            // text are selected.
                                            String htmlformat = mAndDown.markdownToHtml(html1);
                                            Document htmldoc = Jsoup.parse(Html.fromHtml(htmlformat).toString());
                                            Object[] h = htmldoc.select("h1, h2, h3, h4, h5, h6").toArray();
                                            for (int i = 0; i < h.length; i++) {
                                                ThemeIndexGtSt th = new ThemeIndexGtSt();
                                                String s1 = null;
                                                // Example: <h2 id="intro">Introduction</h2> becomes
                                                // "intro ## Introduction". Splitting on "##" then
                                                // gives id "intro", name "Introduction", header
                                                // level 2.
                                                if (h[i].toString().contains("<h2")) {
                                                    th.setHeader(2);
                                                    s1 = h[i].toString().replaceAll("<h2 id=\"(.*?)\">", "$1 ## ").replaceAll("</h2>", "");
                                                }
                                                if (h[i].toString().contains("<h3")) {
                                                    th.setHeader(3);
                                                    s1 = h[i].toString().replaceAll("<h3 id=\"(.*?)\">", "$1 ## ").replaceAll("</h3>", "");
                                                }
                                                // h1 headings are left out of the index.
                                                if (!h[i].toString().contains("<h1")) {
                                                    String[] splt = s1.split("##");
                                                    th.setId(splt[0].trim());
                                                    th.setName(splt[1].trim());
                                                    // Entries are only appended here; ShowDataIndex
                                                    // avoids repeats by calling this only while the list
                                                    // is empty.
                                                    arrayList.add(th);
                                                }

                                            }
                                        }
                                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Records the latest vertical scroll position and marks that scrolling has happened.
        try {
            if (!isscrolled) {
                isscrolled = true;
            }
            pscrollypostion = scrollY;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (ab == null) return;
        if (scrollState == ScrollState.UP) {
            ab.isShowing();
        } else if (scrollState == ScrollState.DOWN) {
            // When a gesture ends moving down, a hidden action bar is shown again.
            if (!ab.isShowing()) {
                ab.show();
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            // Take any action after completing the animation
            if (animation == animSlideUp) {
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

    /**
     * Shows the spinner, builds a GET request for url, stores it in jsonObjReq and queues it on
     * the app-wide Volley queue. Replies arrive on the main thread. The spinner is hidden only by
     * ShowData or by the error listener.
     */
    private void makeJsonObjectRequest(String url) {
        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        // jsonParsing returns null for malformed JSON or a missing "content"
                        // object, and nothing is rendered in that case.
                        chapter = jsonParsing(response.toString());
                        if (chapter != null) {
                            ShowData(chapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when parsing or posting the render throws.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error the previous chapter stays on screen and the button
                // tags keep their old paths.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
                try {
                    pb.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A request cancelled at pause or stop before it was answered is sent again.
        if (jsonObjReq != null && jsonObjReq.isCanceled())
            makeJsonObjectRequest(jsonObjReq.getUrl());
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The request object itself is passed as the cancel tag. onResume checks isCanceled to
        // decide whether to send it again.
        try {
            if (jsonObjReq != null)
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same cancellation as onPause, for when the activity is stopped.
        try {
            if (jsonObjReq != null)
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a Chapter as a markdown heading, a blank line and then the text. Example: t "Intro"
     * and text "Body" give "#Intro\n\nBody". Nothing is rendered when the text is null or empty.
     */
    public void ShowFrench(Chapter ch) {
        if (ch.getText() != null) {
            if (!ch.getText().equals("")) {
                try {
                    String txt = ((ch.getT() != null) ? ("#" + ch
                            .getT().toString() + "\n\n") : "")
                            + ch.getText();
                    fx = new FunctionLoder(OtherResChapterDetailActivity.this);
                    fx.ShowTxt(txt, WebChapter, 0, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void createdata() {
    }

    /**
     * Applies a parsed chapter on the UI thread. It sets the button tags and colours, picks the
     * French or English text, rewrites the markup, hands it to ShowTxt and hides the spinner. The
     * switch state is read here each time, so the same chapter can be re-rendered in the other
     * language.
     */
    public void ShowData(final OthResChapterGtSt chaptData) {
        runOnUiThread(new Runnable() {
            public void run() {
                boolean isfrenchchecked = false;

                try {
                    isfrenchchecked = ShowFrench.isChecked();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                StringBuffer buffer = new StringBuffer();
                // If reading nxtu throws, the tag from the previous chapter stays in place.
                try {
                    if (!chaptData.getNxtu().equals("")) {
                        BtnNext.setTag(chaptData.getNxtu() + "");
                    } else {
                        BtnNext.setTag("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    try {
                        if (!chaptData.getPrvu().equals("")) {
                            BtnPrev.setTag(chaptData.getPrvu() + "");
                        } else {
                            BtnPrev.setTag("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Buttons with an empty tag get the disabled colour. They still take taps, but
                    // their listeners ignore empty tags.
                    if (BtnPrev.getTag() == null || BtnPrev.getTag().toString().equals("")) {
                        BtnPrev.setTextColor(getResources().getColor(R.color.disabletext));
                    } else {
                        BtnPrev.setTextColor(getResources().getColor(R.color.white));
                    }

                    if (BtnNext.getTag() == null || BtnNext.getTag().toString().equals("")) {
                        BtnNext.setTextColor(getResources().getColor(R.color.disabletext));
                    } else {
                        BtnNext.setTextColor(getResources().getColor(R.color.white));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // If the switch is on but txt_fr is empty, the English text below is shown. The
                // spinner is hidden either way.
                if (isfrenchchecked && chaptData.getTxt_fr() != null && !chaptData.getTxt_fr().equals("")) {
                    if (chaptData.getTxt_fr() != null && !chaptData.getTxt_fr().equals("")) {
                        try {
                            if (chaptData.getTxt_fr() != null && !chaptData.getTxt_fr().equals("")) {
                                // The French heading comes from t_fr; without one only the text
                                // is shown.
                                if (chaptData.getT_fr() != null)
                                    buffer.append("#" + chaptData.getT_fr().toString() + "\n");
                                buffer.append(chaptData.getTxt_fr());
                            }

                            // FunctionLoder is created anew for each render.
                            String formatChptText = buffer.toString();
                            fx = new FunctionLoder(OtherResChapterDetailActivity.this);
                            // Collapses a tag repeated back to back, so "<b><b>" becomes "<b>".
                            formatChptText = formatChptText.replaceAll("<(.*?)><\\1>", "<$1>");
                            // Turns an underline span into a link whose href is the span text
                            // followed by "#@#.html". Example: "<span class='underline'
                            // x>ch1</span>" becomes "<a href='ch1#@#.html'> ch1 </a>".
                            formatChptText = formatChptText.replaceAll(
                                    "<span class='underline' [^>]*>(.*?)</span>",
                                    "<a href='$1#@#.html'> $1 </a>");
                            // This must run after the replacement above, which has already
                            // consumed every span closed by "</span>". Here the span opening tag
                            // is dropped, so "<span class='underline' x>ch1#@#.html'>" becomes
                            // "ch1#@#.html'>".
                            formatChptText = formatChptText.replaceAll(
                                    "<span class='underline' [^>]*>(.*?)html'>", "$1html'>");
                            fx.ShowTxt(formatChptText, WebChapter, 0, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // English branch. It is used when the switch is off, or when it is on but
                    // txt_fr is null or empty. Nothing is rendered when txt is empty as well.
                    if (chaptData.getTxt() != null && !chaptData.getTxt().equals("")) {
                        try {
                            // The heading is appended only when t is non-null. With t null only
                            // the text is rendered.
                            if (chaptData.getT() != null) {
                                // Stores the English heading for later use even if rendering fails
                                // afterwards.
                                chaptHeading = "" + chaptData.getT().toString();

                                if (chaptData.getTxt() != null && !chaptData.getTxt().equals("")) {
                                    buffer.append("#" + chaptData.getT().toString() + "\n");
                                }
                            }
                            buffer.append(chaptData.getTxt());

                            String formatChptText = buffer.toString();
                            fx = new FunctionLoder(OtherResChapterDetailActivity.this);
                            // Same rewrites as in the French branch, in the same order, because
                            // the last pattern relies on the first two having run.
                            formatChptText = formatChptText.replaceAll("<(.*?)><\\1>", "<$1>");
                            formatChptText = formatChptText.replaceAll(
                                    "<span class='underline' [^>]*>(.*?)</span>",
                                    "<a href='$1#@#.html'> $1 </a>");
                            formatChptText = formatChptText.replaceAll(
                                    "<span class='underline' [^>]*>(.*?)html'>", "$1html'>");
                            fx.ShowTxt(formatChptText, WebChapter, 0, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The spinner is hidden after either branch, even when there was nothing to
                // render.
                pb.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies each known field into a new OthResChapterGtSt, but only when it is present and not
     * JSON null. A missing field leaves its setter uncalled. The neighbour links prvu, nxtu, nxtt
     * and prvt sit at the top level, and the chapter data sits under "content". Any exception,
     * including a missing "content", makes the method return null.
     */
    public OthResChapterGtSt jsonParsing(String json) {
        OthResChapterGtSt ed = null;
        try {
            ed = new OthResChapterGtSt();
            JSONObject origreader = new JSONObject(json);
            JSONObject jObject;

            /****** prvu Data ******/
            if (origreader.has("prvu") && !origreader.isNull("prvu")) {
                ed.setPrvu(origreader.getString("prvu"));
            }

            /****** nxtu Data ******/
            if (origreader.has("nxtu") && !origreader.isNull("nxtu")) {
                ed.setNxtu(origreader.getString("nxtu"));
            }

            /****** nxtt Data ******/
            if (origreader.has("nxtt") && !origreader.isNull("nxtt")) {
                ed.setNxtt(origreader.getString("nxtt"));
            }

            /****** prvt Data ******/
            if (origreader.has("prvt") && !origreader.isNull("prvt")) {
                ed.setPrvt(origreader.getString("prvt"));
            }

            /****** Get Object for content ******/
            jObject = origreader.getJSONObject("content");
            if (jObject.has("_id") && !jObject.isNull("_id")) {
                ed.set_id(jObject.getString("_id"));
            }
			
			/****** Text Data ******/
            if (jObject.has("txt") && !jObject.isNull("txt")) {
                ed.setTxt(jObject.getString("txt"));
            }

            /****** French Text Data ******/
            if (jObject.has("txt_fr") && !jObject.isNull("txt_fr")) {
                ed.setTxt_fr(jObject.getString("txt_fr"));
            }


            /****** Text URL Data ******/
            if (jObject.has("t_url") && !jObject.isNull("t_url")) {
                ed.setT_url(jObject.getString("t_url"));
            }

            /****** Text Data ******/
            if (jObject.has("t") && !jObject.isNull("t")) {
                ed.setT(jObject.getString("t"));
            }

            /****** Text French Data ******/
            if (jObject.has("t_fr") && !jObject.isNull("t_fr")) {
                ed.setT_fr(jObject.getString("t_fr"));
            }


            /****** Parent ******/
            if (jObject.has("parent") && !jObject.isNull("parent")) {
                ed.setParent(jObject.getString("parent"));
            }
            /****** Parent_title ******/
            if (jObject.has("parent_title") && !jObject.isNull("parent_title")) {
                ed.setParent_title(jObject.getString("parent_title"));
            }

            /****** slug Data ******/
            if (jObject.has("slug") && !jObject.isNull("slug")) {
                ed.setSlug(jObject.getString("slug"));
            }
            /****** isNested Data ******/
            if (jObject.has("isNested") && !jObject.isNull("isNested")) {
                // getString coerces non-string JSON values, so a boolean isNested is stored as
                // "true" or "false".
                ed.setIsNested(jObject.getString("isNested"));
            }

            return ed;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any pending request so no reply is rendered into a destroyed activity, then
        // drops the stored chapter.
        try {
            if (jsonObjReq != null)
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
            chapter = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets title on the given action bar. When Typefaces.get finds the font, the whole title is
     * spanned with it; otherwise the plain title is set. If the font asset cannot be opened, the
     * exception is caught and the title is left as it was.
     */
    public void setActionBarTitle(Context ctx, String title, ActionBar actionbar) {
        try {
            String font = "CharlotteSans_nn";
            Typeface custom_font;
            custom_font = Typefaces.get(ctx, font);
            if (custom_font != null) {
                SpannableString s = new SpannableString(title);
                s.setSpan(new TypefaceSpan(ctx,
                        Typeface.createFromAsset(getAssets(), "fonts/" + font + ".ttf")
                                .toString()), 0, s.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionbar.setTitle(s);
            } else {
                actionbar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.themedrawer_menu, menu);
        // The shared menu is inflated, but its drawer item is hidden on this screen.
        menu.findItem(R.id.actiondrawer).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back, the drawer item is consumed without action, and any other item is left
        // unhandled by returning false.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case R.id.actiondrawer:
                return true;
        }
        return false;
    }

    /**
     * Waits about 400 ms on a background thread and then builds the heading index if arrayList is
     * still empty. The finally block makes the check run even if the sleep is interrupted.
     * GetIndexData posts itself back to the UI thread.
     */
    public void ShowDataIndex() {
        try {
            new Thread() {
                public void run() {
                    try {
                        sleep(400);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (arrayList == null || arrayList.isEmpty()) {
                                GetIndexData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Heading index filled by GetIndexData: one entry per h2 or h3 heading, holding its id, name
     * and level.
     */
    ArrayList<ThemeIndexGtSt> arrayList = new ArrayList<ThemeIndexGtSt>();
    /**
     * Anchor id from the "ScollId" extra, or "" when none was given.
     */
    private String scrollid = "";


}
