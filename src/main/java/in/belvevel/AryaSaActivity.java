/*
 * Shows volumes and their parts, fetched as JSON from Constant.ARYA, in a two-level expandable
 * list, and opens ChapterListActivity for a tapped part. onCreate inflates the layout into the
 * base activity's frame, creates empty listDataHeader and listDataChild, and starts the Volley
 * request. The response goes through ParseJson, which fills those two shared fields, and once the
 * map has entries an ExpandableListAdapter over them is set on the list. BackgroudnThread follows
 * the same parse-then-bind path, using the bundled asset aryalist.txt instead of the network.
 * Expanding a group collapses the one opened before it.
 */
package in.belvevel;

import SetterGetter.AryaHeading;
import SetterGetter.AryaParts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sqldatabase.DatabaseHelper;

import util.AppController;
import util.Constant;
import util.Typefaces;
import util.Utility;

public class AryaSaActivity extends BaseActivity {

    ExpandableListView expListView;
    String SMsg;
    StringRequest jsonObjReq;
    /**
     * Volume headings in JSON order, including volumes without parts; the index of a heading is
     * its group position.
     */
    List<AryaHeading> listDataHeader;
    /**
     * Parts keyed by their heading object; a volume without a "vparts" array has no entry here,
     * which getChildrenCount reports as zero children.
     */
    HashMap<AryaHeading, List<AryaParts>> listDataChild;
    DatabaseHelper myDb;

    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.arya_activity, frameLayout);

        Bundle extras = getIntent().getExtras();
        // Throws if the activity was started without extras, and this call is outside any try
        // block.
        SMsg = extras.getString("STRING");
        expListView = findViewById(R.id.lvExp);
        pb = findViewById(R.id.progressBar1);
        setActionBarTitle(AryaSaActivity.this, "Sri Aurobindo", getSupportActionBar());

        try {

            // Waits 400 ms off the main thread and then colours the toolbar on the main thread;
            // because the colouring is in the finally block, it still runs if the sleep is
            // interrupted.
            Thread t = new Thread() {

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

            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listview Group expanded listener

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Position of the last expanded group; -1 means no group has been expanded yet.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding a different group collapses the previous one, so at most one stays
                // open; expanding the same group again skips the collapse.
                if (groupPosition != previousGroup)

                    // Collapse the expanded group

                    expListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }

        });
        try {
            Utility.checkPermission(AryaSaActivity.this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Both containers must exist before makeJsonArrayRequest runs, because ParseJson
            // appends to them instead of creating them.
            listDataHeader = new ArrayList<AryaHeading>();
            listDataChild = new HashMap<AryaHeading, List<AryaParts>>();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            makeJsonArrayRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset in one read into a buffer sized by available() and decodes it as
     * UTF-8; an IOException is logged and yields the empty string.
     */
    private String readFromAsset(Activity activity, String filename) {
        String text = "";

        try {
            InputStream is = activity.getAssets().open(filename);


            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            text = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }

        return text;
    }


    public void Actionbarcolor() {
        try {
            // getColorWithAlpha with alpha 1 gives the primary colour at full opacity for the
            // toolbar supplied by BaseActivity.
            int colorid = getResources().getColor(R.color.primary);
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1, colorid));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects an object with a "vols" array. Each entry becomes an AryaHeading appended to
     * listDataHeader; when it has "vparts", each part becomes an AryaParts and the list is stored
     * under that heading. Keys that are absent or JSON null stay unset. Results are appended to
     * the fields, so a second call adds every heading again. A malformed entry stops the loop, and
     * whatever was added before it stays.
     */
    public void ParseJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray vols = obj.getJSONArray("vols");
            ArrayList<AryaHeading> parts = new ArrayList<>();

            for (int i = 0; i < vols.length(); i++) {
                JSONObject vol = vols.getJSONObject(i);

                AryaHeading aryahdng = new AryaHeading();
                if (vol.has("vol") && !vol.isNull("vol")) {
                    aryahdng.setVol(vol.getString("vol"));
                }
                if (vol.has("t") && !vol.isNull("t")) {
                    aryahdng.setT(vol.getString("t"));
                }
                if (vol.has("url") && !vol.isNull("url")) {
                    aryahdng.setUrl(vol.getString("url"));
                }

                listDataHeader.add(aryahdng);

                if (vol.has("vparts") && !vol.isNull("vparts")) {
                    JSONArray vparts = vol.getJSONArray("vparts");
                    List<AryaParts> volParts = new ArrayList<AryaParts>();

                    for (int j = 0; j < vparts.length(); j++) {
                        JSONObject vpart = vparts.getJSONObject(j);
                        AryaParts arya = new AryaParts();
                        // Each part takes its url from the enclosing volume, not from the part, so
                        // all parts of one volume carry the same url; ChapterListActivity receives
                        // it as STRING.
                        if (vol.has("url") && !vol.isNull("url")) {
                            arya.setUrl(vol.getString("url"));
                        }

                        if (vpart.has("booku") && !vpart.isNull("booku")) {
                            arya.setBooku(vpart.getString("booku"));
                        }

                        if (vpart.has("bookt") && !vpart.isNull("bookt")) {
                            arya.setBookt((vpart.getString("bookt")));

                        }

                        volParts.add(arya);
                    }

                    // A volume whose "vparts" array is empty still gets an entry, mapped to an
                    // empty list.
                    listDataChild.put(aryahdng, volParts);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {

        // Position 5 is ignored; every other drawer position is passed to ChangeActivity.
        if (position == 5) {

        } else {
            ChangeActivity(AryaSaActivity.this, position);
        }

    }

    /**
     * Finds headings by group position and children through the heading map; the constructor keeps
     * references to the passed lists, so it reads the activity's own fields.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context _context;
        private List<AryaHeading> _listDataHeader; // header titles
        // child data keyed by header
        private HashMap<AryaHeading, List<AryaParts>> _listDataChild;

        public ExpandableListAdapter(Context context, List<AryaHeading> listDataHeader,
                                     HashMap<AryaHeading, List<AryaParts>> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;

        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Throws for a heading with no map entry; getChildrenCount reports 0 for such
            // headings.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {


            final AryaParts childText = (AryaParts) getChild(groupPosition, childPosition);

            // A recycled row is reused when given, and listitem_arya is inflated only otherwise;
            // the font, text and click listener are set again on each call, so a reused row shows
            // the current part.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.listitem_arya, null);
            }

            TextView txtListChild = convertView

                    .findViewById(R.id.volumename);

            try {
                if (Typefaces.get(_context, "CharlotteSans_nn") != null) {
                    txtListChild.setTypeface(Typefaces.get(_context, "CharlotteSans_nn"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Shows a 1-based number in blue followed by the part title in grey; childPosition
                // 0 with bookt "X" renders as "1 / X".
                txtListChild.setText(Html
                        .fromHtml("<font color=\"#337AB7\">" + (childPosition +
                                1) + " / " +
                                "</font><font color=\"#555555\">" + childText.getBookt() + "</font>"));

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }


            // The listener captures this call's group and child positions, reads the part again on
            // click, and starts ChapterListActivity with its url, bookt, booku and the flags AM
            // false and ISARYA true. A part missing bookt or booku throws on toString, which is
            // logged, and nothing opens.
            txtListChild.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        System.out.print("thi is");
                        try {
                            AryaParts part = null;
                            part = (AryaParts) getChild(groupPosition, childPosition);
                            Intent i = new Intent(view.getContext(), ChapterListActivity.class);
                            i.putExtra("STRING", part.getUrl());
                            i.putExtra("CHAPTNAME", part.getBookt().toString());
                            i.putExtra("ARYADATE", part.getBooku().toString());
                            i.putExtra("AM", false);
                            i.putExtra("ISARYA", true);
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A volume without "vparts" has no entry in the map, and so no children.
            List<AryaParts> parts = this._listDataChild.get(this._listDataHeader.get(groupPosition));
            return parts == null ? 0 : parts.size();

        }

        @Override
        public Object getGroup(int groupPosition) {

            return this._listDataHeader.get(groupPosition);

        }

        @Override
        public int getGroupCount() {

            return this._listDataHeader.size();

        }

        @Override
        public long getGroupId(int groupPosition) {

            return groupPosition;

        }

        /**
         * Header rows show vol in blue and t in grey, so vol "2" and t "Essays" give "2 / Essays";
         * an unset value prints as "null" through string concatenation.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {


            AryaHeading headerTitle = (AryaHeading) getGroup(groupPosition);

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = infalInflater.inflate(R.layout.aryaheader_list, null);
            }


            TextView txtListHeader = convertView

                    .findViewById(R.id.volumename);
            try {
                if (Typefaces.get(_context, "CharlotteSans_nn") != null) {
                    txtListHeader.setTypeface(Typefaces.get(_context, "CharlotteSans_nn"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                txtListHeader.setText(Html
                        .fromHtml("<font color=\"#337AB7\">" + headerTitle.getVol()
                                + " / " +
                                "</font><font color=\"#555555\">" + headerTitle.getT() + "</font>"));
            } catch (Exception e) {
                e.printStackTrace();
            }


            return convertView;

        }

        /**
         * Ids are the positions themselves, so they are not stable across data changes.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * Shows the spinner and queues a GET to Constant.ARYA on the shared AppController queue. Both
     * listeners hide the spinner; the error listener does nothing else, so the list stays empty on
     * failure.
     */
    public void makeJsonArrayRequest() {
        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonObjReq = new StringRequest(Request.Method.GET,
                Constant.ARYA, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {

                        ParseJson(response);
                        try {
                            // The adapter is set only when at least one volume had a "vparts"
                            // array; headings alone, with an empty map, leave the list without an
                            // adapter.
                            if (listDataChild != null && !listDataChild.isEmpty()) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            ExpandableListAdapter listAdapter = new ExpandableListAdapter(AryaSaActivity.this, listDataHeader, listDataChild);
                                            expListView.setAdapter(listAdapter);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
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
        // A 30000 ms timeout with zero retries means a single attempt, so the backoff multiplier
        // never comes into play.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * A second loader that reads aryalist.txt from assets and parses it in doInBackground, then
     * binds the adapter in onPostExecute. It fills the same fields as the network path, so running
     * both appends every heading twice.
     */
    class BackgroudnThread extends AsyncTask {

        StringBuilder stringBuilder = new StringBuilder();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                stringBuilder.append(readFromAsset(AryaSaActivity.this, "aryalist.txt"));
                if (stringBuilder.length() > 0) {
                    // An empty asset, which is also what a failed read returns, skips parsing.
                    ParseJson(stringBuilder.toString());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // onPostExecute already runs on the main thread, so runOnUiThread executes the
                // block immediately.
                if (listDataChild != null && !listDataChild.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                ExpandableListAdapter listAdapter = new ExpandableListAdapter(AryaSaActivity.this, listDataHeader, listDataChild);
                                expListView.setAdapter(listAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The failure toast reuses the network error string resource.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
