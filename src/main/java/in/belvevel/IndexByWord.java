/*
 * Activity that shows the index entries for one word: it reads three strings from its Intent,
 * posts them to the word-index endpoint, turns the JSON reply into HTML and shows that HTML in a
 * WebView. When the reply arrives, stringpost hands it to jsonParsinggethtml, which also
 * overwrites strword, and then to ShowDataWeb, which uses strword for the title. A tapped link in
 * the WebView, in a VersesAdapter row or in an IndexRecycler row goes through the same steps: take
 * the text after the site prefix, take an optional anchor up to the first hyphen, and pass both to
 * ChapterActivity.
 */
package in.belvevel;

import SetterGetter.LinkArrayGtSt;
import SetterGetter.WordIndexDetailGtSt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class IndexByWord extends AppCompatActivity {
    /**
     * WebView that shows the generated index HTML; its WebViewClient sends every link tap to
     * ChapterActivity instead of loading it here.
     */
    WebView WebChapter;

    private LinearLayoutManager mLayoutManager;
    /**
     * Filled from the Intent extras CHAR, STRING and URL; strword is later replaced by the word
     * the server returns, and getParams sends strChar and strurl as the request's form fields.
     */
    String strChar, strword, strurl;

    ProgressBar pb;
    JsonObjectRequest jsonObjReq;
    /**
     * HTML built by jsonParsing and shown by every IndexRecycler row; it stays empty until
     * jsonParsing finds an "r" array.
     */
    String finalhtmlstring = "";
    /**
     * Sets up the WebView, reads the Intent extras, sets the title, and starts the index request
     * only when a network connection is present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indexlist_word_layout);

        WebChapter = findViewById(R.id.webViewChapter);
        pb = findViewById(R.id.progressBar1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Each settings call is in one try block, so one failing call skips all the settings after
        // it, but the Activity still starts.
        try {
            WebChapter = findViewById(R.id.webViewChapter);
            WebChapter.getSettings().setJavaScriptEnabled(true);
            WebChapter.getSettings().setBuiltInZoomControls(false);
            WebChapter.setHorizontalScrollBarEnabled(true);//need to set it to view the webview in zoom out
            WebChapter.setHorizontalFadingEdgeEnabled(false);
            WebChapter.setHorizontalScrollbarOverlay(false);
            WebChapter.setVerticalScrollBarEnabled(true);
            WebChapter.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            WebChapter.getSettings().setDefaultFontSize(18);
            WebChapter.getSettings().setJavaScriptEnabled(true);
            WebChapter.getSettings().setAllowFileAccess(true);
            WebChapter.setWebChromeClient(new WebChromeClient());

            WebChapter.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            WebChapter.getSettings().setDomStorageEnabled(true);
            WebChapter.getSettings().setPluginState(WebSettings.PluginState.ON);
            // This second cache-mode call replaces LOAD_DEFAULT, so the WebView loads content
            // without its cache.
            WebChapter.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If the Activity was started without extras, the bundle is null, the catch swallows
            // the error, the three fields stay null and the title is not set here.
            Bundle bundle = getIntent().getExtras();
            strChar = bundle.getString("CHAR");
            strword = bundle.getString("STRING");
            strurl = bundle.getString("URL");
            setActionBarTitle(IndexByWord.this, strword + " Indexing", getSupportActionBar());
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Intercepts every link tap in the rendered index HTML, so index links open chapters
        // instead of loading in this WebView.
        WebChapter.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never loads the tapped URL itself; on a tap it
            // only starts ChapterActivity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    String text = url.toString();

                    // The choice rests only on whether "https" appears anywhere in the URL, and it
                    // picks which prefix to split on.
                    if (text.contains("https")) {
                        // After the split, values[1] holds the text after the prefix. If the
                        // prefix is missing there is no values[1], the outer catch swallows the
                        // error, and no activity starts.
                        String[] values = text.split("https://belvevel.in/");
                        String strReturn = "";
                        try {
                            // Example: for a remainder "abc#p12-3", langval[1] is "p12-3" and
                            // strReturn becomes "p12"; for "abc#p12" it is "p12"; with no "#",
                            // strReturn stays empty.
                            if (values[1].contains("#")) {
                                String[] langval = values[1].split("#");
                                if (langval[1].contains("-")) {
                                    String[] finallnglan = langval[1].split("-");
                                    strReturn = finallnglan[0];
                                } else {
                                    strReturn = langval[1];
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // STRING gets the whole remainder, anchor included; ScollId is added only
                        // when an anchor was found, so ChapterActivity gets no ScollId extra when
                        // the link has none.
                        Intent chapterintent = new Intent(IndexByWord.this, ChapterActivity.class);
                        chapterintent.putExtra("STRING", values[1]);
                        chapterintent.putExtra("VolName", "");
                        if (!strReturn.equals("")) {
                            chapterintent.putExtra("ScollId", strReturn);
                        }
                        view.getContext().startActivity(chapterintent);

                    } else {

                        // Same parsing as the https branch, but split on the plain-http prefix.
                        String[] values = text.split("http://belvevel.in/");
                        String strReturn = "";
                        try {
                            if (values[1].contains("#")) {
                                String[] langval = values[1].split("#");
                                if (langval[1].contains("-")) {
                                    String[] finallnglan = langval[1].split("-");
                                    strReturn = finallnglan[0];
                                } else {
                                    strReturn = langval[1];
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent chapterintent = new Intent(IndexByWord.this, ChapterActivity.class);
                        chapterintent.putExtra("STRING", values[1]);
                        chapterintent.putExtra("VolName", "");
                        if (!strReturn.equals("")) {
                            chapterintent.putExtra("ScollId", strReturn);
                        }
                        view.getContext().startActivity(chapterintent);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }

            // Clears the WebView cache, disk files included, after each page finishes, so no
            // rendered index stays cached.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                view.clearCache(true);

            }
        });

        Utils.haveNetworkConnection(IndexByWord.this);
        // Without a connection the user sees a toast, no request is sent, and the WebView stays
        // blank.
        if (Utils.haveNetworkConnection(IndexByWord.this)) {
            try {
                stringpost(Constant.WORDINDEX);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(IndexByWord.this, getResources().getString(R.string.InternetConnection), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends a form-encoded POST to posturl. On success the reply is turned into HTML and shown; on
     * any error only the progress bar is hidden.
     */
    public void stringpost(String posturl) {
        try {
            // The progress bar stays visible until the success or error listener hides it.
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest strReq = new StringRequest(Request.Method.POST,
                posturl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    pb.setVisibility(View.INVISIBLE);
                    // A null reply is ignored. Otherwise parse and display run in order, so
                    // strword already holds the server's word when ShowDataWeb sets the title.
                    if (response != null) {
                        try {
                            String strval = jsonParsinggethtml(response);
                            ShowDataWeb(strval);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Both branches hide the progress bar, so a timeout and any other error end the
                // same way, with no message to the user.
                if (error instanceof TimeoutError) {
                    try {
                        pb.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    pb.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {

            // Form body: the field "url" carries strChar and the field "word" carries strurl, both
            // as read from the Intent.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("url", strChar);
                params.put("word", strurl);

                return params;
            }
            // Matches the form encoding that Volley uses for the getParams map.
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Each try waits up to 10 000 ms, with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Turns off Volley's response cache, so every visit fetches the index again.
        strReq.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Wraps the HTML fragment in a page with the bundled font and loads it on the UI thread, since
     * the Volley callback may hand it over from elsewhere.
     */
    public void ShowDataWeb(final String val) {

        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Sets the title again with the word jsonParsinggethtml stored in strword.
                    setActionBarTitle(IndexByWord.this, strword + " Indexing", getSupportActionBar());
                    pb.setVisibility(View.GONE);
                    String mimeType = "text/html";
                    String encoding = "UTF-8";
                    // The style loads the font from the app's assets through a file URL and limits
                    // images to the WebView width; setAllowFileAccess in onCreate is set before
                    // this page loads.
                    String fontname1 = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/MonotypeSabon_nn.ttf\")}body {font-family: MyFont;font-size: medium;color: #262626; background-color: #FFFFFF;}</style><style type='text/css'>img { max-width: 100%; width: auto; height: auto; }</style></head><body>";
                    String fontname2 = "</body></html>";


                    String newVal = fontname1 + val + fontname2;


                    // A null base URL means links in the HTML must be absolute; the WebViewClient
                    // above parses their full text.
                    WebChapter.loadDataWithBaseURL(null, newVal, mimeType, encoding, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Only the action bar's home arrow is handled, as a back press; every other item returns
     * false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Shows a dialog headed by the entry's word, with one tappable row per link in gtst's link
     * array; IndexRecycler opens it when an entry has other than one link.
     */
    public void ReferanceDialog(final WordIndexDetailGtSt gtst) {

        try {
            final Dialog mydialog = new Dialog(this);
            mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mydialog.setContentView(R.layout.multiplelayout_dialog);
            // WRAP_CONTENT on both sides sizes the dialog to its content; getListViewSizeverses
            // makes the list report its full height for this.
            mydialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mydialog.setCancelable(true);
            ListView list_referance = mydialog.findViewById(R.id.city_area_listview);

            TextView txtDialogHeading = mydialog.findViewById(R.id.txtDialogHeading);
            String strtitle = "" + gtst.getW();
            txtDialogHeading.setText(strtitle);

            VersesAdapter adaptervirses = new VersesAdapter(IndexByWord.this, gtst.getLinkArrayGtSts(), mydialog);
            list_referance.setAdapter(adaptervirses);
            // Must run after setAdapter, because it reads its rows from the list's adapter; a list
            // without an adapter is left as it is.
            getListViewSizeverses(list_referance);

            mydialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Adapter for the reference dialog; each row shows a page label and opens that link's chapter
     * when tapped.
     */
    public class VersesAdapter extends BaseAdapter {
        private ArrayList<LinkArrayGtSt> arr;
        Context context;
        Holder holderobj;
        Dialog mydialog;


        public VersesAdapter(Context context, ArrayList<LinkArrayGtSt> array, Dialog mydialog) {
            this.arr = array;
            this.context = context;
            this.mydialog=mydialog;

        }

        @Override
        public int getCount() {
            return arr.size();
        }

        @Override
        public Object getItem(int position) {
            return arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so no row can be told apart by id.
            return 0;
        }

        /**
         * A recycled row keeps the Holder stored in its tag; a new row is inflated and gets a new
         * Holder.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            holderobj = new Holder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinkArrayGtSt row_pos = arr.get(position);

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.multipleref_row, parent, false);

                holderobj.word_tl = convertView.findViewById(R.id.meaning_en);

                convertView.setTag(holderobj);
            } else {

                holderobj = (Holder) convertView.getTag();
            }
            // Example: a pagestring of "12" shows as "Ref- 12".
            holderobj.word_tl.setText("Ref- "+row_pos.getPagestring());
            // The listener is on the text view, not the row, and reads the item again by position
            // when tapped.
            holderobj.word_tl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        LinkArrayGtSt row_pos = arr.get(position);
                        String text=row_pos.getLinkstring();

                        if (text.contains("https")) {
                            // Same prefix split and anchor parsing as the WebViewClient. A link
                            // text without the prefix throws at values[1] and is swallowed, so
                            // nothing opens.
                            String[] values = text.split("https://belvevel.in/");
                            String strReturn = "";
                            try {
                                if (values[1].contains("#")) {
                                    String[] langval = values[1].split("#");
                                    if (langval[1].contains("-")) {
                                        String[] finallnglan = langval[1].split("-");
                                        strReturn = finallnglan[0];
                                    } else {
                                        strReturn = langval[1];
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Intent chapterintent = new Intent(IndexByWord.this, ChapterActivity.class);
                            chapterintent.putExtra("STRING", values[1]);
                            chapterintent.putExtra("VolName", "");
                            if (!strReturn.equals("")) {
                                chapterintent.putExtra("ScollId", strReturn);
                            }
                            v.getContext().startActivity(chapterintent);

                        } else {

                            String[] values = text.split("http://belvevel.in/");
                            String strReturn = "";
                            try {
                                if (values[1].contains("#")) {
                                    String[] langval = values[1].split("#");
                                    if (langval[1].contains("-")) {
                                        String[] finallnglan = langval[1].split("-");
                                        strReturn = finallnglan[0];
                                    } else {
                                        strReturn = langval[1];
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Intent chapterintent = new Intent(IndexByWord.this, ChapterActivity.class);
                            chapterintent.putExtra("STRING", values[1]);
                            chapterintent.putExtra("VolName", "");
                            if (!strReturn.equals("")) {
                                chapterintent.putExtra("ScollId", strReturn);
                            }
                            v.getContext().startActivity(chapterintent);

                        }

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                }
            });
            
            return convertView;
        }
        public class Holder {

            public TextView word_tl;
        }

    }
    /**
     * Sets the ListView's height to the sum of its rows, so the list shows all its rows at full
     * height inside the WRAP_CONTENT dialog.
     */
    public void getListViewSizeverses(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();

        if (myListAdapter == null) {
            return;
        }
        //measure every row to get the total list height
        int totalHeight = myListView.getPaddingTop() + myListView.getPaddingBottom();
        // Every row is built through the adapter with no recycled view; for VersesAdapter this
        // also attaches a click listener to each measured row.
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View Item = myListAdapter.getView(size, null, myListView);
            // A row that is a ViewGroup gets WRAP_CONTENT params before it is measured.
            if (Item instanceof ViewGroup) Item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += Item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // Example: top and bottom padding of 8 each, three rows of 40 and a divider of 2 give 16 +
        // 120 + 2 × 2 = 140.
        params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);

    }
    /**
     * Builds the HTML shown in the WebView from the JSON reply: per entry of "r", the word, its
     * links in parentheses and any c, sw and md notes, then an optional Proper Names section.
     * Returns null if the JSON cannot be parsed.
     */
    public String jsonParsinggethtml(String strValue) {
        try {
            ArrayList<WordIndexDetailGtSt> wordindexlist = new ArrayList<WordIndexDetailGtSt>();
            JSONObject jsonObject = new JSONObject(strValue);
            StringBuffer sb=new StringBuffer();
            // This prefix is written into the fragment that ShowDataWeb later places inside its
            // own body.
            String ss="<!DOCTYPE html>\n" +
                    "<html>\n" +
                    "<head>\n" +
                    "    <meta charset=\"UTF-8\">";
            sb.append(ss);
            // A reply without an "r" array yields only the prefix and, if present, the Proper
            // Names section.
            if (jsonObject.has("r") && !jsonObject.isNull("r")) {
                JSONArray jsonarray = jsonObject.getJSONArray("r");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonObj=jsonarray.getJSONObject(i);
                    WordIndexDetailGtSt wordindexcategorygtst = new WordIndexDetailGtSt();

                    // letter, u and w come from the top-level reply, not from the array element,
                    // so every entry gets the same values.
                    if (jsonObject.has("letter") && !jsonObject.isNull("letter")) {
                        String strletter = jsonObject.getString("letter");
                        wordindexcategorygtst.setLetter(strletter);
                    }
                    if (jsonObject.has("u") && !jsonObject.isNull("u")) {
                        String strU = jsonObject.getString("u");
                        wordindexcategorygtst.setU(strU);
                    }
                    if (jsonObject.has("w") && !jsonObject.isNull("w")) {
                        String strW = jsonObject.getString("w");
                        wordindexcategorygtst.setW(strW);
                        // Once per entry strword is overwritten with the same top-level word,
                        // which ShowDataWeb then uses for the title.
                        strword = jsonObject.getString("w");
                        sb.append(""+wordindexcategorygtst.getW());
                    }

                    // wordId, linkstring and pagestring are read from the array element itself.
                    if (jsonObj.has("wordId") && !jsonObj.isNull("wordId")) {
                        String strWIID = jsonObj.getString("wordId");
                        wordindexcategorygtst.setWordId(strWIID);
                    }
                    if (jsonObj.has("linkstring") && !jsonObj.isNull("linkstring")) {
                        String strLinkSring = jsonObj.getString("linkstring");
                        wordindexcategorygtst.setLinkstring(strLinkSring);
                    }
                    if (jsonObj.has("pagestring") && !jsonObj.isNull("pagestring")) {
                        String strPagestring = jsonObj.getString("pagestring");
                        wordindexcategorygtst.setPagestring(strPagestring);
                    }

                    // Example with two links L1, L2 and pages 12 and 15: the HTML gets (<a
                    // href="L1">12</a>, <a href="L2">15</a> )<br>.
                    if (jsonObj.has("linkarray") && !jsonObj.isNull("linkarray")) {
                        JSONArray jsonversesarray = jsonObj.getJSONArray("linkarray");
                        StringBuffer strLinkSring = new StringBuffer();
                        sb.append("(");
                        ArrayList<LinkArrayGtSt> arrreferance = new ArrayList<>();
                        for (int j = 0; j < jsonversesarray.length(); j++) {
                            JSONObject jsonObjectVerses = jsonversesarray.getJSONObject(j);
                            LinkArrayGtSt linkArrayGtSt = new LinkArrayGtSt();
                            if (jsonObjectVerses.has("linkstring") && !jsonObjectVerses.isNull("linkstring")) {
                                String strlstring = jsonObjectVerses.getString("linkstring");
                                linkArrayGtSt.setLinkstring(strlstring);
                                // The anchor is opened only if the item has a linkstring, while
                                // its text and closing tag depend on pagestring.
                                sb.append("<a href=\""+jsonObjectVerses.getString("linkstring")+"\">");
                            }
                            if (jsonObjectVerses.has("pagestring") && !jsonObjectVerses.isNull("pagestring")) {
                                String strpstring = jsonObjectVerses.getString("pagestring");
                                linkArrayGtSt.setPagestring(strpstring);
                                // j is always below the array length here, so each page label gets
                                // a trailing comma; example: 12 and 15 give "12,15,".
                                if(j<jsonversesarray.length()) {
                                    strLinkSring.append(jsonObjectVerses.getString("pagestring")+",");
                                }else{
                                    strLinkSring.append(""+jsonObjectVerses.getString("pagestring"));
                                }
                                // Only the last link ends with a space instead of a comma
                                // separator.
                                if(j==jsonversesarray.length()-1) {
                                    sb.append(jsonObjectVerses.getString("pagestring")+"</a> ");
                                }else{
                                    sb.append(jsonObjectVerses.getString("pagestring")+"</a>, ");
                                }
                            }
                            arrreferance.add(linkArrayGtSt);
                        }
                        sb.append(")");
                        sb.append("<br>");
                        // This replaces any linkstring read from the element above with the
                        // comma-joined page labels.
                        wordindexcategorygtst.setLinkstring(strLinkSring.toString());
                        wordindexcategorygtst.setLinkArrayGtSts(arrreferance);
                    }
                    // Each of c, sw and md is added as a parenthesised line only when present and
                    // not empty.
                    if (jsonObj.has("c") && !jsonObj.isNull("c")){
                        wordindexcategorygtst.setC(jsonObj.getString("c"));
                        if(!wordindexcategorygtst.getC().equals("")){
                            sb.append("(" + wordindexcategorygtst.getC() + ")<br>");
                        }
                    }
                    if (jsonObj.has("sw") && !jsonObj.isNull("sw")){
                        wordindexcategorygtst.setSw(jsonObj.getString("sw"));
                        if(!wordindexcategorygtst.getSw().equals("")){
                            sb.append("(" + wordindexcategorygtst.getSw() + ")<br>");
                        }
                    }
                    if (jsonObj.has("md") && !jsonObj.isNull("md")){
                        wordindexcategorygtst.setMd(jsonObj.getString("md"));
                        if(!wordindexcategorygtst.getMd().equals("")){
                            sb.append("(" + wordindexcategorygtst.getMd() + ")<br>");
                        }
                    }

                    // A blank line follows each entry in the WebView.
                    sb.append("<br>");
                    wordindexlist.add(wordindexcategorygtst);
                }

            }
            // The wordDetails text is appended as raw HTML inside a paragraph under a bold
            // heading.
            if (jsonObject.has("wordDetails") && !jsonObject.isNull("wordDetails")) {
                sb.append("</br>");
                sb.append("<b>Proper Names</b></br>");
                String strProNames = jsonObject.getString("wordDetails");
                sb.append("<p>" +strProNames+"</p>");
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Parses the same reply into a list of entries and stores a gray-font HTML form in
     * finalhtmlstring for IndexRecycler. Returns an empty list when there is no "r" array and null
     * on a parse error.
     */
    public ArrayList<WordIndexDetailGtSt> jsonParsing(String strValue) {
        try {
            ArrayList<WordIndexDetailGtSt> wordindexlist = new ArrayList<WordIndexDetailGtSt>();
            JSONObject jsonObject = new JSONObject(strValue);
            StringBuffer sb=new StringBuffer();

            if (jsonObject.has("r") && !jsonObject.isNull("r")) {
                JSONArray jsonarray = jsonObject.getJSONArray("r");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonObj=jsonarray.getJSONObject(i);
                    WordIndexDetailGtSt wordindexcategorygtst = new WordIndexDetailGtSt();

                    if (jsonObject.has("letter") && !jsonObject.isNull("letter")) {
                        String strletter = jsonObject.getString("letter");
                        wordindexcategorygtst.setLetter(strletter);
                    }
                    if (jsonObject.has("u") && !jsonObject.isNull("u")) {
                        String strU = jsonObject.getString("u");
                        wordindexcategorygtst.setU(strU);
                    }
                    if (jsonObject.has("w") && !jsonObject.isNull("w")) {
                        String strW = jsonObject.getString("w");
                        wordindexcategorygtst.setW(strW);
                        strword = jsonObject.getString("w");
                        // The word, from the top-level reply, is wrapped in a gray font tag for
                        // each entry.
                        sb.append("<font color=#555555>"+wordindexcategorygtst.getW()+"</font>");
                    }

                    if (jsonObj.has("wordId") && !jsonObj.isNull("wordId")) {
                        String strWIID = jsonObj.getString("wordId");
                        wordindexcategorygtst.setWordId(strWIID);
                    }
                    if (jsonObj.has("linkstring") && !jsonObj.isNull("linkstring")) {
                        String strLinkSring = jsonObj.getString("linkstring");
                        wordindexcategorygtst.setLinkstring(strLinkSring);
                    }
                    if (jsonObj.has("pagestring") && !jsonObj.isNull("pagestring")) {
                        String strPagestring = jsonObj.getString("pagestring");
                        wordindexcategorygtst.setPagestring(strPagestring);
                    }

                    if (jsonObj.has("linkarray") && !jsonObj.isNull("linkarray")) {
                        JSONArray jsonversesarray = jsonObj.getJSONArray("linkarray");
                        StringBuffer strLinkSring = new StringBuffer();
                        sb.append("(");
                        ArrayList<LinkArrayGtSt> arrreferance = new ArrayList<>();
                        for (int j = 0; j < jsonversesarray.length(); j++) {
                            JSONObject jsonObjectVerses = jsonversesarray.getJSONObject(j);
                            LinkArrayGtSt linkArrayGtSt = new LinkArrayGtSt();
                            if (jsonObjectVerses.has("linkstring") && !jsonObjectVerses.isNull("linkstring")) {
                                String strlstring = jsonObjectVerses.getString("linkstring");
                                linkArrayGtSt.setLinkstring(strlstring);
                                sb.append("<a href=\""+jsonObjectVerses.getString("linkstring")+"\">");
                            }
                            if (jsonObjectVerses.has("pagestring") && !jsonObjectVerses.isNull("pagestring")) {
                                String strpstring = jsonObjectVerses.getString("pagestring");
                                linkArrayGtSt.setPagestring(strpstring);
                                if(j<jsonversesarray.length()) {
                                    strLinkSring.append(jsonObjectVerses.getString("pagestring")+",");
                                }else{
                                    strLinkSring.append(""+jsonObjectVerses.getString("pagestring"));
                                }
                                // Unlike jsonParsinggethtml, the anchors here are joined with no
                                // separator between them.
                                sb.append(jsonObjectVerses.getString("pagestring")+"</a>");
                            }
                            arrreferance.add(linkArrayGtSt);
                        }
                        sb.append(")");
                        wordindexcategorygtst.setLinkstring(strLinkSring.toString());
                        wordindexcategorygtst.setLinkArrayGtSts(arrreferance);
                    }
                    sb.append("<font color=#555555>");
                    // Here c, sw and md are appended even when empty, which adds bare "()" lines.
                    if (jsonObj.has("c") && !jsonObj.isNull("c")){
                        wordindexcategorygtst.setC(jsonObj.getString("c"));
                        sb.append("("+wordindexcategorygtst.getC()+")<br/>");
                    }
                    if (jsonObj.has("sw") && !jsonObj.isNull("sw")){
                        wordindexcategorygtst.setSw(jsonObj.getString("sw"));
                        sb.append("("+wordindexcategorygtst.getSw()+")<br/>");
                    }
                    if (jsonObj.has("md") && !jsonObj.isNull("md")){
                        wordindexcategorygtst.setMd(jsonObj.getString("md"));
                        sb.append("("+wordindexcategorygtst.getMd()+")");
                    }
                    sb.append("</font>");
                    sb.append("<br/>");
                    wordindexlist.add(wordindexcategorygtst);
                }
                 // Set only when "r" exists, so a reply without it leaves the previous
                 // finalhtmlstring in place.
                 finalhtmlstring = sb.toString();
                return wordindexlist;

            }
            return wordindexlist;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Recycler adapter over parsed entries; each row shows the shared finalhtmlstring, and a tap
     * opens a chapter or the reference dialog.
     */
    public class IndexRecycler extends RecyclerView.Adapter<RecyclerViewHolder> {

        private List<WordIndexDetailGtSt> itemList;
        private Context context;

        public IndexRecycler(Context context, ArrayList<WordIndexDetailGtSt> itemList) {
            this.itemList = itemList;
            this.context = context;
        }

        /**
         * Inflates the row with no parent, so the row layout's root layout params are not applied.
         */
        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wordindexrow_layout, null);
            RecyclerViewHolder rcv = new RecyclerViewHolder(layoutView);
            return rcv;
        }

        /**
         * Builds the row's click handling; which entry a tap acts on is decided by position at tap
         * time.
         */
        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            WordIndexDetailGtSt wordIndexGtin = itemList.get(position);
            StringBuffer sb = new StringBuffer();

            String sppreflink="<font color=#337ab7>("+wordIndexGtin.getLinkstring()+")</font>";
            if (wordIndexGtin.getW() != null && !wordIndexGtin.getW().equals("")) {
                sb.append("<font color=#555555>"+wordIndexGtin.getW()+"</font>"+sppreflink+"<br/>");
            }

            sb.append("<font color=#555555>");
            if (wordIndexGtin.getC() != null && !wordIndexGtin.getC().equals("")) {
                sb.append("("+wordIndexGtin.getC()+")<br/>");
            }
            if (wordIndexGtin.getSw() != null && !wordIndexGtin.getSw().equals("")) {
                sb.append("("+wordIndexGtin.getSw()+")<br/>");
            }
            if (wordIndexGtin.getMd() != null && !wordIndexGtin.getMd().equals("")) {
                sb.append("("+wordIndexGtin.getMd()+")");
            }
            sb.append("</font>");

            try {
                // Every row shows all of finalhtmlstring, set by jsonParsing; before that runs,
                // rows are empty.
                holder.txtword.setText(finalhtmlstring);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.txtword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        WordIndexDetailGtSt gtst = itemList.get(position);
                        // An entry with exactly one link opens its chapter directly. Any other
                        // count, zero included, opens ReferanceDialog.
                        if (gtst.getLinkArrayGtSts().size() != 1) {
                            ReferanceDialog(gtst);
                        } else {
                            try {
                                // Same prefix split and anchor parsing as the WebViewClient,
                                // applied to the single link.
                                LinkArrayGtSt linkArrayGtSt = gtst.getLinkArrayGtSts().get(0);
                                String text=linkArrayGtSt.getLinkstring();
                               
                                if (text.contains("https")) {
                                    String[] values = text.split("https://belvevel.in/");
                                    String strReturn = "";
                                    try {
                                        if (values[1].contains("#")) {
                                            String[] langval = values[1].split("#");
                                            if (langval[1].contains("-")) {
                                                String[] finallnglan = langval[1].split("-");
                                                strReturn = finallnglan[0];
                                            } else {
                                                strReturn = langval[1];
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    Intent chapterintent = new Intent(IndexByWord.this, ChapterActivity.class);
                                    chapterintent.putExtra("STRING", values[1]);
                                    chapterintent.putExtra("VolName", "");
                                    if (!strReturn.equals("")) {
                                        chapterintent.putExtra("ScollId", strReturn);
                                    }
                                    v.getContext().startActivity(chapterintent);

                                } else {

                                    String[] values = text.split("http://belvevel.in/");
                                    String strReturn = "";
                                    try {
                                        if (values[1].contains("#")) {
                                            String[] langval = values[1].split("#");
                                            if (langval[1].contains("-")) {
                                                String[] finallnglan = langval[1].split("-");
                                                strReturn = finallnglan[0];
                                            } else {
                                                strReturn = langval[1];
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    Intent chapterintent = new Intent(IndexByWord.this, ChapterActivity.class);
                                    chapterintent.putExtra("STRING", values[1]);
                                    chapterintent.putExtra("VolName", "");
                                    if (!strReturn.equals("")) {
                                        chapterintent.putExtra("ScollId", strReturn);
                                    }
                                    v.getContext().startActivity(chapterintent);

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


        }

        @Override
        public int getItemCount() {
            return this.itemList.size();
        }
    }

    /**
     * Holds the row's text view and gives it the bundled font when Typefaces can load it.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtword;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // The whole row gets this holder's empty listener, so only taps on txtword act.
            itemView.setOnClickListener(this);
            txtword = itemView.findViewById(R.id.txtword);
            try {
                // If the font is not found, the text view keeps its default typeface.
                Typeface typeface = Typefaces.get(IndexByWord.this, "CharlotteSans_nn");
                if (typeface != null) {
                    txtword.setTypeface(Typefaces.get(IndexByWord.this, "CharlotteSans_nn"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * Left empty; onBindViewHolder puts the tap handling on txtword.
         */
        @Override
        public void onClick(View v) {

        }
    }
    /**
     * Sets the action bar title, with a font span when the bundled font can be loaded and as plain
     * text otherwise; any error, such as a null action bar, is printed and the title stays
     * unchanged.
     */
    public void setActionBarTitle(Context context, String strtitle ,ActionBar actionBar) {
        try {
            Typeface typeface = Typefaces.get(context,"CharlotteSans_nn");
            if(typeface!=null) {
                SpannableString s = new SpannableString(strtitle);
                // Loads the font file from the assets folder again and passes its string form to
                // the span covering the whole title.
                Typeface font =Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf");
                s.setSpan(new TypefaceSpan(context, font.toString()), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            }else{
                actionBar.setTitle(strtitle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
