/*
 * Checks that CityHistory keeps the three most recent distinct picks, newest first, and that they
 * outlive the object, since the read goes through a fresh CityHistory.
 */
package com.ralvirel.app.cache;

import com.ralvirel.app.model.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CityHistoryTest {

    @Test
    public void historyIsTheLastThreeDistinctPicks() {
        CityHistory history = new CityHistory();
        for (String name : new String[]{"北京", "上海", "北京", "广州", "深圳", "上海", "深圳"}) {
            history.addHistory(new City(name));
        }
        List<String> names = new ArrayList<>();
        for (City city : new CityHistory().getHistory()) {
            names.add(city.name);
        }
        // Newest first with repeats dropped, the seven picks give 深圳, 上海, 广州, 北京, and the oldest,
        // 北京, falls past the limit of three.
        assertEquals(List.of("深圳", "上海", "广州"), names);
    }
}
