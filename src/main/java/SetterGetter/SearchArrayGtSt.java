package SetterGetter;

/**
 * One hit of a search page (SearchWithPageStGt.searchArray); no screen here reads its fields.
 */
public class SearchArrayGtSt {
}
