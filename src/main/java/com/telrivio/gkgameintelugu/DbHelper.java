/*
 * SQLite store for quiz levels, holding each level's name and completion percentage in one table.
 * Rows are added once from seed data and read back as LevelsData lists in id order. Individual
 * percentages are then read or overwritten by row id.
 */
package com.telrivio.gkgameintelugu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "gkgameintelugu100";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_LEVELS = "levels";
    private static final String KEY_ID = "id";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_PERCENTAGE = "percentage";
    private SQLiteDatabase dbase ;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file is first created. The column order is id, level name,
     * percentage, and getAllLevels and getPercentageById rely on it when reading by column index.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        dbase = db ;
        String sqlQuery = "CREATE TABLE IF NOT EXISTS " + TABLE_LEVELS + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_LEVEL
                + " TEXT, " + KEY_PERCENTAGE +" FLOAT)";
        dbase.execSQL(sqlQuery);
    }

    /**
     * Any version change drops the table, so all saved percentages are lost and onCreate recreates
     * it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LEVELS);
        onCreate(db);
    }

    public void addLevel(LevelsData levelsData) {
        // Insert Row
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LEVEL, levelsData.getLevel()); // categories
        values.put(KEY_PERCENTAGE, levelsData.getPercentage()); // percentage double
        db.insert(TABLE_LEVELS, null, values);
    }

    /**
     * Reads every row into a new LevelsData using column indexes 0, 1 and 2, and returns an empty
     * list when the table has no rows.
     */
    public ArrayList<LevelsData> getAllLevels() {
        ArrayList<LevelsData> levelsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_LEVELS;
        dbase = this.getReadableDatabase();
        Cursor cursor = dbase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                LevelsData levelsData = new LevelsData();
                levelsData.setID(cursor.getInt(0));
                levelsData.setLevel(cursor.getString(1));
                levelsData.setPercentage(cursor.getDouble(2));
                levelsList.add(levelsData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return levelsList;
    }

    /**
     * Returns the number of rows changed, so 0 means no row has that id.
     */
    public long updatePercentageById(int id, double percentage) {
        ContentValues values = new ContentValues();
        values.put(KEY_PERCENTAGE, percentage);
        SQLiteDatabase db = this.getWritableDatabase();
        return db.update(TABLE_LEVELS, values, KEY_ID + "=?", new String[]{id + ""});
    }

    /**
     * Returns 0 when no row matches; if several rows matched, the last one read would win.
     */
    public double getPercentageById(int id) {
        double perc = 0;
        String selectQuery = "SELECT * FROM levels WHERE+ id = " + id;
        dbase = this.getReadableDatabase();
        Cursor cursor = dbase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                perc = cursor.getDouble(2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return perc;
    }
}
