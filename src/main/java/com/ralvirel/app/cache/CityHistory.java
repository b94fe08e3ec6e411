/*
 * Stores each chosen city as a new row of select_city_info in the hhqb database at version 2 and
 * reads back the most recent names. Each method opens its own database handle and closes it before
 * returning.
 */
package com.ralvirel.app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.util.ConcatUtils;
import com.ralvirel.app.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史操作
 */

public class CityHistory {
    private CityDbHelper helper;
    public CityHistory() {
        Context context = CustomApplication.getInstance().getApplicationContext();
        helper = new CityDbHelper(context, "hhqb", null, 2);
    }

    public List<City> getHistory() {
        List<City> result = new ArrayList<>();
        SQLiteDatabase database = helper.getReadableDatabase();
        //  查询最近选择的三个城市
        String selectRecent = ConcatUtils.concat("select distinct name from ",
                "select_city_info", " order by _id desc limit 0, 3");
        Cursor cursor = database.rawQuery(selectRecent, new String[]{});
        City city;
        while (cursor.moveToNext()) {
            city = new City();
            city.name = cursor.getString(0);
            result.add(city);
        }
        cursor.close();
        database.close();
        return result;
    }

    public boolean addHistory(City city) {
        ContentValues values = new ContentValues();
        long ret;
        values.put("name", city.name);
        SQLiteDatabase database = helper.getWritableDatabase();
        ret = database.insert("select_city_info", null, values);
        database.close();
        // SQLite's insert returns the new row id, or -1 on failure, so true means the row was
        // written.
        return ret > 0L;
    }
}
