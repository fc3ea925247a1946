/*
 * Tests the daily message calendar, the message and timeline wheels, the timeline pager of events
 * and writings, the events screen, the gallery and its full-screen images with sharing, the custom
 * date picker, and On this Day. Helpers read trimmed text from adapter rows, reach the calendar's
 * private properties by reflection to get its event days and click listener, and read the last
 * HTML loaded into the message WebView. Some tests learn that a request has finished from a
 * listener on the Volley request queue. One test first adds an entry to the StubServer's
 * timeline.json, and it does so before its Activity is built.
 */
package in.belvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.utils.CalendarProperties;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import SetterGetter.WriterGtSt;
import server.StubServer;
import util.AppController;
import util.Constant;
import util.CustomDatePickerDialog;

/** Messages, the timeline, the gallery and On this Day. */
public class TimelineTest extends AppTestCase {

    static String rowText(ListView list, int row, int id) {
        View v = list.getAdapter().getView(row, null, list);
        // The text is trimmed, so spaces the adapter puts around a value do not affect the
        // comparisons.
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }

    static CalendarProperties calendar(DailyMessageActivity a) {
        try {
            // CalendarView keeps its event days and day click listener in the private field
            // calendarProperties, so reflection is the only way the test can reach them.
            Field f = CalendarView.class.getDeclaredField("calendarProperties");
            f.setAccessible(true);
            return (CalendarProperties) f.get(a.calendarView);
        } catch (ReflectiveOperationException e) {
            // A missing field is rethrown as AssertionError, so the test fails instead of being
            // counted as an error.
            throw new AssertionError(e);
        }
    }

    static String page(DailyMessageActivity a) {
        // Gives null while no HTML has been loaded through loadDataWithBaseURL, which lets tests
        // tell "no message shown" apart from a page that has one.
        return shadowOf(a.webviewdailymsg).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(a.webviewdailymsg).getLastLoadDataWithBaseURL().data;
    }

    static void tapDay(DailyMessageActivity a, Calendar day) {
        // Calls the calendar's listener directly, just as a tap on that day would.
        calendar(a).getOnDayClickListener().onDayClick(new EventDay(day));
    }

    @Test
    public void calendarMarksTheMessageDaysAndATappedDayShowsItsMessage() throws Exception {
        DailyMessageActivity a = fromDrawer(27);
        waitFor(() -> !calendar(a).getEventDays().isEmpty());
        List<EventDay> days = calendar(a).getEventDays();
        assertEquals(3, days.size());
        // The event days are in date order, and the third one is 2024-05-31, formatted in the
        // default time zone.
        assertEquals("2024-05-31", new SimpleDateFormat("yyyy-MM-dd").format(days.get(2).getCalendar().getTime()));

        tapDay(a, days.get(2).getCalendar());
        waitFor(() -> page(a) != null);
        assertTrue(page(a).contains("<h1>The Open Window</h1>"));
        assertTrue(page(a).contains("let the <em>morning</em> in"));
    }

    @Test
    public void aDayWithoutAMessageLeavesThePageAsItWas() throws Exception {
        List<String> finished = new ArrayList<>();
        // Records the URL of every request that finishes, whether it succeeded or failed.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(r -> finished.add(r.getUrl()));
        DailyMessageActivity a = fromDrawer(27);
        // Today's message URL is DAILY_MESSAGE followed by today's date in yyyy-MM-dd form.
        String today = Constant.DAILY_MESSAGE + new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        waitFor(() -> finished.contains(today));
        // Once today's request has finished, page still being null shows that today has no
        // message; only the template asset was loaded.
        assertNull(page(a));
        assertEquals("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html",
                shadowOf(a.webviewdailymsg).getLastLoadedUrl());

        Calendar day = calendar(a).getEventDays().get(0).getCalendar();
        tapDay(a, day);
        waitFor(() -> page(a) != null);
        // Calendar.add changes the event day's own Calendar in place, giving the day after the
        // first message day, 2024-05-04, which has no message.
        day.add(Calendar.DATE, 1);
        tapDay(a, day);
        waitFor(() -> finished.contains(Constant.DAILY_MESSAGE + "2024-05-04"));
        // After that request ends, the page still shows the first day's message.
        assertTrue(page(a).contains("<h1>Steadiness</h1>"));
    }

