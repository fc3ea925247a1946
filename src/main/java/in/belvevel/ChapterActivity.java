package in.belvevel;

import SetterGetter.AnnotationGtSt;
import SetterGetter.ChaptAuthSummaryGtst;
import SetterGetter.Chapter;
import SetterGetter.ChapterSummaryGtSt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

import sqldatabase.DatabaseHelper;
import util.AppController;
import util.Constant;
import util.ContentItem;
import util.FunctionLoder;
import util.MyWebView;
import util.PreferenceHelper;

/**
 * The chapter reader. STRING is the chapter's path (a leading "/" and a "#anchor" are allowed), VolName the
 * title to show, ScollId the element to scroll to, READ whether it was opened from the last read or a bookmark,
 * and VolumeSlug the volume's slug. The chapter is loaded from Constant.Domain + path and its Markdown drawn
 * through FunctionLoder; next and previous follow nxtu and prevu.
 */
public class ChapterActivity extends observable.BaseActivity {

    public static String ShareLink = Constant.DomainShare;
    String UrlString;
    String ActionBarHeading;
    String VolumeSlug = "";
    String scrollid = "";
    boolean fromlastread = false;
    TextView BtnNext, BtnPrev;
    ProgressBar pb;
    MyWebView WebChapter;
    long readingSince;
    JsonObjectRequest jsonObjReq;
    FunctionLoder fx;
    Chapter chapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapter_layout);
        Bundle bundle = getIntent().getExtras();
        UrlString = bundle.getString("STRING", "");
        ActionBarHeading = bundle.getString("VolName", "");
        if (bundle.getString("ScollId") != null && !bundle.getString("ScollId").equals(""))
            scrollid = bundle.getString("ScollId");
        fromlastread = bundle.getBoolean("READ", false);
        if (bundle.getString("VolumeSlug") != null)
            VolumeSlug = bundle.getString("VolumeSlug");

        pb = findViewById(R.id.progressBar1);
        BtnNext = findViewById(R.id.btnnext);
        BtnPrev = findViewById(R.id.btnprev);
        WebChapter = findViewById(R.id.webViewChapter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle(this, title(), getSupportActionBar());

        WebChapter.getSettings().setJavaScriptEnabled(true);
        WebChapter.getSettings().setAllowFileAccess(true);
        WebChapter.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Scrolls to ScollId once the chapter's page is drawn.
                if (!scrollid.equals("") && url != null && url.endsWith(FunctionLoder.PAGE))
                    view.evaluateJavascript("var elmnt = document.getElementById('" + scrollid
                            + "'); if (elmnt) elmnt.scrollIntoView();", null);
            }

            // A link to another chapter, "https://belvevel.in/<chapter path>#<anchor>", opens it in the
            // reader; the WebView loads no link itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openLink(ChapterActivity.this, url, "belvevel.in/");
                return true;
            }
        });
        WebChapter.loadUrl("file:///android_asset/" + FunctionLoder.PAGE);
        fx = new FunctionLoder(this);

        View.OnClickListener move = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the path of the next or previous chapter; empty means there is none.
                if (v.getTag() != null && !v.getTag().toString().equals("")) {
                    scrollid = "";
                    saveProgress();
                    load(v.getTag().toString());
                }
            }
        };
        BtnNext.setOnClickListener(move);
        BtnPrev.setOnClickListener(move);
        load(UrlString);
    }

    /**
     * Opens in the reader the chapter that a link on the host ("https://" or "http://" + host + "<chapter
     * path>#<anchor>") names, scrolled to the anchor's part before its first "-"; other links open nothing.
     */
    static void openLink(Activity from, String url, String host) {
        String[] split = url.split((url.contains("https") ? "https://" : "http://") + host);
        if (split.length > 1) {
            Intent intent = new Intent(from, ChapterActivity.class);
            intent.putExtra("STRING", split[1]);
            intent.putExtra("VolName", "");
            if (split[1].contains("#"))
                intent.putExtra("ScollId", split[1].split("#")[1].split("-")[0]);
            from.startActivity(intent);
        }
    }

    /**
     * VolName when given, else the chapter's title, else the app's name.
     */
    String title() {
        if (ActionBarHeading != null && !ActionBarHeading.equals(""))
            return ActionBarHeading;
        if (chapter != null && !chapter.getT().equals(""))
            return chapter.getT();
        return getString(R.string.app_name);
    }

    /**
     * The chapter's path without "#..." and without a leading "/".
     */
    static String chapterPath(String url) {
        String path = url.contains("#") ? url.substring(0, url.indexOf('#')) : url;
        return path.startsWith("/") ? path.substring(1) : path;
    }

    void load(String url) {
        UrlString = chapterPath(url);
        if (jsonObjReq != null)
            AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
        pb.setVisibility(View.VISIBLE);
        jsonObjReq = new JsonObjectRequest(Request.Method.GET, Constant.Domain + UrlString, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pb.setVisibility(View.GONE);
                        ShowData(jsonParsing(response));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror),
                        Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Fills a Chapter from the JSON keys of the same names; absent keys keep the model's defaults.
     */
    static Chapter jsonParsing(JSONObject json) {
        Chapter ch = new Chapter();
        ch.setT(json.optString("t", ch.getT()));
        ch.setText(json.optString("text", ch.getText()));
        ch.setUrl(json.optString("url", ch.getUrl()));
        ch.setPath(json.optString("path", ch.getPath()));
        ch.setVolt(json.optString("volt", ch.getVolt()));
        ch.setVol(json.optString("vol", null));
        ch.setComp(json.optString("comp", null));
        ch.setCmpn(json.optString("cmpn", ch.getCmpn()));
        ch.setAutn(json.optString("autn", ch.getAutn()));
        ch.setAuth(json.optString("auth", ch.getAuth()));
        ch.setNxtu(json.optString("nxtu", ch.getNxtu()));
        ch.setNxtt(json.optString("nxtt", ch.getNxtt()));
        ch.setPrevu(json.optString("prevu", ch.getPrevu()));
        ch.setChapterSummaryGtSts(summaries(json.optJSONArray("summary")));
        return ch;
    }

    /**
     * The summaries of "summary": one per author, each holding that author's "summaries"; null when absent.
     */
    static ArrayList<ChapterSummaryGtSt> summaries(JSONArray json) {
        if (json == null)
            return null;
        ArrayList<ChapterSummaryGtSt> list = new ArrayList<ChapterSummaryGtSt>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject a = json.optJSONObject(i);
            JSONArray sums = a.optJSONArray("summaries");
            ChapterSummaryGtSt s = new ChapterSummaryGtSt();
            s.setAuthorName(a.optString("authorName"));
            s.setAuthorAbout(a.optString("authorAbout"));
            s.setChaptAuthSummaryGtsts(new ArrayList<ChaptAuthSummaryGtst>());
            for (int j = 0; sums != null && j < sums.length(); j++) {
                ChaptAuthSummaryGtst one = new ChaptAuthSummaryGtst();
                one.setSummaryHeading(sums.optJSONObject(j).optString("summaryHeading"));
                one.setSummaryMd(sums.optJSONObject(j).optString("summaryMd"));
                s.getChaptAuthSummaryGtsts().add(one);
            }
            list.add(s);
        }
        return list;
    }

    /**
     * Shows the chapter, sets next and previous, and stores it as the last chapter read.
     */
    void ShowData(Chapter ch) {
        chapter = ch;
        if (!ch.getUrl().equals(""))
            UrlString = chapterPath(ch.getUrl());
        if (ch.getComp() != null && ch.getVol() != null)
            VolumeSlug = ch.getComp() + "/" + ch.getVol();
        BtnNext.setTag(ch.getNxtu());
        BtnPrev.setTag(ch.getPrevu());
        BtnNext.setTextColor(getResources().getColor(ch.getNxtu().equals("") ? R.color.disabletext : R.color.white));
        BtnPrev.setTextColor(getResources().getColor(ch.getPrevu().equals("") ? R.color.disabletext : R.color.white));
        setActionBarTitle(this, title(), getSupportActionBar());
        fx.ShowTxt("#" + ch.getT() + "\n" + ch.getText(), WebChapter, 0, false);
        PreferenceHelper.StoreChapterurl(this, UrlString);
        PreferenceHelper.StoreVolSlug(this, VolumeSlug);
        PreferenceHelper.StoreTitle(this, ch.getT().equals("") ? title() : ch.getT());
        invalidateOptionsMenu();
    }

    /**
     * Three share items, each type 1 with the share link.
     */
    public static ArrayList<ContentItem> getSampleContent() {
        ArrayList<ContentItem> items = new ArrayList<ContentItem>();
        items.add(new ContentItem(1, ShareLink));
        items.add(new ContentItem(1, ShareLink));
        items.add(new ContentItem(1, ShareLink));
        return items;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chapter_menu, menu);
        getMenuInflater().inflate(R.menu.chapter_reader_menu, menu);
        // The reader has no use for these items of the shared menu.
        menu.findItem(R.id.action_info).setVisible(false);
        menu.findItem(R.id.actionfilter).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.actionhide_page).setVisible(false);
        menu.findItem(R.id.actionshow_page).setVisible(false);
        bookmarkMenu(menu);
        toolsMenu(menu);
        return true;
    }

    /**
     * The reader's chapter tools, each shown only when it has something to open.
     */
    void toolsMenu(Menu menu) {
        menu.findItem(R.id.actionsimilar).setVisible(chapter != null);
        menu.findItem(R.id.actionwordfreq).setVisible(chapter != null);
        menu.findItem(R.id.actionsummaries).setVisible(chapter != null && chapter.getChapterSummaryGtSts() != null
                && !chapter.getChapterSummaryGtSts().isEmpty());
    }

    /**
     * Opens the chapter tool of the item for the chapter shown; false when the item is no tool.
     */
    boolean openTool(int id) {
        Intent tool;
        if (id == R.id.actionsimilar) {
            tool = new Intent(this, SimilarChapterActivity.class).putExtra("STRING", UrlString);
        } else if (id == R.id.actionwordfreq) {
            tool = new Intent(this, WordFeqGraphActivity.class).putExtra("STRING", Constant.WORDGRAPH + UrlString);
        } else if (id == R.id.actionsummaries) {
            Bundle args = new Bundle();
            args.putSerializable("Summary", chapter.getChapterSummaryGtSts());
            tool = new Intent(this, ChapterSummaryList.class).putExtra("BUNDLE", args);
        } else {
            return false;
        }
        startActivity(tool);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.menu_share) {
            startActivity(Intent.createChooser(getSampleContent().get(0).getShareIntent(this, ShareLink + UrlString), null));
            return true;
        } else if (id == R.id.action_chapter_notes) {
            return openNotes();
        } else if (openTool(id) || bookmarkItem(id)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Once the chapter is loaded, offers remove bookmark when it has one and add bookmark when not.
     */
    void bookmarkMenu(Menu menu) {
        boolean marked = chapter != null && new DatabaseHelper(this).getBookmark(UrlString) != null;
        menu.findItem(R.id.actionaddbookmark).setVisible(chapter != null && !marked);
        menu.findItem(R.id.actionremovebookmark).setVisible(marked);
    }

    /**
     * Adds or removes the loaded chapter's bookmark; its collection slug (comp) groups it on the
     * Bookmarks screens. False for any other item.
     */
    boolean bookmarkItem(int id) {
        DatabaseHelper db = new DatabaseHelper(this);
        if (id == R.id.actionaddbookmark)
            db.insertData(UrlString, chapter.getVolt(), chapter.getT(), chapter.getVolt() + " - " + chapter.getT(),
                    VolumeSlug, UrlString.substring(UrlString.lastIndexOf('/') + 1), chapter.getComp(), chapter.getVolt());
        else if (id == R.id.actionremovebookmark)
            db.deletebookmark(UrlString);
        else
            return false;
        invalidateOptionsMenu();
        return true;
    }

    /**
     * Opens the notes of the chapter shown, with the chapter described for a new note.
     */
    boolean openNotes() {
        if (chapter == null)
            return true;
        AnnotationGtSt note = new AnnotationGtSt();
        note.setUrl(UrlString);
        note.setT(chapter.getT());
        note.setVol(chapter.getVol());
        note.setVolt(chapter.getVolt());
        note.setComp(chapter.getComp());
        note.setCmpn(chapter.getCmpn());
        note.setAutn(chapter.getAutn());
        note.setAuth(chapter.getAuth());
        startActivity(new Intent(this, ChapterAnnotationsList.class).putExtra("URL", UrlString)
                .putExtra("TITLE", chapter.getT()).putExtra("CHAPTANNOTAION", note));
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        readingSince = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveProgress();
    }

    /**
     * Stores the time spent on the chapter shown and how much of it was read, by the part of the page
     * scrolled into view (all of it when it fits the screen).
     */
    void saveProgress() {
        if (chapter == null)
            return;
        float page = WebChapter.getContentHeight() * getResources().getDisplayMetrics().density;
        float read = page <= WebChapter.getHeight() ? 100 : Math.min(100, 100 * (WebChapter.getScrollY() + WebChapter.getHeight()) / page);
        startService(new Intent(this, UpdateChapterObjectInBackground.class)
                .putExtra("lastreadingchapter", UrlString).putExtra("volslug", VolumeSlug)
                .putExtra("slugf", UrlString).putExtra("libslugf", chapter.getComp())
                .putExtra("currentchapternamef", chapter.getT())
                .putExtra("totaltimespend", System.currentTimeMillis() - readingSince)
                .putExtra("readingpercentage", String.format(Locale.ENGLISH, "%.1f%%", read)));
        readingSince = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jsonObjReq != null)
            AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
    }
}
