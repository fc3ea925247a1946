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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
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

public class MotherQuotes extends BaseActivity {
    private List<QuotesByApiGetterSetter> arr;
    ProgressBar pb;
    ListView quotelist;
    StringRequest jsonObjReq;
    int firsttime = 0;
    String currentpage;
    String totalpage;
    TextView pagingcount;
    String QuoteUrl;
    int searchcount = 1;
    private boolean isViewShown = false;

    /**
     * Adapter for quotes parsed from the bundled asset. Tapping a row opens AurbindoQuoteDetail
     * with that quote as a Serializable extra under "Quotedetail".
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
        public Object getItem(int i) {
            return this.arr.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0L;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            Holder holder;
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            QuoteGtSt quoteGtSt = this.arr.get(i);
            // Rows are inflated only when no recycled view is passed in. The Holder tag lets a
            // reused row skip findViewById.
            if (view == null) {
                view = (RelativeLayout) layoutInflater.inflate(R.layout.quotes_list_row, viewGroup, false);
                holder = new Holder();
                holder.txtquote = (TextView) view.findViewById(R.id.volumename);
                try {
                    // The typeface is set only at inflation, because a recycled row keeps it.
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
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The listener is set on every bind, not only at inflation. Otherwise a recycled row
            // would open the quote of the position it showed before.
            holder.txtquote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    try {
                        QuoteGtSt quoteGtSt2 = (QuoteGtSt) QuoteAdapter.this.arr.get(i);
                        Intent intent = new Intent(MotherQuotes.this, AurbindoQuoteDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Quotedetail", quoteGtSt2);
                        intent.putExtras(bundle);
                        MotherQuotes.this.startActivity(intent);
                    } catch (Exception e3) {
                        e3.printStackTrace();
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
        this.pb = (ProgressBar) findViewById(R.id.progressBar1);
        this.quotelist = (ListView) findViewById(R.id.quotelistview);
        this.pagingcount = (TextView) findViewById(R.id.textView11);
        this.pagingcount.setVisibility(View.INVISIBLE);
        try {
            this.QuoteUrl = Constant.MOTHERQUOTE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The first page is numbered 1, matching the initial value of searchcount.
            makeJsonArrayRequest(this.QuoteUrl + this.searchcount);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            // The toolbar colour is applied after a 400 ms delay. If the sleep is interrupted or
            // an Exception is thrown, Actionbarcolor is still attempted. Any other Throwable is
            // rethrown after that attempt.
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(400L);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                MotherQuotes.this.Actionbarcolor();
                            }
                        });
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    MotherQuotes.this.Actionbarcolor();
                                }
                            });
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    } catch (Throwable th) {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    MotherQuotes.this.Actionbarcolor();
                                }
                            });
                        } catch (Exception e5) {
                            e5.printStackTrace();
                        }
                        throw th;
                    }
                }
            }.start();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public void makeJsonArrayRequest(String str) {
        try {
            this.pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Method 0 is a GET. The URL is QuoteUrl followed directly by the page number.
        this.jsonObjReq = new StringRequest(0, str, new Response.Listener<String>() {
            @Override
            public void onResponse(String str2) {
                if (str2 != null) {
                    try {
                        List<QuotesByApiGetterSetter> list = MotherQuotes.this.ParseJson(str2.toString());
                        if (list != null && !list.isEmpty()) {
                            // firsttime counts first-page responses that produced rows.
                            MotherQuotes.this.firsttime++;
                            MotherQuotes.this.ShowView(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The progress bar is hidden after every response, including one that parsed
                    // to nothing.
                    MotherQuotes.this.pb.setVisibility(View.GONE);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    MotherQuotes.this.pb.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
        };
        // The policy sets a 30 second timeout, no retries and a backoff multiplier of 1, so Volley
        // never re-sends a slow or failed page.
        this.jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(this.jsonObjReq);
    }

    public void ShowView(final List<QuotesByApiGetterSetter> list) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The adapter is set after a 500 ms pause, and always on the UI thread,
                    // because ListView may only be touched there.
                    sleep(500L);
                    MotherQuotes.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List list2 = list;
                                if (list2 != null && !list2.isEmpty()) {
                                    try {
                                        // The page label is shown only once ParseJson has stored a
                                        // page number; otherwise it stays hidden.
                                        if (MotherQuotes.this.currentpage != null && !MotherQuotes.this.currentpage.equals("") && !MotherQuotes.this.currentpage.equals("null")) {
                                            MotherQuotes.this.pagingcount.setVisibility(View.VISIBLE);
                                            MotherQuotes.this.pagingcount.setText("On page " + MotherQuotes.this.currentpage + " of " + MotherQuotes.this.totalpage);
                                        } else {
                                            MotherQuotes.this.pagingcount.setVisibility(View.INVISIBLE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The new PostAdapter wraps the response list itself, so later
                                    // pages appended by ShowMore grow this same list.
                                    PostAdapter postAdapter = new PostAdapter(MotherQuotes.this, list, MotherQuotes.this.quotelist);
                                    MotherQuotes.this.quotelist.setAdapter(postAdapter);
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public ArrayList<QuotesByApiGetterSetter> ParseJson(String str) {
        JSONArray jSONArray;
        ArrayList<QuotesByApiGetterSetter> arrayList;
        try {
            // Any parse error, such as a missing "result" array, makes this return null rather
            // than a partial list. Both callers treat null and empty alike and show nothing new.
            JSONObject jSONObject = new JSONObject(str);
            jSONArray = jSONObject.getJSONArray("result");
            arrayList = new ArrayList<>();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                QuotesByApiGetterSetter quotesByApiGetterSetter = new QuotesByApiGetterSetter();
                // page and totalpage come from the top-level object, not the row, so every row of
                // one response carries the same totalpagecount. An empty result array leaves
                // currentpage and totalpage as they were.
                if (jSONObject.has("page") && !jSONObject.isNull("page")) {
                    this.currentpage = jSONObject.getInt("page") + "";
                }
                if (jSONObject.has("totalpage") && !jSONObject.isNull("totalpage")) {
                    quotesByApiGetterSetter.setTotalpagecount(jSONObject.getInt("totalpage"));
                    this.totalpage = jSONObject.getInt("totalpage") + "";
                }
                // Fields that are absent or JSON null are left unset on the row.
                if (jSONObject2.has("auth") && !jSONObject2.isNull("auth")) {
                    quotesByApiGetterSetter.setAuth(jSONObject2.getString("auth"));
                }
                if (jSONObject2.has("comp") && !jSONObject2.isNull("comp")) {
                    quotesByApiGetterSetter.setComp(jSONObject2.getString("comp"));
                }
                if (jSONObject2.has("ref") && !jSONObject2.isNull("ref")) {
                    quotesByApiGetterSetter.setRef(jSONObject2.getString("ref"));
                }
                if (jSONObject2.has("sel") && !jSONObject2.isNull("sel")) {
                    quotesByApiGetterSetter.setSel(jSONObject2.getString("sel"));
                }
                if (jSONObject2.has("t") && !jSONObject2.isNull("t")) {
                    quotesByApiGetterSetter.setT(jSONObject2.getString("t"));
                }
                if (jSONObject2.has("vol") && !jSONObject2.isNull("vol")) {
                    quotesByApiGetterSetter.setVol(jSONObject2.getString("vol"));
                }
                arrayList.add(quotesByApiGetterSetter);
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void Actionbarcolor() {
        try {
            // An alpha of 1.0 makes the toolbar fully opaque in the primary colour.
            this.mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1.0f, getResources().getColor(R.color.primary)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ParseQuote(String str) {
    }

    public ArrayList<QuoteGtSt> ParseQuotes(String str) {
        try {
            // The text must be a top-level JSON array; any parse failure returns null.
            JSONArray jSONArray = new JSONArray(str);
            ArrayList<QuoteGtSt> arrayList = new ArrayList<>();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                QuoteGtSt quoteGtSt = new QuoteGtSt();
                // only quotes by the Mother are kept
                if (jSONObject.has("auth") && !jSONObject.isNull("auth")) {
                    // The match is exact and case-sensitive. Entries with any other auth value, or
                    // with none, are dropped.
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
     * Adapter for rows from the API. It also pages in further results as the user reaches the end
     * of the list, reusing MotherQuotes' progress bar, counter and URL.
     */
    public class PostAdapter extends BaseAdapter {
        Context context;
        Holder holderobj;
        private List<QuotesByApiGetterSetter> arr;
        ListView listView;
        String url;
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
        public Object getItem(int i) {
            return this.arr.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0L;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            this.holderobj = new Holder();
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            QuotesByApiGetterSetter quotesByApiGetterSetter = this.arr.get(i);
            if (view == null) {
                view = (RelativeLayout) layoutInflater.inflate(R.layout.quotes_list_row, viewGroup, false);
                this.holderobj = new Holder();
                this.holderobj.txtquote = (TextView) view.findViewById(R.id.volumename);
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
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The listener is rebound on each call so a recycled row opens the quote at its
            // current position.
            this.holderobj.txtquote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    try {
                        QuotesByApiGetterSetter quotesByApiGetterSetter2 = (QuotesByApiGetterSetter) PostAdapter.this.arr.get(i);
                        Intent intent = new Intent(MotherQuotes.this, AurbindoQuoteDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Quotedetail", quotesByApiGetterSetter2);
                        intent.putExtras(bundle);
                        MotherQuotes.this.startActivity(intent);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            });
            // loads the next page once the last row is fully visible
            this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView absListView, int i2, int i3, int i4) {
                    if (PostAdapter.this.arr != null) {
                        if (!PostAdapter.this.arr.isEmpty()) {
                            // A list shorter than ten rows never asks for another page.
                            if (PostAdapter.this.arr.size() < 10) {
                                return;
                            }
                            // Every clause must hold before a fetch. The last row must be the
                            // final adapter item, and its bottom edge must lie within the list. No
                            // request may be in flight, a network must be available, and
                            // searchcount must be below the total page count that ParseJson
                            // copied onto the first row.
                            if (PostAdapter.this.listView.getLastVisiblePosition() == PostAdapter.this.listView.getAdapter().getCount() - 1 && PostAdapter.this.listView.getChildAt(PostAdapter.this.listView.getChildCount() - 1).getBottom() <= PostAdapter.this.listView.getHeight() && !PostAdapter.this.Working && Utils.haveNetworkConnection(PostAdapter.this.context) && MotherQuotes.this.searchcount < ((QuotesByApiGetterSetter) PostAdapter.this.arr.get(0)).getTotalpagecount()) {
                                PostAdapter postAdapter = PostAdapter.this;
                                postAdapter.makeJsonArrayRequest(MotherQuotes.this.QuoteUrl, "");
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView absListView, int i2) {
                }
            });
            return view;
        }

        public void makeJsonArrayRequest(String str, String str2) {
            String str3 = "";
            try {
                // Working stays true until one of the two listeners clears it, so the many
                // onScroll calls during one fling send a single request.
                this.Working = true;
                MotherQuotes.this.pb.setVisibility(View.VISIBLE);
                // The counter holds the last page shown. With page 1 loaded by onCreate, this call
                // asks for QuoteUrl + 2, then + 3, and so on; only a page with rows raises it.
                str3 = str + (MotherQuotes.this.searchcount + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MotherQuotes.this.jsonObjReq = new StringRequest(0, str3, new Response.Listener<String>() {
                @Override
                public void onResponse(String str4) {
                    if (str4 != null) {
                        try {
                            ArrayList<QuotesByApiGetterSetter> arrayList = MotherQuotes.this.ParseJson(str4.toString());
                            if (arrayList != null && !arrayList.isEmpty()) {
                                PostAdapter.this.Working = false;
                                MotherQuotes.this.searchcount++;
                                PostAdapter.this.ShowMore(arrayList);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    try {
                        PostAdapter.this.Working = false;
                        MotherQuotes.this.pb.setVisibility(View.GONE);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    try {
                        PostAdapter.this.Working = false;
                        MotherQuotes.this.pb.setVisibility(View.GONE);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }) {
            };
            MotherQuotes.this.jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
            AppController.getInstance().addToRequestQueue(MotherQuotes.this.jsonObjReq);
        }

        public void ShowMore(final ArrayList<QuotesByApiGetterSetter> arrayList) {
            ((Activity) this.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MotherQuotes.this.pagingcount.setVisibility(View.VISIBLE);
                        MotherQuotes.this.pagingcount.setText("On page " + MotherQuotes.this.currentpage + " of " + MotherQuotes.this.totalpage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Appending and notifying, instead of setting a new adapter, keeps the
                        // rows already shown and the scroll position.
                        PostAdapter.this.arr.addAll(arrayList);
                        PostAdapter.this.notifyDataSetChanged();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int i) {
        // Choosing item 24 keeps this screen. Every other index goes to ChangeActivity.
        if (i != 24) {
            ChangeActivity(this, i);
        }
    }

    /**
     * Reads a text asset line by line and appends '\n' after each line, so non-empty output always
     * ends with a newline. A missing asset or a read error gives null.
     */
    public static String readTextFile(Context context, String str) {
        BufferedReader bufferedReader;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(str)));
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
     * Loads quotes from the bundled asset instead of the API, showing the progress bar while it
     * works.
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
                MotherQuotes.this.pb.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            // Reading and parsing the asset happen off the UI thread. The adapter is only set in
            // onPostExecute.
            String readTextFile = MotherQuotes.readTextFile(MotherQuotes.this, "BelveVel quotes.txt");
            this.arrayList = MotherQuotes.this.ParseQuotes(readTextFile);
            return null;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            ArrayList<QuoteGtSt> arrayList = this.arrayList;
            // A null or empty parse result leaves the current adapter in place.
            if (arrayList != null && !arrayList.isEmpty()) {
                QuoteAdapter quoteAdapter = new QuoteAdapter(MotherQuotes.this, this.arrayList);
                MotherQuotes.this.quotelist.setAdapter(quoteAdapter);
            }
            try {
                MotherQuotes.this.pb.setVisibility(View.INVISIBLE);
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
