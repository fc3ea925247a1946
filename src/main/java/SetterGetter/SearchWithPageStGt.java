/*
 * Holds one page of search results: the current page, total count and total pages as strings, a
 * list of SearchArrayGtSt entries, and a LinkedHashMap that groups SearchInModel lists under
 * string keys.
 */
package SetterGetter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SearchWithPageStGt {
    private String CurrentPage;
    /**
     * Counts are strings, so callers parse them, for example with
     * Integer.parseInt(getTotalPagesCount()). That call throws NumberFormatException on null or
     * non-numeric text.
     */
    private String TotalCount;
    private String TotalPagesCount;
/**
 * Not initialised, so getSearchArray returns null until setSearchArray is called. Being
 * package-private, it can also be assigned directly from the same package.
 */
ArrayList<SearchArrayGtSt>searchArray;
    public LinkedHashMap<String, List<SearchInModel>> getExpandableListDetail() {
        return expandableListDetail;
    }

    public void setExpandableListDetail(LinkedHashMap<String, List<SearchInModel>> expandableListDetail) {
        this.expandableListDetail = expandableListDetail;
    }

    /**
     * Created eagerly, unlike searchArray, so the getter returns null only if null is passed to
     * the setter. Keys iterate in the order they were first inserted.
     */
    LinkedHashMap<String, List<SearchInModel>> expandableListDetail = new LinkedHashMap<String, List<SearchInModel>>();

    public ArrayList<SearchArrayGtSt> getSearchArray() {
        return searchArray;
    }

    public void setSearchArray(ArrayList<SearchArrayGtSt> searchArray) {
        this.searchArray = searchArray;
    }

    public String getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(String currentPage) {
        CurrentPage = currentPage;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getTotalPagesCount() {
        return TotalPagesCount;
    }

    public void setTotalPagesCount(String totalPagesCount) {
        TotalPagesCount = totalPagesCount;
    }
}
