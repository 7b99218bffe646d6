package com.velrilor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store for notifications in the database file "Vocal_Learning".
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Vocal_Learning";

    // Table Name
    public static final String TABLE_NAME = "notification";

    // Database Version
    public static final int DATABASE_VERSION = 3;

    public DatabaseHelper(Context _context) {
        super(_context, DATABASE_NAME, null, DATABASE_VERSION);


    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called when the database is created for the first time.
        // This is where the creation of tables and the initial population of the tables should happen.
        db.execSQL("CREATE TABLE notification(ID INTEGER PRIMARY KEY, title TEXT, description TEXT ,  ids TEXT , type TEXT , date_time TEXT , status TEXT)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Called when the database needs to be upgraded.
        // This method will only be called if a database already exists on disk with the same DATABASE_NAME,
        // but the DATABASE_VERSION is different than the version of the database that exists on disk.
        db.execSQL("DROP TABLE IF EXISTS notification");
        // Recreate the table after the drop so the new schema is in place.
        onCreate(db);
    }

    /**
     * Adds one row with an auto-assigned ID and closes the connection afterwards.
     */
    public void insert(String title, String description, String ids, String type, String date_time, String status) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("description", description);
        contentValues.put("ids", ids);
        contentValues.put("type", type);
        contentValues.put("date_time", date_time);
        contentValues.put("status", status);
        database.insert(TABLE_NAME, null, contentValues);
        database.close();

    }


    /**
     * Returns every row in table order, or an empty list when the table is empty.
     */
    public List<ModalsData> getAllNotifications() {
        List<ModalsData> notifications = new ArrayList<>();
        notifications.clear();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // columns: 0 ID, 1 title, 2 description, 3 ids, 4 type, 5 date_time, 6 status
                ModalsData note = new ModalsData(
                        cursor.getString(0),
                        cursor.getString(2),
                        cursor.getString(1),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6)
                );
                notifications.add(note);
            } while (cursor.moveToNext());
        }
        Log.d("select_queryselect_query", String.valueOf(notifications.size()));
        return notifications;
    }

    /**
     * Removes the rows whose ids column equals the argument, which is bound as a parameter.
     */
    public void delete(String item_ids) {
        SQLiteDatabase database = this.getWritableDatabase();
        Log.d("dletes", item_ids);

        database.delete(TABLE_NAME, "ids = ?", new String[]{item_ids});
        database.close();

    }

   /**
    * Sets itext_counts and price on the rows matching item_ids.
    */
   public void updateNote(String itext_counts, String item_ids, String price) {
       // get writable database as we want to update data
       SQLiteDatabase database = this.getWritableDatabase();
       ContentValues contentValues = new ContentValues();
       contentValues.put("itext_counts", itext_counts);
       contentValues.put("price", price);

       database.update(TABLE_NAME, contentValues, "item_ids = ?", new String[]{item_ids});
       database.close();
   }


       /**
        * Changes only the price on the rows matching item_ids.
        */
       public void updateprice(String item_ids, String price) {
        // get writable database as we want to update data
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("price", price);

        database.update(TABLE_NAME, contentValues, "item_ids = ?", new String[]{item_ids});
        database.close();
    }
    /**
     * Empties the table but keeps its schema and the database version.
     */
    public void deleteAll() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("delete from " + TABLE_NAME);
        database.close();

    }
}
