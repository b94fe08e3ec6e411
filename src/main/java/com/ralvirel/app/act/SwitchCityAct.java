/*
 * A city picker: the recycler shows three header rows followed by one section per letter, a
 * floating header (mTop) tracks the section at the top, and a side letter bar (mLetter) jumps to a
 * section. Pressing the keyboard's search action sends the trimmed text to the presenter, and
 * clearing the field reloads the letters, which arrive in showLetters. Tapping a city records it
 * in history unless it came from source 2, then either closes the screen if it is already the
 * current city or asks the presenter to locate it. The presenter answers through showProvince,
 * which returns a SwitchCityEvent under result code 1 and closes. The listeners in bindListeners
 * use the adapter and layout manager created in initView.
 */
package com.ralvirel.app.act;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.adapter.SwitchCityAdapter;
import com.ralvirel.app.cache.CityHistory;
import com.ralvirel.app.cache.CitySwitchHolder;
import com.ralvirel.app.presenter.CityPresenter;
import com.ralvirel.app.util.DensityUtil;
import com.ralvirel.app.util.KeyboardUtil;
import com.ralvirel.app.view.CityListView;
import com.ralvirel.app.model.City;
import com.ralvirel.app.model.Letter;
import com.ralvirel.app.model.SwitchCityEvent;
import com.ralvirel.app.widget.LetterView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class SwitchCityAct extends BaseAct<CityPresenter> implements CityListView {

    @Bind(R.id.sc_input) EditText mInput;
    @Bind(R.id.sc_container) LinearLayout mContainer;
    @Bind(R.id.sc_letter) LetterView mLetter;
    @Bind(R.id.sc_center) TextView mCenter;
    @Bind(R.id.sc_top) TextView mTop;
    @Bind(R.id.sc_recycler) RecyclerView mRecycler;

    /**
     * Pixel height of one section header, used to slide mTop up as the next section reaches it.
     */
    private int headerHeight;
    /**
     * The adapter is given this list at construction; showLetters refills it in place rather than
     * replacing it, and row positions from 3 on index into it.
     */
    private List<Letter> letters;
    private List<City> cities;
    private SwitchCityAdapter adapter;
    private LinearLayoutManager layoutManager;
    private CityHistory cityHistory;
    /**
     * Set on each city click and read later by selectCity and showProvince.
     */
    private City selectedCity;

    @Override
    protected int getLayoutId() {
        return R.layout.switch_city;
    }

    @Override
    protected void initView() {
        setTitle(R.string.sc_city);
        cityHistory = new CityHistory();
        presenter.observeCitySwitch();
        presenter.loadLetters();
        // Converts 30dp to pixels for the current screen density.
        headerHeight = DensityUtil.dp2px(this, 30.0F);
        letters = new ArrayList<>();
        cities = new ArrayList<>();
        adapter = new SwitchCityAdapter(this, letters, cities, cityHistory.getHistory());
        layoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions 0 to 2 are headers, so a letter section maps to letters.get(position -
                // 3); for example, position 5 shows the third letter.
                int index = layoutManager.findFirstVisibleItemPosition();
                // the first three rows are headers, not letter sections
                if (index == 0 || index == 1 || index == 2) {
                    mTop.setVisibility(View.GONE);
                } else {
                    View firstView = mRecycler.getChildAt(0);
                    // With no rows laid out there is no child to measure, so the header is left as
                    // it is.
                    if (firstView == null) return;
                    Letter letter = letters.get(index - 3);
                    mTop.setVisibility(View.VISIBLE);
                    mTop.setText(letter.name);

                    int bottom = firstView.getBottom();
                    FrameLayout.LayoutParams layoutParams
                            = (FrameLayout.LayoutParams) mTop.getLayoutParams();
                    // When the top row's bottom edge rises above the header height, the header is
                    // pushed up by the difference. For example, with headerHeight 60 and bottom
                    // 20, topMargin becomes -40; once bottom is 60 or more, it snaps back to 0.
                    if (bottom < headerHeight) {
                        layoutParams.topMargin = bottom - headerHeight;
                    } else {
                        layoutParams.topMargin = 0;
                    }
                    mTop.setLayoutParams(layoutParams);
                }
            }
        });

        // Tapping the container hides it, moves focus to the input and toggles the soft keyboard,
        // turning the screen into search mode.
        RxView.clicks(mContainer)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mContainer.setVisibility(View.GONE);
                        mInput.requestFocus();
                        KeyboardUtil.toggleKeyboard(SwitchCityAct.this);
                    }
                });

        // search
        RxTextView.editorActions(mInput)
                .compose(bindToLifecycle())
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer actionId) {
                        // Only the search key triggers a query; other editor actions are dropped
                        // here.
                        return actionId.intValue() == EditorInfo.IME_ACTION_SEARCH;
                    }
                })
                .map(new Func1<Integer, String>() {
                    @Override
                    public String call(Integer actionId) {
                        // The emitted value is the trimmed text, not the action id, so an empty
                        // query still reaches searchCities.
                        return mInput.getText().toString().trim();
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String query) {
                        KeyboardUtil.hideKeyboard(SwitchCityAct.this);
                        presenter.searchCities(query);
                    }
                });

        // observe input change
        RxTextView.textChangeEvents(mInput)
                .compose(bindToLifecycle())
                .subscribe(new Action1<TextViewTextChangeEvent>() {
                    @Override
                    public void call(TextViewTextChangeEvent event) {
                        // Any change that leaves the trimmed text empty, including deleting the
                        // last character, reloads the full letter list.
                        if (TextUtils.equals(mInput.getText().toString().trim(), ""))
                            presenter.loadLetters();
                    }
                });

        mLetter.setOnLetterListener(new LetterView.OnLetterListener() {
            @Override
            public void onLetterSelected(String letter) {
                // The large centre label shows the touched letter while the finger is down and is
                // hidden on release.
                mCenter.setVisibility(View.VISIBLE);
                mCenter.setText(letter);
                // scroll to letter position
                scrollToLetter(letter);
            }

            @Override
            public void onLetterReleased() {
                mCenter.setVisibility(View.GONE);
            }
        });

        adapter.setOnCityClickListener(new SwitchCityAdapter.OnCityClickListener() {
            @Override
            public void onCityClicked(City city, int from) {
                // Clicks reported with from equal to 2 select the city without adding it to
                // history.
                if (from != 2) cityHistory.addHistory(city);
                selectedCity = city;
                selectCity();
            }
        });
    }

    private void scrollToLetter(String letter) {
        // Case-insensitive linear search; a letter with no section leaves the list where it is.
        int index = -1;
        for (int i = 0, size = letters.size(); i < size; i++) {
            if (letter.equalsIgnoreCase(letters.get(i).name)) {
                index = i;
                break;
            }
        }
        if (index == -1) return;
        // Skips the three header rows. For example, a match at index 2 scrolls to position 5,
        // placed flush with the top because the offset is 0.
        index += 3;
        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    private void selectCity() {
        // Picking the city already in effect closes the screen without a lookup; otherwise the
        // presenter resolves it and calls back into showProvince.
        if (TextUtils.equals(CitySwitchHolder.getInstance().getEvent().city, selectedCity.name)) {
            finish();
        } else {
            presenter.locateCity(selectedCity);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new CityPresenter(this, this);
    }

    @Override
    public void onCitySwitched(SwitchCityEvent event) {
        // Passes each switch event straight to the adapter.
        adapter.onSwitchCityEvent(event);
    }

    @Override
    public void showProvince(String province) {
        // Builds the result from the clicked city's name and the province the presenter resolved,
        // under the extra key "city" with result code 1.
        Intent intent = new Intent();
        SwitchCityEvent event = new SwitchCityEvent();
        event.city = selectedCity.name;
        event.province = province;
        intent.putExtra("city", event);
        setResult(1, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void finish() {
        // exitTransition() runs after super.finish(), every time the screen closes via finish().
        super.finish();
        exitTransition();
    }

    @Override
    public void showLetters(List<Letter> letters) {
        // Clears and refills the same list object, then redraws every row, keeping rows 3 and
        // beyond aligned with this list for the scroll listener and scrollToLetter.
        this.letters.clear();
        this.letters.addAll(letters);
        adapter.notifyDataSetChanged();
    }

}
