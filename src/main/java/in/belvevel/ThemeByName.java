/*
 * Shows a list of compilations fetched as JSON from Constant.THEMEBYNAME, and opens
 * CompilationSubListActivity for the row the user taps. onCreate starts the Volley GET request.
 * The response goes through ParseJson into ThemebyNameGtSt items. ShowView then waits half a
 * second on a worker thread and attaches a ThemeByNameAdapter to quotelist on the UI thread. A
 * second path exists that is kept apart from the first: BackgroudnThread reads a bundled asset
 * through readTextFile, filters it with ParseQuotes and binds a QuoteAdapter to the same ListView.
 * Both paths share the pb progress bar, which is shown before loading and hidden when loading
 * ends.
 */
package in.belvevel;

import SetterGetter.QuoteGtSt;
import SetterGetter.ThemebyNameGtSt;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.ContentItem;
import util.Typefaces;

public class ThemeByName extends BaseActivity {
    StringRequest jsonObjReq;
    ProgressBar pb;
    ListView quotelist;
    private final ArrayList<ContentItem> mItems = ChapterActivity.getSampleContent();
    private ShareActionProvider mShareActionProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated into frameLayout from the base activity, so findViewById below
        // can only find these views after this call.
        getLayoutInflater().inflate(R.layout.quotes_api_layout, frameLayout);

