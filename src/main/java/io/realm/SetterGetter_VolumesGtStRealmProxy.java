/*
 * Maps the VolumesGtSt model onto a Realm table row. The proxy subclass reads and writes each of
 * the seven columns through the Row held in its ProxyState: four strings with slug as the primary
 * key, two single links and one list of ChaptersGtSt. The nested column-info class resolves the
 * column keys once from the schema, and every accessor uses those keys. Each place here that
 * creates a proxy first sets the thread-local BaseRealm.objectContext, then calls new, then clears
 * it, and realm$injectObjectContext copies that context into proxyState. The static methods bring
 * outside objects in from JSON objects, JSON streams, copyOrUpdate/copy/update with a proxy cache,
 * or insert/insertOrUpdate with native writes and a key cache, and they hand linked objects to the
 * linked types' proxies; createDetachedCopy goes the other way and builds unmanaged copies down to
 * a given depth.
 */
package io.realm;

import SetterGetter.ChaptersGtSt;
import SetterGetter.User_progress_VolGtSt;
import SetterGetter.VolumesGtSt;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the model's seven getter and setter pairs so that values live in the Row instead of in
 * Java fields, and overrides equals, hashCode and toString to match that row identity.
 */
public class SetterGetter_VolumesGtStRealmProxy extends VolumesGtSt
    implements RealmObjectProxy, SetterGetter_VolumesGtStRealmProxyInterface {

  /**
   * Holds the native column key of each VolumesGtSt property, looked up by name in the live
   * schema, so the accessors never search columns by name on each call. The seven key fields must
   * match the count of 7 passed to super and the seven properties in
   * createExpectedObjectSchemaInfo.
   */
  static final class VolumesGtStColumnInfo extends ColumnInfo {
    long slugColKey;
    long nameColKey;
    long number_of_chaptersColKey;
    long user_progress_volGtStRealmListColKey;
    long chaptersGtStColKey;
    long last_chapter_readColKey;
    long chaptersGtStRealmListColKey;

    /**
     * Resolves each key from the "VolumesGtSt" object schema, giving the Java field name and the
     * column name, which are identical for every property here. If a column is added or removed,
     * this constructor, copy(ColumnInfo, ColumnInfo) and createExpectedObjectSchemaInfo have to
     * change together.
     */
    VolumesGtStColumnInfo(OsSchemaInfo schemaInfo) {
      super(7);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("VolumesGtSt");
      this.slugColKey = addColumnDetails("slug", "slug", objectSchemaInfo);
      this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
      this.number_of_chaptersColKey = addColumnDetails("number_of_chapters", "number_of_chapters", objectSchemaInfo);
      this.user_progress_volGtStRealmListColKey = addColumnDetails("user_progress_volGtStRealmList", "user_progress_volGtStRealmList", objectSchemaInfo);
      this.chaptersGtStColKey = addColumnDetails("chaptersGtSt", "chaptersGtSt", objectSchemaInfo);
      this.last_chapter_readColKey = addColumnDetails("last_chapter_read", "last_chapter_read", objectSchemaInfo);
      this.chaptersGtStRealmListColKey = addColumnDetails("chaptersGtStRealmList", "chaptersGtStRealmList", objectSchemaInfo);
    }

    /**
     * Used by copy(boolean): the base class takes over its own state and the mutability flag, then
     * copy(src, this) carries over the seven keys.
     */
    VolumesGtStColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    /**
     * Returns a new snapshot of this column info with the requested mutability, and relies on the
     * copy constructor to carry every key across.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new VolumesGtStColumnInfo(this, mutable);
    }

    /**
     * Overwrites each of the seven keys in dst with the value from src. Both arguments are cast to
     * this class, so passing the column info of another model type throws ClassCastException.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final VolumesGtStColumnInfo src = (VolumesGtStColumnInfo) rawSrc;
      final VolumesGtStColumnInfo dst = (VolumesGtStColumnInfo) rawDst;
      dst.slugColKey = src.slugColKey;
      dst.nameColKey = src.nameColKey;
      dst.number_of_chaptersColKey = src.number_of_chaptersColKey;
      dst.user_progress_volGtStRealmListColKey = src.user_progress_volGtStRealmListColKey;
      dst.chaptersGtStColKey = src.chaptersGtStColKey;
      dst.last_chapter_readColKey = src.last_chapter_readColKey;
      dst.chaptersGtStRealmListColKey = src.chaptersGtStRealmListColKey;
    }
  }

  /**
   * Built once when the class loads, and the same instance is returned by every call to
   * getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column keys for the Realm that owns this proxy, taken from the object context in
   * realm$injectObjectContext.
   */
  private VolumesGtStColumnInfo columnInfo;
  /**
   * Binds the proxy to its Realm and Row and holds the construction flags, namely the
   * accept-default-value flag and the excluded field names, which the setters check. It stays null
   * until realm$injectObjectContext runs.
   */
  private ProxyState<VolumesGtSt> proxyState;
  /**
   * Created on first use and kept, so repeated calls to realmGet$chaptersGtStRealmList return the
   * same RealmList object.
   */
  private RealmList<ChaptersGtSt> chaptersGtStRealmListRealmList;

  /**
   * proxyState must already be non-null when this body runs, or this line throws
   * NullPointerException. realm$injectObjectContext fills it from the thread-local context that
   * the creating code sets just before calling new. After setConstructionFinished, the setters
   * stop treating writes as default values and write straight to the row.
   */
  SetterGetter_VolumesGtStRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Copies the current thread's object context into this proxy: the Realm, Row, column info,
   * default-value flag and excluded fields. The early return makes any later call a no-op, so the
   * state captured on the first call is kept.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (VolumesGtStColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<VolumesGtSt>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Reads the primary key straight from the row after checking that the Realm can still be used.
   * Nothing is held on the Java side, so each call reflects the row as it is now.
   */
  @SuppressWarnings("cast")
  public String realmGet$slug() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.slugColKey);
  }

  /**
   * The order matters after construction: checkIfValid runs before the throw, so a Realm that can
   * no longer be used reports that problem instead of the primary-key RealmException.
   */
  public void realmSet$slug(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // This is the primary key of the object, and you cannot change primary keys
    // after the object is created.
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'slug' cannot be changed after object was created.");
  }

  /**
   * The schema builder marks this column as not required, so a stored null comes back as null.
   */
  @SuppressWarnings("cast")
  public String realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
  }

  /**
   * During construction the value is treated as a default: it is dropped unless the context
   * accepts defaults. Otherwise it is written through the table, where the trailing true flag
   * marks it as a default. After construction the value goes straight to the row, and null clears
   * the column.
   */
  public void realmSet$name(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // The Table-level setter takes the object key explicitly, which is what lets the last
      // argument flag the write as a default value.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    // Normal path: validate the Realm, then write the value to the row.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.nameColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
  }

  /**
   * Stored as a string column, so the value comes back exactly as it was written, with no numeric
   * parsing.
   */
  @SuppressWarnings("cast")
  public String realmGet$number_of_chapters() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.number_of_chaptersColKey);
  }

  /**
   * Same default-value handling as realmSet$name. During construction the value is ignored unless
   * defaults are accepted, and then it is written with the default flag. Afterwards it is written
   * directly, and null clears the column.
   */
  public void realmSet$number_of_chapters(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.number_of_chaptersColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.number_of_chaptersColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.number_of_chaptersColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.number_of_chaptersColKey, value);
  }

  /**
   * A null link reads as null. Otherwise the linked User_progress_VolGtSt is fetched through the
   * Realm by the object key stored in the link column, with default values off and no excluded
   * fields.
   */
  public User_progress_VolGtSt realmGet$user_progress_volGtStRealmList() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.user_progress_volGtStRealmListColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(User_progress_VolGtSt.class, proxyState.getRow$realm().getLink(columnInfo.user_progress_volGtStRealmListColKey), false, Collections.<String> emptyList());
  }

  /**
   * During construction the value is skipped when defaults are off or when the field is on the
   * excluded list. createOrUpdateUsingJsonObject puts link fields on that list when the JSON
   * carries them, so a default is not written before the JSON value.
   */
  public void realmSet$user_progress_volGtStRealmList(User_progress_VolGtSt value) {
    Realm realm = (Realm) this.proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("user_progress_volGtStRealmList")) {
        return;
      }
      // An unmanaged value is first copied in with copyToRealm so that there is a row to link to.
      // A value that is already managed, or null, is used as it is.
      boolean isManaged = RealmObject.isManaged(value);
      User_progress_VolGtSt $value = value;
      if (value != null && !isManaged) {
        $value = realm.copyToRealm(value);
      }
      final Row row = proxyState.getRow$realm();
      if ($value == null) {
        row.nullifyLink(columnInfo.user_progress_volGtStRealmListColKey);
      } else {
        // checkValidObject rejects a value that is not a valid object of this Realm before its
        // object key is read for the link.
        proxyState.checkValidObject($value);
        row.getTable().setLink(columnInfo.user_progress_volGtStRealmListColKey, row.getObjectKey(), ((RealmObjectProxy) $value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }

    // After construction no copy is made, so the value must already be a managed object of this
    // Realm. Null clears the link.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.user_progress_volGtStRealmListColKey);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.user_progress_volGtStRealmListColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }
  }

  /**
   * Same lookup as the user progress link, but on the chaptersGtSt column and for the ChaptersGtSt
   * class.
   */
  public ChaptersGtSt realmGet$chaptersGtSt() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.chaptersGtStColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(ChaptersGtSt.class, proxyState.getRow$realm().getLink(columnInfo.chaptersGtStColKey), false, Collections.<String> emptyList());
  }

  /**
   * Mirrors the user progress setter, with one difference: an unmanaged value given during
   * construction is stored with copyToRealmOrUpdate. A ChaptersGtSt whose primary key already
   * exists therefore updates that row instead of adding a second one.
   */
  public void realmSet$chaptersGtSt(ChaptersGtSt value) {
    Realm realm = (Realm) this.proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("chaptersGtSt")) {
        return;
      }
      boolean isManaged = RealmObject.isManaged(value);
      ChaptersGtSt $value = value;
      if (value != null && !isManaged) {
        $value = realm.copyToRealmOrUpdate(value);
      }
      final Row row = proxyState.getRow$realm();
      if ($value == null) {
        row.nullifyLink(columnInfo.chaptersGtStColKey);
      } else {
        proxyState.checkValidObject($value);
        row.getTable().setLink(columnInfo.chaptersGtStColKey, row.getObjectKey(), ((RealmObjectProxy) $value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.chaptersGtStColKey);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.chaptersGtStColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }
  }

  /**
   * Plain nullable string column, read the same way as name.
   */
  @SuppressWarnings("cast")
  public String realmGet$last_chapter_read() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.last_chapter_readColKey);
  }

  /**
   * Same default-value handling as the other string setters: ignored or written as a default
   * during construction, and written directly afterwards, with null clearing the column.
   */
  public void realmSet$last_chapter_read(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.last_chapter_readColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.last_chapter_readColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.last_chapter_readColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.last_chapter_readColKey, value);
  }

  /**
   * Creates the RealmList over the native list column the first time and stores it in the field,
   * so later calls return that same live object, which reads through the OsList.
   */
  public RealmList<ChaptersGtSt> realmGet$chaptersGtStRealmList() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (chaptersGtStRealmListRealmList != null) {
      return chaptersGtStRealmListRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.chaptersGtStRealmListColKey);
      chaptersGtStRealmListRealmList = new RealmList<ChaptersGtSt>(ChaptersGtSt.class, osList, proxyState.getRealm$realm());
      return chaptersGtStRealmListRealmList;
    }
  }

  /**
   * During construction an unmanaged list is rebuilt as a new list, in which each unmanaged
   * element is replaced by the managed result of copyToRealmOrUpdate, while null and managed
   * elements pass through unchanged. Unlike the other setters, this construction path does not
   * return afterwards but falls through to the write below, unless defaults are off or the field
   * is excluded.
   */
  public void realmSet$chaptersGtStRealmList(RealmList<ChaptersGtSt> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("chaptersGtStRealmList")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<ChaptersGtSt> original = value;
        value = new RealmList<ChaptersGtSt>();
        for (ChaptersGtSt item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealmOrUpdate(item));
          }
        }
      }
    }

    // The write depends on the two sizes. A value of 3 items against a stored list of 3 gives
    // three setRow calls. A value of 2 items against a stored list of 3 gives removeAll, then two
    // addRow calls.
    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.chaptersGtStRealmListColKey);
    // A null value counts as zero elements, so it leaves an empty stored list untouched and
    // reaches the removeAll branch for a non-empty one.
    int objects = (value == null) ? 0 : value.size();
    if (objects == osList.size()) {
      // Equal lengths: overwrite each element in place.
      for (int i = 0; i < objects; i++) {
        ChaptersGtSt linkedObject = value.get(i);
        // The list stores object keys, so every element has to be a valid managed object of this
        // Realm before its key is taken.
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      // removeAll runs before the null check, so a null value still empties the stored list.
      osList.removeAll();
      if (value == null) {
        return;
      }
      for (int i = 0; i < objects; i++) {
        ChaptersGtSt linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  /**
   * Describes the table this class expects: seven persisted properties and no computed ones,
   * matching the seven keys in VolumesGtStColumnInfo. The first boolean on slug marks it as the
   * primary key. chaptersGtStRealmList is declared as a LIST of ChaptersGtSt, and the other two
   * links are single OBJECT references naming their target class.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "VolumesGtSt", false, 7, 0);
    builder.addPersistedProperty("", "slug", RealmFieldType.STRING, true, false, false);
    builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "number_of_chapters", RealmFieldType.STRING, false, false, false);
    builder.addPersistedLinkProperty("", "user_progress_volGtStRealmList", RealmFieldType.OBJECT, "User_progress_VolGtSt");
    builder.addPersistedLinkProperty("", "chaptersGtSt", RealmFieldType.OBJECT, "ChaptersGtSt");
    builder.addPersistedProperty("", "last_chapter_read", RealmFieldType.STRING, false, false, false);
    builder.addPersistedLinkProperty("", "chaptersGtStRealmList", RealmFieldType.LIST, "ChaptersGtSt");
    return builder.build();
  }

  /**
   * Returns the instance built when the class loaded, so callers share one object.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Each call resolves the seven keys again against the schema it is given.
   */
  public static VolumesGtStColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new VolumesGtStColumnInfo(schemaInfo);
  }

  public static String getSimpleClassName() {
    return "VolumesGtSt";
  }

  /**
   * Table name of this model; it equals the value returned by getSimpleClassName.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "VolumesGtSt";
  }

  /**
   * Finds or creates the managed VolumesGtSt that the JSON describes, then writes each field
   * present in the JSON into it. With update set, an existing row with the same slug is reused;
   * otherwise, or when no row matches, a new object is created with the JSON slug as its key.
   * Fields absent from the JSON keep their current values, while explicit JSON nulls clear them.
   * Linked objects go through the linked types' JSON import with the same update flag.
   */
  public static VolumesGtSt createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Sized for the three link and list fields that may be put on the excluded list below.
    final List<String> excludeFields = new ArrayList<String>(3);
    SetterGetter_VolumesGtStRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(VolumesGtSt.class);
      VolumesGtStColumnInfo columnInfo = (VolumesGtStColumnInfo) realm.getSchema().getColumnInfo(VolumesGtSt.class);
      long pkColumnKey = columnInfo.slugColKey;
      long rowIndex = Table.NO_MATCH;
      // org.json's isNull also returns true when the key is absent, so JSON without slug searches
      // for a row whose primary key is null.
      if (json.isNull("slug")) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        rowIndex = table.findFirstString(pkColumnKey, json.getString("slug"));
      }
      if (rowIndex != Table.NO_MATCH) {
        // The proxy constructor reads the thread-local context, so the context is set just before
        // new and cleared in finally even if construction throws. Defaults are off and no fields
        // are excluded, so wrapping the existing row changes nothing in it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(VolumesGtSt.class), false, Collections.<String> emptyList());
          obj = new io.realm.SetterGetter_VolumesGtStRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Link fields that the JSON carries are excluded, so default values applied while the new
    // object is built do not write those fields ahead of the JSON values set below.
    if (obj == null) {
      if (json.has("user_progress_volGtStRealmList")) {
        excludeFields.add("user_progress_volGtStRealmList");
      }
      if (json.has("chaptersGtSt")) {
        excludeFields.add("chaptersGtSt");
      }
      if (json.has("chaptersGtStRealmList")) {
        excludeFields.add("chaptersGtStRealmList");
      }
      // A slug key is required when a new object is created, and a JSON null is accepted and
      // becomes a null primary key.
      if (json.has("slug")) {
        if (json.isNull("slug")) {
          obj = (io.realm.SetterGetter_VolumesGtStRealmProxy) realm.createObjectInternal(VolumesGtSt.class, null, true, excludeFields);
        } else {
          obj = (io.realm.SetterGetter_VolumesGtStRealmProxy) realm.createObjectInternal(VolumesGtSt.class, json.getString("slug"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'slug'.");
      }
    }
    // From here on the setters run after construction, so each one writes straight to the row.
    final SetterGetter_VolumesGtStRealmProxyInterface objProxy = (SetterGetter_VolumesGtStRealmProxyInterface) obj;
    if (json.has("name")) {
      if (json.isNull("name")) {
        objProxy.realmSet$name(null);
      } else {
        objProxy.realmSet$name((String) json.getString("name"));
      }
    }
    if (json.has("number_of_chapters")) {
      if (json.isNull("number_of_chapters")) {
        objProxy.realmSet$number_of_chapters(null);
      } else {
        objProxy.realmSet$number_of_chapters((String) json.getString("number_of_chapters"));
      }
    }
    if (json.has("user_progress_volGtStRealmList")) {
      if (json.isNull("user_progress_volGtStRealmList")) {
        objProxy.realmSet$user_progress_volGtStRealmList(null);
      } else {
        // The nested object is resolved by the linked type's own JSON import. With update true, an
        // existing linked row can therefore be reused rather than duplicated.
        User_progress_VolGtSt userProgressVolGtStRealmListObj = SetterGetter_User_progress_VolGtStRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user_progress_volGtStRealmList"), update);
        objProxy.realmSet$user_progress_volGtStRealmList(userProgressVolGtStRealmListObj);
      }
    }
    if (json.has("chaptersGtSt")) {
      if (json.isNull("chaptersGtSt")) {
        objProxy.realmSet$chaptersGtSt(null);
      } else {
        ChaptersGtSt chaptersGtStObj = SetterGetter_ChaptersGtStRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("chaptersGtSt"), update);
        objProxy.realmSet$chaptersGtSt(chaptersGtStObj);
      }
    }
    if (json.has("last_chapter_read")) {
      if (json.isNull("last_chapter_read")) {
        objProxy.realmSet$last_chapter_read(null);
      } else {
        objProxy.realmSet$last_chapter_read((String) json.getString("last_chapter_read"));
      }
    }
    if (json.has("chaptersGtStRealmList")) {
      if (json.isNull("chaptersGtStRealmList")) {
        objProxy.realmSet$chaptersGtStRealmList(null);
      } else {
        // The stored list is emptied first, so the JSON array replaces the list instead of
        // appending to it, and an empty array leaves it empty. Each element is imported by the
        // ChaptersGtSt proxy and appended in array order.
        objProxy.realmGet$chaptersGtStRealmList().clear();
        JSONArray array = json.getJSONArray("chaptersGtStRealmList");
        for (int i = 0; i < array.length(); i++) {
          ChaptersGtSt item = SetterGetter_ChaptersGtStRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$chaptersGtStRealmList().add(item);
        }
      }
    }
    return obj;
  }

  /**
   * Reads one JSON object from the stream into an unmanaged VolumesGtSt, then stores it with
   * copyToRealmOrUpdate, so an existing row with the same slug is updated instead of duplicated.
   * Names it does not recognise are skipped.
   */
  public static VolumesGtSt createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // obj is a plain VolumesGtSt and not this proxy, so the realmSet$ calls below go to the model
    // class's own setters, not to the row-backed overrides in this class.
    VolumesGtSt obj = new VolumesGtSt();
    final SetterGetter_VolumesGtStRealmProxyInterface objProxy = (SetterGetter_VolumesGtStRealmProxyInterface) obj;
    reader.beginObject();
    boolean jsonHasPrimaryKey = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("slug")) {
        // A JSON null has to be consumed with skipValue; otherwise the reader would still sit on
        // the null token when nextName is called on the next loop pass.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$slug((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$slug(null);
        }
        // Set for both a string and a null value, so an explicit null slug passes the check after
        // the loop.
        jsonHasPrimaryKey = true;
      } else if (name.equals("name")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$name((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$name(null);
        }
      } else if (name.equals("number_of_chapters")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$number_of_chapters((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$number_of_chapters(null);
        }
      } else if (name.equals("user_progress_volGtStRealmList")) {
        if (reader.peek() != JsonToken.NULL) {
          // The linked type's proxy reads the nested object from the same reader and consumes it
          // whole before this loop continues with the next name.
          User_progress_VolGtSt userProgressVolGtStRealmListObj = SetterGetter_User_progress_VolGtStRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$user_progress_volGtStRealmList(userProgressVolGtStRealmListObj);
        } else {
          reader.skipValue();
          objProxy.realmSet$user_progress_volGtStRealmList(null);
        }
      } else if (name.equals("chaptersGtSt")) {
        if (reader.peek() != JsonToken.NULL) {
          ChaptersGtSt chaptersGtStObj = SetterGetter_ChaptersGtStRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$chaptersGtSt(chaptersGtStObj);
        } else {
          reader.skipValue();
          objProxy.realmSet$chaptersGtSt(null);
        }
      } else if (name.equals("last_chapter_read")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$last_chapter_read((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$last_chapter_read(null);
        }
      } else if (name.equals("chaptersGtStRealmList")) {
        // A JSON null sets the list to null on the unmanaged object instead of leaving an empty
        // list.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$chaptersGtStRealmList(null);
        } else {
          // A fresh list is attached first and items are appended through the getter, so array
          // order is kept and an empty array leaves an empty list.
          objProxy.realmSet$chaptersGtStRealmList(new RealmList<ChaptersGtSt>());
          reader.beginArray();
          while (reader.hasNext()) {
            ChaptersGtSt item = SetterGetter_ChaptersGtStRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$chaptersGtStRealmList().add(item);
          }
          reader.endArray();
        }
      } else {
        // Unknown names are skipped with their whole value, so extra JSON fields do not break the
        // import.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked only after endObject, so a stream without slug is read to the end of the object
    // before the exception is thrown.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'slug'.");
    }
    // Turns the unmanaged object and its links into managed ones, updating the row that has this
    // slug if one exists.
    return realm.copyToRealmOrUpdate(obj);
  }

  /**
   * Wraps an existing Row in a proxy. The thread-local context is set only long enough for the
   * constructor and realm$injectObjectContext to read it.
   */
  static SetterGetter_VolumesGtStRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(VolumesGtSt.class), false, Collections.<String>emptyList());
    io.realm.SetterGetter_VolumesGtStRealmProxy obj = new io.realm.SetterGetter_VolumesGtStRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Returns a managed VolumesGtSt for the given object. A live object already managed by a Realm
   * at the same path comes back unchanged, and one from a Realm on another thread is refused;
   * frozen objects skip these checks and are copied. Otherwise the cache is consulted, and with
   * update set the row with the same slug is looked up: a match is updated from the object, and no
   * match falls back to copy.
   */
  public static VolumesGtSt copyOrUpdate(Realm realm, VolumesGtStColumnInfo columnInfo,
      VolumesGtSt object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
      if (cachedProxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
        // A live managed object can only be copied into a Realm that runs on its own thread.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same file path means the object already lives in this Realm, so there is nothing to
        // copy.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to their managed results for the whole operation, so an object
    // reached twice through links ends up as one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (VolumesGtSt) cachedRealmObject;
    }

    VolumesGtSt realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(VolumesGtSt.class);
      long pkColumnKey = columnInfo.slugColKey;
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$slug();
      if (primaryKeyValue == null) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        rowIndex = table.findFirstString(pkColumnKey, (String) primaryKeyValue);
      }
      // The found row is wrapped and cached before update runs, so links that lead back to this
      // object resolve to it instead of recursing again.
      if (rowIndex != Table.NO_MATCH) {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.SetterGetter_VolumesGtStRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      } else {
        // No row has this slug, so the object is created through copy even though an update was
        // asked for. copy still receives the original update flag for its linked objects.
        canUpdate = false;
      }
    }

    if (canUpdate) {
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Creates a new row for an object that has no managed copy yet. The four strings go into an
   * OsObjectBuilder with the caller's flags, the row is created, and links are filled in
   * afterwards. Each linked object is taken from the cache when present, and otherwise handed to
   * the linked type's copyOrUpdate with the same update flag and cache.
   */
  public static VolumesGtSt copy(Realm realm, VolumesGtStColumnInfo columnInfo,
      VolumesGtSt newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (VolumesGtSt) cachedRealmObject;
    }

    SetterGetter_VolumesGtStRealmProxyInterface realmObjectSource = (SetterGetter_VolumesGtStRealmProxyInterface) newObject;
    Table table = realm.getTable(VolumesGtSt.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.slugColKey, realmObjectSource.realmGet$slug());
    builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
    builder.addString(columnInfo.number_of_chaptersColKey, realmObjectSource.realmGet$number_of_chapters());
    builder.addString(columnInfo.last_chapter_readColKey, realmObjectSource.realmGet$last_chapter_read());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    // newProxyInstance returns a proxy that is past construction, so the link setters below write
    // straight to the new row.
    io.realm.SetterGetter_VolumesGtStRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm Objects, either directly or through a list
    User_progress_VolGtSt user_progress_volGtStRealmListObj = realmObjectSource.realmGet$user_progress_volGtStRealmList();
    if (user_progress_volGtStRealmListObj == null) {
      realmObjectCopy.realmSet$user_progress_volGtStRealmList(null);
    } else {
      // A cache hit reuses a managed object already produced during this operation; a miss goes
      // through the linked proxy's copyOrUpdate.
      User_progress_VolGtSt cacheuser_progress_volGtStRealmList = (User_progress_VolGtSt) cache.get(user_progress_volGtStRealmListObj);
      if (cacheuser_progress_volGtStRealmList != null) {
        realmObjectCopy.realmSet$user_progress_volGtStRealmList(cacheuser_progress_volGtStRealmList);
      } else {
        SetterGetter_User_progress_VolGtStRealmProxy.User_progress_VolGtStColumnInfo user_progress_volGtStRealmListColumnInfo = (SetterGetter_User_progress_VolGtStRealmProxy.User_progress_VolGtStColumnInfo) realm.getSchema().getColumnInfo(User_progress_VolGtSt.class);
        realmObjectCopy.realmSet$user_progress_volGtStRealmList(SetterGetter_User_progress_VolGtStRealmProxy.copyOrUpdate(realm, user_progress_volGtStRealmListColumnInfo, user_progress_volGtStRealmListObj, update, cache, flags));
      }
    }

    ChaptersGtSt chaptersGtStObj = realmObjectSource.realmGet$chaptersGtSt();
    if (chaptersGtStObj == null) {
      realmObjectCopy.realmSet$chaptersGtSt(null);
    } else {
      ChaptersGtSt cachechaptersGtSt = (ChaptersGtSt) cache.get(chaptersGtStObj);
      if (cachechaptersGtSt != null) {
        realmObjectCopy.realmSet$chaptersGtSt(cachechaptersGtSt);
      } else {
        SetterGetter_ChaptersGtStRealmProxy.ChaptersGtStColumnInfo chaptersGtStColumnInfo = (SetterGetter_ChaptersGtStRealmProxy.ChaptersGtStColumnInfo) realm.getSchema().getColumnInfo(ChaptersGtSt.class);
        realmObjectCopy.realmSet$chaptersGtSt(SetterGetter_ChaptersGtStRealmProxy.copyOrUpdate(realm, chaptersGtStColumnInfo, chaptersGtStObj, update, cache, flags));
      }
    }

    // A null source list leaves the new row's list as created. Otherwise the managed list is
    // cleared and refilled in source order, each element resolved through the cache or through
    // copyOrUpdate.
    RealmList<ChaptersGtSt> chaptersGtStRealmListList = realmObjectSource.realmGet$chaptersGtStRealmList();
    if (chaptersGtStRealmListList != null) {
      RealmList<ChaptersGtSt> chaptersGtStRealmListRealmList = realmObjectCopy.realmGet$chaptersGtStRealmList();
      chaptersGtStRealmListRealmList.clear();
      for (int i = 0; i < chaptersGtStRealmListList.size(); i++) {
        ChaptersGtSt chaptersGtStRealmListItem = chaptersGtStRealmListList.get(i);
        ChaptersGtSt cachechaptersGtStRealmList = (ChaptersGtSt) cache.get(chaptersGtStRealmListItem);
        if (cachechaptersGtStRealmList != null) {
          chaptersGtStRealmListRealmList.add(cachechaptersGtStRealmList);
        } else {
          SetterGetter_ChaptersGtStRealmProxy.ChaptersGtStColumnInfo chaptersGtStColumnInfo = (SetterGetter_ChaptersGtStRealmProxy.ChaptersGtStColumnInfo) realm.getSchema().getColumnInfo(ChaptersGtSt.class);
          chaptersGtStRealmListRealmList.add(SetterGetter_ChaptersGtStRealmProxy.copyOrUpdate(realm, chaptersGtStColumnInfo, chaptersGtStRealmListItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  /**
   * Writes one object into a new row with native Table calls and returns the row's object key. An
   * object that is already managed by a Realm at the same path is not written again; its existing
   * key is returned. A slug that already exists in the table makes the call fail with a duplicate
   * primary key exception.
   */
  public static long insert(Realm realm, VolumesGtSt object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(VolumesGtSt.class);
    long tableNativePtr = table.getNativePtr();
    VolumesGtStColumnInfo columnInfo = (VolumesGtStColumnInfo) realm.getSchema().getColumnInfo(VolumesGtSt.class);
    long pkColumnKey = columnInfo.slugColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$slug();
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
    }
    // The row is created together with its primary key value, and a null slug is passed through as
    // null.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The key is cached before the links are written, so a link that leads back to this object
    // reuses this row instead of inserting the object again.
    cache.put(object, rowIndex);
    // The row is new, so null strings are simply not written and the column keeps the row's
    // initial value.
    String realmGet$name = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
    }
    String realmGet$number_of_chapters = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$number_of_chapters();
    if (realmGet$number_of_chapters != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.number_of_chaptersColKey, rowIndex, realmGet$number_of_chapters, false);
    }

    User_progress_VolGtSt user_progress_volGtStRealmListObj = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$user_progress_volGtStRealmList();
    if (user_progress_volGtStRealmListObj != null) {
      // The cache maps each object to its row key. A miss inserts the linked object through its
      // own proxy, and the returned key is then used for the link.
      Long cacheuser_progress_volGtStRealmList = cache.get(user_progress_volGtStRealmListObj);
      if (cacheuser_progress_volGtStRealmList == null) {
        cacheuser_progress_volGtStRealmList = SetterGetter_User_progress_VolGtStRealmProxy.insert(realm, user_progress_volGtStRealmListObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.user_progress_volGtStRealmListColKey, rowIndex, cacheuser_progress_volGtStRealmList, false);
    }

    ChaptersGtSt chaptersGtStObj = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$chaptersGtSt();
    if (chaptersGtStObj != null) {
      Long cachechaptersGtSt = cache.get(chaptersGtStObj);
      if (cachechaptersGtSt == null) {
        cachechaptersGtSt = SetterGetter_ChaptersGtStRealmProxy.insert(realm, chaptersGtStObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.chaptersGtStColKey, rowIndex, cachechaptersGtSt, false);
    }
    String realmGet$last_chapter_read = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$last_chapter_read();
    if (realmGet$last_chapter_read != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.last_chapter_readColKey, rowIndex, realmGet$last_chapter_read, false);
    }

    RealmList<ChaptersGtSt> chaptersGtStRealmListList = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$chaptersGtStRealmList();
    if (chaptersGtStRealmListList != null) {
      // The list column of the new row is opened as an OsList. Each element's key, found in the
      // cache or obtained by inserting the element, is appended in list order.
      OsList chaptersGtStRealmListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chaptersGtStRealmListColKey);
      for (ChaptersGtSt chaptersGtStRealmListItem : chaptersGtStRealmListList) {
        Long cacheItemIndexchaptersGtStRealmList = cache.get(chaptersGtStRealmListItem);
        if (cacheItemIndexchaptersGtStRealmList == null) {
          cacheItemIndexchaptersGtStRealmList = SetterGetter_ChaptersGtStRealmProxy.insert(realm, chaptersGtStRealmListItem, cache);
        }
        chaptersGtStRealmListOsList.addRow(cacheItemIndexchaptersGtStRealmList);
      }
    }

    return rowIndex;
  }

  /**
   * Batch form of insert: the table, column info and primary key column are looked up once for the
   * whole iterator. Objects already in the cache are skipped, managed objects of the same Realm
   * only record their key, and every other object goes through the same steps as the single-object
   * insert, including the duplicate primary key failure.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(VolumesGtSt.class);
    long tableNativePtr = table.getNativePtr();
    VolumesGtStColumnInfo columnInfo = (VolumesGtStColumnInfo) realm.getSchema().getColumnInfo(VolumesGtSt.class);
    long pkColumnKey = columnInfo.slugColKey;
    VolumesGtSt object = null;
    while (objects.hasNext()) {
      object = (VolumesGtSt) objects.next();
      // An object seen earlier in this batch, either directly or through a link, already has its
      // row.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$slug();
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      } else {
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      cache.put(object, rowIndex);
      String realmGet$name = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$name();
      if (realmGet$name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
      }
      String realmGet$number_of_chapters = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$number_of_chapters();
      if (realmGet$number_of_chapters != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.number_of_chaptersColKey, rowIndex, realmGet$number_of_chapters, false);
      }

      User_progress_VolGtSt user_progress_volGtStRealmListObj = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$user_progress_volGtStRealmList();
      if (user_progress_volGtStRealmListObj != null) {
        Long cacheuser_progress_volGtStRealmList = cache.get(user_progress_volGtStRealmListObj);
        if (cacheuser_progress_volGtStRealmList == null) {
          cacheuser_progress_volGtStRealmList = SetterGetter_User_progress_VolGtStRealmProxy.insert(realm, user_progress_volGtStRealmListObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.user_progress_volGtStRealmListColKey, rowIndex, cacheuser_progress_volGtStRealmList, false);
      }

      ChaptersGtSt chaptersGtStObj = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$chaptersGtSt();
      if (chaptersGtStObj != null) {
        Long cachechaptersGtSt = cache.get(chaptersGtStObj);
        if (cachechaptersGtSt == null) {
          cachechaptersGtSt = SetterGetter_ChaptersGtStRealmProxy.insert(realm, chaptersGtStObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.chaptersGtStColKey, rowIndex, cachechaptersGtSt, false);
      }
      String realmGet$last_chapter_read = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$last_chapter_read();
      if (realmGet$last_chapter_read != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.last_chapter_readColKey, rowIndex, realmGet$last_chapter_read, false);
      }

      RealmList<ChaptersGtSt> chaptersGtStRealmListList = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$chaptersGtStRealmList();
      if (chaptersGtStRealmListList != null) {
        OsList chaptersGtStRealmListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chaptersGtStRealmListColKey);
        for (ChaptersGtSt chaptersGtStRealmListItem : chaptersGtStRealmListList) {
          Long cacheItemIndexchaptersGtStRealmList = cache.get(chaptersGtStRealmListItem);
          if (cacheItemIndexchaptersGtStRealmList == null) {
            cacheItemIndexchaptersGtStRealmList = SetterGetter_ChaptersGtStRealmProxy.insert(realm, chaptersGtStRealmListItem, cache);
          }
          chaptersGtStRealmListOsList.addRow(cacheItemIndexchaptersGtStRealmList);
        }
      }

    }
  }

  /**
   * Like insert, except that an existing row with the same slug is reused and overwritten instead
   * of raising an error. Every field is written, with nulls clearing strings and links, so the row
   * ends up matching the object. Linked objects go through the linked proxies' insertOrUpdate.
   */
  public static long insertOrUpdate(Realm realm, VolumesGtSt object,
      Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(VolumesGtSt.class);
    long tableNativePtr = table.getNativePtr();
    VolumesGtStColumnInfo columnInfo = (VolumesGtStColumnInfo) realm.getSchema().getColumnInfo(VolumesGtSt.class);
    long pkColumnKey = columnInfo.slugColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$slug();
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
    }
    // A new row is created only when no row has this slug; a match is written over in place.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$name = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
    } else {
      // A reused row may already hold a value, so null is written explicitly here rather than
      // skipped as in insert.
      Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
    }
    String realmGet$number_of_chapters = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$number_of_chapters();
    if (realmGet$number_of_chapters != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.number_of_chaptersColKey, rowIndex, realmGet$number_of_chapters, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.number_of_chaptersColKey, rowIndex, false);
    }

    User_progress_VolGtSt user_progress_volGtStRealmListObj = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$user_progress_volGtStRealmList();
    if (user_progress_volGtStRealmListObj != null) {
      Long cacheuser_progress_volGtStRealmList = cache.get(user_progress_volGtStRealmListObj);
      if (cacheuser_progress_volGtStRealmList == null) {
        cacheuser_progress_volGtStRealmList = SetterGetter_User_progress_VolGtStRealmProxy.insertOrUpdate(realm, user_progress_volGtStRealmListObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.user_progress_volGtStRealmListColKey, rowIndex, cacheuser_progress_volGtStRealmList, false);
    } else {
      // Removes any link left over from the earlier state of a reused row.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.user_progress_volGtStRealmListColKey, rowIndex);
    }

    ChaptersGtSt chaptersGtStObj = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$chaptersGtSt();
    if (chaptersGtStObj != null) {
      Long cachechaptersGtSt = cache.get(chaptersGtStObj);
      if (cachechaptersGtSt == null) {
        cachechaptersGtSt = SetterGetter_ChaptersGtStRealmProxy.insertOrUpdate(realm, chaptersGtStObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.chaptersGtStColKey, rowIndex, cachechaptersGtSt, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.chaptersGtStColKey, rowIndex);
    }
    String realmGet$last_chapter_read = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$last_chapter_read();
    if (realmGet$last_chapter_read != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.last_chapter_readColKey, rowIndex, realmGet$last_chapter_read, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.last_chapter_readColKey, rowIndex, false);
    }

    // With a stored list of 4 and an object list of 4, each slot gets a setRow call. With a stored
    // list of 4 and an object list of 2, or a null list, the stored list is emptied, and only a
    // non-null list is then appended.
    OsList chaptersGtStRealmListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chaptersGtStRealmListColKey);
    RealmList<ChaptersGtSt> chaptersGtStRealmListList = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$chaptersGtStRealmList();
    if (chaptersGtStRealmListList != null && chaptersGtStRealmListList.size() == chaptersGtStRealmListOsList.size()) {
      // Equal lengths: overwrite each element in place.
      int objects = chaptersGtStRealmListList.size();
      for (int i = 0; i < objects; i++) {
        ChaptersGtSt chaptersGtStRealmListItem = chaptersGtStRealmListList.get(i);
        Long cacheItemIndexchaptersGtStRealmList = cache.get(chaptersGtStRealmListItem);
        if (cacheItemIndexchaptersGtStRealmList == null) {
          cacheItemIndexchaptersGtStRealmList = SetterGetter_ChaptersGtStRealmProxy.insertOrUpdate(realm, chaptersGtStRealmListItem, cache);
        }
        chaptersGtStRealmListOsList.setRow(i, cacheItemIndexchaptersGtStRealmList);
      }
    } else {
      // Sizes differ or the list is null: everything is removed first, then the object's elements
      // are appended in order.
      chaptersGtStRealmListOsList.removeAll();
      if (chaptersGtStRealmListList != null) {
        for (ChaptersGtSt chaptersGtStRealmListItem : chaptersGtStRealmListList) {
          Long cacheItemIndexchaptersGtStRealmList = cache.get(chaptersGtStRealmListItem);
          if (cacheItemIndexchaptersGtStRealmList == null) {
            cacheItemIndexchaptersGtStRealmList = SetterGetter_ChaptersGtStRealmProxy.insertOrUpdate(realm, chaptersGtStRealmListItem, cache);
          }
          chaptersGtStRealmListOsList.addRow(cacheItemIndexchaptersGtStRealmList);
        }
      }
    }

    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate. The table, column info and primary key column are looked up
   * once, objects already cached are skipped, and managed objects of this Realm only record their
   * key. Every other object is upserted with the same steps as the single-object version.
   */
  public static void insertOrUpdate(Realm realm,
      Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(VolumesGtSt.class);
    long tableNativePtr = table.getNativePtr();
    VolumesGtStColumnInfo columnInfo = (VolumesGtStColumnInfo) realm.getSchema().getColumnInfo(VolumesGtSt.class);
    long pkColumnKey = columnInfo.slugColKey;
    VolumesGtSt object = null;
    while (objects.hasNext()) {
      object = (VolumesGtSt) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$slug();
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      }
      // Recorded before the links are written, so a cycle back to this object reuses the row.
      cache.put(object, rowIndex);
      String realmGet$name = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$name();
      if (realmGet$name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
      }
      String realmGet$number_of_chapters = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$number_of_chapters();
      if (realmGet$number_of_chapters != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.number_of_chaptersColKey, rowIndex, realmGet$number_of_chapters, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.number_of_chaptersColKey, rowIndex, false);
      }

      User_progress_VolGtSt user_progress_volGtStRealmListObj = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$user_progress_volGtStRealmList();
      if (user_progress_volGtStRealmListObj != null) {
        Long cacheuser_progress_volGtStRealmList = cache.get(user_progress_volGtStRealmListObj);
        if (cacheuser_progress_volGtStRealmList == null) {
          cacheuser_progress_volGtStRealmList = SetterGetter_User_progress_VolGtStRealmProxy.insertOrUpdate(realm, user_progress_volGtStRealmListObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.user_progress_volGtStRealmListColKey, rowIndex, cacheuser_progress_volGtStRealmList, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.user_progress_volGtStRealmListColKey, rowIndex);
      }

      ChaptersGtSt chaptersGtStObj = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$chaptersGtSt();
      if (chaptersGtStObj != null) {
        Long cachechaptersGtSt = cache.get(chaptersGtStObj);
        if (cachechaptersGtSt == null) {
          cachechaptersGtSt = SetterGetter_ChaptersGtStRealmProxy.insertOrUpdate(realm, chaptersGtStObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.chaptersGtStColKey, rowIndex, cachechaptersGtSt, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.chaptersGtStColKey, rowIndex);
      }
      String realmGet$last_chapter_read = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$last_chapter_read();
      if (realmGet$last_chapter_read != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.last_chapter_readColKey, rowIndex, realmGet$last_chapter_read, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.last_chapter_readColKey, rowIndex, false);
      }

      OsList chaptersGtStRealmListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chaptersGtStRealmListColKey);
      RealmList<ChaptersGtSt> chaptersGtStRealmListList = ((SetterGetter_VolumesGtStRealmProxyInterface) object).realmGet$chaptersGtStRealmList();
      if (chaptersGtStRealmListList != null && chaptersGtStRealmListList.size() == chaptersGtStRealmListOsList.size()) {
        // Equal lengths: overwrite each element in place.
        int objectCount = chaptersGtStRealmListList.size();
        for (int i = 0; i < objectCount; i++) {
          ChaptersGtSt chaptersGtStRealmListItem = chaptersGtStRealmListList.get(i);
          Long cacheItemIndexchaptersGtStRealmList = cache.get(chaptersGtStRealmListItem);
          if (cacheItemIndexchaptersGtStRealmList == null) {
            cacheItemIndexchaptersGtStRealmList = SetterGetter_ChaptersGtStRealmProxy.insertOrUpdate(realm, chaptersGtStRealmListItem, cache);
          }
          chaptersGtStRealmListOsList.setRow(i, cacheItemIndexchaptersGtStRealmList);
        }
      } else {
        // Sizes differ or the list is null: removeAll first, then a non-null list is appended
        // element by element.
        chaptersGtStRealmListOsList.removeAll();
        if (chaptersGtStRealmListList != null) {
          for (ChaptersGtSt chaptersGtStRealmListItem : chaptersGtStRealmListList) {
            Long cacheItemIndexchaptersGtStRealmList = cache.get(chaptersGtStRealmListItem);
            if (cacheItemIndexchaptersGtStRealmList == null) {
              cacheItemIndexchaptersGtStRealmList = SetterGetter_ChaptersGtStRealmProxy.insertOrUpdate(realm, chaptersGtStRealmListItem, cache);
            }
            chaptersGtStRealmListOsList.addRow(cacheItemIndexchaptersGtStRealmList);
          }
        }
      }

    }
  }

  /**
   * Builds an unmanaged copy of a managed object, following links down to maxDepth; a null object
   * or a depth beyond maxDepth gives null. The cache records each copy with the smallest depth at
   * which it was reached, so an object shared through several paths becomes one unmanaged
   * instance.
   */
  public static VolumesGtSt createDetachedCopy(VolumesGtSt realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Example: with maxDepth 1, the top object is copied at depth 0 and its linked objects at
    // depth 1, while their own links at depth 2 come back as null and their lists are set to null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    VolumesGtSt unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new VolumesGtSt();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // The earlier copy was made at this depth or a shallower one, so it already holds at least
        // as many levels as this call could add.
        return (VolumesGtSt) cachedObject.object;
      }
      // Example: first reached at depth 2, now reached at depth 1. The same instance is filled
      // again below so that it gets one more level, and minDepth is lowered to 1.
      unmanagedObject = (VolumesGtSt) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    SetterGetter_VolumesGtStRealmProxyInterface unmanagedCopy = (SetterGetter_VolumesGtStRealmProxyInterface) unmanagedObject;
    SetterGetter_VolumesGtStRealmProxyInterface realmSource = (SetterGetter_VolumesGtStRealmProxyInterface) realmObject;
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    // unmanagedCopy is a plain VolumesGtSt, so these calls go to the model's own setters, not to
    // the row-backed ones in this class.
    unmanagedCopy.realmSet$slug(realmSource.realmGet$slug());
    unmanagedCopy.realmSet$name(realmSource.realmGet$name());
    unmanagedCopy.realmSet$number_of_chapters(realmSource.realmGet$number_of_chapters());

    // Deep copy of user_progress_volGtStRealmList
    unmanagedCopy.realmSet$user_progress_volGtStRealmList(SetterGetter_User_progress_VolGtStRealmProxy.createDetachedCopy(realmSource.realmGet$user_progress_volGtStRealmList(), currentDepth + 1, maxDepth, cache));

    // Deep copy of chaptersGtSt
    unmanagedCopy.realmSet$chaptersGtSt(SetterGetter_ChaptersGtStRealmProxy.createDetachedCopy(realmSource.realmGet$chaptersGtSt(), currentDepth + 1, maxDepth, cache));
    unmanagedCopy.realmSet$last_chapter_read(realmSource.realmGet$last_chapter_read());

    // Deep copy of chaptersGtStRealmList
    if (currentDepth == maxDepth) {
      unmanagedCopy.realmSet$chaptersGtStRealmList(null);
    } else {
      RealmList<ChaptersGtSt> managedchaptersGtStRealmListList = realmSource.realmGet$chaptersGtStRealmList();
      RealmList<ChaptersGtSt> unmanagedchaptersGtStRealmListList = new RealmList<ChaptersGtSt>();
      // The new list is attached before it is filled. Because currentDepth is below maxDepth on
      // this branch, nextDepth is at most maxDepth and every element is copied.
      unmanagedCopy.realmSet$chaptersGtStRealmList(unmanagedchaptersGtStRealmListList);
      int nextDepth = currentDepth + 1;
      int size = managedchaptersGtStRealmListList.size();
      for (int i = 0; i < size; i++) {
        ChaptersGtSt item = SetterGetter_ChaptersGtStRealmProxy.createDetachedCopy(managedchaptersGtStRealmListList.get(i), nextDepth, maxDepth, cache);
        unmanagedchaptersGtStRealmListList.add(item);
      }
    }

    return unmanagedObject;
  }

  /**
   * Writes every field of newObject onto the existing managed row of realmObject in one
   * OsObjectBuilder pass, then returns realmObject. Links and list elements are resolved through
   * the cache or through copyOrUpdate with update forced to true, so linked rows with matching
   * keys are updated as well.
   */
  static VolumesGtSt update(Realm realm, VolumesGtStColumnInfo columnInfo,
      VolumesGtSt realmObject, VolumesGtSt newObject, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    SetterGetter_VolumesGtStRealmProxyInterface realmObjectTarget = (SetterGetter_VolumesGtStRealmProxyInterface) realmObject;
    SetterGetter_VolumesGtStRealmProxyInterface realmObjectSource = (SetterGetter_VolumesGtStRealmProxyInterface) newObject;
    Table table = realm.getTable(VolumesGtSt.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.slugColKey, realmObjectSource.realmGet$slug());
    builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
    builder.addString(columnInfo.number_of_chaptersColKey, realmObjectSource.realmGet$number_of_chapters());
    User_progress_VolGtSt user_progress_volGtStRealmListObj = realmObjectSource.realmGet$user_progress_volGtStRealmList();
    // A null link is written as null explicitly, so any old link on the row is removed.
    if (user_progress_volGtStRealmListObj == null) {
      builder.addNull(columnInfo.user_progress_volGtStRealmListColKey);
    } else {
      User_progress_VolGtSt cacheuser_progress_volGtStRealmList = (User_progress_VolGtSt) cache.get(user_progress_volGtStRealmListObj);
      if (cacheuser_progress_volGtStRealmList != null) {
        builder.addObject(columnInfo.user_progress_volGtStRealmListColKey, cacheuser_progress_volGtStRealmList);
      } else {
        SetterGetter_User_progress_VolGtStRealmProxy.User_progress_VolGtStColumnInfo user_progress_volGtStRealmListColumnInfo = (SetterGetter_User_progress_VolGtStRealmProxy.User_progress_VolGtStColumnInfo) realm.getSchema().getColumnInfo(User_progress_VolGtSt.class);
        builder.addObject(columnInfo.user_progress_volGtStRealmListColKey, SetterGetter_User_progress_VolGtStRealmProxy.copyOrUpdate(realm, user_progress_volGtStRealmListColumnInfo, user_progress_volGtStRealmListObj, true, cache, flags));
      }
    }

    ChaptersGtSt chaptersGtStObj = realmObjectSource.realmGet$chaptersGtSt();
    if (chaptersGtStObj == null) {
      builder.addNull(columnInfo.chaptersGtStColKey);
    } else {
      ChaptersGtSt cachechaptersGtSt = (ChaptersGtSt) cache.get(chaptersGtStObj);
      if (cachechaptersGtSt != null) {
        builder.addObject(columnInfo.chaptersGtStColKey, cachechaptersGtSt);
      } else {
        SetterGetter_ChaptersGtStRealmProxy.ChaptersGtStColumnInfo chaptersGtStColumnInfo = (SetterGetter_ChaptersGtStRealmProxy.ChaptersGtStColumnInfo) realm.getSchema().getColumnInfo(ChaptersGtSt.class);
        builder.addObject(columnInfo.chaptersGtStColKey, SetterGetter_ChaptersGtStRealmProxy.copyOrUpdate(realm, chaptersGtStColumnInfo, chaptersGtStObj, true, cache, flags));
      }
    }
    builder.addString(columnInfo.last_chapter_readColKey, realmObjectSource.realmGet$last_chapter_read());

    // The list is always rewritten: a null source list is stored as an empty list, so an update
    // clears it.
    RealmList<ChaptersGtSt> chaptersGtStRealmListList = realmObjectSource.realmGet$chaptersGtStRealmList();
    if (chaptersGtStRealmListList != null) {
      RealmList<ChaptersGtSt> chaptersGtStRealmListManagedCopy = new RealmList<ChaptersGtSt>();
      for (int i = 0; i < chaptersGtStRealmListList.size(); i++) {
        ChaptersGtSt chaptersGtStRealmListItem = chaptersGtStRealmListList.get(i);
        ChaptersGtSt cachechaptersGtStRealmList = (ChaptersGtSt) cache.get(chaptersGtStRealmListItem);
        if (cachechaptersGtStRealmList != null) {
          chaptersGtStRealmListManagedCopy.add(cachechaptersGtStRealmList);
        } else {
          SetterGetter_ChaptersGtStRealmProxy.ChaptersGtStColumnInfo chaptersGtStColumnInfo = (SetterGetter_ChaptersGtStRealmProxy.ChaptersGtStColumnInfo) realm.getSchema().getColumnInfo(ChaptersGtSt.class);
          chaptersGtStRealmListManagedCopy.add(SetterGetter_ChaptersGtStRealmProxy.copyOrUpdate(realm, chaptersGtStColumnInfo, chaptersGtStRealmListItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.chaptersGtStRealmListColKey, chaptersGtStRealmListManagedCopy);
    } else {
      builder.addObjectList(columnInfo.chaptersGtStRealmListColKey, new RealmList<ChaptersGtSt>());
    }

    // The collected values are applied to the existing row located through the slug already added
    // to the builder; this row's fields are not touched before this call.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  /**
   * Returns "Invalid object" when the object is no longer valid. Otherwise it prints every field,
   * showing links only as their type name or null and the list as its size, for example
   * {chaptersGtStRealmList:RealmList<ChaptersGtSt>[2]} for two elements.
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("VolumesGtSt = proxy[");
    stringBuilder.append("{slug:");
    stringBuilder.append(realmGet$slug() != null ? realmGet$slug() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{number_of_chapters:");
    stringBuilder.append(realmGet$number_of_chapters() != null ? realmGet$number_of_chapters() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{user_progress_volGtStRealmList:");
    stringBuilder.append(realmGet$user_progress_volGtStRealmList() != null ? "User_progress_VolGtSt" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{chaptersGtSt:");
    stringBuilder.append(realmGet$chaptersGtSt() != null ? "ChaptersGtSt" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{last_chapter_read:");
    stringBuilder.append(realmGet$last_chapter_read() != null ? realmGet$last_chapter_read() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{chaptersGtStRealmList:");
    stringBuilder.append("RealmList<ChaptersGtSt>[").append(realmGet$chaptersGtStRealmList().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Lets other code reach this object's Realm and Row, as the setters and copyOrUpdate do through
   * the RealmObjectProxy cast.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Hashes the Realm path, the table name and the object key, so two proxies for the same row hash
   * alike. The key is folded to 32 bits by XOR of its halves: key 5 gives 5, while key 4294967297
   * gives 4294967296 before the int cast, which then yields 0.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only if they share the class, Realm path, frozen state, Realm version,
   * table name and object key; field values are never compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SetterGetter_VolumesGtStRealmProxy aVolumesGtSt = (SetterGetter_VolumesGtStRealmProxy)o;

    BaseRealm otherRealm = aVolumesGtSt.proxyState.getRealm$realm();
    BaseRealm thisRealm = proxyState.getRealm$realm();
    String otherRealmPath = otherRealm.getPath();
    String realmPath = thisRealm.getPath();
    if (otherRealmPath != null ? !otherRealmPath.equals(realmPath) : realmPath != null) return false;
    // A frozen object and a live object are never equal, even when they point at the same row.
    if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
    // The version IDs must match, so the same row seen at two different versions is not equal.
    if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) return false;

    String tableName = aVolumesGtSt.proxyState.getRow$realm().getTable().getName();
    String otherTableName = proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Last check: the same table and the same object key identify the same row.
    if (aVolumesGtSt.proxyState.getRow$realm().getObjectKey() != proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

}
