/*
 * Lists the volumes of one collection. onCreate takes the URL from the intent, uses its last path
 * segment as the title and requests it. The response listener turns each vols entry into an
 * AryaHeading plus a "vol / t" label. A tap opens ChapterListActivity for that volume. volumes and
 * the adapter's labels are filled in the same loop, so list position i maps to volumes.get(i).
 */
package in.belvevel;

import SetterGetter.AryaHeading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import util.AppController;

/**
 * The volumes of one collection. STRING is the full URL of the collection, Constant.Domain + its name in
 * upper case (e.g. ".../api/CWSA"), which answers {"vols":[{"vol","t","url"}]}; the name is the title. A volume
 * opens ChapterListActivity on its url.
 */
public class VolumeListActivityfromSearch extends observable.BaseActivity {

    ProgressBar pb;
    ListView volumelist;
    StringRequest jsonObjReq;
    /**
     * This list runs parallel to the labels shown, and the click listener indexes it by list
     * position.
     */
    ArrayList<AryaHeading> volumes = new ArrayList<AryaHeading>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapterlist_layout);
        pb = findViewById(R.id.progressBar1);
        volumelist = findViewById(R.id.quotelistview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String url = getIntent().getExtras().getString("STRING");
        // lastIndexOf('/') + 1 takes the text after the last slash, so ".../api/CWSA" gives the
        // title "CWSA". With no slash it is -1 + 1 = 0, and the whole string becomes the title.
        setActionBarTitle(this, url.substring(url.lastIndexOf('/') + 1), getSupportActionBar());
        volumelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(VolumeListActivityfromSearch.this, ChapterListActivity.class);
                // Only STRING and CHAPTNAME are passed. ISARYA stays unset, so ChapterListActivity
                // shows every part of the volume.
                i.putExtra("STRING", volumes.get(position).getUrl());
                i.putExtra("CHAPTNAME", volumes.get(position).getT());
                startActivity(i);
            }
        });
        makeJsonArrayRequest(url);
    }

    public void makeJsonArrayRequest(String url) {
        pb.setVisibility(View.VISIBLE);
        // The URL is requested as given, whereas ChapterListActivity prefixes Constant.Domain to
        // its url.
        jsonObjReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The bar is hidden before parsing, so it is gone even if the parse throws.
                pb.setVisibility(View.GONE);
                try {
                    ArrayList<String> titles = new ArrayList<String>();
                    JSONArray vols = new JSONObject(response).getJSONArray("vols");
                    for (int i = 0; i < vols.length(); i++) {
                        AryaHeading vol = new AryaHeading();
                        vol.setVol(vols.getJSONObject(i).optString("vol"));
                        vol.setT(vols.getJSONObject(i).optString("t"));
                        vol.setUrl(vols.getJSONObject(i).optString("url"));
                        volumes.add(vol);
                        // For example, vol "1" with t "Essays" is shown as "1 / Essays".
                        titles.add(vol.getVol() + " / " + vol.getT());
                    }
                    // This uses the same row layout and text id that ChapterListActivity uses for
                    // chapter rows.
                    volumelist.setAdapter(new ArrayAdapter<String>(VolumeListActivityfromSearch.this,
                            R.layout.reflist_row, R.id.volumename, titles));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror),
                        Toast.LENGTH_SHORT).show();
            }
        });
        // This uses the same 30000 ms timeout with no retries as the chapter list.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button.
        onBackPressed();
        return true;
    }
}
