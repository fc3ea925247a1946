/*
 * Shows the chapters of one volume with the user's progress on each. The volume slug arrives as
 * the "volsug" string extra. ShowData takes the part before the first "/" as the library slug,
 * finds that library in Realm and scans its volumes for one whose slug equals the whole string. It
 * then binds that volume's chapters to ChapterlistAdapter, which shows each chapter's name, time
 * spent formatted by msToString, and a percentage progress bar. The Realm instance opened with the
 * activity is closed in onDestroy, and the adapter reads managed Realm objects that need it open.
 */
package in.belvevel;

import SetterGetter.ChaptersGtSt;
import SetterGetter.VolumesGtSt;
import SetterGetter.librariesGtSt;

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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;

import java.text.NumberFormat;

import util.TypefaceSpan;
import util.Typefaces;

public class ChapterProgressList extends AppCompatActivity {
    /**
     * Opened while the activity is constructed on the UI thread; Realm instances are bound to
     * their thread, and ShowData's runOnUiThread keeps every query on that same thread.
     */
    Realm realm = Realm.getDefaultInstance();
    ListView chapterlist;
    ProgressBar progressBar;
    String volslug;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapter_progresslist);
        progressBar=findViewById(R.id.progressBar3);
        chapterlist=findViewById(R.id.chapterprogress);
        try{
            Intent intent=getIntent();
            // Without the extra nothing is queried and the list stays empty, though the title and
            // up button are still set below.
            if(intent.getStringExtra("volsug")!=null){
                volslug=intent.getStringExtra("volsug");

                ShowData(volslug);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeActionbarTitle("Chapter List");
    }

    /**
     * Closing here ends access to the RealmList the adapter holds, so no rows may be bound after
     * this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            realm.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void ShowData(final String volslug){
     try{
         runOnUiThread(new Runnable() {
             @Override
             public void run() {

                 try{
                     // For "lib-a/vol-1", spl[0] is "lib-a", which finds the library, while the
                     // volume must match the full "lib-a/vol-1". A slug without "/" uses the whole
                     // string for both lookups.
                     String[]spl=volslug.split("/");
                     RealmQuery<librariesGtSt> query = realm.where(librariesGtSt.class);
                     // findFirst returns null when no library has that slug, and the next call
                     // then throws into the outer catch, leaving the list empty.
                     librariesGtSt gtSt = query.equalTo("slug", spl[0]).findFirst();
                     RealmList<VolumesGtSt> volumesGtStList = gtSt.getVolumesGtStRealmList();
                     if(volumesGtStList!=null&&!volumesGtStList.isEmpty()) {
                         for(int j=0;j<volumesGtStList.size();j++) {
                             try {
                                 // Only the first volume with a matching slug is bound; the break
                                 // stops the scan there.
                                 if (volumesGtStList.get(j).getSlug().equals(volslug)) {
                                     final RealmList<ChaptersGtSt> chapters = volumesGtStList.get(j).getChaptersGtStRealmList();
                                     ChapterlistAdapter chapterlistAdapter = new ChapterlistAdapter(ChapterProgressList.this, chapters);
                                     chapterlist.setAdapter(chapterlistAdapter);
                                     break;

                                 }
                             }catch (Exception e){
                                 e.printStackTrace();
                             }
                         }
                     }
                 }catch (Exception e){
                     e.printStackTrace();
                 }
             }
         });
     }catch (Exception e){
         e.printStackTrace();
     }
    }
    public class ChapterlistAdapter extends BaseAdapter {
        private RealmList<ChaptersGtSt> arr;
        Holder holderobj;
        Context context;
        public ChapterlistAdapter(Context context, RealmList<ChaptersGtSt> arrlist) {
            this.arr = arrlist;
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
            // As in the summary list adapter, the new Holder is kept only for a freshly inflated
            // row, and recycled rows take theirs from the tag.
            holderobj = new Holder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ChaptersGtSt record = arr.get(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.chapter_list_arrow, parent, false);
                holderobj.txtchaptername = convertView.findViewById(R.id.txtchaptername);
                holderobj.txtchapterspendtime = convertView.findViewById(R.id.txtchapterspendtime);
                holderobj.chapterprogressbar = convertView.findViewById(R.id.chapterprogressbar);
                try{
                    if (Typefaces.get(ChapterProgressList.this, "CharlotteSans_nn") != null) {
                        holderobj.txtchaptername.setTypeface(Typefaces.get(ChapterProgressList.this, "CharlotteSans_nn"));
                        holderobj.txtchapterspendtime.setTypeface(Typefaces.get(ChapterProgressList.this, "Mono_sobo_bold"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            holderobj.txtchaptername.setText(""+record.getName());
            // Time spent is passed as milliseconds, and msToString turns it into hours, minutes
            // and seconds.
            holderobj.txtchapterspendtime.setText(""+msToString(record.getUser_progressGtStRealmList().getTime_spent()));
            try{
                final NumberFormat nf = NumberFormat.getPercentInstance();
                nf.setMinimumFractionDigits(1);
                // The raw progress value is shown with "%" appended and is also parsed to a float
                // through its string form, so 42 becomes "42%" and 42.0. A parse failure is caught
                // and only skips the bar update.
                holderobj.chapterprogressbar.setProgressText(record.getUser_progressGtStRealmList().getProgress()+"%");
                float progress=Float.parseFloat(""+record.getUser_progressGtStRealmList().getProgress());
                holderobj.chapterprogressbar.setProgress(progress);
            }catch (Exception e){
                e.printStackTrace();
            }

            return convertView;
        }
        public class Holder {
            TextRoundCornerProgressBar chapterprogressbar;
            TextView txtchaptername, txtchapterspendtime;
        }
    }
    public void changeActionbarTitle(String title){
        setActionBarTitle(ChapterProgressList.this,title,getSupportActionBar());
    }
    public void setActionBarTitle(Context context, String title, ActionBar actionBar){
        try {
            if (Typefaces.get(context, "CharlotteSans_nn")!=null) {
                SpannableString s = new SpannableString(title);
                s.setSpan(new TypefaceSpan(context, Typeface.createFromAsset(getAssets(),"fonts/CharlotteSans_nn.ttf").toString()), 0, s.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            }else{
                actionBar.setTitle(title);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
     * Splits the milliseconds into whole seconds, then seconds, minutes within the hour, and
     * unbounded hours. For 3,725,000 ms: 3725 s gives sec 5, min 2, hour 1, so the result is "1 h
     * 02 m 05 s ". Every result ends with a trailing space.
     */
    public String msToString(long millisecond) {
        long seconds = (millisecond / 1000);
        long sec = seconds % 60;
        long min = (seconds / 60) % 60;
        long hour = ((seconds / 60) / 60);
        String ReturnVal = "";
        String SS = "00", MS = "00";
        // The zero-padded minutes are used only in the hour form. With no hours, 125,000 ms gives
        // the unpadded "2 m 05 s ", and under a minute 9,000 ms gives "09 s ".
        if (min == 0) MS = "00";
        else if (min < 10) MS = "0" + min;
        else MS = min + "";
        if (sec == 0) SS = "00";
        else if (sec < 10) SS = "0" + sec;
        else SS = sec + "";
        if (hour > 0) ReturnVal = hour + " h " + MS + " m " + SS + " s ";
        else if (min > 0) ReturnVal = min + " m " + SS + " s ";
        else ReturnVal = SS + " s ";
        return ReturnVal;
    }
}
