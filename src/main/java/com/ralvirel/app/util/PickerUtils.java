/*
 * Shows bottom pickers for a year-month, a full date, a single option list and a three-level
 * province-city-area choice, and reports each selection to a ValueListener tagged with
 * requestCode. An integer type code (4, 7, 5, 6) selects which picker is built and shown, and each
 * picker is built once and then reused. The city picker is built in stages. The handler's message
 * 1 starts a background thread that parses the "province" asset into three parallel name lists.
 * That thread posts message 2, and the handler then builds the picker and shows it. A parse
 * failure posts message 3, which only logs.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.ralvirel.app.R;
import com.ralvirel.app.listener.ValueListener;
import com.ralvirel.app.model.Province;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class PickerUtils {
    /**
     * Each picker field stays null until its init method runs, and show checks for null before
     * using it.
     */
    public TimePickerView ymPicker;
    public TimePickerView ymdPicker;
    public OptionsPickerView optionsPicker;
    public OptionsPickerView cityPicker;

    private List<String> optionItems;
    private Context context;
    private ValueListener listener;
    /**
     * Passed back unchanged with every callback so one listener can tell the results of several
     * pickers apart.
     */
    private int requestCode;
    /**
     * Three parallel lists: provinceNames[i] is a province, cityNames[i][j] its cities, and
     * areaNames[i][j][k] that city's areas, so one index triple from the picker addresses all
     * three.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    /**
     * Private so callers go through create; type selects which picker initPicker prepares (4
     * year-month, 5 options, 6 city, 7 year-month-day).
     */
    private PickerUtils(Context context, ValueListener listener, int requestCode, int type){
        this.context = context;
        this.requestCode = requestCode;
        this.listener = listener;
        initPicker(type);
    }

    /**
     * Always starts with type 6, so only the city picker is prepared; show(6) runs while
     * cityPicker is still null, because building happens asynchronously, so it returns without
     * effect.
     */
    public static PickerUtils create(Context context, ValueListener listener, int requestCode){
        PickerUtils pickerUtils = new PickerUtils(context, listener, requestCode, 6);
        pickerUtils.show(6);
        return pickerUtils;
    }

    private void initYmPicker(){
        if(ymPicker != null){
            return;
        }

        //时间选择器
        Calendar ymDefaultDate = Calendar.getInstance();
        // Default is January 1 nine years back and the earliest selectable date is January 1 101
        // years back; in year Y that is Y−9 and Y−101, while the end date is the current moment.
        // Calendar.set keeps the current time of day.
        ymDefaultDate.set(ymDefaultDate.get(Calendar.YEAR) - 9, Calendar.JANUARY, 1);
        Calendar ymStartDate = Calendar.getInstance();
        ymStartDate.set(ymStartDate.get(Calendar.YEAR) - 101, Calendar.JANUARY, 1);
        Calendar ymEndDate = Calendar.getInstance();
        // onTimeSelect fires when returnData is called from the OK button wired below.
        ymPicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Delivers the month as a yyyy-MM string via onTextChanged, unlike the date
                // picker, which passes the Date itself.
                listener.onTextChanged(requestCode, DateFormatter.format(date, "yyyy-MM"));
            }
        })
                .setDate(ymDefaultDate)
                .setRangDate(ymStartDate, ymEndDate)
                .setLayoutRes(R.layout.pickerview_custom_ym, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ImageView ivOk = (ImageView) v.findViewById(R.id.picker_ok);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.picker_close);
                        TextView tvTitle = (TextView) v.findViewById(R.id.picker_title);
                        tvTitle.setText(R.string.my_resume_date);
                        ivOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ymPicker.returnData();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ymPicker.dismiss();
                            }
                        });
                    }
                })
                .setType(TimePickerView.Type.YEAR_MONTH)//年月
               .setDividerColor(0xFFE5E5E5)
                .setContentSize(18)
                .build();
    }

    private void initYmdPicker(){
        if(ymdPicker != null){
            return;
        }

        Calendar ymdDefaultDate = Calendar.getInstance();
        // Same default and range as the year-month picker, with a day wheel added.
        ymdDefaultDate.set(ymdDefaultDate.get(Calendar.YEAR) - 9, Calendar.JANUARY, 1);
        Calendar ymdStartDate = Calendar.getInstance();
        ymdStartDate.set(ymdStartDate.get(Calendar.YEAR) - 101, Calendar.JANUARY, 1);
        Calendar ymdEndDate = Calendar.getInstance();
        ymdPicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Passes the raw Date, so the listener does its own formatting.
                listener.onDateChanged(requestCode, date);
            }
        })
                .setDate(ymdDefaultDate)
                .setRangDate(ymdStartDate, ymdEndDate)
                .setLayoutRes(R.layout.pickerview_custom_ym, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ImageView ivOk = (ImageView) v.findViewById(R.id.picker_ok);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.picker_close);
                        TextView tvTitle = (TextView) v.findViewById(R.id.picker_title);
                        ivOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ymdPicker.returnData();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ymdPicker.dismiss();
                            }
                        });
                    }
                })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//年月日
                .setDividerColor(0xFFE5E5E5)
                .setContentSize(18)
                .build();
    }

    /**
     * Type 6 only posts a message, so the city picker appears later from the handler; the other
     * types build their picker synchronously and do not show it. Unknown codes do nothing.
     */
    private void initPicker(int type){
        switch (type){
            case 6:
                handler.sendEmptyMessage(1);
                break;

            case 5:
                initOptionsPicker();
                break;

            case 4:
                initYmPicker();
                break;

            case 7:
                initYmdPicker();

                break;
        }
    }

    private void initOptionsPicker(){
        if(optionsPicker == null){
            optionsPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Hands back wheel indices rather than item text, so the listener maps them to
                    // the items itself.
                    listener.onRangeChanged(requestCode, options1, option2, options3);
                }
            })
                    .setSelectOptions(optionItems.size() / 2)
                    .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            ImageView ivCancel = (ImageView) v.findViewById(R.id.picker_close);
                            ImageView ivOK = (ImageView) v.findViewById(R.id.picker_ok);
                            ivOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    optionsPicker.returnData();
                                }
                            });
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    optionsPicker.dismiss();
                                }
                            });
                        }
                    })
                    .setDividerColor(0xFFE5E5E5)
                    .build();
            if(optionItems != null){
                optionsPicker.setPicker(optionItems);
            }
        }
    }

    //城市选择器
    private void initCityPicker(){
        // Built once per instance; a second call neither rebuilds the picker nor shows it.
        if(cityPicker != null){
            return;
        }
        cityPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {

            // The three indices are positions in provinceNames, cityNames[options1] and
            // areaNames[options1][option2]; a city without areas still has one "" entry, so
            // options3 of 0 resolves.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                listener.onItemUpdated(requestCode, provinceNames.get(options1),
                        cityNames.get(options1).get(option2), areaNames.get(options1).get(option2).get(options3));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        LinearLayout llCityChooseLayout = (LinearLayout) v.findViewById(R.id.picker_city_choose_layout);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.picker_close);
                        ImageView ivOK = (ImageView) v.findViewById(R.id.picker_ok);
                        // Makes the city-choose row of the shared options layout visible for this
                        // picker; the plain options picker leaves it untouched.
                        llCityChooseLayout.setVisibility(View.VISIBLE);
                        ivOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the OK buttons of the other pickers, this one also
                                // dismisses explicitly after returning data.
                                cityPicker.returnData();
                                cityPicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cityPicker.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(0xFFE5E5E5)
                .build();
        //加载数据
        cityPicker.setPicker(provinceNames, cityNames, areaNames);
        // Called directly after building, so the picker is shown as soon as its data is in.
        cityPicker.show();
    }

    /**
     * Assigned only when null and never cleared, so the asset is loaded at most once per instance.
     */
    private Thread loadThread;

    private void loadCityData(){
        // Runs on loadThread. Skips parsing when areaNames is already filled, but still posts
        // message 2 so the picker gets built.
        if (areaNames.size() == 0) {
            AssetUtil assetUtil = new AssetUtil();
            // parseProvinces expects this text to be a JSON array of province objects.
            String cityString = assetUtil.readAssetText(context, "province");

            ArrayList<Province> provinces = parseProvinces(cityString);

            // All three lists end up with one entry per province, in the same order, which the
            // index lookups in the selection callback rely on.
            for (Province province : provinces) {
                provinceNames.add(province.name);
            }
            /* 遍历省 */
            for (int i = 0; i < provinces.size(); i++) {
                ArrayList<String> cNames = new ArrayList<>();
                ArrayList<ArrayList<String>> aNames = new ArrayList<>();
                /* 遍历城市 */
                for (int j = 0; j < provinces.get(i).cities.size(); j++) {
                    cNames.add(provinces.get(i).cities.get(j).name);
                    ArrayList<String> cityAreaNames = new ArrayList<>();
                    /* 遍历地区 */
                    if (provinces.get(i).cities.get(j).areaList == null
                            || provinces.get(i).cities.get(j).areaList.size() == 0)
                        cityAreaNames.add("");
                    else{
                        for (int k = 0; k < provinces.get(i).cities.get(j).areaList.size(); k++) {
                            cityAreaNames.add(provinces.get(i).cities.get(j).areaList.get(k).name);
                        }
                    }
                    aNames.add(cityAreaNames);
                }
                cityNames.add(cNames);
                areaNames.add(aNames);
            }
            Logger.logInfo("initJsonData");
        }
        // Posting back through handler moves picker creation off this worker thread and onto the
        // handler's thread, where the views are built.
        handler.sendEmptyMessage(2);
    }

    /**
     * Created in the field initializer, so it is bound to the Looper of the thread that constructs
     * PickerUtils; messages 1 and 2 are handled there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Keeps a repeated message 1 from starting a second loader.
                    if(loadThread == null){
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });
                        loadThread.start();
                    }
                    break;

                case 2:
                    initCityPicker();
                    break;

                case 3:
                    Logger.logInfo("PickerUtils: to json fail");
                    break;
            }
        }
    };

    // 解析省市级联JSON数据
    public ArrayList<Province> parseProvinces(String jsonData) {
        // Each array element is re-serialized to a string and mapped to Province by Gson. On any
        // failure the stack trace is printed, message 3 is posted, and the provinces parsed so far
        // are returned, so a bad third element yields a two-item list.
        ArrayList<Province> provinceList = new ArrayList<Province>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                Province entity = gson.fromJson(jsonArray.optJSONObject(i)
                                .toString(),
                        Province.class);
                provinceList.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return provinceList;
    }

    /**
     * Uses the same type codes as initPicker; a picker that was never built is silently skipped.
     */
    public void show(int type){
        // For 6, the picker exists only after the handler has handled message 2, which already
        // shows it once by itself.
        switch (type){
            case 6:
                if(cityPicker == null)
                    return;
                cityPicker.show();
                break;

            case 5:
                if(optionsPicker == null)
                    return;
                optionsPicker.show();
                break;

            case 4:
                if(ymPicker == null)
                    return;
                ymPicker.show();

                break;

            case 7:
                if(ymdPicker == null)
                    return;
                ymdPicker.show();
                break;
        }
    }
}
