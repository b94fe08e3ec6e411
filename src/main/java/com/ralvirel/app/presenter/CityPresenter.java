/*
 * Feeds a city list screen from CityRepository and RxBus. loadLetters and searchCities both end in
 * view.showLetters, locateCity reduces the full province list to one province name for
 * view.showProvince, and observeCitySwitch relays each SwitchCityEvent to view.onCitySwitched.
 * Every chain is composed with a lifecycle binding on the activity and then
 * SchedulerUtils.ioToMainTransformer, and every subscriber ignores the loading flag.
 */
package com.ralvirel.app.presenter;

import android.text.TextUtils;

import com.ralvirel.app.cache.CityRepository;
import com.ralvirel.app.bus.RxBus;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.model.City;
import com.ralvirel.app.model.Letter;
import com.ralvirel.app.model.Province;
import com.ralvirel.app.model.SwitchCityEvent;
import com.ralvirel.app.view.CityListView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.functions.Func1;

public class CityPresenter extends BasePresenter<CityListView,RxAppCompatActivity>{

    public CityPresenter(CityListView view, RxAppCompatActivity compatActivity) {
        super(view, compatActivity);
    }

    /**
     * RxLifecycle's bindUntilEvent unsubscribes when the activity reaches DESTROY, so showLetters
     * is not called after that point.
     */
    public void loadLetters(){
        CityRepository.getInstance()
                .loadLetters()
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<List<Letter>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<List<Letter>>() {

                    @Override
                    public void onSuccess(List<Letter> result) {
                        view.showLetters(result);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {

                    }
                });
    }

    /**
     * Works like loadLetters but uses searchCities(query) as the source; both methods deliver to
     * showLetters, so the view gets the same callback for either list.
     */
    public void searchCities(String query){
        CityRepository.getInstance()
                .searchCities(query)
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<List<Letter>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<List<Letter>>() {

                    @Override
                    public void onSuccess(List<Letter> result) {
                        view.showLetters(result);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {

                    }
                });
    }

    /**
     * Loads every province and finds the one that holds a city with the same name; the result goes
     * to showProvince.
     */
    public void locateCity(final City city) {
        CityRepository.getInstance()
                .loadProvinces()
                .map(new Func1<List<Province>,String>() {

                    @Override
                    public String call(List<Province> provinces) {
                        // The lookup runs inside map, so the province list never reaches the view,
                        // only the matched name or an empty string.
                        return findProvinceName(city,provinces);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<String>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        view.showProvince(result);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {

                    }
                });
    }

    /**
     * Walks provinces in list order and each province's cities in order, and returns on the first
     * city whose name matches by TextUtils.equals, which also counts two nulls as equal. With
     * provinces A{X,Y} and B{Y} and a city named Y, the result is A because A is checked first; a
     * name found nowhere gives the empty string.
     */
    private String findProvinceName(City city,List<Province> provinces){
        for (Province province : provinces) {
            for (City c : province.cities) {
                if (TextUtils.equals(c.name,city.name)) {
                    return province.name;
                }
            }
        }
        return "";
    }

    /**
     * bindToLifecycle lets RxLifecycle choose the end event from the activity's state at
     * subscription: subscribing from onCreate ends the stream at DESTROY, and subscribing from
     * onResume ends it at PAUSE.
     */
    public void observeCitySwitch() {
            RxBus.getInstance()
                    .toObservable(SwitchCityEvent.class)
                    .compose(lifecycleHost.bindToLifecycle())
                    .compose(SchedulerUtils.<SwitchCityEvent>ioToMainTransformer())
                    .subscribe(new SimpleSubscriber<SwitchCityEvent>() {

                        @Override
                        public void onSuccess(SwitchCityEvent event) {
                            view.onCitySwitched(event);
                        }

                        @Override
                        public void setLoading(boolean isLoading) {

                        }
                    });
        }
}
