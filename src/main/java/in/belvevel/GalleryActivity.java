/*
 * Fetches gallery entries as JSON and shows their thumbnails in a three-column grid; a tapped
 * thumbnail opens its full image in FullScreenImage. onCreate inflates the layout into the
 * inherited frameLayout, sets up the grid and title, and colors the toolbar after a short delay.
 * It then starts a Volley GET for Constant.GALLERY. The response goes through Parsejson into a
 * RecyclerViewAdapter, and pb is visible from request start until either response or error. Each
 * bound cell loads its thumb URL with Picasso and launches the viewer with the entry's full url.
 */
package in.belvevel;

import SetterGetter.GallaryGtSt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;

public class GalleryActivity extends BaseActivity {
    RecyclerView contactrecycler;
    StringRequest jsonObjReq;
    ProgressBar pb;
    private GridLayoutManager lLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inflate with a root attaches the gallery layout to frameLayout, so the findViewById
        // calls below find its views.
        getLayoutInflater().inflate(R.layout.gallary_layout,frameLayout);
        contactrecycler=findViewById(R.id.contactrecycler);
        pb=findViewById(R.id.progressbar);
        try {
            // Three spans with vertical orientation gives three columns, with rows added downward.
            // setHasFixedSize says adapter changes do not resize the RecyclerView itself.
            lLayout = new GridLayoutManager(this, 3);
            contactrecycler.setHasFixedSize(true);
            lLayout.setOrientation(LinearLayoutManager.VERTICAL);
            contactrecycler.setLayoutManager(lLayout);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        setActionBarTitle(this,"Gallery",getSupportActionBar());
    try{
        // Waits 400 ms off the main thread, then posts Actionbarcolor to the UI thread. The call
        // sits in finally, so the toolbar is still colored if the sleep is interrupted.
        Thread background = new Thread() {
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
        background.start();
    }catch (Exception e){
        e.printStackTrace();
    }
        try{
            // Started after the layout manager is set, so the adapter set in onResponse has a
            // layout to fill.
            makeJsonArrayRequest(Constant.GALLERY);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Measures one unattached row with an unspecified size (0 is MeasureSpec UNSPECIFIED) and fits
     * as many as the screen allows. It adds one column when the leftover is within 15 px of a full
     * width. Example: screen 1190, row 300 gives 3 columns with 290 left; 290 > 285, so 4. A
     * measured width of 0 makes the division throw ArithmeticException.
     */
    public int getNumberOfColumns() {
        View viewpost = View.inflate(GalleryActivity.this, R.layout.gallary_row, null);
        viewpost.measure(0, 0);
        int widthOfimage = viewpost.getMeasuredWidth();
        int widthOfTheScreen = getResources().getDisplayMetrics().widthPixels;
        int noOfColumn = widthOfTheScreen / widthOfimage;
        int widthLeft = getResources().getDisplayMetrics().widthPixels - (widthOfimage * noOfColumn);
        if (widthLeft > (widthOfimage - 15)) {
            noOfColumn = noOfColumn + 1;
        }
        return noOfColumn;
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Position 35 does nothing; every other drawer position goes to ChangeActivity.
        if(position==35){

        }
        else {
            ChangeActivity(this,position);
        }
    }

    /**
     * numPages is 1, so alpha is min(1, 1) = 1 and the toolbar gets the primary color fully
     * opaque. mToolbar is inherited and only touched here on the UI thread.
     */
    public void Actionbarcolor(){
        try {
            int numPages = 1;
            int actionbarcolor = getResources().getColor(R.color.primary);
            float alpha = Math.min(1, (float) numPages);
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, actionbarcolor));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Volley calls both listeners on the main thread, so they can set the adapter and spinner
     * directly. The spinner is hidden after a null body, a parse failure or an error.
     */
    public void makeJsonArrayRequest(String url) {
        try{
            pb.setVisibility(View.VISIBLE);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        jsonObjReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("responce" + response);
                if (response != null) {
                    try {
                        ArrayList<GallaryGtSt> gallaryGtStArrayList = Parsejson(response);
                        // A body that is not a JSON array parses to null and leaves the grid empty.
                        if (gallaryGtStArrayList != null) {
                            // Each response builds a new adapter, replacing any earlier one.
                            RecyclerViewAdapter adapter = new RecyclerViewAdapter(GalleryActivity.this, gallaryGtStArrayList);
                            contactrecycler.setAdapter(adapter);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                try {
                    pb.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    pb.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        ) {

        };
        // 30-second timeout with zero retries, so a fetch is tried once and any timeout goes
        // straight to the error listener.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the application-wide queue from AppController.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
    /**
     * Expects a top-level JSON array of objects, one GallaryGtSt per element. An empty array gives
     * an empty list; invalid JSON or a non-object element discards everything and returns null.
     */
    public ArrayList<GallaryGtSt> Parsejson(String json) {
        try {
            ArrayList<GallaryGtSt> ContentArrayList = new ArrayList<>();
            JSONArray jasonArr = new JSONArray(json);
            if (jasonArr.length() > 0) {
                for (int i = 0; i < jasonArr.length(); i++) {
                    GallaryGtSt gallaryGtSt=new GallaryGtSt();
                    JSONObject jobj = jasonArr.getJSONObject(i);
                    // Each field is copied only when present and not JSON null; getString turns
                    // numbers into text. Example: {"url":"u","size":120,"desc":null} sets url "u"
                    // and size "120", and leaves desc and the rest unset.
                    if (jobj.has("_id") && !jobj.isNull("_id")) gallaryGtSt.set_id(jobj.getString("_id"));
                    if (jobj.has("url") && !jobj.isNull("url")) gallaryGtSt.setUrl(jobj.getString("url"));
                    if (jobj.has("thumb") && !jobj.isNull("thumb")) gallaryGtSt.setThumb(jobj.getString("thumb"));
                    if (jobj.has("desc") && !jobj.isNull("desc")) gallaryGtSt.setDesc(jobj.getString("desc"));
                    if (jobj.has("size") && !jobj.isNull("size")) gallaryGtSt.setSize(jobj.getString("size"));
                    if (jobj.has("position") && !jobj.isNull("position")) gallaryGtSt.setPosition(jobj.getString("position"));
                    ContentArrayList.add(gallaryGtSt);
                }
            }
            return ContentArrayList;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
        private List<GallaryGtSt> itemList;
        private Context context;
        int[] color;

        /**
         * Keeps the caller's list without copying, so positions match the parsed order.
         */
        public RecyclerViewAdapter(Context context, List<GallaryGtSt> itemList) {
            this.itemList = itemList;
            this.context = context;
            this.color = color;
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallary_row, null);
            RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
            return rcv;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, final int position) {
            // The item is read by adapter position and its thumb URL drives the cell image; the
            // placeholder shows until Picasso delivers.
            final GallaryGtSt gallaryGtSt = itemList.get(position);
            try {
                Picasso.with(GalleryActivity.this).load(gallaryGtSt.getThumb()).placeholder(R.drawable.blogdefault).into(holder.imggallary);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            holder.imggallary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the viewer with only this item's image URL as a one-element list at
                    // index 0, so the pager shows a single page and sharing uses that same URL.
                    GallaryGtSt gallaryGtSt = itemList.get(position);
                    ArrayList<String> arrimageurl = new ArrayList<String>();
                    arrimageurl.add(gallaryGtSt.getUrl());
                    Intent i = new Intent(GalleryActivity.this, FullScreenImage.class);
                    // "Gallery" becomes the viewer's action bar title and the title given to any
                    // shared image.
                    i.putExtra("FLOWER_NAME", "Gallery");
                    i.putExtra("index", 0);
                    i.putStringArrayListExtra("Array", arrimageurl);
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            // itemList is never null here, because onResponse builds an adapter only from a
            // non-null parse result.
            return this.itemList.size();
        }
    }

    /**
     * Registers itself as the row's click listener, but does nothing on click. Image taps are
     * handled by the listener that onBindViewHolder sets on imggallary.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener  {
        ImageView imggallary;
        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imggallary = itemView.findViewById(R.id.imageView);
        }
        @Override
        public void onClick(View v) {
        }
    }
}
