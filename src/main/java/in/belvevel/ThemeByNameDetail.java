/*
 * Shows one theme's text: it fetches a JSON record from the server path named by the "STRING"
 * extra, renders its title and markdown content into a WebView, and builds a tappable index of
 * headings in the navigation drawer header. onCreate sets up the WebView with a local markdown
 * page and sends the Volley request. A reply goes through jsonParsing and ShowData, which hands
 * the edited markdown to FunctionLoder.ShowTxt. Opening the drawer calls ShowDataIndex, which
 * waits 400 ms and then lets GetIndexData read the rendered HTML back, collect h2 and h3 headings
 * into arrayList and bind BirthCenVolAdapter, whose rows scroll the WebView to a heading's id.
 * Links tapped in the page open ChapterActivity instead of loading in place.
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
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.commonsware.cwac.anddown.AndDown;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.material.navigation.NavigationView;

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

public class ThemeByNameDetail extends observable.BaseActivity implements ObservableScrollViewCallbacks, Animation.AnimationListener {
    /**
     * Static, so it holds the frame of whichever instance ran onCreate most recently.
     */
    public static FrameLayout ChaptDesc;
    public static String ShareLink = Constant.DomainShare;
    String ActionBarHeading;
    ObservableWebView WebChapter;
    ActionBar ab;
    Animation animSideDown;
    Animation animSlideUp;
    String chaptername;
    DrawerLayout drawer;
    FunctionLoder fx;
    JsonObjectRequest jsonObjReq;
    ListView listView;
    ProgressBar pb;
    /**
     * Latest scroll offset in pixels, overwritten on every onScrollChanged call.
     */
    int pscrollypostion;
    String UrlString;
    String title;
    boolean fromlastread = false;
    String chaptHeading = "";
    /**
     * Set true by the first scroll callback; nothing in this class sets it back to false.
     */
    boolean isscrolled = false;
    private ActionMode mActionMode;
    /**
     * Anchor id from the "ScollId" extra; it stays "" when the extra is missing or empty.
     */
    private String scrollid = "";
    private static final int TRANSLATE = 1;
    /**
     * Heading index entries. GetIndexData fills this list, BirthCenVolAdapter reads the same list
     * object, and ShowDataIndex checks whether it is empty from a background thread.
     */
    ArrayList<ThemeIndexGtSt> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themredetaildrawer);
        Bundle extras = getIntent().getExtras();
        // getExtras() is used without a null check, so this screen must be started with extras;
        // "STRING" is the path appended to Constant.THEMEBYNAME.
        UrlString = extras.getString("STRING");
        ActionBarHeading = extras.getString("VolName");
        try {
            // The extra is read only when it is non-null and non-empty, so scrollid keeps its ""
            // default otherwise.
            if (extras.getString("ScollId") != null) {
                if (!extras.getString("ScollId").equals("")) {
                    scrollid = extras.getString("ScollId");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NavigationView navigationView = findViewById(R.id.nav_view2);
        View header = navigationView.getHeaderView(0);
        drawer = findViewById(R.id.drawer_layout);
        // The index list sits inside the NavigationView header view, not in the menu body.
        listView = header.findViewById(R.id.subsection);
        fromlastread = extras.getBoolean("READ", false);

        ChaptDesc = findViewById(R.id.chapterDesFram);
        pb = findViewById(R.id.progressBar1);
        ab = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An empty or missing "VolName" falls back to the app name until ShowData replaces the
        // title with the fetched one.
        if (ActionBarHeading != null && !ActionBarHeading.equals("")) {
            title = ActionBarHeading;
        } else {
            title = getString(R.string.app_name);
        }
        setActionBarTitle(ThemeByNameDetail.this, title, getSupportActionBar());

        WebChapter = findViewById(R.id.webViewChapter);
        // Registers this activity, so onScrollChanged and onUpOrCancelMotionEvent receive the
        // WebView's scroll events.
        WebChapter.setScrollViewCallbacks(ThemeByNameDetail.this);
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
        // This replaces the LOAD_DEFAULT mode set a few lines above, so the mode in effect is
        // LOAD_NO_CACHE.
        WebChapter.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animSideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        // Both animations report to this activity. onAnimationEnd hides the action bar only when
        // animSlideUp (the fade_out animation) finishes.
        animSlideUp.setAnimationListener(ThemeByNameDetail.this);
        animSideDown.setAnimationListener(ThemeByNameDetail.this);

        // Intercepts every link tapped in the rendered page and turns it into a ChapterActivity
        // launch.
        WebChapter.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    String urls = url.toString();
                    // A URL that contains "https" anywhere is split on the https prefix, and any
                    // other URL on the http prefix. If the URL lacks that prefix, the split gives
                    // one element, Find[1] throws, the outer catch absorbs it, and nothing opens.
                    if (urls.contains("https")) {
                        String[] Find = urls.split("https://reader.example/");
                        String path = Find[1];
                        String scrlid = "";
                        try {
                            // The anchor id is taken from the fragment, cut at the first "-". For
                            // "ch/5#p12-3", Cont[1] is "p12-3" and scrlid becomes "p12". For
                            // "ch/5#p12", scrlid is "p12".
                            if (path.contains("#")) {
                                String[] Cont = path.split("#");
                                if (Cont[1].contains("-")) {
                                    String idStr[] = Cont[1].split("-");
                                    scrlid = idStr[0];
                                } else {
                                    scrlid = Cont[1];
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(ThemeByNameDetail.this, ChapterActivity.class);
                        // The whole remainder, fragment included, goes on as the path; the
                        // fragment-derived id is also sent separately as "ScollId" when it is
                        // non-empty.
                        intent.putExtra("STRING", Find[1]);
                        intent.putExtra("VolName", "");
                        if (!scrlid.equals("")) {
                            intent.putExtra("ScollId", scrlid);
                        }
                        view.getContext().startActivity(intent);
                    } else {
                        String[] Find = urls.split("http://reader.example/");
                        String path = Find[1];
                        String scrlid = "";
                        try {
                            if (path.contains("#")) {
                                String[] Cont = path.split("#");
                                if (Cont[1].contains("-")) {
                                    String idStr[] = Cont[1].split("-");
                                    scrlid = idStr[0];
                                } else {
                                    scrlid = Cont[1];
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(ThemeByNameDetail.this, ChapterActivity.class);
                        intent.putExtra("STRING", Find[1]);
                        intent.putExtra("VolName", "");
                        if (!scrlid.equals("")) {
                            intent.putExtra("ScollId", scrlid);
                        }
                        view.getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true for every URL, including ones that failed to parse, keeps the
                // WebView itself from ever navigating away.
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clears the WebView cache, including disk files, after each page finishes
                // loading.
                view.clearCache(true);

            }
        });
        try {
            WebChapter.getSettings().setJavaScriptEnabled(true);
            // Loads the local markdown host page first. The fetched text is later passed, together
            // with this WebView, to FunctionLoder.ShowTxt.
            WebChapter.loadUrl("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a connection, only a toast is shown. No request is made, so the page stays empty
        // until the screen is opened again.
        if (Utils.haveNetworkConnection(ThemeByNameDetail.this)) {
            makeJsonObjectRequest(Constant.THEMEBYNAME + "/" + UrlString);
        } else {
            Toast.makeText(this, getResources().getString(R.string.InternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Nothing to do here
    }

    public void GetIndexData() {
        // evaluateJavascript has to run on the UI thread, and this method is called from the
        // background thread in ShowDataIndex.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // The script returns the page's whole HTML as a JSON-encoded string, in which
                    // "<" appears escaped as u003C.
                    WebChapter.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String html) {
                            // The escaped openers are turned back into "<". The text then goes
                            // through AndDown markdown conversion and Html.fromHtml, and Jsoup
                            // parses the resulting plain text again to pick out heading elements.
                            String ht = html.replaceAll("u003C", "<");
                            String markdown = Html.fromHtml(new AndDown().markdownToHtml(ht)).toString();
                            Elements headings = Jsoup.parse(markdown).select("h1, h2, h3, h4, h5, h6");
                            // Each element's toString() is its outer HTML, which the tag checks
                            // and regexes below match against.
                            Object[] li = headings.toArray();
                            arrayList.clear();
                            for (int i = 0; i < li.length; i++) {
                                ThemeIndexGtSt entry = new ThemeIndexGtSt();
                                String txt = null;
                                // Headings become "id ## name" so they can be split below
                                if (li[i].toString().contains("<h2")) {
                                    entry.setHeader(2);
                                    // Turns an opening tag such as <h2 id="intro"> into "intro ##
                                    // ", so <h2 id="intro">Intro</h2> becomes "intro ## Intro".
                                    // Other attributes are dropped; a tag without an id gives " ## ".
                                    String text1 = li[i].toString().replaceAll("<h2(?:[^>]* id=\"([^\"]*)\")?[^>]*>", "$1 ## ");
                                    txt = text1.replaceAll("</h2>", "");
                                }
                                if (li[i].toString().contains("<h3")) {
                                    entry.setHeader(3);
                                    String text1 = li[i].toString().replaceAll("<h3(?:[^>]* id=\"([^\"]*)\")?[^>]*>", "$1 ## ");
                                    txt = text1.replaceAll("</h3>", "");
                                }
                                // Only h2 and h3 set txt, so h1 (the title line added in ShowData)
                                // and h4 to h6 never reach the index. Splitting "intro ## Intro"
                                // on "##" gives id "intro" and name "Intro" after trimming, or an
                                // empty id for a heading without one.
                                if (!li[i].toString().contains("<h1") && txt != null) {
                                    String headerName[] = txt.split("##");
                                    entry.setId(headerName[0].trim());
                                    entry.setName(headerName[1].trim());
                                    // Entries are appended to the field list, emptied above, so a
                                    // second read still in flight rebuilds the index rather than
                                    // doubling it; ShowDataIndex asks only while it is empty.
                                    arrayList.add(entry);
                                }
                            }
                            // A new adapter is built on each run but wraps the same arrayList
                            // object, so the list and the adapter stay in step.
                            BirthCenVolAdapter adp = new BirthCenVolAdapter(ThemeByNameDetail.this, arrayList);
                            listView.setAdapter(adp);
                            // Adds 15 px of slack per entry on top of the measured rows; for
                            // example, 4 entries give an extraHeight of 60.
                            getListViewSizeverses(listView, (15 * (arrayList.size())));

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gives the ListView a fixed height equal to all its rows, so the whole index shows inside the
     * navigation header instead of scrolling there. extraHeight is in pixels.
     */
    public void getListViewSizeverses(ListView view, int extraHeight) {
        try {
            ListAdapter adapter = view.getAdapter();
            // With no adapter yet, the ListView keeps its current height.
            if (adapter == null) {
                return;
            }
            int totalHeight = view.getPaddingTop() + view.getPaddingBottom() + extraHeight;
            for (int pos = 0; pos < adapter.getCount(); pos++) {
                // Every row is built fresh, with no recycled view. measure(0, 0) asks for its
                // unconstrained size, and 2 px are added per row.
                View item = adapter.getView(pos, null, view);
                if (item instanceof ViewGroup) {
                    item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight() + 2;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Example: padding 10 + 10, extraHeight = 45, three 40 px rows with a 1 px divider
            // gives 20 + 45 + 3 × 42 + 1 × 2 = 193. With no rows, the divider term becomes minus
            // one divider height.
            layoutParams.height = totalHeight + view.getDividerHeight() * (adapter.getCount() - 1);
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            // Only the end of the fade-out animation hides the action bar; the fade-in animation
            // ends with no effect.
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
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        try {
            if (isscrolled == false) {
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
        if (ab == null) {
            return;
        }
        // On an UP release, the bar is left as it is. On a DOWN release, it is shown again if it
        // was hidden.
        if (scrollState == ScrollState.UP) {
            ab.isShowing();
        } else if (scrollState == ScrollState.DOWN) {
            if (!ab.isShowing()) {
                ab.show();
            }
        }
    }

    private void makeJsonObjectRequest(String urlJsonObj) {
        try {
            // The progress bar is hidden again in ShowData or onErrorResponse. If the response is
            // null or jsonParsing returns null, neither runs and the bar stays visible.
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field always holds the latest request, which the lifecycle methods pass to the queue
        // and onResume checks.
        jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                // The response is turned back into a string and parsed a second
                                // time into the theme holder.
                                ThemeDetailGtSt data = jsonParsing(response.toString());
                                if (data != null) {
                                    ShowData(data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
                try {
                    pb.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Queued on the application-wide Volley queue held by AppController.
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
            if (jsonObjReq != null) {
                // The request object itself is passed as the tag argument of the queue's
                // cancelAll.
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (jsonObjReq != null) {
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ShowData(final ThemeDetailGtSt chapter) {
        runOnUiThread(new Runnable() {
            public void run() {
                // A null or empty title skips rendering entirely. The action bar title is then set
                // from chaptHeading, which is still "" unless an earlier call filled it, and the
                // progress bar is hidden either way.
                if (chapter.getTitle() != null) {
                    String chapId = chapter.getTitle();
                    if (!chapId.equals("")) {
                        try {
                            String markdownString = "";
                            if (null != chapter.getTitle()) {
                                chaptHeading = "" + chapter.getTitle();
                                // Prefixing "#" makes the title an h1 line, so "Faith" becomes
                                // "#Faith\n" followed by the content. GetIndexData leaves that h1
                                // out of the index.
                                markdownString = "#" + chapter.getTitle() + "\n";
                            }
                            markdownString = markdownString + chapter.getContent();
                            fx = new FunctionLoder(ThemeByNameDetail.this);
                            // Collapses an opening tag that appears twice in a row into one copy:
                            // "<b><b>" becomes "<b>". The back-reference only matches identical
                            // tag text.
                            String md2 = markdownString.replaceAll("<(.*?)><\\1>", "<$1>");
                            // Turns an underline span into a link named after its text: "<span
                            // class='underline' x='1'>Grace</span>" becomes "<a
                            // href='Grace#@#.html'> Grace </a>". Such links are later caught by
                            // shouldOverrideUrlLoading.
                            String md3 = md2.replaceAll("<span class='underline' [^>]*>(.*?)</span>", "<a href='$1#@#.html'> $1 </a>");
                            // Drops an underline span opening that runs up to an existing link's
                            // end: "<span class='underline' s><a href='a.html'>" becomes "<a
                            // href='a.html'>".
                            String md4 = md3.replaceAll("<span class='underline' [^>]*>(.*?)html'>", "$1html'>");

                            fx.ShowTxt(md4, WebChapter, 0, false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                setActionBarTitle(ThemeByNameDetail.this, chaptHeading, getSupportActionBar());
                pb.setVisibility(View.GONE);
            }

        });
    }

    public ThemeDetailGtSt jsonParsing(String data) {

        ThemeDetailGtSt chapData = new ThemeDetailGtSt();
        try {
            JSONObject object = new JSONObject(data);

            // Each key is copied only when it is present and not JSON null; otherwise the setter
            // is not called and the field stays as the new holder has it.
            if (object.has("_id")) {
                if (!object.isNull("_id")) {
                    chapData.set_id(object.getString("_id"));
                }
            }
            if (object.has("content")) {
                if (!object.isNull("content")) {
                    chapData.setContent(object.getString("content"));
                }
            }
            if (object.has("url")) {
                if (!object.isNull("url")) {
                    chapData.setUrl(object.getString("url"));
                }
            }
            if (object.has("title")) {
                if (!object.isNull("title")) {
                    chapData.setTitle(object.getString("title"));
                }
            }
            return chapData;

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
        try {
            if (jsonObjReq != null) {
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            // The Typefaces lookup acts only as a check that the font is available. The span
            // itself is built from the font file loaded from assets, passed to TypefaceSpan by its
            // toString() value.
            Typeface mTypeface = Typefaces.get(context, "CharlotteSans_nn");
            if (mTypeface != null) {
                SpannableString s = new SpannableString(title);
                Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/CharlotteSans_nn.ttf");
                s.setSpan(new TypefaceSpan(context, font.toString()), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        // Inflate the menu items
        getMenuInflater().inflate(R.menu.themedrawer_menu, menu);
        MenuItem item = menu.findItem(R.id.actiondrawer);
        // The drawer toggle item is always made visible after inflating the menu.
        item.setVisible(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.actiondrawer:
                // Toggles the right-hand drawer. ShowDataIndex runs on both opening and closing,
                // but it only rebuilds the index while the list is empty.
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                }
                try {
                    ShowDataIndex();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            default:
                return false;
        }
    }

    public void ShowDataIndex() {
        try {
            Thread st = new Thread() {
                @Override
                public void run() {
                    try {
                        try {
                            // Waits 400 ms before checking the list. The check sits in finally, so
                            // it still runs if the sleep is interrupted.
                            sleep(400);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // If the page has no h2 or h3 headings, the list stays empty, so every
                            // toggle scans the page again.
                            if (arrayList == null || arrayList.isEmpty()) {
                                try {
                                    GetIndexData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            st.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createdata() {
    }

    /**
     * Lists the heading entries in the drawer header. It reads the activity's own arrayList
     * through arr and scrolls the activity's WebView on tap.
     */
    public class BirthCenVolAdapter extends BaseAdapter {
        boolean Am;
        Context context;
        private ArrayList<ThemeIndexGtSt> arr;

        public BirthCenVolAdapter(Context context, ArrayList<ThemeIndexGtSt> results) {
            arr = results;
            this.context = context;
        }

        @Override
        public int getCount() {
            return arr.size();
        }

        @Override
        public Object getItem(int i) {
            return arr.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ThemeIndexGtSt result = arr.get(position);
            final RelativeLayout rLayout;
            // A new row is inflated only when there is no recycled view. Its TextView is kept in a
            // Holder stored as the row's tag, and recycled rows get the Holder back from the tag.
            if (convertView == null) {
                rLayout = (RelativeLayout) inflater.inflate(R.layout.themeindexrow, parent, false);
                holder = new Holder();
                holder.volumeNames = rLayout.findViewById(R.id.volumename);
                try {
                    Typeface mTypeface = Typefaces.get(context, "CharlotteSans_nn");
                    if (mTypeface != null) {
                        holder.volumeNames.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rLayout.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
                rLayout = (RelativeLayout) convertView;
            }
            // Heading names go through Html.fromHtml, so entities and inline tags left in them are
            // rendered rather than shown raw.
            holder.volumeNames.setText(Html.fromHtml(result.getName()));

            try {
                // Only level 2 and level 3 entries are added to the list. Level 2 gets 22sp text
                // with 30 px left padding, and level 3 gets 16sp text indented 60 px.
                if (result.getHeader() == 2) {
                    holder.volumeNames.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    holder.volumeNames.setPadding(30, 20, 0, 20);
                }
                if (result.getHeader() == 3) {
                    holder.volumeNames.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    holder.volumeNames.setPadding(60, 20, 0, 20);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is set again on every bind, replacing the previous one, so a recycled
            // row scrolls to the entry at its current position.
            holder.volumeNames.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        final ThemeIndexGtSt result = arr.get(position);
                        if (result.getId() != null && !result.getId().equals("")) {
                            String frag = result.getId();
                            // JSONObject.quote turns the id into a JavaScript string literal, so
                            // intro becomes "intro" with any quotes escaped. Entries with an empty
                            // id do nothing and leave the drawer open.
                            WebChapter.evaluateJavascript("var elmnt = document.getElementById(" + JSONObject.quote(frag) + ");" + "\n" + "elmnt.scrollIntoView();", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                            try {
                                if (drawer.isDrawerOpen(Gravity.END)) {
                                    drawer.closeDrawer(Gravity.END);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return rLayout;
        }

        /**
         * Caches the row's TextView, so recycled rows skip findViewById.
         */
        public class Holder {
            TextView volumeNames;
        }
    }
}
