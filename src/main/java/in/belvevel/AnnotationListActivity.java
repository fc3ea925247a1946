/*
 * Shows the user's saved notes from the default Realm as a two-column card grid and lets the user
 * narrow them by a library key, picked in a slide-in drawer of radio buttons or in a dialog. Every
 * path ends in GetShowAnnotations. It takes a list from Getannotation (all notes) or
 * GetannotationFilter (one "comp" value) and installs a fresh RecyclerViewAdapter, or clears the
 * grid with a toast when the list is null or empty. onResume and the delete action both reload the
 * full, unfiltered list. Tapping a card opens AnnotationDetailActivity with that note's id.
 */
package in.belvevel;

import SetterGetter.AnnotationFilter;
import SetterGetter.AnnotationGtSt;
import SetterGetter.AnnotationRealm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import util.RealmUtility;
import util.TypefaceSpan;
import util.Typefaces;

/**
 * Builds on BaseActivity: its layout goes into the inherited frameLayout, and it uses the
 * inherited mToolbar, ChangeActivity and drawer callback.
 */
public class AnnotationListActivity extends BaseActivity {
    private GridLayoutManager lLayout;
    RecyclerView contactrecycler;
    RadioButton radioall,radiosabcl,radiocwsa,radioagenda,radiocwm;
    RelativeLayout relativeLayout,drawer_relative;
    ImageView img_search_categories, img_close;
    /**
     * JSON text for one filter category whose content entries each pair a display title with a
     * key. The keys other than "all" are the same strings passed as "comp" values to
     * GetannotationFilter. Only BackgroundTask reads it, through
     * RealmUtility.ParseAnnotationfilter.
     */
    String filter="[\n" +
            "  {\n" +
            "    \"categories\": \"Select Filter\",\n" +
            "    \"categoriesID\": 1,\n" +
            "    \"content\": [\n" +
            "      {\n" +
            "        \"title\": \"All Notes\",\n" +
            "        \"key\": \"all\"\n" +
            "      },\n" +
            "      {\n" +
            "      \"title\": \"Sri Aurobindo Birth Centenary Library\",\n" +
            "        \"key\": \"sabcl\"\n" +
            "      },\n" +
            "      {\n" +
            "       \"title\": \"The Complete Works of Sri Aurobindo\",\n" +
            "        \"key\": \"cwsa\"\n" +
            "      },\n" +
            "      {\n" +
            "      \"title\": \"The Collected Works of the Mother\",\n" +
            "        \"key\": \"cwm\"\n" +
            "      },\n" +
            "      {\n" +
            "    \"title\": \"Mother's Agenda\",\n" +
            "        \"key\": \"agenda\"\n" +
            "      }\n" +
            "    ]\n" +
            "  \n" +
            "  }\n" +
            "]";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the frameLayout from BaseActivity, so every findViewById
        // below depends on this running first.
        getLayoutInflater().inflate(R.layout.annotation_list, frameLayout);
        relativeLayout = findViewById(R.id.relative);
        drawer_relative = findViewById(R.id.drawer);
        // The drawer starts non-clickable. Only the filter menu item makes it clickable, and the
        // close button resets it.
        drawer_relative.setClickable(false);
        img_close = findViewById(R.id.img_close);
        img_search_categories = findViewById(R.id.img_search_categories);
        radioall=findViewById(R.id.allnotes);
        radiosabcl=findViewById(R.id.radiosabcl);
        radiocwsa=findViewById(R.id.radiocwsa);
        radiocwm=findViewById(R.id.radiocwm);
        radioagenda=findViewById(R.id.radioagenda);
        setActionBarTitle(this, "My Notes", getSupportActionBar());
        contactrecycler =findViewById(R.id.contactrecycler);
        try {
            // A background thread waits 400 ms, then posts Actionbarcolor to the UI thread, so the
            // toolbar colour is applied shortly after onCreate rather than inside it.
            // runOnUiThread sits in finally, so the colour is still set if the sleep is
            // interrupted.
            Thread logoTimer = new Thread() {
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
            logoTimer.start();
        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            // Two columns scrolling vertically. setHasFixedSize tells the RecyclerView that its
            // own size does not change with the adapter's content.
            lLayout = new GridLayoutManager(AnnotationListActivity.this,2);
            contactrecycler.setHasFixedSize(true);
            lLayout.setOrientation(RecyclerView.VERTICAL);
            contactrecycler.setLayoutManager(lLayout);


        }catch (Exception e){
            e.printStackTrace();
        }

        // Opens the filter drawer with a slide from the end edge and swaps the search icon for the
        // close icon. Unlike the menu item, this path leaves the drawer non-clickable.
        img_search_categories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Slide slide = new Slide();
                    slide.setSlideEdge(Gravity.END);
                    TransitionManager.beginDelayedTransition(relativeLayout, slide);
                    drawer_relative.setVisibility(View.VISIBLE);
                    img_search_categories.setVisibility(View.GONE);
                    img_close.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Closes the drawer with the same end-edge slide and restores the icons. GONE is the final
        // state, so the hidden drawer takes no layout space.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    Slide slide = new Slide();
                    slide.setSlideEdge(Gravity.END);
                    TransitionManager.beginDelayedTransition(relativeLayout, slide);
                    drawer_relative.setVisibility(View.INVISIBLE);
                    drawer_relative.setVisibility(View.GONE);

                    drawer_relative.setClickable(false);
                    img_search_categories.setVisibility(View.VISIBLE);
                    img_close.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Each radio listener acts only when isChecked is true, so a button losing its check does
        // no reload. "All notes" loads everything; each other button passes its key as the "comp"
        // value.
        radioall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked==true){
                    GetShowAnnotations(Getannotation());
                }
            }
        });

        radiosabcl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked==true) {
                    GetShowAnnotations(GetannotationFilter("sabcl"));
                }
            }
        });

        radiocwsa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked==true){
                    GetShowAnnotations(GetannotationFilter("cwsa"));
                }

            }
        });

        radiocwm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked==true){
                    GetShowAnnotations(GetannotationFilter("cwm"));
                }
            }
        });

        radioagenda.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked==true){
                    GetShowAnnotations(GetannotationFilter("agenda"));
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reloads from Realm on every resume, including the first, because onCreate never
            // fills the grid itself. A radio filter chosen before leaving is not reapplied.
            GetShowAnnotations(Getannotation());
        }catch (Exception e){
         e.printStackTrace();
        }
    }

    /**
     * Each call builds a new adapter over the given list instead of updating the old one. A null
     * list comes from a failed Realm read and an empty one means no matching notes. Both clear the
     * grid with setAdapter(null) and show "Notes not found".
     */
    public void GetShowAnnotations(ArrayList<AnnotationGtSt> annotationfilterlist) {
        try {
            if (annotationfilterlist != null && !annotationfilterlist.isEmpty()) {
                RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(this, annotationfilterlist);
                contactrecycler.setAdapter(rcAdapter);
            } else {
                contactrecycler.setAdapter(null);
                Toast.makeText(AnnotationListActivity.this, "Notes not found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ScrollUtils.getColorWithAlpha with alpha 1 yields the primary colour fully opaque, and that
     * is set on the inherited mToolbar.
     */
    public void Actionbarcolor(){
        try {

            int color = getResources().getColor(R.color.primary);
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1, color));
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void setActionBarTitle(Context context, String title, ActionBar actionBar){
        try {

            if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                SpannableString s = new SpannableString(title);
                s.setSpan(new TypefaceSpan(context,Typeface.createFromAsset(
                        getAssets(),
                        "fonts/CharlotteSans_nn.ttf").toString()), 0, s.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            } else
                actionBar.setTitle(title);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads every AnnotationRealm inside a transaction and turns each into an AnnotationGtSt
     * through RealmUtility.RealmObjToClassObject. The realm is closed in finally after the return
     * value is fixed, so callers only get the converted objects. Errors inside the transaction are
     * swallowed and give a partial or empty list. Null comes back only if opening the realm or
     * running the transaction throws.
     */
    public ArrayList<AnnotationGtSt> Getannotation(){
        Realm realm = null;
        try {
            final ArrayList<AnnotationGtSt> annotations = new ArrayList<>();
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        // The loop indexes the results directly. With no stored notes, the size is
                        // 0 and the list stays empty.
                        final RealmResults<AnnotationRealm> result = realm.where(AnnotationRealm.class).findAll();
                        for (int i = 0; i < result.size(); i++) {
                            AnnotationGtSt annotation = RealmUtility.RealmObjToClassObject(result.get(i));
                            annotations.add(annotation);
                        }
                    } catch (Exception e) {

                    }

                }
            });
            return annotations;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // realm stays null if getDefaultInstance throws, and this check keeps finally from
            // calling close on null.
            if (realm!=null){
                realm.close();
            }
        }
        return null;
    }

    /**
     * Follows the same flow as Getannotation but adds equalTo on the "comp" field. For "cwsa",
     * only notes saved under "cwsa" come back. A key that no note carries yields an empty list and
     * the "Notes not found" toast. The outer try returns null for failures outside the realm
     * block.
     */
    public ArrayList<AnnotationGtSt> GetannotationFilter(final String comp){
       try {
           // Prints the requested key to standard output; the loop below prints each matched
           // note's comp.
           System.out.println("comp========"+comp);
           Realm realm = null;
           try {
           final ArrayList<AnnotationGtSt> annotations = new ArrayList<>();
               realm = Realm.getDefaultInstance();
               realm.executeTransaction(new Realm.Transaction() {
               @Override
               public void execute(Realm realm) {
                   try {
                       final RealmResults<AnnotationRealm> result = realm.
                               where(AnnotationRealm.class)
                               .equalTo("comp", comp)
                               .findAll();
                       for (int i = 0; i < result.size(); i++) {
                           System.out.println("-----------"+result.get(i).getComp());
                           AnnotationGtSt annotation = RealmUtility.RealmObjToClassObject(result.get(i));
                           annotations.add(annotation);
                       }
                   } catch (Exception e) {

                   }
               }
           });
           return annotations;
       } catch (Exception e) {
           e.printStackTrace();
       }finally {
           if (realm!=null){
               realm.close();
           }
       }
       return null;
       }catch (Exception e){
           e.printStackTrace();
       }
       return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared menu main_menu_m, hides info, search and share, and keeps only the
        // filter action visible.
        getMenuInflater().inflate(R.menu.main_menu_m, menu);
        MenuItem item = menu.findItem(R.id.action_info);
        item.setVisible(false);
        MenuItem item1 = menu.findItem(R.id.action_search);
        item1.setVisible(false);
        MenuItem item3 = menu.findItem(R.id.menu_share);
        item3.setVisible(false);
        MenuItem item4 = menu.findItem(R.id.actionfilter);
        item4.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Search is hidden in onCreateOptionsMenu, so this case only consumes the event.
            case R.id.action_search:
                return true;
            // Opens the drawer the same way as the search icon, but also makes it clickable. The
            // close button later sets it back to non-clickable.
            case R.id.actionfilter:
                try {

                    Slide slide = new Slide();
                    slide.setSlideEdge(Gravity.END);
                    TransitionManager.beginDelayedTransition(relativeLayout, slide);
                    drawer_relative.setVisibility(View.VISIBLE);
                    drawer_relative.setClickable(true);
                    img_search_categories.setVisibility(View.GONE);
                    img_close.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            default:
                return false;
        }
    }


    /**
     * Adapter over the list given by GetShowAnnotations. It keeps that list reference and indexes
     * into it when binding, deleting and opening a note.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

        private List<AnnotationGtSt> itemList;
        private Context context;
        int color[];

        public RecyclerViewAdapter(Context context, List<AnnotationGtSt> itemList) {
            this.itemList = itemList;
            this.context = context;
            this.color=color;

        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each card comes from R.layout.annotation_row and is wrapped in a holder that looks
            // up its views once.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.annotation_row, null);
            RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
            return rcv;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, final int position) {
            final AnnotationGtSt annotation = itemList.get(position);
            try {
                holder.txttittle.setText(annotation.getNotestitile());
                // Note bodies are rendered as HTML through Html.fromHtml; the title is set as
                // plain text.
                holder.txtdesc.setText(Html.fromHtml(annotation.getNotes()));
                try {
                    // The date and the "volt - t" chapter line are set only when an added date is
                    // present. The stored pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' is reformatted as
                    // dd MMM yyyy, meaning two-digit day, short month name and four-digit year.
                    if (annotation.getAddeddate() != null && !annotation.getAddeddate().equals("")) {
                        holder.txtdate.setText(RealmUtility.formateDateFromstring("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy", annotation.getAddeddate()));
                        holder.txtchapterdetail.setText(annotation.getVolt() + " - " + annotation.getT());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Deletes by id through RealmUtility, then reloads all notes into a new adapter.
            // Afterwards the grid shows every note, even if a filter was checked.
            holder.imgdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RealmUtility.DeleteAnnotation(itemList.get(position).getId());
                    GetShowAnnotations(Getannotation());
                    Toast.makeText(AnnotationListActivity.this,"Notes deleted Successfully",Toast.LENGTH_SHORT).show();
                }
            });

            // Only the note id goes into the bundle, under "ID". No other field of the note
            // travels to AnnotationDetailActivity.
            holder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnnotationGtSt temp = itemList.get(position);
                    Intent intent = new Intent(AnnotationListActivity.this, AnnotationDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", temp.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // itemList is never null here, because GetShowAnnotations builds an adapter only for
            // non-empty lists.
            return this.itemList.size();
        }
    }

    /**
     * Holds the views of one note card. The listener on itemView shows a position toast. The
     * adapter attaches its own listeners to the clickcard view and the delete icon.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txttittle,txtdesc,txtdate,txtchapterdetail;
        RelativeLayout backgroundrev;

        ImageView imgdelete;
        CardView click;
        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txttittle=itemView.findViewById(R.id.txttitle);
            txtdesc=itemView.findViewById(R.id.txtdesc);
            txtdate=itemView.findViewById(R.id.posteddate);
            click=itemView.findViewById(R.id.clickcard);
            // The delete icon is the view with id profile_image.
            imgdelete=itemView.findViewById(R.id.profile_image);
            txtchapterdetail=itemView.findViewById(R.id.txtchapterdetail);
            try {

                // All four fonts are applied only when Typefaces.get returns non-null for
                // "Mono_sobo_bold". The fonts actually set are CharlotteSans_nn and
                // Charlotte_Sans_Medium.
                if (Typefaces.get(AnnotationListActivity.this, "Mono_sobo_bold") != null) {
                    txtchapterdetail.setTypeface(
                            Typefaces.get(AnnotationListActivity.this, "CharlotteSans_nn"));
                    txttittle.setTypeface(
                            Typefaces.get(AnnotationListActivity.this, "Charlotte_Sans_Medium"));
                    txtdesc.setTypeface(
                            Typefaces.get(AnnotationListActivity.this, "CharlotteSans_nn"));
                    txtdate.setTypeface(
                            Typefaces.get(AnnotationListActivity.this, "CharlotteSans_nn"));


                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View view) {
            Toast.makeText(view.getContext(), "Clicked Country Position = " + getPosition(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Library picker shown as a title-less, cancelable dialog with four text entries. Each entry
     * dismisses the dialog, then loads the notes for its key through GetannotationFilter and
     * GetShowAnnotations.
     */
    public void LibDialog() {
        try {
            final Dialog mydialog = new Dialog(AnnotationListActivity.this);
            try {
                mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mydialog.setContentView(R.layout.lib_dialog);
                mydialog.setCancelable(true);
                TextView txtsabcl = mydialog.findViewById(R.id.txtsabcl);
                TextView txtcwsa = mydialog.findViewById(R.id.txtcwsa);
                TextView txtcwm = mydialog.findViewById(R.id.txtmcwofmother);
                TextView txtagenda = mydialog.findViewById(R.id.txtmotheragenda);
                try {

                    // The same CharlotteSans_nn font goes on all four entries, and only when
                    // Typefaces.get returns it non-null.
                    if (Typefaces.get(AnnotationListActivity.this, "CharlotteSans_nn") != null) {
                        txtsabcl.setTypeface(
                                Typefaces.get(AnnotationListActivity.this, "CharlotteSans_nn"));
                        txtcwsa.setTypeface(
                                Typefaces.get(AnnotationListActivity.this, "CharlotteSans_nn"));
                        txtcwm.setTypeface(
                                Typefaces.get(AnnotationListActivity.this, "CharlotteSans_nn"));
                        txtagenda.setTypeface(
                                Typefaces.get(AnnotationListActivity.this, "CharlotteSans_nn"));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                txtsabcl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            mydialog.dismiss();
                            GetShowAnnotations(GetannotationFilter("sabcl"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                txtcwsa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            mydialog.dismiss();
                            GetShowAnnotations(GetannotationFilter("cwsa"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                txtcwm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            mydialog.dismiss();
                            GetShowAnnotations(GetannotationFilter("cwm"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                txtagenda.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            mydialog.dismiss();
                            GetShowAnnotations(GetannotationFilter("agenda"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The dialog is shown only after all four listeners are attached. A failure before
                // this point leaves it unshown and is ignored by the empty catch blocks.
                mydialog.show();

            }catch (Exception e){

            }
            }catch (Exception e){

            }

     }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Every drawer position other than 41 is passed to ChangeActivity; 41 is ignored here.
        if(position!=41)
            ChangeActivity(this, position);
    }

    /**
     * Parses the filter JSON off the UI thread through RealmUtility.ParseAnnotationfilter into a
     * LinkedHashMap from strings to AnnotationFilter lists. Being a LinkedHashMap, it iterates in
     * insertion order.
     */
    class BackgroundTask extends AsyncTask {
        LinkedHashMap<String, List<AnnotationFilter>> annotationfilterlist;
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // A parse failure is only printed and leaves annotationfilterlist null.
                // onPostExecute checks for that, together with emptiness.
                annotationfilterlist=RealmUtility.ParseAnnotationfilter(filter);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                if(annotationfilterlist!=null&&!annotationfilterlist.isEmpty()){

                }
            }catch (Exception e){
             e.printStackTrace();
            }
        }
    }
}
