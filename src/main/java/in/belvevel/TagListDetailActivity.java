/*
 * Lists the quotes for one tag fetched from a web API and opens a quote's detail screen when its
 * text is tapped. onCreate reads the tag name from the "Quotedetail" string extra, titles the
 * action bar with it and calls makeJsonObjectRequest, which queues a Volley GET on the app's
 * shared request queue. The success listener parses the reply with Parsetagdetail, wraps the
 * result in QuoteAdapter and binds it to the list, and both the success and error listeners hide
 * the progress bar. Each row hands its QuoteGtSt to TagDetail as a serializable extra.
 */
package in.belvevel;

import SetterGetter.QuoteGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.ContentItem;
import util.TypefaceSpan;
import util.Typefaces;

public class TagListDetailActivity extends AppCompatActivity {
    /**
     * Tag name from the launching intent; it is both the action-bar title and the path segment of
     * the request URL.
     */
    String tagselected;
    ListView quotelist;
    ProgressBar pb;
    JsonObjectRequest jsonObjReq;
    private final ArrayList<ContentItem> mItems = ChapterActivity.getSampleContent();
    private ShareActionProvider mShareActionProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seleted_tags_layout);
        pb = findViewById(R.id.progressBar1);
        quotelist = findViewById(R.id.quotelistview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        // The extras bundle is read without a null check, so this screen expects to be started
        // with extras.
        if (extras.getString("Quotedetail") != null) {
            tagselected = extras.getString("Quotedetail");
            if (tagselected != null) {
                try {
                    setActionBarTitle(TagListDetailActivity.this, tagselected, getSupportActionBar());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            makeJsonObjectRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void makeJsonObjectRequest() {
        // For tag "Love" the URL is TAGAPI + "/Love/0"; the tag is URL-encoded, so "Inner Peace" is
        // sent as "Inner%20Peace". The trailing 0 is constant, so only this one URL is ever
        // requested per tag.
        String URL = Constant.TAGAPI+"/"+Uri.encode(tagselected)+"/"+0;
        // The bar is shown before the request is queued and hidden again in whichever listener
        // runs.
        try{
            pb.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Volley delivers both callbacks on the main thread, so the listeners touch the list and
        // progress bar directly.
        jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(response!=null) {
                    try {
                        // The response object is turned back into text and reparsed; a parse
                        // failure makes Parsetagdetail return null rather than throw, so it shows
                        // no toast.
                        ArrayList<QuoteGtSt> quotes= Parsetagdetail(response.toString());
                        // A null or empty list leaves the ListView without an adapter, so only the
                        // title is visible.
                        if(quotes!=null) {
                            if (!quotes.isEmpty()) {
                                QuoteAdapter adapter = new QuoteAdapter(TagListDetailActivity.this, quotes);
                                quotelist.setAdapter(adapter);
                            }
                        }
                        // The bar is set invisible here and then gone just below; GONE is what
                        // remains, which also frees the bar's layout space.
                        try{
                            pb.setVisibility(View.INVISIBLE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
                    }

                }
                // Runs for every reply, a null one included, so the spinner never stays up after a
                // response.
                try{
                    pb.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout and HTTP errors all show the same text and hide the bar; the
                // list keeps whatever it had.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
                try{
                    pb.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The queue sends the request asynchronously; onCreate returns before either callback
        // runs.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
    /**
     * Expects an object whose "result" key holds an array of quote objects;
     * {"result":[{"sel":"x","t":"T"}]} yields one QuoteGtSt with only sel and t set. Keys that are
     * absent or JSON null are skipped and leave those fields at their defaults. Any JSON error, a
     * missing "result" included, is logged and null is returned; an empty array gives an empty
     * list.
     */
    public ArrayList<QuoteGtSt> Parsetagdetail(String Response) {
        try {
            JSONObject object=new JSONObject(Response);
            JSONArray jsonArray = object.getJSONArray("result");
            ArrayList<QuoteGtSt> listItems = new ArrayList<QuoteGtSt>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                QuoteGtSt item = new QuoteGtSt();
                if (jsonObj.has("auth") && !jsonObj.isNull("auth")) {
                    item.setAuth(jsonObj.getString("auth"));
                }
                if (jsonObj.has("comp") && !jsonObj.isNull("comp")) {
                    item.setComp(jsonObj.getString("comp"));
                }
                if (jsonObj.has("ref") && !jsonObj.isNull("ref")) {
                    item.setRef(jsonObj.getString("ref"));
                }
                if (jsonObj.has("sel") && !jsonObj.isNull("sel")) {
                    item.setSel(jsonObj.getString("sel"));
                }
                if (jsonObj.has("t") && !jsonObj.isNull("t")) {
                    item.setT(jsonObj.getString("t"));
                }
                // Every array element becomes an item, even one with none of the five keys.
                listItems.add(item);
            }
            return listItems;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same menu resource as the detail screens, with every item hidden here, share included.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu_m, menu);
        menu.findItem(R.id.action_info).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.actionfilter).setVisible(false);
        MenuItem actionItem = menu.findItem(R.id.menu_share);
        actionItem.setVisible(false);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(actionItem);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Same title styling as TagDetail: one span over the whole string with the CharlotteSans_nn
     * font from assets/fonts, and the plain string when util.Typefaces lacks that font.
     */
    public void setActionBarTitle(Context context,String inputString,ActionBar actionbar){
        try {
            if(Typefaces.get(context, "CharlotteSans_nn")!=null) {
                SpannableString s = new SpannableString(inputString);
                s.setSpan(new TypefaceSpan(context, Typeface.createFromAsset(getAssets(),
                        "fonts/" + "CharlotteSans_nn" + ".ttf").toString()), 0, s.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionbar.setTitle(s);
            }else  actionbar.setTitle(inputString);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Only the home (up) button is handled; it goes back like the system back key.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Adapter over the parsed quotes; it keeps the list it is given rather than a copy.
     */
    public class QuoteAdapter extends BaseAdapter {

        private List<QuoteGtSt> arr;
        Context context;

        public QuoteAdapter(Context context, List<QuoteGtSt> Volumes) {
            this.arr = Volumes;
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
            // Every row reports id 0; rows are told apart by position only.
            return 0;
        }

        /**
         * Caches a row's four text views in the row's tag so a recycled row needs no findViewById.
         */
        public class Holder {
            TextView txtquote, txtquoteby,txtpathvol,txtchapter;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            Holder holder;
            final QuoteGtSt quotedetail = arr.get(position);

            // A new row is inflated only when the ListView has none to recycle; fonts are set at
            // that point, and a recycled row keeps the ones it got then.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tagdetaillist_row, parent, false);
                holder = new Holder();
                holder.txtquote = convertView.findViewById(R.id.textView2);
                holder.txtquoteby = convertView.findViewById(R.id.textView4);
                holder.txtpathvol = convertView.findViewById(R.id.txtpath);
                holder.txtchapter = convertView.findViewById(R.id.txtchaptpath);
                try{
                    if(Typefaces.get(TagListDetailActivity.this, "Charlotte_Sans")!=null) {
                        holder.txtquoteby.setTypeface(Typefaces.get(TagListDetailActivity.this, "Charlotte_Sans"));
                    }
                    if(Typefaces.get(TagListDetailActivity.this, "MonotypeSabon_nn")!=null) {
                        holder.txtquote.setTypeface(Typefaces.get(TagListDetailActivity.this, "MonotypeSabon_nn"));
                        holder.txtpathvol.setTypeface(Typefaces.get(TagListDetailActivity.this, "MonotypeSabon_nn"));
                        holder.txtchapter.setTypeface(Typefaces.get(TagListDetailActivity.this, "MonotypeSabon_nn"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                convertView.setTag(holder);
            } else {
                // Recycled rows come from this adapter, so the tag is always a Holder.
                holder = (Holder) convertView.getTag();
            }
            try {
                // Only the quote text is bound per row; the "" prefix turns a null sel into the
                // text "null" instead of throwing.
                holder.txtquote.setText("" + quotedetail.getSel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new listener is set on every bind, so a recycled view opens the quote now at its
            // position, not the one it first showed.
            holder.txtquote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        QuoteGtSt quotes = arr.get(position);
                        Intent intent = new Intent(TagListDetailActivity.this, TagDetail.class);
                        Bundle bundle = new Bundle();
                        // "Quotedetail" is the key TagDetail.onCreate reads, and putSerializable
                        // needs QuoteGtSt to be Serializable.
                        bundle.putSerializable("Quotedetail", quotes);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }
    }
}
