/*
 * Lists the notes saved for one chapter as cards in a two-column grid and leads to adding a note
 * or viewing one. onCreate reads the chapter URL, the title and a serialized AnnotationGtSt from
 * the intent, then sets up the grid. onResume queries the chapter's notes through RealmUtility
 * every time the screen comes to the front, for example after the editor closes. The inner
 * RecyclerViewAdapter binds each note to a RecyclerViewHolders card, and tapping a card opens
 * AnnotationDetailActivity with that note's id.
 */
package in.belvevel;

import SetterGetter.AnnotationGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import util.RealmUtility;
import util.TypefaceSpan;
import util.Typefaces;

public class ChapterAnnotationsList extends AppCompatActivity {

    AnnotationGtSt newannotationGtSt;
    String chapterurl;
    String chaptertitle;
    RecyclerView contactrecycler;
    private GridLayoutManager lLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapterannotatins);
        contactrecycler = findViewById(R.id.contactrecycler);
        try {
            // With no extras, getExtras gives null and the lookup throws. The exception is caught,
            // leaving the URL, title and chapter object null.
            Bundle bundle = getIntent().getExtras();
            chapterurl = bundle.getString("URL");
            chaptertitle=bundle.getString("TITLE");
            newannotationGtSt=(AnnotationGtSt)bundle.getSerializable("CHAPTANNOTAION");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The grid has two columns and scrolls vertically. setHasFixedSize tells RecyclerView
            // that item changes do not change its own size.
            lLayout = new GridLayoutManager(ChapterAnnotationsList.this, 2);
            contactrecycler.setHasFixedSize(true);
            lLayout.setOrientation(LinearLayoutManager.VERTICAL);
            contactrecycler.setLayoutManager(lLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setActionBarTitle(ChapterAnnotationsList.this, chaptertitle, getSupportActionBar());
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // The query runs on every resume rather than once in onCreate, so the grid is rebuilt
            // each time the activity returns.
            ArrayList<AnnotationGtSt> notegtst = RealmUtility.GetChaopterAnnotation(chapterurl);
            GetShowAnnotations(notegtst);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void GetShowAnnotations(ArrayList<AnnotationGtSt> notegtst) {
        try {
            // Null and empty results are treated the same way: the grid is cleared and a short
            // toast says no notes were found.
            if (notegtst != null && !notegtst.isEmpty()) {
                RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(ChapterAnnotationsList.this, notegtst);
                contactrecycler.setAdapter(rcAdapter);
            } else {
                contactrecycler.setAdapter(null);
                Toast.makeText(ChapterAnnotationsList.this, "Notes not found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.annotation_detail_menu, menu);
        // Only the add action is visible on this screen; edit and delete stay hidden.
        menu.findItem(R.id.actionedit).setVisible(false);
        menu.findItem(R.id.actiondelete).setVisible(false);
        menu.findItem(R.id.actionadd).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId())
        {
            case R.id.actionadd:
                try {
                    // The editor gets an empty ID, NEEDTOUPDATE set to false, and the chapter
                    // object from onCreate under the same CHAPTANNOTAION key.
                    Intent intent = new Intent(ChapterAnnotationsList.this, RichTextEditorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", "");
                    bundle.putBoolean("NEEDTOUPDATE", false);
                    intent.putExtra("CHAPTANNOTAION",newannotationGtSt);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case R.id.actiondelete:
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;

        }

        // Any item not handled here returns false, so other handlers can still process it.
        return false;
    }
    /**
     * Applies a custom font to the title only when Typefaces.get finds CharlotteSans_nn. The span
     * is then built from assets/fonts/CharlotteSans_nn.ttf and covers the whole title; otherwise
     * the plain title is set. Any failure is caught and the title stays as it was.
     */
    public void setActionBarTitle(Context ctx, String title, ActionBar actionBar) {
        try {
            Typeface typeface = Typefaces.get(ctx, "CharlotteSans_nn");
            if (typeface != null) {
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/" + "CharlotteSans_nn" + ".ttf");
                SpannableString s = new SpannableString(title);
                s.setSpan(new util.TypefaceSpan(ctx, font.toString()), 0, s.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            } else {
                actionBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Looks up the card's views once for each holder. The whole item view, not only the card, uses
     * this holder as its click listener.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txttittle;
        public TextView txtdesc;
        public TextView txtdate;
        CardView click;
        public TextView txtchapterdetail;
        ImageView imgdelete;
        RelativeLayout backgroundrev;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txttittle = itemView.findViewById(R.id.txttitle);
            txtdesc = itemView.findViewById(R.id.txtdesc);
            txtdate = itemView.findViewById(R.id.posteddate);
            click = itemView.findViewById(R.id.clickcard);
            imgdelete=itemView.findViewById(R.id.profile_image);
            txtchapterdetail = itemView.findViewById(R.id.txtchapterdetail);
            try {
                // Fonts are set only when the Mono_sobo_bold face loads. The views then get
                // Charlotte_Sans_Medium for the title and CharlotteSans_nn for the other text.
                Typeface typeface = Typefaces.get(ChapterAnnotationsList.this, "Mono_sobo_bold");
                if (typeface != null){
                    txttittle.setTypeface(Typefaces.get(ChapterAnnotationsList.this, "Charlotte_Sans_Medium"));
                    txtdesc.setTypeface(Typefaces.get(ChapterAnnotationsList.this, "CharlotteSans_nn"));
                    txtdate.setTypeface(Typefaces.get(ChapterAnnotationsList.this, "CharlotteSans_nn"));
                    txtchapterdetail.setTypeface(Typefaces.get(ChapterAnnotationsList.this, "CharlotteSans_nn"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View view) {
            // Shows the tapped item's adapter position in a short toast.
            Toast.makeText(view.getContext(), "Clicked Country Position = " + getPosition(), Toast.LENGTH_SHORT).show();
        }
    }


    public class RecyclerViewAdapter extends RecyclerView.Adapter< RecyclerViewHolders> {

        /**
         * Kept by reference, so getItemCount and the click handler read the same list that was
         * passed in.
         */
        private List<AnnotationGtSt> itemList;
        private Context context;
        int[] color;


        public RecyclerViewAdapter(Context context, List<AnnotationGtSt> itemList) {
            this.itemList = itemList;
            this.context = context;
            this.color=color;
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the grid does not apply the root's layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.annotation_row, null);
            RecyclerViewHolders rcv = new RecyclerViewHolders(view);
            return rcv;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
            final AnnotationGtSt annted = itemList.get(position);
            try {
                holder.txttittle.setText(annted.getNotestitile());
                // The note text is parsed as HTML, so its tags show as styling rather than as
                // literal text.
                holder.txtdesc.setText(Html.fromHtml(annted.getNotes()));

                try {
                    // The date is rewritten only when present. It is parsed with a pattern that
                    // has a literal T and Z, then shown as day, short month name and year. An
                    // exception here also skips the chapter line below, because both lines share
                    // this try.
                    if(annted.getAddeddate()!=null && !annted.getAddeddate().equals("")) {
                        holder.txtdate.setText(RealmUtility.formateDateFromstring("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy", annted.getAddeddate()));
                    }
                    // The chapter line joins getVolt and getT with " - ".
                    holder.txtchapterdetail.setText(annted.getVolt()+" - "+ annted.getT());

                }catch (Exception e){
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.imgdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
                holder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The note comes from the position captured at bind time.
                    // AnnotationDetailActivity receives that note's id, with NEEDTOUPDATE set to
                    // false.
                    AnnotationGtSt annotationGtSt = itemList.get(position);
                    Intent detailintent = new Intent(ChapterAnnotationsList.this, AnnotationDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", annotationGtSt.getId());
                    bundle.putBoolean("NEEDTOUPDATE", false);
                    detailintent.putExtras(bundle);
                    startActivity(detailintent);

                }
            });
        }

        @Override
        public int getItemCount() {
            return this.itemList.size();
        }
    }

}
