/*
 * Stores Record objects in one four-column text table and reads them back, with SQLiteOpenHelper
 * calling onCreate on first open and onUpgrade when DATABASE_VERSION rises. Each writer and reader
 * fetches the database itself through getWritableDatabase or getReadableDatabase. The table has no
 * primary key, so rows are matched only by KEY_APPID, and the same appid may sit in several rows.
 */
package com.com.valvoza.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Keeps Record rows in the RECORD table of the RecordsManager database. Only appid, apptype,
 * dateofapp and formattedstatus are stored, so currentStatus and userid come back null.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops RECORD and every stored row
     * with it.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "RecordsManager";

    private static final String TABLE_RECORD = "RECORD";

    //  COLUMNS(Parameters) NAME
    private static final String KEY_APPID = "KEY_APPID";
    private static final String KEY_APPTYPE = "KEY_APPTYPE";
    private static final String KEY_APPDATE = "KEY_APPDATE";
    private static final String KEY_APPSTATUS = "KEY_APPSTATUS";

    /**
     * Shared result buffer: getAllRecords clears and refills this same list and returns it, so a
     * list a caller kept from an earlier call changes on the next call.
     */
    private final ArrayList<Record> record_list = new ArrayList<>();

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the indexes getAllRecords reads through SELECT *: 0 appid, 1
        // apptype, 2 date, 3 formatted status. All columns are TEXT, with no key or constraint.
        String CREATE_RECORD_TABLE = "CREATE TABLE " + TABLE_RECORD + "("
                + KEY_APPID + " TEXT," + KEY_APPTYPE + " TEXT,"
                + KEY_APPDATE + " TEXT," + KEY_APPSTATUS + " TEXT" + ")";
        db.execSQL(CREATE_RECORD_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORD);

        // Create tables again
        onCreate(db);
    }

    // Adding new record
    public void Add_Record(Record contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // ContentValues accepts nulls, so a Record with any of these four fields unset is stored
        // with NULL in that column.
        values.put(KEY_APPID, contact.getAppid());
        values.put(KEY_APPTYPE, contact.getApptype());
        values.put(KEY_APPDATE, contact.getDateofapp());
        values.put(KEY_APPSTATUS, contact.getFormattedstatus());

        // Inserting Row
        db.insert(TABLE_RECORD, null, values);
        db.close(); // Closing database connection
    }


    // Looks up a single record; always returns null
    Record getSelectedRecord(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_RECORD, new String[]{KEY_APPID,
                        KEY_APPTYPE, KEY_APPDATE, KEY_APPSTATUS}, KEY_APPID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        Record contact = null;
        cursor.close();
        db.close();
        return contact;
    }

    // Getting All Records
    public ArrayList<Record> getAllRecords() {
        try {
            // Select All Query
            record_list.clear();

            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM " + TABLE_RECORD;
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Record contact = new Record();
                    contact.setAppid(cursor.getString(0));
                    contact.setApptype(cursor.getString(1));
                    contact.setDateofapp(cursor.getString(2));
                    contact.setFormattedstatus(cursor.getString(3));
                    // Adding record to list
                    record_list.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            // return record list
            return record_list;
        } catch (Exception e) {
            // Any failure while reading is only logged, and the method then returns the list in
            // whatever state it reached, possibly partly filled or empty.
            Log.e("all_contact", "" + e);
        }
        return record_list;
    }

    // Updating single record
    public int updateSingleRecord(Record contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Because appid is not unique, every row sharing the record's appid is overwritten with
        // these values, so the returned count can exceed 1; 0 means no row had that appid.
        ContentValues values = new ContentValues();
        values.put(KEY_APPID, contact.getAppid());
        values.put(KEY_APPTYPE, contact.getApptype());
        values.put(KEY_APPDATE, contact.getDateofapp());
        values.put(KEY_APPSTATUS, contact.getFormattedstatus());

        // updating row
        return db.update(TABLE_RECORD, values, KEY_APPID + " = ?",
                new String[]{String.valueOf(contact.getAppid())});
    }

    // Deleting single record
    public void deleteSingleRecord(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Compares the TEXT appid with the decimal form of id, so id 42 deletes every row whose
        // appid is exactly "42", including duplicates, but not one stored as "042".
        db.delete(TABLE_RECORD, KEY_APPID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    // Getting records count
    public int getTotalRecords() {
        String countQuery = "SELECT  * FROM " + TABLE_RECORD;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // Counts by selecting every row and taking the cursor's row count.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
}
