/*
 * Shows a searchable glossary in a sticky-header list that is fetched once as JSON when the
 * activity is created. onCreate wires the item-click handler and, when a network connection
 * exists, calls makeJsonObjectRequest. The Volley response goes through jsonParsing into a flat
 * list of "word%%%%%url" strings, and ShowData hands that list to a new StickyDictiAdapter. The
 * search view in the options menu sends each text change to SortArray, which filters through that
 * adapter only once the list has loaded. A click splits the chosen entry back into word and URL
 * part and opens WordGlossaryMeaActivity.
 */
package in.belvevel;

import adapter.StickyDictiAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import util.AppController;
import util.Constant;
import util.Utils;

public class GlossaryofTermsActivity extends BaseActivity implements SearchView.OnQueryTextListener{

    ProgressBar pb;
    StickyListHeadersListView stickyList;
    /**
     * Kept as a field so onDestroy can hand the pending request to the shared queue for
     * cancelling.
     */
    JsonObjectRequest jsonObjReq;
    /**
     * Stays null until a response parses, and SortArray checks it before touching the adapter.
     */
    ArrayList<String> list;
    /**
     * Created only in ShowData, so it is null until the first non-empty list arrives.
     */
    StickyDictiAdapter adt;

    private SearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is inflated into frameLayout, a container inherited from BaseActivity,
        // instead of going through setContentView.
        getLayoutInflater().inflate(R.layout.dictionary, frameLayout);
        setActionBarTitle(GlossaryofTermsActivity.this, getString(R.string.glossaryofterms), getSupportActionBar());

        pb=findViewById(R.id.progressBar1);
        stickyList = findViewById(R.id.listdict);
        stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                try{
                    String entry=parent.getItemAtPosition(position).toString();
                    // An entry "Karma%%%%%karma-page" splits into ["Karma", "karma-page"]. An
                    // entry "Karma%%%%%" gives just ["Karma"], because split drops trailing empty
                    // strings.
                    String[] splt=entry.split("%%%%%");
                    Intent a = new Intent(GlossaryofTermsActivity.this, WordGlossaryMeaActivity.class);
                    a.putExtra("STRING", splt[0]);
                    // When there is no usable URL part, the word itself is sent as STRINGFORURL,
                    // so the meaning screen always receives both extras.
                    if(splt!=null && splt.length>1 && splt[1]!=null && !splt[1].equals("")) {
                        a.putExtra("STRINGFORURL", splt[1]);
                    }
                    else
                    {
                        a.putExtra("STRINGFORURL",splt[0]);
                    }
                    startActivity(a);

                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        // Without a connection only a toast is shown, so the list stays empty and searching does
        // nothing.
        if (Utils.haveNetworkConnection(GlossaryofTermsActivity.this)) {
            try {
                makeJsonObjectRequest(Constant.GLOSSARYOFTERM);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(GlossaryofTermsActivity.this, getResources().getString(R.string.InternetConnection), Toast.LENGTH_SHORT).show();
        }
        try {
            // A background thread waits 400 ms and then calls Actionbarcolor on the UI thread. The
            // finally block applies the colour even if the sleep is interrupted.
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(400);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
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
    public void Actionbarcolor() {

        try {
            int color=getResources().getColor(R.color.primary);
            // Alpha 1f makes the primary colour fully opaque on the toolbar inherited from
            // BaseActivity.
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1f,color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Filtering is delegated to the adapter's Filter. The list check keeps a query typed before
     * data loads from reaching the still-null adapter.
     */
    public void SortArray(CharSequence sq)
    {
        if(list!=null && !list.isEmpty()) {
            adt.getFilter().filter(sq);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The shared menu is reused here with info, filter and share hidden, leaving only search
        // visible.
        getMenuInflater().inflate(R.menu.main_menu_m, menu);

        MenuItem menuItem=menu.findItem(R.id.action_info);
        menuItem.setVisible(false);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // This activity receives the query callbacks, which are routed to SortArray.
        mSearchView.setOnQueryTextListener(this);

        MenuItem itemforFilter=menu.findItem(R.id.actionfilter);
        itemforFilter.setVisible(false);

        MenuItem itemforShare=menu.findItem(R.id.menu_share);
        itemforShare.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The info item is hidden but is still consumed here if it ever fires.
            case R.id.action_info:
                return true;

            case R.id.action_search:
                // Expands the search view so the user can type at once.
                mSearchView.setIconified(false);
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onDrawerItemSelected(View v, int position)
    {
        // Drawer position 17 is ignored here; every other position is passed to ChangeActivity.
        if(position!=17) {
            ChangeActivity(GlossaryofTermsActivity.this, position);
        }
    }

    public boolean onQueryTextChange(String query) {

        try{
            // Every keystroke refilters the whole list, and an empty query is passed on like any
            // other.
            SortArray(query);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    public boolean onQueryTextSubmit(String query) {

        // Returning false leaves submit handling to the search view's default behaviour.
        return false;
    }

    private void makeJsonObjectRequest(String url) {

        try{
            // The progress bar is hidden again when the response or an error arrives.
            pb.setVisibility(View.VISIBLE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // A GET with no request body. The response arrives through one of the two listeners below.
        jsonObjReq = new JsonObjectRequest(com.android.volley.Request.Method.GET,
                url, null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    pb.setVisibility(View.GONE);
                    if (response != null) {
                        // The response object is turned back into text and parsed again by
                        // jsonParsing.
                        list = jsonParsing(response.toString());
                        if (list != null && !list.isEmpty()) {
                            ShowData(list);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or showing data gives the same toast as a network
                    // error.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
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
        // The request is queued on the application-wide Volley queue held by AppController.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
    /**
     * Expects {"list":[{"w":[{"w":word,"u":url},...]},...]} and flattens every group into one list
     * in order. For example, [{"w":[{"w":"A","u":"a"},{"w":"B"}]}] gives ["A%%%%%a", "B%%%%%"]. A
     * missing "list" key or malformed JSON returns null.
     */
    public ArrayList<String> jsonParsing(String response) {

        try {
            JSONObject obj = new JSONObject(response);
            ArrayList<String> list = new ArrayList<String>();
            JSONArray jstrr = obj.getJSONArray("list");
            for (int i = 0; i < jstrr.length(); i++) {

                JSONObject listOb = jstrr.getJSONObject(i);
                JSONArray innlist = listOb.getJSONArray("w");
                for (int j = 0; j < innlist.length(); j++) {
                    JSONObject inment = innlist.getJSONObject(j);
                    // each entry is stored as "word%%%%%url"
                    StringBuffer sb = new StringBuffer();
                    if (inment.has("w")) {
                        sb.append(inment.get("w") + "%%%%%");
                    }
                    if (inment.has("u")) {
                        // An inner object with "u" but no "w" yields the URL alone, with no
                        // separator.
                        sb.append(inment.get("u"));
                    }

                    list.add(sb.toString());
                }
            }
            return list;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    public void ShowData(final ArrayList<String> list)
    {
        // The work is posted to the UI thread. Each call replaces the adapter, and an empty or
        // null list leaves the current one in place.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    pb.setVisibility(View.GONE);
                    if(list!=null && !list.isEmpty()) {
                        adt = new StickyDictiAdapter(GlossaryofTermsActivity.this, list);
                        stickyList.setAdapter(adt);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(jsonObjReq!=null){
                // The stored request is passed to the shared queue's cancelAll while the activity
                // is being destroyed.
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling.
        finish();
    }
}
