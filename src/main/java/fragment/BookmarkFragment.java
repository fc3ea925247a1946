/*
 * Builds a plain list of one collection's bookmarks. newInstance stores the slug in the arguments,
 * and onCreateView reads every stored bookmark, keeps those whose collection slug equals it, and
 * shows their labels. The two lists marks and labels are filled in the same order, so a tapped
 * row's position picks the matching bookmark.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import in.belvevel.ChapterActivity;
import sqldatabase.BookMark;
import sqldatabase.DatabaseHelper;

/**
 * One tab of BookMarkNewActivity: the bookmarks of one collection slug. A row opens its chapter
 * the way BookMarkActivity's rows do.
 */
public class BookmarkFragment extends Fragment {

    public static BookmarkFragment newInstance(String slug) {
        BookmarkFragment fragment = new BookmarkFragment();
        Bundle args = new Bundle();
        // The slug travels in the arguments Bundle, which the system keeps when it recreates the
        // fragment; onCreateView reads it back under the same key.
        args.putString("slug", slug);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<BookMark> marks = new ArrayList<BookMark>();
        ArrayList<String> labels = new ArrayList<String>();
        // Every bookmark is read and filtered in memory, so each tab scans the whole table; the
        // slug match is exact and case-sensitive.
        for (BookMark mark : new DatabaseHelper(getActivity()).getAllNotes()) {
            if (mark.getLIGSLUGGF().equals(getArguments().getString("slug"))) {
                marks.add(mark);
                labels.add(mark.getBOOKMARK());
            }
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes marks directly, which holds because marks and labels grew
                // together and the adapter shows labels in that order.
                BookMark book = marks.get(position);
                Intent chapterintent = new Intent(getActivity(), ChapterActivity.class);
                // The stored URL always starts with "/", which the reader's STRING goes without.
                chapterintent.putExtra("STRING", book.getCHAPTERURL().substring(1));
                chapterintent.putExtra("VolName", book.getCHAPTERNAME());
                chapterintent.putExtra("READ", true);
                startActivity(chapterintent);
            }
        });
        return list;
    }
}
