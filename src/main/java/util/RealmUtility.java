package util;

import SetterGetter.AnnotationFilter;
import SetterGetter.AnnotationGtSt;
import SetterGetter.AnnotationRealm;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The notes (AnnotationRealm) in Realm: add, update, delete, find, and their dates.
 */
public class RealmUtility {

    private static long lastId;

    /**
     * The time now, as "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" in the device's time zone.
     */
    public static String GetcurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(new Date());
    }

    /**
     * The date read with inputFormat and written with outputFormat; "" when it can't be read.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        try {
            Date date = new SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(inputDate);
            return new SimpleDateFormat(outputFormat, Locale.ENGLISH).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A new note id: the time in ms, one more than the last id when that is not later.
     */
    public static synchronized long getId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return lastId;
    }

    /**
     * A plain copy of a stored note.
     */
    public static AnnotationGtSt RealmObjToClassObject(AnnotationRealm annotationRealm) {
        return copy(annotationRealm, new AnnotationGtSt());
    }

    public static void AddAnnotation(final AnnotationRealm annotationRealm, Context context) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(annotationRealm);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Writes the note over the stored one with its id.
     */
    public static void UpdateAnnotation(AnnotationGtSt annotationGtSt, Context context) {
        AddAnnotation(copy(annotationGtSt, new AnnotationRealm()), context);
    }

    public static void DeleteAnnotation(final String id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    AnnotationRealm annotationRealm = realm.where(AnnotationRealm.class).equalTo("id", id).findFirst();
                    if (annotationRealm != null) {
                        annotationRealm.deleteFromRealm();
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * The notes of the chapter with this url.
     */
    public static ArrayList<AnnotationGtSt> GetChaopterAnnotation(String chapterurl) {
        ArrayList<AnnotationGtSt> list = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<AnnotationRealm> result = realm.where(AnnotationRealm.class).equalTo("url", chapterurl).findAll();
            for (int i = 0; i < result.size(); i++) {
                list.add(RealmObjToClassObject(result.get(i)));
            }
        } finally {
            realm.close();
        }
        return list;
    }

    /**
     * The filter JSON as its categories, each with its choices.
     */
    public static LinkedHashMap<String, List<AnnotationFilter>> ParseAnnotationfilter(String json) throws Exception {
        LinkedHashMap<String, List<AnnotationFilter>> map = new LinkedHashMap<>();
        JSONArray categories = new JSONArray(json);
        for (int i = 0; i < categories.length(); i++) {
            JSONArray content = categories.getJSONObject(i).getJSONArray("content");
            List<AnnotationFilter> filters = new ArrayList<>();
            for (int j = 0; j < content.length(); j++) {
                JSONObject item = content.getJSONObject(j);
                AnnotationFilter filter = new AnnotationFilter();
                filter.setTitle(item.getString("title"));
                filter.setKey(item.getString("key"));
                filters.add(filter);
            }
            map.put(categories.getJSONObject(i).getString("categories"), filters);
        }
        return map;
    }

    /**
     * Copies each value that from has a getter for into the setter of to with the same name and type.
     */
    private static <T> T copy(Object from, T to) {
        for (Method get : from.getClass().getMethods()) {
            try {
                if (get.getName().startsWith("get") && get.getParameterTypes().length == 0) {
                    to.getClass().getMethod("set" + get.getName().substring(3), get.getReturnType())
                            .invoke(to, get.invoke(from));
                }
            } catch (NoSuchMethodException e) {
                // getClass and getters with no setter of the same name
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return to;
    }
}
