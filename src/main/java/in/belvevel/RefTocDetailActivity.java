/*
 * Shows one reference section in a web view. On create it reads the section path and base path
 * from the intent extras, loads a local Markdown page into the web view, and fetches the section
 * JSON with Volley from Constant.REFERANCE/BaseUrl/UrlString. jsonParsing turns the response's
 * "content" object into a CompilationDetail; ShowData then, on the UI thread, stores the next and
 * previous paths as button tags, colours the buttons, rewrites span markup into links and hands
 * heading plus text to FunctionLoder for display. Next and Prev reuse the same request path with
 * their tag in place of UrlString, while links tapped in the page open ChapterActivity. The
 * pending request lives in jsonObjReq, which the lifecycle methods cancel on pause, stop and
 * destroy and onResume sends again once cancelled.
 */
package in.belvevel;

import SetterGetter.CompilationDetail;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.ArrayList;

import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.FunctionLoder;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class RefTocDetailActivity extends observable.BaseActivity implements ObservableScrollViewCallbacks,
        Animation.AnimationListener {

    public static String ShareLink = Constant.DomainShare; //Do no assign null to it
    static final private int TRANSLATE = 1;
    TextView BtnNext;
    TextView BtnPrev;
    ProgressBar pb;
    String UrlString;
    JsonObjectRequest jsonObjReq;
    /**
     * Last vertical scroll offset reported by onScrollChanged.
     */
    int pscrollypostion;
    String ActionBarHeading;
    boolean fromlastread = false;
String BaseUrl;
   String chaptername;
   String title;
    /**
     * Heading of the section last shown by ShowData; empty until a response with a heading
     * arrives.
     */
    String chaptHeading = "";
    ObservableWebView WebChapter;
    boolean isscrolled = false;
    ActionBar ab;
    Animation animSlideUp, animSideDown;
    private ActionMode mActionMode;
    /**
     * Static, so the frame from the most recently created instance is the one held.
     */
    public static FrameLayout ChaptDesc;
    /**
     * Anchor id passed in as "ScollId"; stays empty when the extra is missing or empty.
     */
    private String scrollid = "";
    ArrayList<ThemeIndexGtSt> arrayList = new ArrayList<ThemeIndexGtSt>();
    FunctionLoder fx;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        try {
            // Only the fade-out animation (animSlideUp) hides the action bar when it ends; the
            // fade-in ending changes nothing.
            if (animation == animSlideUp) {
                if (ab.isShowing())
                    ab.hide();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.compilation_detail);
        // Extras are required: the reads inside the try are guarded, but getBoolean below runs
        // outside it and needs a non-null bundle.
        Bundle bundle = getIntent().getExtras();
        try {

            // UrlString is the section path that is appended after BaseUrl to form the request
            // URL.
            UrlString = bundle.getString("STRING");
            ActionBarHeading = bundle.getString("VolName");
                BaseUrl = bundle.getString("BASEURL");
            if (bundle.getString("ScollId") != null && !bundle.getString("ScollId").equals(""))
                scrollid = bundle.getString("ScollId");

        } catch (Exception e) {
            e.printStackTrace();
        }
        fromlastread = bundle.getBoolean("READ", false);

        ChaptDesc = findViewById(R.id.chapterDesFram);

        pb = findViewById(R.id.progressBar1);
        ab = getSupportActionBar();
        BtnNext = findViewById(R.id.btnnext);
        BtnPrev = findViewById(R.id.btnprev);
        getSupportActionBar(). // get Support action bar
                setDisplayHomeAsUpEnabled(true);





        // A null or empty "VolName" extra falls back to the app name as the title.
        if (ActionBarHeading != null && !ActionBarHeading.equals(""))
            title = ActionBarHeading;
        else
            title = getString(R.string.app_name);
        setActionBarTitle(this, title, getSupportActionBar());
        WebChapter = findViewById(R.id.webViewChapter);
        // Scroll events from the web view go to onScrollChanged and onUpOrCancelMotionEvent below.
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
        WebChapter.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        WebChapter.getSettings().setDomStorageEnabled(true);
        WebChapter.getSettings().setPluginState(WebSettings.PluginState.ON);
        WebChapter.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //set animation
        animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animSideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        // Both animations report to this activity, so onAnimationEnd must tell them apart by
        // identity.
        animSlideUp.setAnimationListener(this);
        animSideDown.setAnimationListener(this);
        WebChapter.setWebViewClient(new WebViewClient() {

            // Links open as a chapter screen, with the anchor id (before any '-') as scroll target
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try
                {
                    String link = url.toString();
                    String[] parts;
                    String Id = "";
                    // Any link containing "https" is split on the https form of the library host,
                    // every other link on the http form; parts[1] is the path after the host.
                    if (link.contains("https")) {
                        parts = link.split("https://library.example/");
                        try {
                            if (parts[1].contains("#")) {
                                String[] urlid = parts[1].split("#");
                                if (urlid[1].contains("-")) {
                                    urlid = urlid[1].split("-");
                                    Id = urlid[0];
                                } else
                                    Id = urlid[1];
                            } else
                                Id = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(RefTocDetailActivity.this, ChapterActivity.class);
                        // The full path, fragment included, is passed as "STRING"; the scroll id
                        // goes separately only when one was found.
                        intent.putExtra("STRING", parts[1]);
                        intent.putExtra("VolName", "");
                        if (!Id.equals(""))
                            intent.putExtra("ScollId", Id);
                        view.getContext().startActivity(intent);

                    } else {
                        parts = link.split("http://library.example/");
                        String id = "";
                        try {
                            if (parts[1].contains("#")) {
                                String[] urlid = parts[1].split("#");
                                if (urlid[1].contains("-")) {
                                    urlid = urlid[1].split("-");
                                    id = urlid[0];
                                } else
                                    id = urlid[1];
                            } else
                                id = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(RefTocDetailActivity.this, ChapterActivity.class);
                        intent.putExtra("STRING", parts[1]);
                        intent.putExtra("VolName", "");
                        if (!id.equals(""))
                            intent.putExtra("ScollId", id);
                        view.getContext().startActivity(intent);


                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The cache is cleared after each page finish, so no page content is kept between
                // loads.
                view.clearCache(true);
            }

        });

        BtnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    // An empty tag means ShowData found no next section, so the tap does nothing;
                    // the tap is also ignored without a network connection.
                    if (BtnNext.getTag() != null && !BtnNext.getTag().toString().equals(""))
                        if (Utils.haveNetworkConnection(RefTocDetailActivity.this)) {
                            try {
                             // The previous request is passed to the queue's cancelAll before a
                             // new one is sent, so two section loads are not started back to back
                             // on the same jsonObjReq.
                             if(jsonObjReq!=null){
                                 AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
                             }
                            }catch (Exception e){e.printStackTrace();}

                            // UrlString is replaced before the request, so later code reading it
                            // sees the section now being loaded.
                            UrlString =BtnNext.getTag().toString();
                            if (UrlString != null && !UrlString.equals("")) {
                                // Example: with BaseUrl "abc" and a tag "xyz" the request goes to
                                // Constant.REFERANCE + "/abc/xyz".
                                makeJsonObjectRequest(Constant.REFERANCE+"/"+BaseUrl+"/"+UrlString);

                            }
                        }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        BtnPrev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Mirrors the Next handler, using the previous-section path that ShowData
                    // stored in this button's tag.
                    if (BtnPrev.getTag() != null && !BtnPrev.getTag().toString().equals(""))
                        if (Utils.haveNetworkConnection(RefTocDetailActivity.this)) {
                            try {
                                if(jsonObjReq!=null){
                                    AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
                                }
                            }catch (Exception e){e.printStackTrace();}
                            UrlString = BtnPrev.getTag().toString();
                            if (UrlString != null && !UrlString.equals("")) {
                                makeJsonObjectRequest(Constant.REFERANCE+"/"+BaseUrl+"/"+UrlString);
                            }
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        try {
            WebChapter.getSettings().setJavaScriptEnabled(true);
            // The local Markdown page is loaded before the data request, so the web view already
            // holds it when ShowData passes text to FunctionLoder.
            WebChapter.loadUrl("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html");

        } catch (Exception e) {
            e.printStackTrace();
        }

      // Without a network connection no request is made and only a toast appears; jsonObjReq stays
      // null, so onResume has nothing to resend.
      if(Utils.haveNetworkConnection(RefTocDetailActivity.this))
          makeJsonObjectRequest(Constant.REFERANCE+"/"+BaseUrl+"/"+UrlString);
        else
          Toast.makeText(RefTocDetailActivity.this,getResources().getString(R.string.InternetConnection),Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        try {
            // isscrolled turns true at the first scroll event and is never set back to false here.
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

        try {
            // Uses the framework action bar from getActionBar, not the support one in ab; when it
            // is null the method returns at once.
            if (getActionBar() == null)
                return;
            // An upward scroll changes nothing; only a downward scroll shows a hidden action bar
            // again.
            if (scrollState == ScrollState.UP) {
                if (getActionBar().isShowing()) {
                }
            } else if (scrollState == ScrollState.DOWN) {
                if (!getActionBar().isShowing()) {
                    getActionBar().show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the progress bar, builds a GET request for Url and queues it through AppController,
     * keeping it in jsonObjReq so buttons and lifecycle methods can cancel or resend it.
     */
    private void makeJsonObjectRequest(String Url) {

        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                Url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // A response that jsonParsing cannot read yields null, and then ShowData is not
                // called.
                CompilationDetail VolChap = null;
                if(response!=null){
                try {
                    VolChap = jsonParsing(response.toString());
                    if (VolChap != null)
                        ShowData(VolChap);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The toast appears only when parsing or display throws inside this block.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
                }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the toast is shown first and the progress bar is
                // hidden afterwards.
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
        // The request is cancelled on pause. onResume requests it again.
        super.onPause();
        try {
            if(jsonObjReq!=null){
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
            if(jsonObjReq!=null){
                // Stop cancels the same request as pause, so onResume finds it cancelled and sends
                // it again.
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void ShowData(final CompilationDetail chapter) {
        // Runs on the UI thread, since it changes views whether it is called from a Volley
        // callback or elsewhere.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringBuffer buffer = new StringBuffer();
                try {
                    // An empty next link stores an empty tag, which the Next click handler reads
                    // as no next section; if the getter throws, the tag keeps its earlier value.
                    if (!chapter.getNxtu().equals(""))
                        BtnNext.setTag("" + chapter.getNxtu());
                    else
                        BtnNext.setTag("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    try {
                        if (!chapter.getPrvu().equals(""))
                            BtnPrev.setTag("" + chapter.getPrvu());
                        else
                            BtnPrev.setTag("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Buttons with a stored path are drawn white and the others in the disabled
                    // colour, so the colour matches whether a tap will load anything.
                    if (BtnPrev.getTag() != null && !BtnPrev.getTag().toString().equals("")) {
                        BtnPrev.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        BtnPrev.setTextColor(getResources().getColor(R.color.disabletext));
                    }

                    if (BtnNext.getTag() != null && !BtnNext.getTag().toString().equals("")) {
                        BtnNext.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        BtnNext.setTextColor(getResources().getColor(R.color.disabletext));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With empty or null text nothing is rendered, and the web view keeps whatever it
                // showed before.
                if (chapter.getTxt() != null && !chapter.getTxt().equals("")) {
                    try {
                        if (chapter.getHeading() != null) {
                            chaptHeading = "" + chapter.getHeading().toString();

                            if (chapter.getTxt() != null && !chapter.getTxt().equals("")) {
                                // Example: heading "Intro" with text "Body" builds "#Intro\nBody",
                                // a leading '#' line followed by the text.
                                buffer.append("#" + chapter.getHeading().toString() + "\n");

                            }
                       }
                        buffer.append(chapter.getTxt());

                        String data = buffer.toString();


                        fx = new FunctionLoder(RefTocDetailActivity.this);

                        // Collapses a tag that is repeated at once, e.g. "<b><b>" becomes "<b>";
                        // the \1 backreference has to match the first tag's text exactly.
                        data = data.replaceAll("<(.*?)><\\1>", "<$1>");
                        // Example: "<span class='underline' x='1'>Faith</span>" becomes "<a
                        // href='Faith#@#.html'> Faith </a>"; the span must have at least one
                        // attribute after the class.
                        String data1 = data.replaceAll("<span class='underline' [^>]*>(.*?)</span>", "<a href='$1#@#.html'> $1 </a>");
                        // Removes an underline span opening that still sits before text ending in
                        // "html'>", keeping that text, so a span wrapping an anchor made above
                        // does not stay open.
                        String data2 = data1.replaceAll("<span class='underline' [^>]*>(.*?)html'>", "$1html'>");
                        fx.ShowTxt(data2, WebChapter, 0, false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The progress bar is hidden even when there was no text to show.
                pb.setVisibility(View.GONE);
            }
        });
    }

    public CompilationDetail jsonParsing(String json) {
        JSONObject Jasonobj = null;
        JSONObject parentObject;
        CompilationDetail VolChap = new CompilationDetail();
        try {
            Jasonobj = new JSONObject(json);
            // The response must contain a "content" object; without it getJSONObject throws and
            // the method returns null.
            parentObject = Jasonobj.getJSONObject("content");

            // Each field is copied only when its key exists and is not JSON null; otherwise the
            // CompilationDetail keeps its default for that field.
            if (parentObject.has("url") && !parentObject.isNull("url")) {
                VolChap.setUrl(parentObject.getString("url"));
            }
            if (parentObject.has("txt") && !parentObject.isNull("txt")) {
                VolChap.setTxt(parentObject.getString("txt"));
            }
            if (parentObject.has("heading") && !parentObject.isNull("heading")) {
                VolChap.setHeading(parentObject.getString("heading"));
            }
            if (parentObject.has("nxtu") && !parentObject.isNull("nxtu")) {
                VolChap.setNxtu(parentObject.getString("nxtu"));
            }
            if (parentObject.has("prvu") && !parentObject.isNull("prvu")) {
                VolChap.setPrvu(parentObject.getString("prvu"));
            }
            return VolChap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling has run.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(jsonObjReq!=null){
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    //To set Application custom font
    public void setActionBarTitle(final Context context, String title, ActionBar ab) {
        try {
            // When Typefaces.get returns null, the title is set as plain text without a font span.
            Typeface font = Typefaces.get(context, ("CharlotteSans_nn")); //supply the font name
            if (font != null) {
                final SpannableString mNewTitle = new SpannableString(title);
                final TypefaceSpan typefaceSpan = new TypefaceSpan(context, (Typeface.createFromAsset(this.getAssets(), "fonts/CharlotteSans_nn.ttf").toString()));
                // The span covers the whole title, from index 0 to its length.
                mNewTitle.setSpan(typefaceSpan, 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ab.setTitle(mNewTitle);
            } else {
                ab.setTitle(title);//if unable to change font
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.themedrawer_menu, menu);
        MenuItem item = menu.findItem(R.id.actiondrawer);
        // The drawer item from the shared menu is hidden on this screen.
        item.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                try {
                    // The home (up) button behaves like back and ends this activity.
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.actiondrawer:
                // The hidden drawer item is consumed without doing anything; any other item
                // returns false and is left to other handlers.
                return true;
            default:
                return false;
        }
    }

}
