/*
 * Creates the city database's history_info table, which holds text content with an integer flag,
 * and its select_city_info table of chosen city names, each row keyed by an autoincrement id.
 */
package com.ralvirel.app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This class deals with city db helper
 */

public class CityDbHelper extends SQLiteOpenHelper{
    public String historyTableSql = "create table if not exists history_info(_id integer primary key autoincrement, content text, flag integer)";
    public String selectCityTableSql = "create table if not exists select_city_info(_id integer primary key autoincrement, name text)";

    public CityDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void executeCreateTables(SQLiteDatabase db) {
        db.execSQL(historyTableSql);
        db.execSQL(selectCityTableSql);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        executeCreateTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade only reruns the if-not-exists statements, so tables and rows already present
        // stay as they are.
        executeCreateTables(sqLiteDatabase);
    }
}
