/*
 * Loads a list of audio authors from the server and shows them in a list where each row opens that
 * author's book list. onCreate starts a GET request to Constant.AUDIOS through the app's shared
 * Volley queue and shows the progress bar. The response is parsed into OtherAuthorsGtSt entries,
 * each holding an author name and a slug. ShowView then installs ThemeByNameAdapter on the
 * ListView. Tapping a row sends the author, the base URL and the slug to OtherAuthorBookList.
 * Separately, a short-lived thread waits 400 ms and then recolours the inherited toolbar on the UI
 * thread.
 */
package in.belvevel;

import SetterGetter.OtherAuthorsGtSt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.Typefaces;

public class AudioActivity extends BaseActivity {

    /**
     * Holds the most recently built request so it stays reachable after makeJsonArrayRequest
     * returns.
     */
    StringRequest jsonObjReq;
    ListView quotelist;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout is inflated into the frameLayout inherited from BaseActivity rather
        // than set as the content view, so the base screen stays around it.
        getLayoutInflater().inflate(R.layout.quotes_api_layout, frameLayout);
        setActionBarTitle(this, "Audio", getSupportActionBar());
        pb = findViewById(R.id.progressBar1);
        quotelist = findViewById(R.id.quotelistview);

        try {
            // The 400 ms sleep runs off the UI thread, and the recolouring is posted back with
            // runOnUiThread because views may only be touched there. Because it sits in finally,
            // the colour is applied even if the sleep is interrupted.
            Thread td = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(400);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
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
            td.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The request is asynchronous, so onCreate returns at once and the list fills in later
            // from the response callback.
            makeJsonArrayRequest(Constant.AUDIOS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Drawer position 29 leaves the user on this screen; every other position is passed to
        // ChangeActivity.
        if (position != 29) {
            ChangeActivity(this, position);
        }
    }

    /**
     * Shows the progress bar and builds one GET request. On success the body is parsed and shown;
     * on error nothing is shown. The bar is hidden on both paths, so a failed or empty load never
     * leaves the spinner running.
     */
    public void makeJsonArrayRequest(String StringUrl) {
        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        jsonObjReq = new StringRequest(Request.Method.GET, StringUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null body skips parsing, but the bar is still hidden below.
                        if (response != null) {
                            try {
                                List<OtherAuthorsGtSt> result = ParseJson(response);
                                // ParseJson returns null for malformed JSON. An empty array gives
                                // an empty list. In both cases the ListView keeps whatever adapter
                                // it already had.
                                if (result != null && !result.isEmpty()) {
                                    ShowView(result);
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

        // The arguments are a 30000 ms timeout, 0 retries and the default backoff multiplier. So
        // the request is tried exactly once and gives up after 30 seconds.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**
     * Turns a JSON array into one OtherAuthorsGtSt per element, in array order. A key that is
     * missing or JSON null leaves its field unset, while the entry itself is still added. For
     * example, [{"author":"A","authorSlug":"a"},{"author":null}] gives two entries, and the second
     * has neither field set. Any exception returns null and throws away entries already built, for
     * example when the body is not an array or an element is not an object.
     */
    public ArrayList<OtherAuthorsGtSt> ParseJson(String response) {
        try {

            JSONArray parentArray = new JSONArray(response);
            ArrayList<OtherAuthorsGtSt> authors = new ArrayList<>();

            for (int i = 0; i < parentArray.length(); i++) {
                JSONObject finalObject = parentArray.getJSONObject(i);

                OtherAuthorsGtSt author = new OtherAuthorsGtSt();

                if (finalObject.has("author") && !finalObject.isNull("author")) {
                    author.setAuthor(finalObject.getString("author"));
                }

                if (finalObject.has("authorSlug") && !finalObject.isNull("authorSlug")) {
                    author.setAuthorSlug(finalObject.getString("authorSlug"));
                }
                authors.add(author);
            }
            return authors;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Waits 500 ms on a background thread and then sets a new adapter on the UI thread, replacing
     * any earlier one. The cast needs an ArrayList, which is what ParseJson builds.
     */
    public void ShowView(final List<OtherAuthorsGtSt> list) {
        Thread td = new Thread() {
            @Override
            public void run() {

                try {
                    sleep(500);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (list != null && !list.isEmpty()) {
                                    ThemeByNameAdapter adapter = new ThemeByNameAdapter(AudioActivity.this, (ArrayList<OtherAuthorsGtSt>) list);
                                    quotelist.setAdapter(adapter);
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
        td.start();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.onlysearch_menu, menu);
        // The menu comes from a shared resource, but its search item is hidden on this screen.
        menu.findItem(R.id.action_search).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Returning true for home consumes the event without doing anything, so the up button
            // has no effect here.
            case android.R.id.home:
                return true;
        }
        if (id == R.id.action_search) {
            try {
                Intent i = new Intent(AudioActivity.this, SearchInAuthor.class);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // Returning false reports the item as unhandled.
        return false;
    }

    public void Actionbarcolor() {
        try {
            // ScrollUtils takes alpha as a fraction from 0 to 1, so 1 gives the primary colour
            // fully opaque.
            int actionbarcolorimage = getResources().getColor(R.color.primary);
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1, actionbarcolorimage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the list it was given to rows that show a numbered author name and open that author's
     * books when tapped. It reads the list on every call and does not copy it.
     */
    public class ThemeByNameAdapter extends BaseAdapter {

        private ArrayList<OtherAuthorsGtSt> arr;
        Context context;

        public ThemeByNameAdapter(Context c, ArrayList<OtherAuthorsGtSt> authors) {
            this.arr = authors;
            context = c;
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
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout;
            OtherAuthorsGtSt entry = arr.get(position);

            // View-holder pattern: a newly inflated row looks up its TextView once and stores the
            // holder as the row's tag. A recycled convertView reuses that holder instead of
            // searching the layout again.
            final Holder holder;
            if (convertView == null) {
                layout = inflater.inflate(R.layout.aurobindobirthce_list, parent, false);
                holder = new Holder();
                holder.volumeNames = layout.findViewById(R.id.volumename);
                // The tag is set only when a row is first inflated, so a recycled row keeps the
                // author of the item it was created for.
                holder.volumeNames.setTag(entry.getAuthor());
                try {
                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        holder.volumeNames.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                layout.setTag(holder);
            } else {
                layout = convertView;
                holder = (Holder) convertView.getTag();
            }
            try {
                // Row text is the 1-based position and the author, for example position 2 gives "3 / "
                // followed by the author name.
                Spanned sp = Html.fromHtml("<font color=\"#337AB7\">" + (position + 1) + " / " + "</font>"
                        + "<font color=\"#555555\">" + entry.getAuthor() + "</font>");
                holder.volumeNames.setText(sp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new listener is attached on every bind and captures the current position. A
            // recycled row therefore opens the item it now shows.
            holder.volumeNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        OtherAuthorsGtSt entry = arr.get(position);

                        Intent intent = new Intent(v.getContext(), OtherAuthorBookList.class);
                        // If getAuthor or getAuthorSlug returns null, toString throws. The catch
                        // below swallows it, so no screen opens for that row.
                        intent.putExtra("STRING", entry.getAuthor().toString());
                        intent.putExtra("BASEURL", Constant.AUDIOS);
                        intent.putExtra("authorSlug", entry.getAuthorSlug().toString());
                        v.getContext().startActivity(intent);

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                }
            });
            return layout;
        }

        public class Holder {
            TextView volumeNames;
        }
    }
}
