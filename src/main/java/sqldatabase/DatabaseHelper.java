/*
 * Keeps bookmarks in one SQLite table keyed by chapter URL, opened through SQLiteOpenHelper at
 * schema version 1. insertData, deletebookmark and getBookmark normalise the key the same way
 * before use: they prefix a slash when it is missing and cut everything from the first #, so
 * "ch1#p2" and "/ch1" name the same row. Reads copy each cursor row into a BookMark by looking up
 * the COL_ names. updateData matches its key verbatim, and getAllData hands its open cursor to the
 * caller, who must close it.
 */
package sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper  extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Bookmark.db";
    public static final String TABLE_NAME = "bookmark_table";
    /**
     * These names are also typed literally in the create statement in onCreate, so a rename here
     * must be matched there or every ContentValues put and getColumnIndex lookup stops matching.
     */
    public static final String COL_2 = "CHAPTERURL";
    public static final String COL_3 = "VOLUMENAME";
    public static final String COL_4 = "CHAPTERNAME";
    public static final String COL_5 = "BOOKMARK";
    public static final String COL_6 = "VOLSLUG";
    public static final String COL_7 = "SLUGGF";
    public static final String COL_8 = "LIGSLUGGF";
    public static final String COL_9 = "VOLNAMEFINAL";



    /**
     * Version 1; raising it makes SQLiteOpenHelper call onUpgrade on existing installs.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME,null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME +" (CHAPTERURL TEXT PRIMARY KEY,VOLUMENAME TEXT,CHAPTERNAME TEXT,BOOKMARK TEXT,VOLSLUG TEXT,SLUGGF TEXT,LIGSLUGGF TEXT,VOLNAMEFINAL TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table outright, so every stored bookmark is lost on any version change before
        // onCreate rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }

    /**
     * Returns true only when all eight arguments are non-null and non-empty and the row was
     * inserted; a repeated chapter URL hits the primary key, so insert yields -1 and the result is
     * false.
     */
    public boolean insertData(String CHAPTERURL,String VOLUMENAME,String CHAPTERNAME,String BOOKMARK,String VOLSLUG,String SLUGGF,String LIGSLUGGF,String VOLNAMEFINAL){
        try{
            // Empty-bodied guard: only the else branch acts, returning false for a null or empty
            // URL before charAt(0) is read below.
            if(CHAPTERURL != null && !CHAPTERURL.equals("") && !CHAPTERURL.isEmpty()){

            }else{
                return false;
            }
            if(VOLUMENAME != null && !VOLUMENAME.equals("") && !VOLUMENAME.isEmpty() && CHAPTERNAME != null && !CHAPTERNAME.equals("") && !CHAPTERNAME.isEmpty() && BOOKMARK != null && !BOOKMARK.equals("") && !BOOKMARK.isEmpty() && VOLSLUG != null && !VOLSLUG.equals("") && !VOLSLUG.isEmpty() && SLUGGF != null && !SLUGGF.equals("") && !SLUGGF.isEmpty() && LIGSLUGGF != null && !LIGSLUGGF.equals("") && !LIGSLUGGF.isEmpty() && VOLNAMEFINAL != null && !VOLNAMEFINAL.equals("") && !VOLNAMEFINAL.isEmpty()){

            }else{
                return false;
            }
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            String chapterurl = "";
            // Example: "ch/3#top" becomes "/ch/3#top" here, then "/ch/3" after the # cut, and is
            // then trimmed.
            if(!(""+CHAPTERURL.charAt(0)).equals("/"))
                chapterurl = "/"+CHAPTERURL;
            else
                chapterurl = CHAPTERURL;
            String volslug = "";
            // The volume slug gets the same leading slash but, unlike the URL, keeps any # part.
            if(!(""+VOLSLUG.charAt(0)).equals("/"))
                volslug = "/"+VOLSLUG;
            else
                volslug = VOLSLUG;
            try {
                if (chapterurl.contains("#")) {
                    String[] temp = chapterurl.split("#");
                    chapterurl = temp[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            contentValues.put(COL_2,chapterurl.trim());
            contentValues.put(COL_3,VOLUMENAME);
            contentValues.put(COL_4,CHAPTERNAME);
            contentValues.put(COL_5,BOOKMARK);
            contentValues.put(COL_6,volslug.trim());
            contentValues.put(COL_7,SLUGGF);
            contentValues.put(COL_8,LIGSLUGGF);
            contentValues.put(COL_9,VOLNAMEFINAL);
            // SQLiteDatabase.insert returns the new row id, or -1 on failure such as a key
            // conflict.
            long result = db.insert(TABLE_NAME,null,contentValues);
            db.close();
            if(result == -1)
                return false;
            else
                return true;
        }catch (Exception e){
            // Any exception, including one from getWritableDatabase, ends in a false result.
            e.printStackTrace();
        }
        return false;

    }

    /**
     * The cursor is returned open over every row; the caller must close it.
     */
    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from "+TABLE_NAME,null);
        return res;
    }

    /**
     * Returns an empty list when the table has no rows, because moveToFirst is false. Row order is
     * whatever SQLite yields, since the query has no ORDER BY.
     */
    public ArrayList<BookMark> getAllNotes() {
        ArrayList<BookMark> notes = new ArrayList<BookMark>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BookMark note = new BookMark();
                note.setCHAPTERURL(cursor.getString(cursor.getColumnIndex(COL_2)));
                note.setVOLUMENAME(cursor.getString(cursor.getColumnIndex(COL_3)));
                note.setCHAPTERNAME(cursor.getString(cursor.getColumnIndex(COL_4)));
                note.setBOOKMARK(cursor.getString(cursor.getColumnIndex(COL_5)));
                note.setVOLSLUG(cursor.getString(cursor.getColumnIndex(COL_6)));
                note.setSLUGGF(cursor.getString(cursor.getColumnIndex(COL_7)));
                note.setLIGSLUGGF(cursor.getString(cursor.getColumnIndex(COL_8)));
                note.setVOLNAMEFINAL(cursor.getString(cursor.getColumnIndex(COL_9)));

                // adding to note list
                notes.add(note);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return notes;
    }
    /**
     * Matches id against the stored key exactly, with no slash or # handling, and rewrites only
     * the first three columns, including the key itself. Returns true when at least one row
     * changed.
     */
    public boolean updateData(String id,String col2,String col3,String col4) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2,col2);
        contentValues.put(COL_3,col3);
        contentValues.put(COL_4,col4);
        return db.update(TABLE_NAME, contentValues, COL_2 + " = ?",new String[] {id}) > 0;
    }

    /**
     * Expects a non-empty id, since charAt(0) is read first. Applies the insert normalisation
     * except trim and returns the count of deleted rows, 0 when nothing matched.
     */
    public Integer deletebookmark(String id) {
        String chapterurl = "";
        if(!(""+id.charAt(0)).equals("/"))
            chapterurl = "/"+id;
        else
            chapterurl = id;
        try {
            if (chapterurl.contains("#")) {
                String[] temp = chapterurl.split("#");
                chapterurl = temp[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Integer i = db.delete(TABLE_NAME,COL_2+" = ?",new String[]{chapterurl});
        db.close();
        return i;
    }

    /**
     * Returns null when no row has the normalised key; otherwise fills all eight fields from the
     * single match.
     */
    public BookMark getBookmark(String chapterUrl) {
        String checkChapterUrl = chapterUrl;
        String chapterurl = "";
        if(!(""+checkChapterUrl.charAt(0)).equals("/"))
            chapterurl = "/"+checkChapterUrl;
        else
            chapterurl = checkChapterUrl;
        try {
            if (chapterurl.contains("#")) {
                String[] temp = chapterurl.split("#");
                chapterurl = temp[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SQLiteDatabase db = this.getReadableDatabase();

        // The selection binds the key as an argument instead of joining it into the SQL text.
        // Because the URL is the primary key, at most one row can come back.
        Cursor cursor = db.query(TABLE_NAME, new String[]{COL_2, COL_3,COL_4,COL_5,COL_6,COL_7,COL_8,COL_9}, COL_2 + "=?",
                new String[]{String.valueOf(chapterurl)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            BookMark book = new BookMark();
            book.setCHAPTERURL(cursor.getString(cursor.getColumnIndex(COL_2)));
            book.setVOLUMENAME(cursor.getString(cursor.getColumnIndex(COL_3)));
            book.setCHAPTERNAME(cursor.getString(cursor.getColumnIndex(COL_4)));
            book.setBOOKMARK(cursor.getString(cursor.getColumnIndex(COL_5)));
            book.setVOLSLUG(cursor.getString(cursor.getColumnIndex(COL_6)));
            book.setSLUGGF(cursor.getString(cursor.getColumnIndex(COL_7)));
            book.setLIGSLUGGF(cursor.getString(cursor.getColumnIndex(COL_8)));
            book.setVOLNAMEFINAL(cursor.getString(cursor.getColumnIndex(COL_9)));
            cursor.close();
            db.close();
            return book;
        } else {
            db.close();
            cursor.close();
            return null;
        }
    }

}
