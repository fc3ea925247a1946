/*
 * Shows a paged list of questions fetched from a remote service, filtered by a tag chosen in a
 * spinner. onCreate requests the tag list and ParseJsonQtag turns it into spinner entries. Picking
 * an entry resets searchcount and requests page 1, which ParseJson parses and ShowView puts into a
 * new PostAdapter. That adapter watches scrolling and, when the last row is fully visible,
 * requests the next page with its own makeJsonArrayRequest and appends the rows in ShowMore; the
 * outer fields searchcount, currentpage, totalpage and jsonObjReq are shared by these steps. A
 * second path reads quotes from a bundled asset file, keeps those with auth "m" and shows them
 * through QuoteAdapter.
 */
package in.belvevel;

import SetterGetter.MotherQueAnsGtSt;
import SetterGetter.QuestionTagGtSt;
import SetterGetter.QuoteGtSt;
import SetterGetter.QuotesByApiGetterSetter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ShareActionProvider;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.ContentItem;
import util.Typefaces;
import util.Utils;

/**
 * Relies on inherited members frameLayout, mToolbar, setActionBarTitle and ChangeActivity, which
 * are not declared here; the screen's layout is inflated into the inherited frame instead of being
 * set as the content view.
 */
public class MotherQuAnsActivity extends BaseActivity {
    ProgressBar pb;
    ListView quotelist;
    /**
     * Base address for the question list; a page number, and optionally "&tag=" plus a tag, are
     * appended straight onto it, e.g. QuoteUrl + "3&tag=x".
     */
    String QuoteUrl;
    /**
     * Holds the most recently built request; the tag request, the first-page request and
     * PostAdapter's paging request all overwrite this one field.
     */
    StringRequest jsonObjReq;
    /**
     * Page counters kept as text, written by ParseJson while it reads the Paging object and read
     * by ShowView and ShowMore to fill the "On page X of Y" label.
     */
    String totalpage;
    String currentpage;
    TextView pagingcount;
    int firsttime = 0;
    Spinner yearsoinner;
    private List<QuotesByApiGetterSetter> arr;
    private ShareActionProvider mShareActionProvider;
    /**
     * Number of the last page requested: reset to 1 whenever a tag is selected and incremented by
     * PostAdapter before each further page request.
     */
    int searchcount = 1;
    private boolean isViewShown = false;
    private final ArrayList<ContentItem> mItems = ChapterActivity.getSampleContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into the inherited frameLayout, so the base activity's own views stay
        // around this screen's content.
        getLayoutInflater().inflate(R.layout.mother_question_ans_layout, frameLayout);
        setActionBarTitle(MotherQuAnsActivity.this, "Mother's Questions and Answers", getSupportActionBar());

        pb = findViewById(R.id.progressBar1);
        quotelist = findViewById(R.id.quotelistview);

        pagingcount = findViewById(R.id.textView11);
        // Hidden until a parsed page reports a usable current page number.
        pagingcount.setVisibility(View.INVISIBLE);
        yearsoinner = findViewById(R.id.yearsoinner);