        setActionBarTitle(ThemeByName.this, "Compilations", getSupportActionBar());
        pb = findViewById(R.id.progressBar1);
        quotelist = findViewById(R.id.quotelistview);
        // The paging counter view is hidden because this screen shows a single unpaged list.
        pagingcount=findViewById(R.id.textView11);
        pagingcount.setVisibility(View.INVISIBLE);
        // The request runs asynchronously, so this call returns at once; pb and quotelist must
        // already be assigned because the callbacks use them.
        try {
            makeJsonArrayRequest(Constant.THEMEBYNAME);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The toolbar colour is applied 400 ms after creation, from a plain thread that hands the
        // work back to the UI thread, since views may only be touched there.
        try {
            new Thread() {
                @Override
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
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds and queues a single GET request; the progress bar is shown first and hidden again by
     * both the success and the error callback.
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
                        // If parsing fails or yields no items, ShowView is skipped and whatever
                        // adapter the list already had is left in place.
                        if (response != null) {
                            try {
                                List<ThemebyNameGtSt> result = ParseJson(response.toString());
                                if (result != null && !result.isEmpty()) {
                                    ShowView(result);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        // This runs after the parse attempt whether it succeeded or threw, so the
                        // spinner never stays up after a response.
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
        // DefaultRetryPolicy takes a timeout in milliseconds, a retry count and a backoff
        // multiplier. With 0 retries the request makes one attempt and fails after 30 seconds
        // without a reply.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        jsonObjReq.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Delays binding by 500 ms on a background thread, then sets the adapter on the UI thread; an
     * empty or null list leaves the ListView untouched.
     */
    public void ShowView(final List<ThemebyNameGtSt> list) {
        Thread t = new Thread() {

            @Override
            public void run() {
                try {
                    sleep(500);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (list != null && !list.isEmpty()) {
                                    // The cast holds for lists from ParseJson, which always builds
                                    // an ArrayList.
                                    ThemeByNameAdapter qa = new ThemeByNameAdapter(ThemeByName.this, (ArrayList<ThemebyNameGtSt>) list);
                                    quotelist.setAdapter(qa);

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
        t.start();
    }

    /**
     * Expects a top-level JSON array of objects. Any parse error returns null instead of a partial
     * list, and an input of "[]" returns an empty list. Missing or null keys leave the matching
     * setter uncalled. For example, [{"title":"A"}] gives one item that has only its title set.
     */
    public ArrayList<ThemebyNameGtSt> ParseJson(String jsonstring) {
        ArrayList<ThemebyNameGtSt> list = null;
        try {

            JSONArray jarray = new JSONArray(jsonstring);
            ThemebyNameGtSt gt;
            list = new ArrayList<>();

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject quote = jarray.getJSONObject(i);
                gt = new ThemebyNameGtSt();
                if (quote.has("_id") && !quote.isNull("_id"))
                    gt.set_id(quote.getString("_id"));

                if (quote.has("url") && !quote.isNull("url"))
                    gt.setUrl(quote.getString("url"));

                if (quote.has("title") && !quote.isNull("title"))
                    gt.setTitle(quote.getString("title"));

                if (quote.has("order") && !quote.isNull("order"))
                    gt.setOrder(quote.getString("order"));

                list.add(gt);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;

    }

    public void Actionbarcolor() {
        try {
            // Applies the primary colour with alpha 1 to the toolbar held by the base activity.
            int actionbarcolor = getResources().getColor(R.color.primary);
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1, actionbarcolor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ParseQuote(final String jsonstring) {
    }

    /**
     * Keeps only entries whose "auth" value is exactly "m". For
     * [{"auth":"m","sel":"x"},{"auth":"k"}], only the first entry is returned, with just auth and
     * sel set. Entries with no auth, or a null auth, are dropped, and any JSON error returns null.
     */
    public ArrayList<QuoteGtSt> ParseQuotes(String jsonstring) {
        ArrayList<QuoteGtSt> list = null;
        try {

            JSONArray jarray = new JSONArray(jsonstring);
            QuoteGtSt gt;
            list = new ArrayList<>();
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject quote = jarray.getJSONObject(i);
                gt = new QuoteGtSt();
                if (quote.has("auth") && !quote.isNull("auth")) {
                    String auth = quote.getString("auth");
                    if (auth.equals("m")) {
                        gt.setAuth(quote.getString("auth"));
                        if (quote.has("comp") && !quote.isNull("comp"))
                            gt.setComp(quote.getString("comp"));
                        if (quote.has("ref") && !quote.isNull("ref"))
                            gt.setRef(quote.getString("ref"));

                        if (quote.has("sel") && !quote.isNull("sel"))
                            gt.setSel(quote.getString("sel"));

                        if (quote.has("t") && !quote.isNull("t"))
                            gt.setT(quote.getString("t"));

                        list.add(gt);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;

    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Every drawer position except 30 is passed to ChangeActivity; selecting 30 does nothing
        // on this screen.
        if (position != 30)
            ChangeActivity(ThemeByName.this, position);

    }

    /**
     * Binds ThemebyNameGtSt items to rows that each show a running number and a title, and that
     * open that item's sublist when tapped.
     */
    public class ThemeByNameAdapter extends BaseAdapter {
        private ArrayList<ThemebyNameGtSt> arr;
        Context context;

        public class Holder {
            TextView volumeNames;

        }


        public ThemeByNameAdapter(Context context, ArrayList<ThemebyNameGtSt> rowItem) {
            arr = rowItem;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The list passed in must not be null; ShowView only builds this adapter for a
            // non-empty list.
            return arr.size();
        }

        @Override
        public Object getItem(int position) {
            return arr.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Every row reports id 0, so row identity comes from position alone.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ThemebyNameGtSt item = arr.get(position);
            // A new row is inflated and its Holder cached in the tag only when the ListView has no
            // recycled view; otherwise the cached Holder is reused.
            if (convertView == null) {
                RelativeLayout gridlayout = (RelativeLayout) inflater.inflate(R.layout.aurobindobirthce_list, parent, false);
                holder = new Holder();
                holder.volumeNames = gridlayout.findViewById(R.id.volumename);
                holder.volumeNames.setTag(item.getUrl());
                try {
                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        holder.volumeNames.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                convertView = gridlayout;
                convertView.setTag(holder);
            } else
                holder = (Holder) convertView.getTag();
            try {
                // Positions are zero-based, so the row at position 0 shows as "1 / " followed by
                // its title, in two colours.
                int num = position + 1;
                Spanned sp = Html.fromHtml("<font color=\"#337AB7\">" + num + " / </font>" + "<font color=\"#555555\">" + item.getTitle() + "</font>");
                holder.volumeNames.setText(sp);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // The listener is replaced on every bind so that a recycled row opens the item now at
            // its position, not the one it first showed.
            holder.volumeNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ThemebyNameGtSt selected = arr.get(position);
                        Intent intent = new Intent(view.getContext(), CompilationSubListActivity.class);
                        // The URL and title go to the sublist screen under the keys "STRING" and
                        // "VolName". If either value is missing, the exception is caught and no
                        // screen opens.
                        intent.putExtra("STRING", selected.getUrl().toString());
                        intent.putExtra("VolName", selected.getTitle().toString());
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            return convertView;
        }
    }

    /**
     * Binds QuoteGtSt items to rows that show the "sel" text; tapping a row opens the quote detail
     * screen.
     */
    public class QuoteAdapter extends BaseAdapter {
        private List<QuoteGtSt> arr;
        Context context;

        public class Holder {
            TextView txtquote;

        }


        public QuoteAdapter(Context context, List<QuoteGtSt> rowItem) {
            arr = rowItem;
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final QuoteGtSt item = arr.get(position);
            if (convertView == null) {
                RelativeLayout gridlayout = (RelativeLayout) inflater.inflate(R.layout.quotes_list_row, parent, false);
                holder = new Holder();
                holder.txtquote = gridlayout.findViewById(R.id.volumename);
                try {
                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        holder.txtquote.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                convertView = gridlayout;
                convertView.setTag(holder);
            } else
                holder = (Holder) convertView.getTag();
            try {
                // A failure setting the text is only logged, so the row still gets its click
                // listener below.
                holder.txtquote.setText(item.getSel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.txtquote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        QuoteGtSt selected = arr.get(position);
                        Intent intent = new Intent(ThemeByName.this, AurbindoQuoteDetail.class);
                        Bundle b = new Bundle();
                        // QuoteGtSt is passed as a Serializable under the key "Quotedetail", which
                        // the detail screen must read with the same key.
                        b.putSerializable("Quotedetail", selected);
                        intent.putExtras(b);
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
     * Reads a text asset line by line and appends '\n' after every line, so "a\nb" comes back as
     * "a\nb\n". Returns null if the asset cannot be opened or read.
     */
    public static String readTextFile(Context context, String filename) {

        try {
            InputStream inputStream = context.getAssets().open(filename);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line).append('\n');

                }
                return sb.toString();
            } catch (IOException e) {
                // This will only happen if there's an error reading the file
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour of their own.
     */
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
     * Loads quotes from the asset without blocking the UI. onPreExecute and onPostExecute run on
     * the UI thread, and doInBackground runs on a worker thread.
     */
    class BackgroudnThread extends AsyncTask {
        ArrayList<QuoteGtSt> arrayList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The list starts empty but is replaced by the result of ParseQuotes in
                // doInBackground.
                arrayList = new ArrayList<>();
                pb.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String jsonText = readTextFile(ThemeByName.this, "BelveVel quotes.txt");
            // If readTextFile returns null, or the text is not a JSON array, ParseQuotes returns
            // null, and onPostExecute then binds nothing.
            arrayList = ParseQuotes(jsonText);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // An adapter is attached only when at least one quote has auth "m"; the spinner is
            // hidden in either case.
            if (arrayList != null && !arrayList.isEmpty()) {
                QuoteAdapter qa = new QuoteAdapter(ThemeByName.this, arrayList);
                quotelist.setAdapter(qa);
            }
            try {
                pb.setVisibility(View.INVISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
