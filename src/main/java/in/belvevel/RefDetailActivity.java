/*
 * Shows one reference entry in a WebView that first loads a bundled Markdown page, then fetches
 * the entry as JSON through Volley from Constant.REFERANCE plus the id passed in the intent. The
 * JSON becomes a ThemeDetailGtSt in jsonParsing; ShowData then rewrites its content's underlined
 * spans into links and hands the result to FunctionLoder.ShowTxt with the WebView. Taps on links
 * are intercepted and open ChapterActivity with the target chapter and anchor. The single pending
 * request is cancelled in onPause, onStop and onDestroy, and sent again from onResume if it was
 * cancelled. Scroll and animation callbacks show or hide the action bar, and GetIndexData and
 * ShowDataIndex collect h2 and h3 headings from the page into arrayList.
 */
package in.belvevel;

import SetterGetter.ThemeDetailGtSt;
import SetterGetter.ThemeIndexGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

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
import org.jsoup.select.Elements;

import util.AppController;
import util.Constant;
import util.FunctionLoder;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class RefDetailActivity extends observable.BaseActivity implements ObservableScrollViewCallbacks, Animation.AnimationListener {

    private final static int TRANSLATE = 1;
    /**
     * Static, so it holds the frame from whichever instance ran onCreate last, not one per
     * activity.
     */
    public static FrameLayout ChaptDesc;
    public static String ShareLink = Constant.DomainShare;
    String title, chaptername, UrlString, ActionBarHeading;
    private ActionMode mActionMode;
    FunctionLoder fx;
    JsonObjectRequest jsonObjReq;
    boolean fromlastread = false;
    ActionBar ab;
    ProgressBar pb;
    
    Animation animSlideUp, animSideDown;
    String chaptHeading = "";
    boolean isscrolled = false;

    ObservableWebView WebChapter;
    /**
     * Last vertical scroll offset reported by onScrollChanged.
     */
    int pscrollypostion;

    /**
     * Stays empty unless the intent carries a non-empty "ScollId" extra.
     */
    private String scrollid = "";

    /**
     * Heading index filled by GetIndexData; ShowDataIndex reads it only through its empty check.
     */
    ArrayList<ThemeIndexGtSt> arrayList = new ArrayList<>();

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ref_list_activity);
        Bundle bundle = getIntent().getExtras();
        // The "STRING" extra is the entry id appended to the reference endpoint further down.
        UrlString = bundle.getString("STRING");
        ActionBarHeading = bundle.getString("VolName");
        try {
            // The extra is read twice, so a null value is checked before equals and an empty value
            // leaves scrollid as "".
            if (bundle.getString("ScollId") != null && !bundle.getString("ScollId").equals(""))
                scrollid = bundle.getString("ScollId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Defaults to false when the "READ" extra is absent.
        fromlastread = bundle.getBoolean("READ", false);
        ChaptDesc = findViewById(R.id.chapterDesFram);
        pb = findViewById(R.id.progressBar1);
        ab = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The heading falls back to the app name when the "VolName" extra is null or empty.
        if (ActionBarHeading != null && !ActionBarHeading.equals("")) {
            title = ActionBarHeading;
        } else {
            title = getString(R.string.app_name);
        }

        // The bar shows a fixed label here; title keeps the heading or app-name fallback.
        setActionBarTitle(this, "Reference Detail", getSupportActionBar());

        WebChapter = findViewById(R.id.webViewChapter);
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
        WebChapter.getSettings().setDomStorageEnabled(true);
        WebChapter.getSettings().setPluginState(WebSettings.PluginState.ON);
        WebChapter.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The later setCacheMode call wins, so the WebView runs with LOAD_NO_CACHE.
        WebChapter.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // animSlideUp is the fade-out animation and animSideDown the fade-in; both report back to
        // this activity's AnimationListener methods.
        animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animSideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animSlideUp.setAnimationListener(this);
        animSideDown.setAnimationListener(this);

        WebChapter.setWebViewClient(new WebViewClient() {

            // Every link opens the linked chapter, scrolled to the anchor if one is given
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    String alllink = url.toString();
                    String chaptername = "";
                    String spanid = "";
                    // The test only looks for "https" anywhere in the URL, so such URLs are split
                    // on the https prefix and all others on the http prefix.
                    if (alllink.contains("https")) {
                        // Everything after the site prefix is kept, fragment included; for a tail
                        // of abc#p12-3 the STRING extra is abc#p12-3 and ScollId becomes p12.
                        chaptername = alllink.split("https://reader.example/")[1];
                        try {
                            if (chaptername.contains("#")) {
                                spanid = chaptername.split("#")[1];

                                // Only the part of the anchor before the first hyphen is passed on
                                // as the scroll id.
                                if (spanid.contains("-")) {
                                    spanid = spanid.split("-")[0];
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            spanid = "";
                        }
                        // ScollId is added only when an anchor was found, so a link without "#"
                        // opens the chapter at its start.
                        Intent mingIntent = new Intent(RefDetailActivity.this, ChapterActivity.class);
                        mingIntent.putExtra("STRING", chaptername);
                        mingIntent.putExtra("VolName", "");
                        if (!spanid.equals(""))
                            mingIntent.putExtra("ScollId", spanid);

                        view.getContext().startActivity(mingIntent);
                    } else {
                        // A URL with neither prefix has no second split element, so indexing
                        // throws, the outer catch swallows it and nothing opens.
                        chaptername = alllink.split("http://reader.example/")[1];
                        try {
                            if (chaptername.contains("#")) {
                                spanid = chaptername.split("#")[1];

                                if (spanid.contains("-")) {
                                    spanid = spanid.split("-")[0];
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            spanid = "";
                        }
                        Intent mingIntent = new Intent(RefDetailActivity.this, ChapterActivity.class);
                        mingIntent.putExtra("STRING", chaptername);
                        mingIntent.putExtra("VolName", "");
                        if (!spanid.equals(""))
                            mingIntent.putExtra("ScollId", spanid);

                        view.getContext().startActivity(mingIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true means the WebView never loads a tapped link itself, even when
                // opening the chapter fails.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clearing the cache with true also removes the cached disk files after each page
                // load.
                view.clearCache(true);

            }
        });

        try {
            WebChapter.getSettings().setJavaScriptEnabled(true);
            // The local page is requested before the network fetch; the fetched content is handed
            // to FunctionLoder.ShowTxt together with this same WebView.
            WebChapter.loadUrl("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a connection only a toast is shown, the progress bar is left as set in the
        // layout and no request is made.
        if (Utils.haveNetworkConnection(RefDetailActivity.this)) {
            // For an id of abc the request goes to Constant.REFERANCE + "/abc".
            String Url = Constant.REFERANCE + "/" + UrlString;

            makeJsonObjectRequest(Url);

        } else {
            Toast.makeText(RefDetailActivity.this,
                    getResources().getString(R.string.InternetConnection),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the rendered page's HTML through evaluateJavascript on the UI thread and appends one
     * ThemeIndexGtSt per h2 or h3 heading to arrayList; results arrive later in the callback, not
     * when this method returns.
     */
    public void GetIndexData() {
        this.runOnUiThread(new Runnable() {
            public void run() {
                try {

                    WebChapter.evaluateJavascript(
                            "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String html) {
                                    // evaluateJavascript returns the page as an escaped JSON
                                    // string, so the escaped "u003C" sequences are turned back
                                    // into "<" before parsing.
                                    html = html.replaceAll("u003C", "<");
                                    AndDown mdParser = new AndDown();
                                    // The text goes through Markdown to HTML, then Html.fromHtml
                                    // and toString, and Jsoup parses that string to find the
                                    // heading tags.
                                    String content = mdParser.markdownToHtml(html);
                                    Spanned mSpn = Html.fromHtml(content);

                                    org.jsoup.nodes.Document doc = Jsoup.parse(mSpn.toString());
                                    Elements heading = doc.select("h1, h2, h3, h4, h5, h6");

                                    Object[] o = heading.toArray();
                                    ThemeIndexGtSt VIindex;

                                    for (int i = 0; i < o.length; i++) {

                                        VIindex = new ThemeIndexGtSt();

                                        String ic = null, id, hd = null;
                                        // For an element printed as <h2
                                        // id="intro">Introduction</h2> the id pattern gives intro
                                        // ## Introduction, the closing tag is dropped, and the
                                        // split below yields id intro, name Introduction and
                                        // header 2.
                                        if (o[i].toString().contains("<h2")) {
                                            id = "<h2 id=\"(.*?)\">";
                                            hd = "</h2>";
                                            VIindex.setHeader(2);

                                            ic = o[i].toString().replaceAll(id, "$1 ## ");
                                            ic = ic.replaceAll(hd, "");
                                        }
                                        if (o[i].toString().contains("<h3")) {
                                            id = "<h3 id=\"(.*?)\">";
                                            hd = "</h3>";
                                            ic = o[i].toString().replaceAll(id, "$1 ## ");
                                            ic = ic.replaceAll(hd, "");
                                            VIindex.setHeader(3);
                                        }
                                        // h1 headings are not added to the index.
                                        if (!o[i].toString().contains("<h1")) {
                                            String[] istr = ic.split("##");
                                            VIindex.setId(istr[0].trim());
                                            VIindex.setName(istr[1].trim());
                                            arrayList.add(VIindex);
                                        }
                                    }
                                }
                            }
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        try {
            if (!isscrolled)
                isscrolled = true;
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
        // ab is the support action bar taken in onCreate; without one there is nothing to show.
        if (ab == null)
            return;

        if (scrollState == ScrollState.UP) {
            if (ab.isShowing()) {
            }
        } else if (scrollState == ScrollState.DOWN) {
            // Scrolling down brings back a hidden action bar; nothing is done when it is already
            // showing.
            if (!ab.isShowing()) {
                ab.show();
            } else {
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            // Only the end of the fade-out animation hides the bar; the fade-in ending does
            // nothing.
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

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Stores the request in jsonObjReq so the lifecycle methods can cancel it and onResume can
     * resend it by its URL.
     */
    private void makeJsonObjectRequest(String Url) {
        try {
            // The progress bar is hidden again by ShowData on success or by the error listener.
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                Url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // A null response is ignored and leaves the progress bar visible.
                        if (null != response) {
                            try {
                                // jsonParsing returns null on malformed JSON, in which case
                                // ShowData is not called.
                                ThemeDetailGtSt chapter = jsonParsing(response.toString());
                                if (chapter != null)
                                    ShowData(chapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast toast = Toast.makeText(getApplicationContext(),
                                        getResources().getString(R.string.Volleyerror),
                                        Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors show a toast and hide the progress bar; the page keeps
                // whatever it had loaded.
                Toast toast = Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.Volleyerror),
                        Toast.LENGTH_SHORT);
                toast.show();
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
        try {
            // The same request is passed to the shared queue's cancelAll here, in onStop and in
            // onDestroy; onResume checks isCanceled to send it again.
            if (jsonObjReq != null)
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            if (jsonObjReq != null)
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread because Volley delivers the response to the listener, which calls this
     * method.
     */
    public void ShowData(final ThemeDetailGtSt chapter) {
        this.runOnUiThread(new Runnable() {
            public void run() {

                // An entry with a null or empty title is not rendered, but the progress bar is
                // still hidden below.
                if (chapter.getTitle() != null && !chapter.getTitle().equals("")) {
                    try {


                        String ShowTxt = chapter.getContent();


                        fx = new FunctionLoder(RefDetailActivity.this);
                        // Collapse doubled tags and turn underlined spans into links
                        String emptytag = "<(.*?)><\\1>";
                        // The backreference collapses a tag repeated back to back, so <p><p>
                        // becomes <p>.
                        String empty = ShowTxt.replaceAll(emptytag, "<$1>");

                        // The span needs a space after the class attribute to match; <span
                        // class='underline' data-k='1'>Grace</span> becomes <a
                        // href='Grace#@#.html'> Grace </a>.
                        String ay = "<span class='underline' [^>]*>(.*?)</span>";
                        String by = "<a href='$1#@#.html'> $1 </a>";
                        String share = empty.replaceAll(ay, by);
                        // This runs after the link rewrite, so it only affects underlined spans
                        // still left. Everything up to the next "html'>" is replaced by the
                        // captured text plus "html'>".
                        String cy = "<span class='underline' [^>]*>(.*?)html'>";
                        String dy = "$1html'>";
                        String cd = share.replaceAll(cy, dy);

                        // The rewritten markup and the WebView go to FunctionLoder.ShowTxt with
                        // the arguments 0 and false.
                        fx.ShowTxt(cd, WebChapter, 0, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs even when rendering threw, so the spinner never stays up after a non-null
                // response.
                pb.setVisibility(View.GONE);

            }

        });
    }

    /**
     * Copies _id, content, url and title into a new ThemeDetailGtSt; a key that is missing or JSON
     * null leaves that field unset instead of failing.
     */
    public ThemeDetailGtSt jsonParsing(String result) {

        ThemeDetailGtSt chapter = new ThemeDetailGtSt();
        try {

            JSONObject json = new JSONObject(result);

            // For {"_id":"7","title":null} only the id is set and title stays unset, so ShowData
            // skips rendering.
            if (json.has("_id") && !json.isNull("_id")) {
                String id = json.getString("_id");
                chapter.set_id(id);
            }
            if (json.has("content") && !json.isNull("content")) {
                String content = json.getString("content");
                chapter.setContent(content);
            }
            if (json.has("url") && !json.isNull("url")) {
                String url = json.getString("url");
                chapter.setUrl(url);
            }
            if (json.has("title") && !json.isNull("title")) {
                String title = json.getString("title");
                chapter.setTitle(title);
            }

            return chapter;

        } catch (Exception e) {
            e.printStackTrace();
            // Unparseable input gives null, which the response listener checks before calling
            // ShowData.
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling as well.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a response from reaching a destroyed activity's views.
        super.onDestroy();

        try {
            if (jsonObjReq != null)
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            // The custom font is applied only when Typefaces.get finds it; otherwise the plain
            // title is set, and any exception leaves the title as it was.
            if ((Typefaces.get(context, "CharlotteSans_nn") != null)) {
                SpannableString s;

                s = new SpannableString(title);

                Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf");
                // The span covers the whole title, from 0 to its length.
                s.setSpan(new TypefaceSpan(context, externalFont.toString()), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.themedrawer_menu, menu);
        // The drawer item from the shared menu is hidden on this screen.
        MenuItem menuItem = menu.findItem(R.id.actiondrawer);
        menuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back, the drawer item is consumed without action, and any other item
        // returns false so it is handled elsewhere.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (id == R.id.actiondrawer) {
            return true;
        }

        return false;
    }

    /**
     * Waits about 400 ms on a background thread before building the index; the call happens in
     * finally, so an interrupted sleep still reaches it.
     */
    public void ShowDataIndex() {
        try {
            Thread td = new Thread() {
                @Override
                public void run() {
                    try {
                        try {
                            sleep(400);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Headings are collected only while arrayList is empty, so a call
                            // after the list is filled does not append the same headings again.
                            if (arrayList == null || arrayList.isEmpty()) {
                                GetIndexData();
                            }
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

            };
            td.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createdata() {
    }
}
