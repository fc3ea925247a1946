/*
 * Lists the index entries for one letter, received as the "CHAR" intent extra, in a RecyclerView.
 * onCreate sets up the layout manager, titles the action bar with the letter and applies the
 * bundled typeface. When online, it then requests Constant.INDEXCHARDETAIL with the letter
 * appended. The response is flattened by jsonParsing into IndexCharDetailGtSt rows, and ShowData
 * wraps them in an IndexRecycler. Each row shows the word with its bracketed qualifiers and two
 * page labels. Tapping a label removes a fixed site prefix from the matching link and opens
 * ChapterActivity with the remaining path and, when the link has an anchor, a scroll id.
 */
package in.belvevel;

import SetterGetter.IndexCharDetailGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

/**
 * This class extends AppCompatActivity directly rather than the shared base activity, so it has
 * its own title helper and its own up-navigation handling.
 */
public class IndexCharList extends AppCompatActivity{

    public RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    /**
     * Held so the request object exists beyond the call that queued it.
     */
    JsonObjectRequest jsonObjReq;
    ProgressBar pb;
    /**
     * The letter taken from the intent. It is used both as the title and as the suffix of the
     * request URL.
     */
    String strChar;
    TextView txto,txtt,txttt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.indexword_layout);

        pb=findViewById(R.id.progressBar1);
        mRecyclerView = findViewById(R.id.indexlist);

        txto=findViewById(R.id.textView);
        txtt=findViewById(R.id.textView2);
        txttt=findViewById(R.id.textView3);

        // The up arrow is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            // The list size does not depend on item content, and nested scrolling is turned off so
            // the list scrolls on its own.
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(IndexCharList.this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If the extras are missing, the exception is caught and strChar stays null. The
            // request URL then ends in the text "null".
            strChar = getIntent().getExtras().getString("CHAR");
            setActionBarTitle(IndexCharList.this, strChar, getSupportActionBar());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // Each header text view gets the typeface only when Typefaces.get can supply it;
            // otherwise the default font stays.
            if(Typefaces.get(IndexCharList.this, "CharlotteSans_nn") != null) {
                txto.setTypeface(Typefaces.get(IndexCharList.this, "CharlotteSans_nn"));
            }
            if(Typefaces.get(IndexCharList.this, "CharlotteSans_nn") != null) {
                txtt.setTypeface(Typefaces.get(IndexCharList.this, "CharlotteSans_nn"));
            }
            if(Typefaces.get(IndexCharList.this, "CharlotteSans_nn") != null) {
                txttt.setTypeface(Typefaces.get(IndexCharList.this, "CharlotteSans_nn"));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        if (Utils.haveNetworkConnection(IndexCharList.this)) {
            try {
                // The letter is appended directly to the base URL with no encoding.
                makeJsonObjectRequest(Constant.INDEXCHARDETAIL + strChar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(IndexCharList.this, getResources().getString(R.string.InternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds IndexCharDetailGtSt rows to the row layout. It is an inner class so its click handlers
     * can build intents from this activity.
     */
    public class IndexRecycler extends RecyclerView.Adapter<RecyclerViewHolder> {

        private List<IndexCharDetailGtSt> itemList;
        private Context context;

        public IndexRecycler(Context context, ArrayList<IndexCharDetailGtSt> itemList) {
            this.itemList = itemList;
            this.context = context;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null root means the layout_ attributes on the row's root view are
            // not applied against the RecyclerView.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.indexcharlist_row, null);
            RecyclerViewHolder rcv = new RecyclerViewHolder(layoutView);

            return rcv;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

            // Builds the word text from up to four parts, skipping null or empty ones. For
            // example, w "Agni", c "fire", empty sw and md "god" give "Agni\n(fire)\n(god)". Only
            // md has no trailing newline.
            final IndexCharDetailGtSt getSt = itemList.get(position);
            StringBuffer sb = new StringBuffer();
            if (getSt.getW() != null && !getSt.getW().equals("")) {
                sb.append(getSt.getW() + "\n");
            }
            if (getSt.getC() != null && !getSt.getC().equals("")) {
                sb.append("(" + getSt.getC() + ")" + "\n");
            }
            if (getSt.getSw() != null && !getSt.getSw().equals("")) {
                sb.append("(" + getSt.getSw() + ")" + "\n");
            }
            if (getSt.getMd() != null && !getSt.getMd().equals("")) {
                sb.append("(" + getSt.getMd() + ")");
            }

            holder.txtword.setText("" + sb);
            holder.txtsablpage.setText(getSt.getSabclpage());
            holder.txtcwsapage.setText(getSt.getCwsapage());

            // Opens the chapter behind the sabcl link. Which prefix is split on depends on whether
            // the link contains "https" anywhere in it.
            holder.txtsablpage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        String linkurl = getSt.getSabcl();
                        if (linkurl.contains("https")) {
                            // After splitting on the prefix, parts[1] holds the path. For example,
                            // the path vol12/ch3#45-2 has the anchor 45-2, so ScollId becomes 45.
                            String[] parts = linkurl.split("https://library.example/");
                            String part2 = "";
                            try {
                                // scroll id is the anchor part before any "-"
                                if (parts[1].contains("#")) {
                                    String bk = parts[1];

                                    String[] scrollNo = bk.split("#");
                                    if (scrollNo[1].contains("-")) {
                                        String[] number = scrollNo[1].split("-");
                                        part2 = number[0];
                                    } else {
                                        part2 = scrollNo[1];
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent b = new Intent(IndexCharList.this, ChapterActivity.class);
                            // STRING carries the whole path, anchor included, and VolName is
                            // always empty.
                            b.putExtra("STRING", parts[1]);
                            b.putExtra("VolName","");

                            // ScollId is added only when an anchor was found.
                            if (!part2.equals("")) {
                                b.putExtra("ScollId", part2);
                            }

                            view.getContext().startActivity(b);
                        }
                        else
                        {
                            // The same steps for links without "https", split on the http form of
                            // the prefix.
                            String[] parts = linkurl.split("http://library.example/");
                            String part2 = "";

                            try {
                                if (parts[1].contains("#")) {
                                    String bk = parts[1];

                                    String[] scrollNo = bk.split("#");
                                    if (scrollNo[1].contains("-")) {
                                        String[] number = scrollNo[1].split("-");
                                        part2 = number[0];
                                    } else {
                                        part2 = scrollNo[1];
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent b = new Intent(IndexCharList.this, ChapterActivity.class);
                            b.putExtra("STRING", parts[1]);
                            b.putExtra("VolName","");
                            if (!part2.equals("")) {
                                b.putExtra("ScollId", part2);
                            }
                            view.getContext().startActivity(b);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The same link handling as the sabcl label, applied to the cwsa link and its page
            // label.
            holder.txtcwsapage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {

                        String linkurl = getSt.getCwsa();
                        if (linkurl.contains("https")) {

                            String[] parts = linkurl.split("https://library.example/");
                            String part2 = "";
                            try {
                                if (parts[1].contains("#")) {
                                    String bk = parts[1];

                                    String[] scrollNo = bk.split("#");
                                    if (scrollNo[1].contains("-")) {
                                        String[] number = scrollNo[1].split("-");
                                        part2 = number[0];
                                    } else {
                                        part2 = scrollNo[1];
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent b = new Intent(IndexCharList.this, ChapterActivity.class);
                            b.putExtra("STRING", parts[1]);
                            b.putExtra("VolName","");
                            if (!part2.equals("")) {
                                b.putExtra("ScollId", part2);
                            }

                            view.getContext().startActivity(b);
                        }
                        else
                        {
                            String[] parts = linkurl.split("http://library.example/");
                            String part2 = "";
                            try {
                                if (parts[1].contains("#")) {
                                    String bk = parts[1];

                                    String[] scrollNo = bk.split("#");
                                    if (scrollNo[1].contains("-")) {
                                        String[] number = scrollNo[1].split("-");
                                        part2 = number[0];
                                    } else {
                                        part2 = scrollNo[1];
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent b = new Intent(IndexCharList.this, ChapterActivity.class);
                            b.putExtra("STRING", parts[1]);
                            b.putExtra("VolName","");
                            if (!part2.equals("")) {
                                b.putExtra("ScollId", part2);
                            }
                            view.getContext().startActivity(b);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.itemList.size();
        }

    }

    /**
     * Registers itself as the row's click listener, but onClick is empty, so only the two page
     * labels react to taps.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener

    {
        TextView txtword,txtsablpage,txtcwsapage;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            txtword=itemView.findViewById(R.id.txtword);
            txtsablpage=itemView.findViewById(R.id.txtsablpage);
            txtcwsapage=itemView.findViewById(R.id.txtcwsapage);

            try {
                // The bundled typeface is applied to all three row texts whenever it can be
                // loaded.
                if(Typefaces.get(IndexCharList.this, "CharlotteSans_nn") != null) {
                    txtword.setTypeface(Typefaces.get(IndexCharList.this, "CharlotteSans_nn"));
                }
                if(Typefaces.get(IndexCharList.this, "CharlotteSans_nn") != null) {
                    txtsablpage.setTypeface(Typefaces.get(IndexCharList.this, "CharlotteSans_nn"));
                }
                if(Typefaces.get(IndexCharList.this, "CharlotteSans_nn") != null) {
                    txtcwsapage.setTypeface(Typefaces.get(IndexCharList.this, "CharlotteSans_nn"));
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View view) {

        }
    }

    public void ShowData(final ArrayList<IndexCharDetailGtSt> list)
    {
        // The adapter is set on the UI thread. A null or empty list only hides the progress bar.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    pb.setVisibility(View.GONE);
                    if(list!=null && !list.isEmpty()) {
                        IndexRecycler mAdapter = new IndexRecycler(IndexCharList.this, list);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The action-bar home arrow behaves exactly like the back key.
                onBackPressed();
                return true;
            default:
                return false;
        }
    }
    private void makeJsonObjectRequest(String url) {

        try{
            // The progress bar is hidden again by ShowData, an empty answer or the error listener.
            pb.setVisibility(View.VISIBLE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // A GET with no body. Both listeners below hide the progress bar, directly or through
        // ShowData.
        jsonObjReq = new JsonObjectRequest(com.android.volley.Request.Method.GET,
                url, null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if(response!=null) {
                        // A null parse result, meaning a malformed response, or an empty index
                        // shows nothing but still hides the progress bar.
                        ArrayList<IndexCharDetailGtSt> list = jsonParsing(response.toString());
                        if (list != null && !list.isEmpty()) {
                            ShowData(list);
                        } else {
                            pb.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while parsing or showing data gives the same toast as a network
                    // error.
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
        // The request is queued on the application-wide Volley queue.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
    /**
     * Expects
     * {"index":[{"letter":..,"w":..,"r":[{sabcl,cwsa,sabclpage,cwsapage,c,sw,md},...]},...]} and
     * makes one row per element of "r". The group's letter and w are copied into each of its rows,
     * so a group with w "Agni" and two references gives two rows that both show "Agni". A missing
     * "index" returns an empty list, while malformed JSON returns null.
     */
    public ArrayList<IndexCharDetailGtSt> jsonParsing(String response) {

        try {
            JSONObject obj = new JSONObject(response);
            ArrayList<IndexCharDetailGtSt> list = new ArrayList<IndexCharDetailGtSt>();

            if (obj.has("index")) {
                JSONArray jstrr = obj.getJSONArray("index");
                for (int i = 0; i < jstrr.length(); i++) {
                    JSONObject listOb = jstrr.getJSONObject(i);

                    // Groups whose "r" is absent or JSON null add no rows.
                    if (listOb.has("r") && !listOb.isNull("r")) {
                        JSONArray jArr = listOb.getJSONArray("r");
                        for (int j = 0; j < jArr.length(); j++) {
                            JSONObject ministOb = jArr.getJSONObject(j);
                            IndexCharDetailGtSt st=new IndexCharDetailGtSt();
                            if (listOb.has("letter") && !listOb.isNull("letter")) {
                                st.setLetter(listOb.getString("letter"));
                            }

                            if (listOb.has("w") && !listOb.isNull("w")) {
                                st.setW(listOb.getString("w"));
                            }
                            // Each field is set only when present and not JSON null, so a missing
                            // field stays as IndexCharDetailGtSt's default value.
                            if (ministOb.has("sabcl") && !ministOb.isNull("sabcl")) {
                                st.setSabcl(ministOb.getString("sabcl"));
                            }

                            if (ministOb.has("cwsa") && !ministOb.isNull("cwsa")) {
                                st.setCwsa(ministOb.getString("cwsa"));
                            }
                            if (ministOb.has("sabclpage") && !ministOb.isNull("sabclpage")) {
                                st.setSabclpage(ministOb.getString("sabclpage"));
                            }

                            if (ministOb.has("cwsapage") && !ministOb.isNull("cwsapage")) {
                                st.setCwsapage(ministOb.getString("cwsapage"));
                            }
                            if (ministOb.has("c") && !ministOb.isNull("c")) {
                                st.setC(ministOb.getString("c"));
                            }

                            if (ministOb.has("sw") && !ministOb.isNull("sw")) {
                                st.setSw(ministOb.getString("sw"));
                            }
                            if (ministOb.has("md") && !ministOb.isNull("md")) {
                                st.setMd(ministOb.getString("md"));
                            }
                            list.add(st);
                        }
                    }

                }
            }
            return list;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * When the typeface is available, a TypefaceSpan covers the whole title; otherwise the plain
     * title is used. Any exception, such as a null bar, leaves the title unchanged.
     */
    public void setActionBarTitle(Context c, final String strTitle, ActionBar bar) {

        try {
            if (Typefaces.get(c, "CharlotteSans_nn") != null) {
                SpannableString s = new SpannableString(strTitle);
                String strPath=Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf").toString();
                s.setSpan(new TypefaceSpan(c, strPath), 0, s.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bar.setTitle(s);
            } else {
                bar.setTitle(strTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
