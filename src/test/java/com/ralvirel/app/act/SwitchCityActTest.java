/*
 * Drives the city-switching screen under Robolectric, reading its RecyclerView by child index. The
 * first three children are fixed rows, and every child from index 3 onward is a letter group whose
 * nested list holds city names. groups() flattens those groups to strings, and pick() clicks a
 * city inside them. The tests cover searching and picking with a result intent, picking the
 * current city, clearing a search, and the letter-index overlays.
 */
package com.ralvirel.app.act;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.cache.CityHistory;
import com.ralvirel.app.model.SwitchCityEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchCityActTest {

    /**
     * Rebuilt in setUp for every test, so each test starts from a freshly created activity.
     */
    private SwitchCityAct screen;
    /**
     * The outer list of the screen; the helpers below read only its currently attached children.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        screen = Robolectric.buildActivity(SwitchCityAct.class).setup().get();
        list = screen.findViewById(R.id.sc_recycler);
        // The list fills asynchronously, so the wait ensures at least one letter group is laid out
        // before groups() or pick() read it.
        AppTest.waitFor(() -> list.getChildCount() > 3);
    }

    /** The letter groups shown below the three fixed rows: "G 广州", ... */
    private List<String> groups() {
        List<String> groups = new ArrayList<>();
        // Starts at 3 to skip the fixed rows; groups scrolled out of view are not attached and so
        // are absent from the result.
        for (int i = 3; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder group = new StringBuilder(((TextView) row.findViewById(R.id.sc_item_content)).getText());
            ViewGroup cities = row.findViewById(R.id.sc_item_recycler);
            for (int j = 0; j < cities.getChildCount(); j++) {
                // Each city is appended after a space, so header S with cities 上海 and 深圳 becomes
                // "S 上海 深圳".
                group.append(' ').append(((TextView) cities.getChildAt(j).findViewById(R.id.sci_recycler_item)).getText());
            }
            groups.add(group.toString());
        }
        return groups;
    }

    private void pick(String name) {
        // Walks the same rows as groups(), clicks the first city whose text matches exactly and
        // stops there.
        for (int i = 3; i < list.getChildCount(); i++) {
            ViewGroup cities = list.getChildAt(i).findViewById(R.id.sc_item_recycler);
            for (int j = 0; j < cities.getChildCount(); j++) {
                View row = cities.getChildAt(j);
                if (name.contentEquals(((TextView) row.findViewById(R.id.sci_recycler_item)).getText())) {
                    row.performClick();
                    return;
                }
            }
        }
        // A city that is not shown fails here with its name rather than as a later timeout.
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void searchesPicksAndReturnsTheCityWithItsProvince() {
        assertEquals("B 北京", groups().get(0));
        assertTrue(groups().contains("S 上海 深圳"));
        // The container is clicked first so the search input is active before text is typed into
        // it.
        screen.findViewById(R.id.sc_container).performClick();
        EditText input = screen.findViewById(R.id.sc_input);
        input.setText("州");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Six children are the three fixed rows plus the G, H and W groups, each holding one city
        // that contains 州.
        AppTest.waitFor(() -> list.getChildCount() == 6);
        assertEquals(List.of("G 广州", "H 杭州", "W 温州"), groups());
        pick("杭州");
        AppTest.waitFor(screen::isFinishing);
        // Picking a different city finishes with result code 1 and puts the event into the "city"
        // extra.
        assertEquals(1, shadowOf(screen).getResultCode());
        SwitchCityEvent event = (SwitchCityEvent) shadowOf(screen).getResultIntent().getSerializableExtra("city");
        assertEquals("杭州", event.city);
        assertEquals("浙江", event.province);
        // The picked city is stored at the head of the history list.
        assertEquals("杭州", new CityHistory().getHistory().get(0).name);
    }

    @Test
    public void pickingTheCurrentCityJustClosesAndClearingTheSearchRestoresTheList() {
        EditText input = screen.findViewById(R.id.sc_input);
        input.setText("北");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Four children are the fixed rows plus the single B group.
        AppTest.waitFor(() -> list.getChildCount() == 4);
        input.setText("");
        // Emptying the input restores the full list without a search action; 12 is the unfiltered
        // child count this test expects.
        AppTest.waitFor(() -> list.getChildCount() == 12);
        pick("北京");
        // Checked without waiting: picking the current city closes the screen at once, with no
        // result set.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("北京", new CityHistory().getHistory().get(0).name);
    }

    @Test
    public void letterIndexShowsTheCentreLetterAndScrollsUnderThePinnedHeader() {
        TextView top = screen.findViewById(R.id.sc_top);
        TextView centre = screen.findViewById(R.id.sc_center);
        View letters = screen.findViewById(R.id.sc_letter);
        assertEquals(View.GONE, top.getVisibility());
        // The index height is split into 26 equal bands; 7.5/26 is the middle of band 7, the
        // eighth letter H, so the touch lands clearly inside it.
        float y = letters.getHeight() * 7.5F / 26;  // H
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals(View.VISIBLE, centre.getVisibility());
        assertEquals("H", centre.getText().toString());
        // The list scrolls after the touch; idling lets it move so the pinned header can pick up
        // the new group.
        AppTest.idle(10);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals("H", top.getText().toString());
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // Lifting the finger hides only the centre overlay; the pinned header stays visible.
        assertEquals(View.GONE, centre.getVisibility());
    }
}
