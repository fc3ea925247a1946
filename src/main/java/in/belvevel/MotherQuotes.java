/*
 * Shows a paged list of quotes fetched with Volley GET requests, where each page's URL is QuoteUrl
 * followed by a page number. onCreate requests page 1, and ParseJson turns the JSON reply into
 * QuotesByApiGetterSetter rows. ShowView then installs a PostAdapter over them, and that adapter's
 * scroll listener requests the next page and appends it. The searchcount, currentpage, totalpage,
 * pb and jsonObjReq fields are shared by the activity and its inner classes. Tapping a row opens
 * AurbindoQuoteDetail with that row. A second path uses BackgroudnThread to read a bundled text
 * asset, keep the entries whose auth is "m", and show them through QuoteAdapter.
 */
package in.belvevel;

import SetterGetter.QuoteGtSt;
import SetterGetter.QuotesByApiGetterSetter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.Typefaces;
import util.Utils;

/**
 * Its layout is inflated into the frameLayout inherited from BaseActivity, and drawer taps are
 * routed through ChangeActivity.
 */
public class MotherQuotes extends BaseActivity {
    private List<QuotesByApiGetterSetter> arr;
    ProgressBar pb;
    ListView quotelist;
    StringRequest jsonObjReq;
    /**
     * Counts replies to the page-1 request that parsed into at least one row.
     */
    int firsttime = 0;
    /**
     * Set by ParseJson from the reply's "page" value as text. ShowView treats null, "" and "null"
     * as missing.
     */
    String currentpage;
    /**
     * Set by ParseJson from "totalpage" and shown beside currentpage in the paging label.
     */
    String totalpage;
    TextView pagingcount;
    /**
     * Base address from Constant.MOTHERQUOTE. A page number is appended as plain text, with no
     * separator added.
     */
    String QuoteUrl;
    /**
     * Number of the last page loaded. It starts at 1 because onCreate fetches page 1, and it rises
     * only when a later page returns rows.
     */
    int searchcount = 1;
    private boolean isViewShown = false;

    /**
     * Binds QuoteGtSt entries parsed from the bundled asset. BackgroudnThread is what installs it.
     */
    public class QuoteAdapter extends BaseAdapter {
        private List<QuoteGtSt> arr;
        Context context;

        public class Holder {
            TextView txtquote;

            public Holder() {
            }
        }

        public QuoteAdapter(Context context, List<QuoteGtSt> list) {
            this.arr = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.arr.size();
        }

