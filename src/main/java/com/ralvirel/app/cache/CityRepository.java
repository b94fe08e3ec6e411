/*
 * Supplies city and province lists for city picking, parsed with Gson from JSON files found on the
 * class path, and searches cities by keyword. loadLetters reads the city file once and keeps the
 * parsed letter groups in a field of the shared singleton. searchCities filters that field, so it
 * gives an empty list until loadLetters has emitted. getInstance creates the singleton lazily on
 * first use.
 */
package com.ralvirel.app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.model.City;
import com.ralvirel.app.model.Letter;
import com.ralvirel.app.model.Province;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 作为选择城市的数据源库
 */

public class CityRepository {
    private static CityRepository instance;
    private Gson gson;
    private List<Letter> letters = new ArrayList<>();
    private List<Province> provinces = new ArrayList<>();
    private CityRepository() {
        gson = new Gson();
    }

    public static CityRepository getInstance() {
        if (instance == null) {
            instance = new CityRepository();
        }
        return instance;
    }

    /**
     * 查找一个字母，如果没有或者没创建，则创建一个
     * @param searchResult 搜索结果
     * @param item 搜索the item
     * @return the letter
     */
    private Letter findOrCreateLetter(List<Letter> searchResult, String item) {
        Letter letter;
        for (Letter tmp : searchResult) {
            if (TextUtils.equals(item, tmp.name)) {
                return tmp;
            }
        }
        // A new letter is not added to searchResult here; the caller adds it once it holds its
        // first city.
        letter = new Letter();
        letter.name = item;
        letter.citys = new ArrayList<>();
        return letter;
    }

    /**
     * reads assets and convert to a string
     * @param source the name where the file located
     * @return  content of the file
     * @throws IOException reading the file failed
     */
    private String readAssetFile(String source) throws IOException {
        Context context = CustomApplication.getInstance().getApplicationContext();
        // The name is resolved as a class-loader resource path, not through the asset manager.
        InputStream inputStream = context.getClass().getClassLoader().getResourceAsStream(source);
        String line;
        StringBuffer stringBuffer = new StringBuffer();
        // Line breaks are dropped while joining, which is harmless for JSON but would merge text
        // across lines. The reader, and with it the stream, is closed on success and on error.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 过滤相关城市名称
     * @param source 源
     * @param key the keyword
     * @return the result
     */
    private List<Letter> filterCities(List<Letter> source, String key) {
        List<Letter> result = new ArrayList<>();
        Letter letter;
        for (Letter item : source) {
            for (City city : item.citys) {
                // Example: key "an" against letter B with cities Baoan and Beijing keeps only
                // Baoan, creates letter B for it, and adds B to the result once, when its list
                // reaches one city. Letters with no match are left out, and the match is
                // case-sensitive.
                if (city.name.contains(key)) {
                    letter = findOrCreateLetter(result, item.name);
                    letter.citys.add(city);
                    if (letter.citys.size() == 1) {
                        result.add(letter);
                    }
                }
            }
        }
        return result;
    }

    //搜索城市根据给定的关键字
    public Observable<List<Letter>> searchCities(final String key) {
        // The letters list is captured when searchCities is called, so a search built before
        // loading finishes sees the empty list.
        return Observable.just(letters)
                .map(new Func1<List<Letter>, List<Letter>>() {
                    @Override
                    public List<Letter> call(List<Letter> letters) {
                        return filterCities(letters, key);
                    }
                })
                .flatMap(new Func1<List<Letter>, Observable<List<Letter>>>() {
                    @Override
                    public Observable<List<Letter>> call(List<Letter> letters) {
                        return Observable.just(letters);
                    }
                });
    }

    //加载城市名称，通过按字母顺序
    public Observable<List<Letter>> loadLetters() {
        // After one successful load the parsed list is returned directly, without reading the file
        // again.
        if (letters.size() > 0) {
            return Observable.just(letters);
        }
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(readAssetFile("assets/city"));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    // On a read failure the trace is printed, and the subscriber gets no value, no
                    // completion and no error.
                    e.printStackTrace();
                }
            }
        })
                .flatMap(new Func1<String, Observable<List<Letter>>>() {
                    @Override
                    public Observable<List<Letter>> call(String s) {
                        // Storing the parsed list here fills the cache used by later loads and
                        // searches.
                        letters = gson.fromJson(s, new TypeToken<List<Letter>>(){}.getType());
                        return Observable.just(letters);
                    }
                });
    }

    /**
     * 获取省市级联信息
     * @return 省份列表
     */
    public Observable<List<Province>> loadProvinces() {
        if (provinces.size() > 0) {
            return Observable.just(provinces);
        }
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(readAssetFile("assets/province"));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        })
                .flatMap(new Func1<String, Observable<List<Province>>>() {
                    @Override
                    public Observable<List<Province>> call(String s) {
                        // Each call parses the file into a new list that is not stored in
                        // provinces.
                        return Observable.just(gson.fromJson(s, new TypeToken<List<Province>>(){}.getType()));
                    }
                });
    }
}