    @Test
    public void choosingAGroupOnTheWheelShowsItsMessages() throws Exception {
        MessageActivity a = fromDrawer(34);
        waitFor(() -> a.quotelist.getAdapter() != null);
        // The first group holds two messages; the first row shows its date and its text.
        assertEquals(2, a.quotelist.getAdapter().getCount());
        assertEquals("21st February", rowText(a.quotelist, 0, R.id.text));
        assertEquals("A new light is always waiting behind the door.", rowText(a.quotelist, 0, R.id.txtmonth));

        ((ViewGroup) a.abstractWheel.getChildAt(0)).getChildAt(1).performClick();
        // Picking the wheel's second entry loads another group, whose list has one message.
        waitFor(() -> a.quotelist.getAdapter().getCount() == 1);
        assertEquals("24th November", rowText(a.quotelist, 0, R.id.text));
    }

    @Test
    public void timelineShowsAYearsEventsAndWritingsAndAWritingOpensTheReader() throws Exception {
        EventActivityNew a = fromDrawer(33);
        ViewPager pager = a.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // The fragment's view must already exist for getView to return the page's list.
        ListView events = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.quotelistview);
        ListView writings = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.quotelistview);
        waitFor(() -> events.getAdapter() != null && writings.getAdapter() != null);
        assertEquals("Arrival by Sea", rowText(events, 0, R.id.txtdate));

        ((ViewGroup) a.abstractWheel.getChildAt(0)).getChildAt(1).performClick();
        // Picking the wheel's second year replaces the events list with that year's single event.
        waitFor(() -> events.getAdapter().getCount() == 1);
        assertEquals("A Day of Silence", rowText(events, 0, R.id.txtdate));
        assertEquals("November", rowText(events, 0, R.id.text));

        pager.setCurrentItem(1);
        // The writings page is shown before waiting for its list to change to the chosen year.
        waitFor(() -> writings.getAdapter().getCount() == 1);
        assertEquals("On Effort", rowText(writings, 0, R.id.txtdate));
        assertEquals("The Collected Works of the Mother > Talks on Work >", rowText(writings, 0, R.id.txtmonth));
        assertEquals("cwm", ((WriterGtSt) writings.getAdapter().getItem(0)).getSearchPathArrayList().get(0).getU());

        // Tapping a writing's title opens the reader on its chapter path.
        writings.getAdapter().getView(0, null, writings).findViewById(R.id.txtdate).performClick();
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals("cwm/03/on-effort", read.getStringExtra("STRING"));
        assertTrue(StartTest.shown(StartTest.openChapter(read)).contains("On Effort"));
    }

    @Test
    public void eventsShowTheChosenYearsEvents() throws Exception {
        EventActivity a = fromDrawer(36);
        // The values must be loaded and the wheel must have a second child; otherwise
        // getChildAt(1) gives null and the click throws.
        waitFor(() -> a.values != null && ((ViewGroup) a.abstractWheel.getChildAt(0)).getChildCount() > 1);
        ((ViewGroup) a.abstractWheel.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> a.quotelist.getAdapter() != null);
        assertEquals(1, a.quotelist.getAdapter().getCount());
        assertEquals("A Day of Silence", rowText(a.quotelist, 0, R.id.txtdate));
    }

    @Test
    public void galleryOpensTheFullImage() throws Exception {
        GalleryActivity a = fromDrawer(35);
        waitFor(() -> a.contactrecycler.getAdapter() != null);
        RecyclerView.Adapter adapter = a.contactrecycler.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // No layout runs, so a view holder is created and bound to position 1 by hand before its
        // image is clicked.
        RecyclerView.ViewHolder cell = adapter.createViewHolder(a.contactrecycler, 0);
        adapter.bindViewHolder(cell, 1);
        cell.itemView.findViewById(R.id.imageView).performClick();

        Intent full = shadowOf(a).getNextStartedActivity();
        ArrayList<String> urls = full.getStringArrayListExtra("Array");
        // The full-screen view gets only the tapped image, so "Array" holds one URL and the pager
        // below has one page.
        assertEquals(Constant.Domain + "gallery/g2.png", urls.get(0));
        FullScreenImage f = Robolectric.buildActivity(FullScreenImage.class, full).setup().get();
        assertEquals(1, ((ViewPager) f.findViewById(R.id.myfivepanelpager)).getAdapter().getCount());
        assertEquals("Gallery", f.getSupportActionBar().getTitle().toString());

        // share takes the page shown, and an image the media store refuses is not shared
        ArrayList<String> two = new ArrayList<>(Arrays.asList(Constant.Domain + "gallery/g1.png", urls.get(0)));
        // Two URLs with "index" 1 open the pager on the second image, g2.png.
        FullScreenImage g = Robolectric.buildActivity(FullScreenImage.class,
                new Intent(full).putStringArrayListExtra("Array", two).putExtra("index", 1)).setup().get();
        // With logging on, Picasso writes a "created" line for each request, and ShadowLog
        // captures it.
        Picasso.with(g).setLoggingEnabled(true);
        shadowOf(g).clickMenuItem(R.id.menu_share);
        // The image requested by share is g2.png, the page shown, not the first URL in the list.
        assertTrue(ShadowLog.getLogsForTag("Picasso").stream().anyMatch(l -> l.msg.contains("created") && l.msg.contains("g2.png")));
        g.shareimage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void aDatePickerWithoutADayViewTakesADateChange() {
        OnthisDayActivity a = Robolectric.buildActivity(OnthisDayActivity.class).setup().get();
        // DatePicker months start at 0, so 4 is May; the date array holds only the current date.
        CustomDatePickerDialog d = new CustomDatePickerDialog(a, null, 2024, 4, 3, new Date[]{new Date()});
        // Moving from day 3 to day 4 must be taken and shown on the picker.
        d.onDateChanged(d.getDatePicker(), 2024, 4, 4);
        assertEquals(4, d.getDatePicker().getDayOfMonth());
    }

    @Test
    public void onThisDayListsTodaysPassagesAndOneOpensTheReader() throws Exception {
        Calendar now = Calendar.getInstance();
        // MONTH starts at 0, hence the + 1: on May 3 the entry gets m 5 and d 3, so it matches
        // today.
        StubServer.ensureStarted().object("timeline.json").getJSONArray("onthisday").put(new JSONObject()
                .put("m", now.get(Calendar.MONTH) + 1).put("d", now.get(Calendar.DAY_OF_MONTH))
                .put("path", "cwsa/13/on-silence").put("txt", "Silence [2] speaks: @x@ softly."));
        OnthisDayActivity a = Robolectric.buildActivity(OnthisDayActivity.class).setup().get();
        waitFor(() -> a.quotelist.getAdapter() != null);
        assertEquals(1, a.quotelist.getAdapter().getCount());
        assertEquals("On Silence", rowText(a.quotelist, 0, R.id.txtttitleday));
        // From "Silence [2] speaks: @x@ softly." the bracketed number, the colon and "@x@" are
        // dropped while the spaces around them stay.
        assertEquals("Silence  speaks  softly.", rowText(a.quotelist, 0, R.id.txtcontent));
        // a passage without text, shown in that row's view, shows no text
        View row = a.quotelist.getAdapter().getView(0, null, a.quotelist);
        // A second adapter built on one entry with a title but no text reuses the existing row as
        // convertView, and must clear that row's text so the old text does not remain.
        a.new QuoteAdapter(a, a.ParseJsonDate("{\"c\":[{\"t\":\"No text\"}]}")).getView(0, row, a.quotelist);
        assertEquals("", ((TextView) row.findViewById(R.id.txtcontent)).getText().toString());

        // Tapping the title opens the reader on the entry's path.
        a.quotelist.getAdapter().getView(0, null, a.quotelist).findViewById(R.id.txtttitleday).performClick();
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("cwsa/13/on-silence", read.getStringExtra("STRING"));
    }
}