        try {
            QuoteUrl = Constant.MOTHERQUANS;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only the tag list is requested here; the first question page is loaded from the
            // spinner listener once the tag adapter is in place and an item is selected.
            makeJsonArrayRequestTags(Constant.QUESTIONTAGS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        yearsoinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                try {
                    // Restarting at page 1 for each selection makes a new tag always show its list
                    // from the first page; the "all" entry added by ParseJsonQtag sends no tag
                    // parameter.
                    QuestionTagGtSt data = (QuestionTagGtSt) yearsoinner.getSelectedItem();
                    searchcount = 1;
                    if (data.getU().equals("all")) {
                        makeJsonArrayRequest(QuoteUrl + "1");
                    } else {
                        makeJsonArrayRequest(QuoteUrl + "1&tag=" + data.getU());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // After a 400 ms pause on a separate thread, the toolbar colour is applied through
        // runOnUiThread, since views may only be changed on the UI thread.
        try {
            Thread background = new Thread() {
                public void run() {
                    try {
                        sleep(400);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Actionbarcolor();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            background.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the tag list as a plain string and, when parsing gives a non-empty list, installs it
     * as the spinner's adapter. The progress bar is shown before sending and hidden on both
     * success and error, so it does not stay visible after a finished request.
     */
    public void makeJsonArrayRequestTags(String url) {
        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObjReq = new StringRequest(com.android.volley.Request.Method.GET,
                url, new Response.Listener<String>() {

            // Volley delivers this callback on the main thread, so the spinner adapter can be set
            // directly here.
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {
                        List<QuestionTagGtSt> arr = ParseJsonQtag(response);
                        // A null result means parsing failed; the spinner then keeps its previous
                        // adapter and no new selection, and so no first-page load, comes from this
                        // response.
                        if (arr != null && !arr.isEmpty()) {
                            CustomAdapterMainCategory adapter = new CustomAdapterMainCategory(
                                    MotherQuAnsActivity.this,
                                    R.layout.listitem_layout,
                                    R.id.spinnertext, arr);
                            yearsoinner.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
        int socketTimeout = 30000;// 30 seconds
        // Timeout of 30000 ms with zero retries: a slow or failed request is reported once to the
        // error listener rather than sent again.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Loads one page of questions for a new tag selection and hands the parsed list to ShowView,
     * which replaces the list's adapter; later pages go through PostAdapter's two-argument
     * makeJsonArrayRequest instead.
     */
    public void makeJsonArrayRequest(String url) {
        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObjReq = new StringRequest(com.android.volley.Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {
                        List<MotherQueAnsGtSt> arr = ParseJson(response);
                        // An empty or unparsable page leaves the current list on screen; only the
                        // progress bar is hidden.
                        if (arr != null && !arr.isEmpty()) {
                            firsttime++;
                            ShowView(arr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
        int socketTimeout = 30000;// 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Waits 500 ms on a worker thread, then on the UI thread updates the paging label and sets a
     * fresh PostAdapter over list. Because a new adapter is built each time, a tag change drops
     * the rows that earlier paging had appended.
     */
    public void ShowView(final List<MotherQueAnsGtSt> list) {
        Thread background = new Thread() {
            public void run() {
                try {
                    sleep(500);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                if (list != null && !list.isEmpty()) {
                                    try {
                                        // The label is shown only when currentpage holds a real
                                        // number; it stays null until ParseJson has read a
                                        // CurrentPage value, and the check also rejects empty and
                                        // "null" text.
                                        if (currentpage != null && !currentpage.equals("") &&
                                                !currentpage.equals("null")) {
                                            pagingcount.setVisibility(View.VISIBLE);
                                            pagingcount.setText("On page " + currentpage + " of " + totalpage);
                                        } else {
                                            pagingcount.setVisibility(View.INVISIBLE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    PostAdapter adaper = new PostAdapter(
                                            MotherQuAnsActivity.this, list, quotelist);
                                    quotelist.setAdapter(adaper);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        background.start();


    }

    /**
     * Turns a JSON array of tag objects into spinner entries that always start with an "All"/"all"
     * entry. An entry is kept only when "u" is present, not null and not empty; its "t" is read
     * with getString, so a kept entry without "t" throws and the whole method returns null. An
     * empty array yields a list holding just the "All" entry.
     */
    public ArrayList<QuestionTagGtSt> ParseJsonQtag(String json1) {
        try {
            JSONArray jsonarray = new JSONArray(json1);
            ArrayList<QuestionTagGtSt> arr = new ArrayList<QuestionTagGtSt>();
            QuestionTagGtSt objdummy = new QuestionTagGtSt();
            objdummy.setT("All");
            objdummy.setU("all");
            arr.add(objdummy);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                QuestionTagGtSt obje = new QuestionTagGtSt();
                if (jsonobject.has("u") && !jsonobject.isNull("u")) {
                    if (jsonobject.getString("u") != null && !jsonobject.getString("u").equals("")) {
                        obje.setU(jsonobject.getString("u"));
                        obje.setT(jsonobject.getString("t"));
                        arr.add(obje);
                    }
                }
            }
            return arr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call draws three channels from 0 to 255 with alpha 255, so the colour is always fully
     * opaque.
     */
    public int generateRandomcolor() {
        Random mRandom = new Random();
        return Color.argb(255, mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));
    }

    /**
     * Expects an object with a "Paging" object and a "result" array; if either is missing, the
     * exception is caught and null is returned. Besides building the list, it writes currentpage
     * and totalpage and stores TotalPagesCount on every row, which PostAdapter later reads from
     * the first row to decide when paging stops.
     */
    public ArrayList<MotherQueAnsGtSt> ParseJson(String json) {

        try {
            int color = generateRandomcolor();
            String url = "";
            JSONObject jsonobject = new JSONObject(json);
            JSONObject jsonpage = jsonobject.getJSONObject("Paging");
            JSONArray jsonarray = jsonobject.getJSONArray("result");
            ArrayList<MotherQueAnsGtSt> arr = new ArrayList<MotherQueAnsGtSt>();
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                MotherQueAnsGtSt obje = new MotherQueAnsGtSt();
                // The paging values are written inside the loop, so a page whose result array is
                // empty leaves currentpage and totalpage unchanged.
                if (jsonpage.has("CurrentPage") && !jsonpage.isNull("CurrentPage")) {
                    currentpage = jsonpage.getInt("CurrentPage") + "";
                }
                if (jsonpage.has("TotalPagesCount") && !jsonpage.isNull("TotalPagesCount")) {
                    obje.setTotalpagecount(jsonpage.getInt("TotalPagesCount"));
                    totalpage = jsonpage.getInt("TotalPagesCount") + "";
                }
                if (jsonobject1.has("_id") && !jsonobject1.isNull("_id")) {
                    obje.set_id(jsonobject1.getString("_id"));
                }
                // Consecutive rows with the same url share one color
                if (jsonobject1.has("url") && !jsonobject1.isNull("url")) {
                    // Only the previous url is remembered, so urls A, A, B, A get colours c1, c1,
                    // c2, c3. A first row whose url is empty matches the initial "" and keeps the
                    // colour drawn before the loop. Rows without a url get no setColor call and do
                    // not change the remembered url.
                    if (!jsonobject1.getString("url").equals(url)) {
                        url = jsonobject1.getString("url");
                        color = generateRandomcolor();
                        obje.setColor(color);
                    } else {
                        obje.setColor(color);
                    }
                    obje.setUrl(jsonobject1.getString("url"));
                }
                if (jsonobject1.has("question") && !jsonobject1.isNull("question")) {
                    obje.setQuestion(jsonobject1.getString("question"));
                }
                if (jsonobject1.has("answer") && !jsonobject1.isNull("answer")) {
                    obje.setAnswer(jsonobject1.getString("answer"));
                }

                arr.add(obje);
            }
            return arr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void ParseQuote(final String json) {
    }

    /**
     * Paints the inherited toolbar with the primary colour at alpha 1, which is fully opaque.
     */
    public void Actionbarcolor() {
        try {
            int Remotekbackground = getResources().getColor(R.color.primary);
            float alpha = 1;
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, Remotekbackground));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * List adapter for quotes read from the asset file, showing each quote's sel text;
     * BackgroudnThread installs it after ParseQuotes. Rows reuse their views through the Holder
     * tag, so inflation and the typeface lookup happen only when convertView is null.
     */
    public class QuoteAdapter extends BaseAdapter {

        Context context;
        private List<QuoteGtSt> arr;

        public QuoteAdapter(Context context, List<QuoteGtSt> arr) {
            this.arr = arr;
            this.context = context;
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
            return 0;

        }

        public class Holder {
            TextView txtquote;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            Holder holderobj;
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            final QuoteGtSt qutoes = arr.get(position);
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.quotes_list_row, parent, false);
                holderobj = new Holder();
                holderobj.txtquote = convertView
                        .findViewById(R.id.volumename);
                try {
                    // The custom typeface is applied only when Typefaces.get returns one;
                    // otherwise the row keeps the layout's font.
                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        Typeface font = Typefaces.get(context, "CharlotteSans_nn");
                        holderobj.txtquote.setTypeface(font);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            try {
                holderobj.txtquote.setText(qutoes.getSel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The click listener is set again on every bind, so a recycled row always opens the
            // quote at its current position, passed as a serialized extra under the key
            // "Quotedetail".
            holderobj.txtquote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        QuoteGtSt item = arr.get(position);
                        Intent intent = new Intent(MotherQuAnsActivity.this,
                                AurbindoQuoteDetail.class);
                        Bundle args = new Bundle();
                        args.putSerializable("Quotedetail", item);
                        intent.putExtras(args);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Adapter for the question list that also drives paging: each bind installs a scroll listener
     * that requests the next page, and ShowMore appends the result to arr, the same list object
     * that ShowView passed in.
     */
    public class PostAdapter extends BaseAdapter {
        Context context;
        private List<MotherQueAnsGtSt> arr;
        String url;
        Holder holderobj;
        ListView listView;

        public PostAdapter(Context context, List<MotherQueAnsGtSt> arr,
                           ListView listView) {
            this.arr = arr;
            this.context = context;
            this.listView = listView;
            this.url = url;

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
            return 0;
        }

        /**
         * True while a paging request is in flight; it keeps repeated onScroll calls at the bottom
         * of the list from sending duplicate requests, and it is cleared on success, on an empty
         * page and on error.
         */
        boolean Working = false;

        public class Holder {
            TextView txtquote;
            View view;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            holderobj = new Holder();
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            final MotherQueAnsGtSt qutoes = arr.get(position);
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.questionans_row, parent, false);
                holderobj = new Holder();
                holderobj.txtquote = convertView
                        .findViewById(R.id.volumename);
                holderobj.view = convertView.findViewById(R.id.groupview);
                try {
                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        Typeface font = Typefaces.get(context, "CharlotteSans_nn");
                        holderobj.txtquote.setTypeface(font);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            try {
                holderobj.txtquote.setText(qutoes.getQuestion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String.format("#%06x", qutoes.getColor());
                // Each row's side view takes the colour ParseJson gave its question, so runs of
                // questions from the same url show as one colour block.
                holderobj.view.setBackgroundColor(qutoes.getColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holderobj.txtquote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MotherQueAnsGtSt item = arr.get(position);
                        Intent intent = new Intent(MotherQuAnsActivity.this,
                                MotherQuAnsDetailActivity.class);
                        Bundle args = new Bundle();
                        args.putSerializable("Quotedetail", item);
                        intent.putExtras(args);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Every getView call replaces the list's scroll listener with a new one; only the last
            // one bound runs, and each reads the same adapter and outer fields.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(final AbsListView view,
                                     final int firstVisibleItem, final int visibleItemCount,
                                     final int totalItemCount) {

                    // Load the next page once the last row is fully visible
                    if (arr != null && !arr.isEmpty()) {
                        // Paging starts only once at least 10 rows are loaded. The bottom test
                        // needs the last adapter row to be visible and the last child's bottom
                        // edge to lie within the list's height, so a partly shown last row does
                        // not trigger a load.
                        if (arr.size() >= 10) {
                            if (listView.getLastVisiblePosition() == listView
                                    .getAdapter().getCount() - 1
                                    && listView.getChildAt(
                                    listView.getChildCount() - 1).getBottom() <= listView
                                    .getHeight()) {
                                if (!Working) {
                                    if (Utils.haveNetworkConnection(context)) {
                                        // searchcount starts at 1 because the first page is loaded
                                        // through the spinner. The paging call increments it
                                        // before building the URL, so the first scroll-triggered
                                        // request asks for page 2. Paging stops once searchcount
                                        // reaches the page count carried on the first row.
                                        if (searchcount < arr.get(0).getTotalpagecount()) {
                                            // The tag of the spinner's current item is applied
                                            // again so that later pages stay filtered the same
                                            // way; "all" adds no parameter.
                                            String u = ((QuestionTagGtSt) yearsoinner.getSelectedItem()).getU();
                                            makeJsonArrayRequest(QuoteUrl, u.equals("all") ? "" : "&tag=" + u);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Builds the next page address from the base url, the incremented searchcount and the tag
         * parameter: with searchcount 2 and tag x it asks for QuoteUrl + "3&tag=x". If building
         * the address throws, urlmore falls back to the empty string.
         */
        public void makeJsonArrayRequest(String name, String Para) {
            String urlmore;
            try {
                Working = true;
                pb.setVisibility(View.VISIBLE);
                searchcount++;
                urlmore = name + searchcount + Para;
            } catch (Exception e) {
                e.printStackTrace();
                urlmore = "";
            }
            jsonObjReq = new StringRequest(com.android.volley.Request.Method.GET,
                    urlmore, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    if (response != null) {
                        try {
                            // This arr is a local result that shadows the adapter's list; ShowMore
                            // copies its rows into the adapter's list.
                            final ArrayList<MotherQueAnsGtSt> arr = ParseJson(response);
                            if (arr != null && !arr.isEmpty()) {
                                Working = false;
                                ShowMore(arr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        Working = false;
                        pb.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        Working = false;
                        pb.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }) {
            };
            int socketTimeout = 30000;// 30 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonObjReq);
        }

        /**
         * Runs on the UI thread, refreshes the paging label from the values ParseJson has just
         * written, appends the new rows to the list the adapter already holds and notifies the
         * list so the extra rows are drawn.
         */
        public void ShowMore(final ArrayList<MotherQueAnsGtSt> arr1) {
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        pagingcount.setVisibility(View.VISIBLE);
                        pagingcount.setText("On page " + currentpage + " of " + totalpage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        arr.addAll(arr1);
                        notifyDataSetChanged();
                        listView.requestLayout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Spinner adapter for tags. Both the closed spinner and its drop-down rows are built by
     * rowview from the listitemsortilage layout and show each tag's t text.
     */
    public class CustomAdapterMainCategory extends ArrayAdapter<QuestionTagGtSt> {

        public CustomAdapterMainCategory(Activity context,
                                         int resource, int textViewResourceId,
                                         List<QuestionTagGtSt> objects) {
            super(context, resource, textViewResourceId, objects);
            this.context = context;

        }

        LayoutInflater flater;
        Context context;

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            return rowview(convertView, position);

        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return rowview(convertView, position);

        }

        private View rowview(View convertView, int position) {
            QuestionTagGtSt item = getItem(position);
            viewHolder holder;
            View rowview = convertView;

            if (rowview == null) {

                holder = new viewHolder();
                flater = (LayoutInflater) this.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the row is created detached from any container.
                rowview = flater.inflate(R.layout.listitemsortilage, null, false);
                holder.txtTitle = rowview
                        .findViewById(R.id.spinnertext);
                rowview.setTag(holder);
            } else {
                holder = (viewHolder) rowview.getTag();
            }
            holder.txtTitle.setText(item.getT());
            return rowview;
        }

        private class viewHolder {
            TextView txtTitle;
        }
    }


    /**
     * Drawer position 12 is ignored; every other position is passed to ChangeActivity together
     * with this activity.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        if (position != 12) {
            ChangeActivity(MotherQuAnsActivity.this, position);
        }
    }

    /**
     * Reads a text file from the app's assets line by line and ends every line, the last one
     * included, with a newline. It returns null if the file cannot be opened or a read fails; once
     * reading has started, the reader is closed in the finally block.
     */
    public static String readTextFile(Context mContex, String filename) {
        try {
            InputStream inputStream = mContex.getAssets().open(filename);
            InputStreamReader isr = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();

            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');
                }
            } catch (IOException e) {
                return null;
            } finally {
                bufferedReader.close();
            }

            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Loads quotes from a bundled asset file off the UI thread: onPreExecute shows the progress
     * bar, doInBackground reads and parses the file, and onPostExecute, back on the UI thread,
     * sets a QuoteAdapter when any quotes were found.
     */
    class BackgroudnThread extends AsyncTask {
        ArrayList<QuoteGtSt> arr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                arr = new ArrayList<QuoteGtSt>();
                pb.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String json = readTextFile(MotherQuAnsActivity.this, "BelveVel quotes.txt");
            // If the file could not be read, json is null and ParseQuotes returns null on the
            // failure, so onPostExecute leaves the list unchanged.
            arr = ParseQuotes(json);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (arr != null && !arr.isEmpty()) {
                QuoteAdapter adaper = new QuoteAdapter(
                        MotherQuAnsActivity.this, arr);
                quotelist.setAdapter(adaper);
            }
            try {
                // INVISIBLE keeps the bar's space in the layout, unlike the GONE used after the
                // network requests.
                pb.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Keeps only objects whose auth equals "m"; comp, ref, sel and t are copied when present and
     * not null, so a kept quote may lack any of them. A parse error anywhere makes the method
     * return null instead of a partial list.
     */
    public ArrayList<QuoteGtSt> ParseQuotes(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            ArrayList<QuoteGtSt> listobjects = new ArrayList<QuoteGtSt>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                QuoteGtSt searchwordlist = new QuoteGtSt();
                if (jsonObject.has("auth") && !jsonObject.isNull("auth")) {
                    if (jsonObject.getString("auth").equals("m")) {
                        searchwordlist.setAuth(jsonObject.getString("auth"));
                        if (jsonObject.has("comp") && !jsonObject.isNull("comp")) {
                            searchwordlist.setComp(jsonObject.getString("comp"));
                        }
                        if (jsonObject.has("ref") && !jsonObject.isNull("ref")) {
                            searchwordlist.setRef(jsonObject.getString("ref"));
                        }
                        if (jsonObject.has("sel") && !jsonObject.isNull("sel")) {
                            searchwordlist.setSel(jsonObject.getString("sel"));
                        }
                        if (jsonObject.has("t") && !jsonObject.isNull("t")) {
                            searchwordlist.setT(jsonObject.getString("t"));
                        }
                        listobjects.add(searchwordlist);
                    }

                }
            }
            return listobjects;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