        @Override
        public Object getItem(int position) {
            return this.arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Holder holder;
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            QuoteGtSt quoteGtSt = this.arr.get(position);
            if (view == null) {
                view = layoutInflater.inflate(R.layout.quotes_list_row, viewGroup, false);
                holder = new Holder();
                holder.txtquote = view.findViewById(R.id.volumename);
                try {
                    // The typeface is applied only to newly inflated rows. Recycled rows keep the
                    // one they already have.
                    if (Typefaces.get(this.context, "CharlotteSans_nn") != null) {
                        holder.txtquote.setTypeface(Typefaces.get(this.context, "CharlotteSans_nn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            try {
                holder.txtquote.setText(quoteGtSt.getSel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is replaced on every bind, so a recycled row opens the quote at its
            // current position, not the one it first showed.
            holder.txtquote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        QuoteGtSt quote = arr.get(position);
                        Intent intent = new Intent(MotherQuotes.this, AurbindoQuoteDetail.class);
                        Bundle bundle = new Bundle();
                        // putSerializable needs QuoteGtSt to be Serializable. The detail screen
                        // receives the entry under the key "Quotedetail".
                        bundle.putSerializable("Quotedetail", quote);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getLayoutInflater().inflate(R.layout.quotes_api_layout, this.frameLayout);
        setActionBarTitle(this, getString(R.string.motherquote), this.getSupportActionBar());
        this.pb = findViewById(R.id.progressBar1);
        this.quotelist = findViewById(R.id.quotelistview);
        this.pagingcount = findViewById(R.id.textView11);
        this.pagingcount.setVisibility(View.INVISIBLE);
        try {
            this.QuoteUrl = Constant.MOTHERQUOTE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // With searchcount at 1, this fetches QuoteUrl followed by "1".
            makeJsonArrayRequest(this.QuoteUrl + this.searchcount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Waits 400 ms off the main thread, then recolors the toolbar on the UI thread. If the
            // sleep is interrupted, the catch block still recolors. The Throwable branch recolors
            // and then rethrows.
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(400L);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Actionbarcolor();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Actionbarcolor();
                                }
                            });
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } catch (Throwable th) {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Actionbarcolor();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        throw th;
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress bar and sends a one-shot GET. Only a reply that parses into at least one
     * row reaches ShowView. The bar is hidden again on both success and error.
     */
    public void makeJsonArrayRequest(String url) {
        try {
            this.pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is a GET. The URL is QuoteUrl followed directly by the page number.
        this.jsonObjReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        List<QuotesByApiGetterSetter> list = ParseJson(response);
                        // A null result (unparseable JSON or no "result" array) or an empty list
                        // leaves the list on screen unchanged.
                        if (list != null && !list.isEmpty()) {
                            firsttime++;
                            ShowView(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Runs even when parsing failed, so the spinner never stays up after a reply.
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
        // Timeout is 30000 ms with 0 retries, so a slow or failed request is tried only once.
        this.jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Goes onto the app-wide queue held by AppController. Volley delivers the listener
        // callbacks on the main thread.
        AppController.getInstance().addToRequestQueue(this.jsonObjReq);
    }

    /**
     * Sleeps 500 ms on a worker thread, then on the UI thread replaces the list's adapter with a
     * new PostAdapter over the given rows. For example, currentpage "1" and totalpage "5" show "On
     * page 1 of 5".
     */
    public void ShowView(final List<QuotesByApiGetterSetter> list) {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500L);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (list != null && !list.isEmpty()) {
                                    try {
                                        // The literal "null" is checked as well as null and empty.
                                        // A missing page therefore hides the label instead of
                                        // printing it.
                                        if (currentpage != null && !currentpage.equals("") && !currentpage.equals("null")) {
                                            pagingcount.setVisibility(View.VISIBLE);
                                            pagingcount.setText("On page " + currentpage + " of " + totalpage);
                                        } else {
                                            pagingcount.setVisibility(View.INVISIBLE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Each call builds a fresh adapter, which becomes the owner of
                                    // this list. Later pages are appended into the same list
                                    // object.
                                    PostAdapter postAdapter = new PostAdapter(MotherQuotes.this, list, quotelist);
                                    quotelist.setAdapter(postAdapter);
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
        }.start();
    }

    /**
     * Expects an object with a "result" array. A missing array or any JSON error returns null,
     * while an empty array returns an empty list. For {"page":2,"totalpage":5,"result":[...]},
     * currentpage becomes "2" and totalpage "5".
     */
    public ArrayList<QuotesByApiGetterSetter> ParseJson(String json) {
        JSONArray jSONArray;
        ArrayList<QuotesByApiGetterSetter> arrayList;
        try {
            JSONObject jSONObject = new JSONObject(json);
            jSONArray = jSONObject.getJSONArray("result");
            arrayList = new ArrayList<>();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject row = jSONArray.getJSONObject(i);
                QuotesByApiGetterSetter quotesByApiGetterSetter = new QuotesByApiGetterSetter();
                // The page values come from the top-level object but are read once per row. With
                // an empty "result", currentpage and totalpage keep their previous values.
                if (jSONObject.has("page") && !jSONObject.isNull("page")) {
                    this.currentpage = jSONObject.getInt("page") + "";
                }
                if (jSONObject.has("totalpage") && !jSONObject.isNull("totalpage")) {
                    // Every row gets the total page count, and the scroll listener reads it from
                    // row 0.
                    quotesByApiGetterSetter.setTotalpagecount(jSONObject.getInt("totalpage"));
                    this.totalpage = jSONObject.getInt("totalpage") + "";
                }
                // Each row field is optional. An absent or JSON-null key leaves that setter
                // uncalled.
                if (row.has("auth") && !row.isNull("auth")) {
                    quotesByApiGetterSetter.setAuth(row.getString("auth"));
                }
                if (row.has("comp") && !row.isNull("comp")) {
                    quotesByApiGetterSetter.setComp(row.getString("comp"));
                }
                if (row.has("ref") && !row.isNull("ref")) {
                    quotesByApiGetterSetter.setRef(row.getString("ref"));
                }
                if (row.has("sel") && !row.isNull("sel")) {
                    quotesByApiGetterSetter.setSel(row.getString("sel"));
                }
                if (row.has("t") && !row.isNull("t")) {
                    quotesByApiGetterSetter.setT(row.getString("t"));
                }
                if (row.has("vol") && !row.isNull("vol")) {
                    quotesByApiGetterSetter.setVol(row.getString("vol"));
                }
                arrayList.add(quotesByApiGetterSetter);
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An alpha of 1.0 makes the toolbar fully opaque in the primary color.
     */
    public void Actionbarcolor() {
        try {
            this.mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1.0f, getResources().getColor(R.color.primary)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ParseQuote(String json) {
    }

    /**
     * Parses a top-level JSON array of quote objects. It reads no "vol" field, unlike ParseJson.
     * Entries with no auth or another author are skipped, and any parse error returns null instead
     * of a partial list.
     */
    public ArrayList<QuoteGtSt> ParseQuotes(String json) {
        try {
            JSONArray jSONArray = new JSONArray(json);
            ArrayList<QuoteGtSt> arrayList = new ArrayList<>();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                QuoteGtSt quoteGtSt = new QuoteGtSt();
                // only quotes by the Mother are kept
                if (jSONObject.has("auth") && !jSONObject.isNull("auth")) {
                    // The match is exact and case-sensitive, so "M" is dropped.
                    if (jSONObject.getString("auth").equals("m")) {
                        quoteGtSt.setAuth(jSONObject.getString("auth"));
                        if (jSONObject.has("comp") && !jSONObject.isNull("comp")) {
                            quoteGtSt.setComp(jSONObject.getString("comp"));
                        }
                        if (jSONObject.has("ref") && !jSONObject.isNull("ref")) {
                            quoteGtSt.setRef(jSONObject.getString("ref"));
                        }
                        if (jSONObject.has("sel") && !jSONObject.isNull("sel")) {
                            quoteGtSt.setSel(jSONObject.getString("sel"));
                        }
                        if (jSONObject.has("t") && !jSONObject.isNull("t")) {
                            quoteGtSt.setT(jSONObject.getString("t"));
                        }
                        arrayList.add(quoteGtSt);
                    }
                }
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Binds the API rows and loads further pages as the user reaches the bottom. Working keeps a
     * second page request from starting while one is pending.
     */
    public class PostAdapter extends BaseAdapter {
        Context context;
        Holder holderobj;
        private List<QuotesByApiGetterSetter> arr;
        ListView listView;
        String url;
        /**
         * Set to true when a page request starts and cleared on any reply or error.
         */
        boolean Working = false;

        public class Holder {
            TextView txtquote;

            public Holder() {
            }
        }

        public PostAdapter(Context context, List<QuotesByApiGetterSetter> list, ListView listView) {
            this.arr = list;
            this.context = context;
            this.listView = listView;
            this.url = this.url;
        }

        @Override
        public int getCount() {
            return this.arr.size();
        }

        @Override
        public Object getItem(int position) {
            return this.arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            this.holderobj = new Holder();
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            QuotesByApiGetterSetter quotesByApiGetterSetter = this.arr.get(position);
            if (view == null) {
                view = layoutInflater.inflate(R.layout.quotes_list_row, viewGroup, false);
                this.holderobj = new Holder();
                this.holderobj.txtquote = view.findViewById(R.id.volumename);
                try {
                    if (Typefaces.get(this.context, "CharlotteSans_nn") != null) {
                        this.holderobj.txtquote.setTypeface(Typefaces.get(this.context, "CharlotteSans_nn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.setTag(this.holderobj);
            } else {
                this.holderobj = (Holder) view.getTag();
            }
            try {
                this.holderobj.txtquote.setText(quotesByApiGetterSetter.getSel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rebound on every call so the click uses this bind's position.
            this.holderobj.txtquote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        QuotesByApiGetterSetter quote = arr.get(position);
                        Intent intent = new Intent(MotherQuotes.this, AurbindoQuoteDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Quotedetail", quote);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // loads the next page once the last row is fully visible
            this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (arr != null) {
                        if (!arr.isEmpty()) {
                            // A list of fewer than 10 rows never triggers a fetch.
                            if (arr.size() < 10) {
                                return;
                            }
                            // Every clause must hold before a fetch. The last row must be the
                            // final adapter item, and its bottom edge must lie within the list. No
                            // request may be in flight, a network must be available, and
                            // searchcount must be below the total page count that ParseJson
                            // copied onto the first row.
                            if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1 && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight() && !Working && Utils.haveNetworkConnection(context) && searchcount < arr.get(0).getTotalpagecount()) {
                                // Passes the bare base address. The overload below appends the
                                // next page number.
                                makeJsonArrayRequest(QuoteUrl, "");
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
            });
            return view;
        }

        /**
         * Marks Working before sending, so scroll events during the request are ignored. A page
         * with rows raises searchcount and is appended. An empty or unparseable page leaves the
         * counter as it was, so a later scroll asks for the same page again.
         */
        public void makeJsonArrayRequest(String url, String tag) {
            String requestUrl = "";
            try {
                this.Working = true;
                pb.setVisibility(View.VISIBLE);
                // The counter holds the last page shown. With page 1 loaded by onCreate, this call
                // asks for QuoteUrl + 2, then + 3, and so on; only a page with rows raises it.
                requestUrl = url + (searchcount + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Overwrites the activity's jsonObjReq field, dropping the reference to the earlier
            // request.
            jsonObjReq = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        try {
                            ArrayList<QuotesByApiGetterSetter> arrayList = ParseJson(response);
                            if (arrayList != null && !arrayList.isEmpty()) {
                                Working = false;
                                // Raised only after rows arrive, so the label and the counter move
                                // together.
                                searchcount++;
                                ShowMore(arrayList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // Cleared here as well, so an empty or unparseable page still unblocks
                        // scrolling.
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
            // Same one-attempt, 30-second policy as the first-page request.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(jsonObjReq);
        }

        /**
         * Updates the paging label from the values ParseJson just set, then appends the rows and
         * refreshes the list. For example, page 3 of totalpage 5 shows "On page 3 of 5". The cast
         * works because ShowView passes the activity as the context.
         */
        public void ShowMore(final ArrayList<QuotesByApiGetterSetter> arrayList) {
            ((Activity) this.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        pagingcount.setVisibility(View.VISIBLE);
                        pagingcount.setText("On page " + currentpage + " of " + totalpage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // arr is the ArrayList returned by ParseJson for page 1, so addAll is
                        // supported and the visible list grows in place.
                        arr.addAll(arrayList);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Every drawer position except 24 goes to ChangeActivity. Selecting 24 does nothing here.
        if (position != 24) {
            ChangeActivity(this, position);
        }
    }

    /**
     * Reads an asset line by line and appends '\n' after every line, including the last. A
     * two-line asset "a", "b" yields "a\nb\n". It returns null if the asset cannot be opened or a
     * read fails.
     */
    public static String readTextFile(Context context, String filename) {
        BufferedReader bufferedReader;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));
            try {
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        sb.append(readLine);
                        sb.append('\n');
                    } else {
                        return sb.toString();
                    }
                }
            } catch (IOException unused) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * onPreExecute shows the spinner on the UI thread. doInBackground reads and parses the asset
     * off the main thread. onPostExecute installs a QuoteAdapter.
     */
    class BackgroudnThread extends AsyncTask {
        ArrayList<QuoteGtSt> arrayList;

        BackgroudnThread() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                this.arrayList = new ArrayList<>();
                pb.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The asset name contains a space and must match the bundled file exactly.
            String text = readTextFile(MotherQuotes.this, "BelveVel quotes.txt");
            this.arrayList = ParseQuotes(text);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // A null or empty parse result keeps whatever adapter is already set. The spinner is
            // hidden in either case.
            if (arrayList != null && !arrayList.isEmpty()) {
                QuoteAdapter quoteAdapter = new QuoteAdapter(MotherQuotes.this, this.arrayList);
                quotelist.setAdapter(quoteAdapter);
            }
            try {
                pb.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
