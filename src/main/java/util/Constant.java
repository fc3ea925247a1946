/*
 * Builds every server and storage URL the app requests as a static string, fixed once when the
 * class is first loaded. A configurable base can replace the fixed hosts through host(), and most
 * endpoints are then formed by appending a path to Domain (ending in api/) or DomainV2 (ending in
 * api/v2/). Endpoints ending in '?', '=' or '/' expect the caller to append a query value or path
 * segment.
 */
package util;

public class Constant {
    /**
     * The setting library.api (a base such as http://127.0.0.1:18089/) takes the API host's place and
     * moves the other fixed hosts under it on paths of their own; unset, every URL stays as written.
     */
    private static final String API = System.getProperty("library.api");

    public static String host(String written, String path) {
        return API == null || API.isEmpty() ? written : API + path;
    }

    public static String Domain = host("https://library-site.example/", "") + "api/";
    public static String DomainShare = host("https://library-site.example/", "");
    public static String DomainV2 = host("https://library-site.example/", "") + "api/v2/";
    /**
     * Unlike Domain, this base has no trailing slash, so anything appended to it must begin with
     * one.
     */
    public static String DomainforSearch = host("https://library-site.example/", "") + "api";
    public static String BIRTH_CEN_LIB = Constant.Domain + "sabcl";
    public static String COMP_WORK = Constant.Domain + "cwsa";
    public static String SRI_ARYA = Constant.Domain + "arya";
    public static String MOTHER_COLLECTED_WORK = Constant.Domain + "cwm";
    public static String MOTHER_AGENDA = Constant.Domain + "agenda";
    public static String DICTIONARY = Constant.Domain + "entries";
    public static String DICTIONARY_NAMES = Constant.Domain + "names";
    public static String DICTIONARYMPPANDIT = Constant.Domain + "dictmppandit";
    public static String GLOSSARYOFTERM = Constant.Domain + "dictsans";
    public static String INDEXLIST = Constant.Domain + "indexnew";
    /**
     * This value already carries a query string, so further parameters must be joined with '&'
     * rather than '?'.
     */
    public static String INDEXLISTSABCL = Constant.DomainV2 + "indexnew?fordata=sabcl";
    public static String INDEXCWSA = Constant.DomainV2 + "indexnew?fordata=cwsa";
    public static String WORDINDEX = Constant.DomainV2 + "getByWordIndex";
    public static String SEARCHBYYEAR = Constant.DomainV2 + "searchbyyear?";
    public static String DAILYMESSAGE = Constant.Domain + "dailymessages/bydate";
    public static String MOTHERQUANS = Constant.Domain + "quesandans?page=";
    public static String QUESTIONTAGS = Constant.Domain + "quesandanstags";
    public static String OTHERRESOURCE = Constant.Domain + "msources";
    public static String CONVERSATION = Constant.Domain + "conversation?author=";
    public static String CONVERSATIONDETAIL = Constant.Domain + "conversation";
    public static String INDEXCHARDETAIL = Constant.Domain + "indexnew?letter=";
    public static String ABOUT_MOTHER = Constant.Domain + "m";
    public static String ABOUT_SRI = Constant.Domain + "sa";
    /**
     * The search term is appended directly after q=, so callers need to URL-encode it; a query of
     * peace yields a URL ending in api/v2/search?q=peace.
     */
    public static String SEARCH = Constant.DomainV2 + "search?q=";
    public static String SEARCHDATE = Constant.DomainV2 + "searchbyyear?q=";
    public static String GETVOLUME = Constant.Domain + "v/";
    public static String GETFRENCH = Constant.Domain + "agenda/french?url=";
    public static String MEANING = Constant.Domain + "dict/";
    public static String ANALYSIS = Constant.Domain + "analysis/";
    public static String CONCOR = Constant.Domain + "conc";
    public static String SORTILAGE = Constant.Domain + "sortilege?vol=";
    public static String HOMEPAGE = Constant.Domain + "homepage";
    public static String SRIAUROQUOTE = Constant.Domain + "sa/quotes/";
    public static String MOTHERQUOTE = Constant.Domain + "m/quotes/";
    public static String TAGAPI = Constant.Domain + "quotes/tag";
    public static String GOTOPAGE = Constant.Domain + "gotto/";
    public static String WORDGRAPH = Constant.Domain + "graph/";
    public static String GETWORDINDEX = Constant.Domain + "getByWordIndex";
    public static String THEMEBYNAME = Constant.Domain + "themes";
    public static String OTHERAUTHORS = Constant.Domain + "other-authors";
    public static String AUDIOS = Constant.Domain + "audio";
    public static String REFERANCE = Constant.Domain + "reference";
    public static String EVENTS = Constant.Domain + "events";
    public static String WRITING = Constant.DomainV2 + "searchbyyeartimeline?year=";
    public static String UPDATESERVICE = Constant.Domain + "updatedat";
    /**
     * Absolute storage URLs, independent of Domain; only the library.api setting moves them.
     */
    public static String DOWNLOADCONTENTURL = host("https://s3.ap-south-1.amazonaws.com/library-bucket/content/", "content/");
    public static String DOWNLOADCONTENTURLALLLIB = host("https://s3.ap-south-1.amazonaws.com/library-bucket/content-android/", "content-android/");
    public static String ARYA = Constant.Domain + "arya";
    public static String REVUE_COSMIQ = Constant.Domain + "revue-cosmique";
    public static String GALLERY = Constant.Domain + "gallery";
    public static String MESSAGE = Constant.Domain + "darshanmessage?filterGot=";
    /**
     * Under the setting, the offline file host moves to the base plus offline-files/, not under
     * api/.
     */
    public static String DOWNLOADFILEURL = host("https://offline-files.example/", "offline-files/");
    public static String DAILY_MESSAGE = Constant.Domain + "dailymessages/bydate/";
}
