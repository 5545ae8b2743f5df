/*
 * Keeps two independent tables in one database: contacts, holding RecordModel rows, and
 * amounts_table, holding AmountModel payment rows, each keyed by an auto-assigned integer.
 * SQLiteOpenHelper creates both in onCreate on first open and rebuilds both, empty, in onUpgrade.
 * Writers build ContentValues from the model getters, and readers rebuild models from cursor
 * columns by position. That means the column order in onCreate and the index reads in
 * Get_Contacts, Get_Contact and getAmounts must stay in step.
 */
package com.com.valvoza.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHandler2 extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade, which drops contacts and amounts_table together and loses every
     * row in both.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "contactsManager";

    private static final String TABLE_CONTACTS = "contacts";

    private static final String TABLE_AMOUNT = "amounts_table";

    //  COLUMNS(Parameters) NAME
    private static final String KEY_ID = "id";
    private static final String KEY_APPID = "KEY_APPID";
    private static final String KEY_APP_TYPE = "KEY_APP_TYPE";
    private static final String KEY_DATE = "KEY_DATE";
    private static final String KEY_STATUS = "status";


    // COLUMN NAME FOR AMOUNT TABLE
    private static final String KEY_AMOUNT_ID = "KEY_AMOUNT_ID";
    private static final String KEY_TRANS_ID = "KEY_TRANS_ID";
    private static final String KEY_SERVICE_NO = "KEY_SERVICE_NO";
    private static final String KEY_DATE_BILL = "KEY_DATE_BILL";
    private static final String KEY_STATUS_BILL = "KEY_STATUS_BILL";
    private static final String KEY_BILL_MONTH = "KEY_BILL_MONTH";
    private static final String KEY_MPONLINE_ID = "KEY_MPONLINE_ID";
    private static final String KEY_AMOUNT = "KEY_AMOUNT";

    /**
     * Reused by Get_Contacts and getAmounts: each call clears its list and returns the same
     * object, so lists held from earlier calls are refilled in place.
     */
    private final ArrayList<RecordModel> recordModel_list = new ArrayList<>();
    private final ArrayList<AmountModel> amountModel_list = new ArrayList<>();

    public DatabaseHandler2(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // KEY_ID as INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert that leaves it out,
        // as Add_Contact does, gets the next integer starting from 1. Read indexes follow this
        // order: 0 id, 1 appid, 2 type, 3 date, 4 status.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_APPID + " TEXT,"
                + KEY_APP_TYPE + " TEXT," + KEY_DATE + " TEXT,"
                + KEY_STATUS + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);

        // KEY_AMOUNT_ID is auto-assigned the same way. Read indexes follow this order: 0 id, 1
        // KEY_TRANS_ID, 2 KEY_SERVICE_NO, 3 KEY_DATE_BILL, 4 KEY_STATUS_BILL, 5 KEY_BILL_MONTH, 6
        // KEY_MPONLINE_ID, 7 KEY_AMOUNT.
        String CREATE_AMOUNT_TABLE = "CREATE TABLE " + TABLE_AMOUNT + "("
                + KEY_AMOUNT_ID + " INTEGER PRIMARY KEY," + KEY_TRANS_ID + " TEXT,"
                + KEY_SERVICE_NO + " TEXT," + KEY_DATE_BILL + " TEXT,"
                + KEY_STATUS_BILL + " TEXT,"
                + KEY_BILL_MONTH + " TEXT,"
                + KEY_MPONLINE_ID + " TEXT,"
                + KEY_AMOUNT + " TEXT"
                + ")";
        db.execSQL(CREATE_AMOUNT_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AMOUNT);

        // Create tables again
        onCreate(db);
    }

    // Adding new contact
    public void Add_Contact(RecordModel contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The model's _id is not written, so any id it carries is ignored, and inserting the same
        // appid twice creates two rows with different keys.
        values.put(KEY_APPID, contact.getAppID());
        values.put(KEY_APP_TYPE, contact.getAppType());
        values.put(KEY_DATE, contact.getDate());
        values.put(KEY_STATUS, contact.get_status());

        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection
    }

    public void AddAmount(AmountModel amount) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Amount lands in the last column even though it is put first, because ContentValues maps
        // by column name and put order has no effect.
        values.put(KEY_AMOUNT, amount.getAmount());
        values.put(KEY_TRANS_ID, amount.getTrans_id());
        values.put(KEY_SERVICE_NO, amount.getService_no());
        values.put(KEY_DATE_BILL, amount.getDate_payment());
        values.put(KEY_STATUS_BILL, amount.getStatus_payment());
        values.put(KEY_BILL_MONTH, amount.getBillmonth());
        values.put(KEY_MPONLINE_ID, amount.getMponlineID());

        // Inserting Row
        db.insert(TABLE_AMOUNT, null, values);
        db.close(); // Closing database connection
    }

    public ArrayList<AmountModel> getAmounts() {
        try {
            // Select All Query
            amountModel_list.clear();

            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM " + TABLE_AMOUNT;
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    AmountModel amountModel = new AmountModel();
                    // Column 0 is the integer key; reading it as text and parsing gives back the
                    // same int.
                    amountModel.setAmount_id(Integer.parseInt(cursor.getString(0)));
                    amountModel.setTrans_id(cursor.getString(1));
                    amountModel.setService_no(cursor.getString(2));
                    amountModel.setDate_payment(cursor.getString(3));
                    amountModel.setStatus_payment(cursor.getString(4));
                    amountModel.setBillmonth(cursor.getString(5));
                    amountModel.setMponlineID(cursor.getString(6));
                    amountModel.setAmount(cursor.getString(7));
                    // Adding amount to list
                    amountModel_list.add(amountModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            // return amount list
            return amountModel_list;
        } catch (Exception e) {
            // Any exception is only logged, and the list is returned as far as it was filled.
            Log.e("all_contact", "" + e);
        }
        return amountModel_list;
    }


    // Getting single contact
    RecordModel Get_Contact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Selects by the integer key passed as text, and the five projected columns give the
        // indexes read just below.
        Cursor cursor = db.query(TABLE_CONTACTS, new String[]{KEY_ID,
                        KEY_APPID, KEY_APP_TYPE, KEY_DATE, KEY_STATUS}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Builds the model from the first row through the five-argument constructor, so the id is
        // kept; all values are read before the cursor is closed.
        RecordModel contact = new RecordModel(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
        // return contact
        cursor.close();
        db.close();
        return contact;
    }


    // Getting All Contacts
    public ArrayList<RecordModel> Get_Contacts() {
        try {
            // Select All Query
            recordModel_list.clear();

            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    RecordModel contact = new RecordModel();
                    // Fills every field including the key, so the result can go back to
                    // Update_Contact, which selects by getID().
                    contact.setID(Integer.parseInt(cursor.getString(0)));
                    contact.setAppID(cursor.getString(1));
                    contact.setAppType(cursor.getString(2));
                    contact.setDate(cursor.getString(3));
                    contact.set_status(cursor.getString(4));
                    // Adding contact to list
                    recordModel_list.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            // return contact list
            return recordModel_list;
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
        return recordModel_list;
    }

    // Updating single contact
    public int Update_Contact(RecordModel contact) {
        // Returns 0 or 1, the number of rows updated by key.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // All four data columns are overwritten, so a null getter replaces the stored value with
        // NULL. The row is chosen by getID(), so an id left at 0 matches no row that Add_Contact
        // created, because assigned keys start at 1.
        values.put(KEY_APPID, contact.getAppID());
        values.put(KEY_APP_TYPE, contact.getAppType());
        values.put(KEY_DATE, contact.getDate());
        values.put(KEY_STATUS, contact.get_status());

        // updating row
        return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(contact.getID())});
    }

    // Deleting single contact
    public void Delete_Contact(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by primary key, so at most one row goes, and an id with no row deletes nothing.
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }


    // Getting contacts Count
    public int Get_Total_Contacts() {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // Counts only contact rows, by selecting them all and taking the cursor's row count;
        // amounts_table is not counted.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
