/*
 * Lists glossary entries in a sticky-header list, each row showing the term part of a
 * "term%%%%%key" string under a header of its first letter. Two lists are kept: all, which the
 * adapter never changes, and shown, which the filter replaces and which getCount, getItem, getView
 * and getHeaderId all read. Filtering always runs over all, so each query starts from the full set
 * instead of narrowing the previous result.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import in.belvevel.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The glossary's terms ("term%%%%%key" strings) under headings of their first letter, narrowed by
 * the filter to the terms that contain what is typed.
 */
public class StickyDictiAdapter extends BaseAdapter implements StickyListHeadersAdapter, Filterable {

    private final Context context;
    private final ArrayList<String> all;
    private ArrayList<String> shown;

    public StickyDictiAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.all = list;
        // shown starts as the very same list object as all, so every entry is shown until the
        // first filter result arrives.
        this.shown = list;
    }

    /**
     * Text before the first "%%%%%"; "Ananda%%%%%ananda" gives "Ananda", and an item without the
     * separator comes back whole.
     */
    private static String term(String item) {
        return item.split("%%%%%")[0];
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.reflist_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.volumename)).setText(term(shown.get(position)));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.taglistheading, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtheading)).setText(String.valueOf((char) getHeaderId(position)));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        String t = term(shown.get(position));
        // The id is the uppercased first character, so "agni" and "Ananda" share header 'A' (65),
        // and getHeaderView casts the id back to that letter; an empty term falls under a blank
        // header.
        return t.isEmpty() ? ' ' : Character.toUpperCase(t.charAt(0));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes "", which every term contains, so clearing the query
                // shows all items again; lowercasing both sides makes the match ignore case.
                String q = constraint == null ? "" : constraint.toString().toLowerCase();
                ArrayList<String> found = new ArrayList<String>();
                // performFiltering runs off the UI thread and reads all, not shown, so it never
                // iterates the list that publishResults swaps.
                for (String item : all) {
                    if (term(item).toLowerCase().contains(q)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so replacing shown and then notifying
                // keeps the list view and getCount in step.
                shown = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
