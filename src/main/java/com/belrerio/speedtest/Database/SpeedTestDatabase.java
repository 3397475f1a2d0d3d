/*
 * Stores speed test results in one SQLite table through SQLiteOpenHelper, where every column
 * except the auto-numbered id holds text. Each public method opens its own database handle, runs
 * one insert, delete or query, and closes that handle before returning, so callers never keep a
 * connection open between calls. Query results come back as string maps keyed by column name, so
 * callers read values without handling a Cursor.
 */
package com.belrerio.speedtest.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SpeedTestDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "KlySpeedTest";
    private static final String TABLE_NAME = "SpeedTest";
    /**
     * Raising this number makes Android call onUpgrade, which leaves the existing table as it is.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * These column names are also the keys of the maps returned by testDetay and testler.
     */
    private static String TEST_ID = "id";
    private static String PING = "ping";
    private static String DOWNLOAD = "download";
    private static String UPLOAD = "upload";
    private static String DATE = "date";

    public SpeedTestDatabase(Context context) {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }
    /**
     * Android calls this only when the database file does not exist yet, so changing the layout
     * here has no effect on a table already installed on a device.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // TABLE YAPISI
        String query="CREATE TABLE "+TABLE_NAME+"("
                +TEST_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
                +PING+" TEXT,"
                +DOWNLOAD+" TEXT,"
                +UPLOAD+" TEXT,"
                +DATE+" TEXT)";
        sqLiteDatabase.execSQL(query);
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
    public void deleteTest(String id){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase(); // Veritabanını açar
        // Rows are matched by id, so another stored test with the same date string stays.
        sqLiteDatabase.delete(TABLE_NAME,TEST_ID + " = ?",new String[]{id});
        sqLiteDatabase.close(); // Bağlantıyı kapatıyoruz.
    }
    /**
     * The id column is filled by AUTOINCREMENT, so each new row gets a number above every id used
     * before, including ids of deleted rows.
     */
    public void addTest(String ping, String down, String up, String date){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase(); // Veritabanını açar
        ContentValues contentValues = new ContentValues(); // Veritabanı tablosundakı alanlar için degerler içeren nesne olusturuyoruz
        contentValues.put(PING,ping); // EKle
        contentValues.put(DOWNLOAD,down);
        contentValues.put(UPLOAD,up);
        contentValues.put(DATE,date);
        sqLiteDatabase.insert(TABLE_NAME,null,contentValues); // Eklediğimiz değerleri ve tablo adını veritabanına ekleme işlemi yapıyoruz.
        sqLiteDatabase.close(); // Bağlantıyı kapatıyoruz.
    }
    /**
     * When no row has this id, the returned map is empty rather than null; the map never contains
     * the id itself.
     */
    public HashMap<String,String> testDetay(int id){
        HashMap<String,String> test = new HashMap<>();
        String selectQuery = "SELECT * FROM "+TABLE_NAME +" WHERE id="+id;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase(); // Veritabanını açar
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery,null);
        cursor.moveToFirst();

        if(cursor.getCount()>0){
            // Columns are read by position: index 0 is id, so indexes 1 to 4 follow the order of
            // the CREATE TABLE statement.
            test.put(PING,cursor.getString(1));
            test.put(DOWNLOAD,cursor.getString(2));
            test.put(UPLOAD,cursor.getString(3));
            test.put(DATE,cursor.getString(4));
        }

        cursor.close();
        sqLiteDatabase.close();

        return test;
    }
    /**
     * Each row becomes a map from column name to value, so unlike testDetay every map here also
     * carries the "id" key, for example id=3 next to ping, download, upload and date.
     */
    public ArrayList<HashMap<String,String>> testler(){
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+TABLE_NAME,null);
        ArrayList<HashMap<String,String>> testler = new ArrayList<>();
        // On an empty table moveToFirst returns false, the loop is skipped and an empty list is
        // returned.
        if(cursor.moveToFirst()){
            do{
                HashMap<String,String> test = new HashMap<>();
                for (int i = 0;i<cursor.getColumnCount();i++){
                    test.put(cursor.getColumnName(i),cursor.getString(i));
                    Log.i("testler",cursor.getString(i));
                }
                testler.add(test);
            }while(cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return testler;
    }
    /**
     * The count comes from the size of a cursor over every row, so it reads 0 right after
     * resetTables.
     */
    public int getRowCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME, null);
        int count = cursor.getCount();
        db.close();
        cursor.close();
        return count;
    }
    /**
     * Deleting all rows keeps the table, and AUTOINCREMENT still will not hand out ids used before
     * the reset.
     */
    public void resetTables(){
        SQLiteDatabase db = this.getWritableDatabase(); // Veritabanını açar
        db.delete(TABLE_NAME,null,null); // SpeedTest tablosundaki bütün verileri siler
        db.close(); // Bağlantıyı kapatıyoruz.
    }
}
