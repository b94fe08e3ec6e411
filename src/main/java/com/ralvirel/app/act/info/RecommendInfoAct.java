/*
 * Runs a loan-recommendation form: it loads the user's stored profile, fills the form from it,
 * checks the answers and posts them. On start it signs a request built from stored session values
 * and asks the presenter for the profile, which showRecommendUser writes back into text fields and
 * radio groups. Each radio group's change stream turns the checked button into a numeric code held
 * in an int field, where -1 means unanswered. validateInput reads those fields before submitInfo
 * signs and posts everything. On success, showSuccess uses the entered loan amount to choose which
 * product list to open.
 */
package com.ralvirel.app.act.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.loan.LoanTypeListAct;
import com.ralvirel.app.listener.ValueListener;
import com.ralvirel.app.model.RecommendUserInfo;
import com.ralvirel.app.presenter2.RecommendInfoPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.PickerUtils;
import com.ralvirel.app.util.SignUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.StringChecks;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view2.RecommendUserView;
import com.ralvirel.app.widget.LoadingView;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import static com.ralvirel.app.util.EmptyIfNull.nullToEmpty;

/**
 * Serves both as the screen and as the RecommendUserView handed to the presenter in initPresenter.
 * The inherited presenter field is what initView and submitInfo call.
 */
public class RecommendInfoAct extends BaseAct<RecommendInfoPresenter> implements RecommendUserView {

    /**
     * Fields are package-visible because the binder in this package assigns them directly.
     */
    @Bind(R.id.recommend_loan_amount_ed)
    EditText mLoanAmountEd;
    @Bind(R.id.recommend_name_ed)
    EditText mNameEd;
    @Bind(R.id.recommend_cardId_ed)
    EditText mCardIdEd;
    @Bind(R.id.recommend_profession_rg)
    RadioGroup mProfessionRg;
    @Bind(R.id.recommend_pay_rg)
    RadioGroup mPayRg;
    @Bind(R.id.recommend_education_rg)
    RadioGroup mEducationRg;
    @Bind(R.id.recommend_pay_gjj_rg)
    RadioGroup mPayGjjRg;
    @Bind(R.id.recommend_pay_sb_rg)
    RadioGroup mPaySbRg;
    @Bind(R.id.recommend_credit_card_rg)
    RadioGroup mCreditCardRg;
    @Bind(R.id.recommend_property_rg)
    RadioGroup mPropertyRg;
    @Bind(R.id.recommend_car_rg)
    RadioGroup mCarRg;
    @Bind(R.id.recommend_success_loan_rg)
    RadioGroup mSuccessLoanRg;
    @Bind(R.id.recommend_zmf_ed)
    EditText mZmfEd;
    @Bind(R.id.recommend_city_layout)
    LinearLayout mCityLayout;
    @Bind(R.id.recommend_city_tv)
    TextView mCityTv;
    @Bind(R.id.recommend_submit)
    TextView mSubmit;
    @Bind(R.id.recommend_lv)
    LoadingView mLoadingView;

    /**
     * Holds the last picker result as province, city and area joined by commas. submitInfo sends
     * the label text, not this field.
     */
    private String cityAddress;
    /**
     * Every answer code starts at -1, which validateInput treats as not yet chosen. The listeners
     * in bindListeners replace it with the code of the checked button.
     */
    private int professionType = -1;
    private int monthlyIncome = -1;
    private int education = -1;//1博士，2硕士，3本科，4大专，5高中，6初中
    private int payGjj = -1;//1是 0不是
    private int paySb = -1;
    private int creditCard = -1;
    private int property = -1;
    private int car = -1;
    private int successLoan = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_layout;
    }

    @Override
    protected void initView() {
        setTitle(R.string.recommend_title);

        //网络请求用户信息
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> userInfo = SpUtils.readAll(this, "user_info");
        // The stored user_info map must hold token and tokenuid. toString is called on each value,
        // so a missing entry throws here before any request starts.
        params.put("token", userInfo.get("token").toString());
        params.put("tokenuid", userInfo.get("tokenuid").toString());
        // This entry is added only so SignUtils.sign covers it. The loop below removes it again,
        // so it is included in the signature but never posted.
        params.put("key", "SIGN_KEY_PLACEHOLDER");
        String sign = SignUtils.sign(this, params);
        // When sign returns null, the request goes out without a sign entry.
        if (sign != null) {
            params.put("sign", sign);
        }
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.equals("key", key)) {
                // Removing through the iterator is what lets the HashMap drop an entry during the
                // loop without a ConcurrentModificationException.
                iterator.remove();
            }
        }
        // Only the key names are logged, not the token values.
        Logger.logInfo("params post----->" + params.keySet().toString());
        // The loading view is made visible before the request; the setLoading callback hides it
        // again.
        mLoadingView.setVisibility(View.VISIBLE);
        presenter.loadRecommendUser(params);

    }

    @Override
    protected void bindListeners() {
        //提交
        RxView.clicks(mSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        validateInput();
                    }

                    @Override
                    public void setLoading(boolean isLoading) {

                    }
                });

        //选择城市
        RxView.clicks(mCityLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Of the picker callbacks, only onItemUpdated does anything.
                        PickerUtils.create(RecommendInfoAct.this, new ValueListener() {
                            @Override
                            public void onTextChanged(int index, String data) {
                            }

                            @Override
                            public void onRangeChanged(int index, int start, int end, int defVal) {

                            }

                            @Override
                            public void onItemUpdated(int index, String province, String city, String area) {
                                // Example: province A, city B and area C are stored and shown as
                                // "A,B,C".
                                cityAddress = province + "," + city + "," + area;
                                mCityTv.setText(cityAddress);
                            }

                            @Override
                            public void onDateChanged(int index, Date date) {
                            }
                        }, 6);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                    }
                });
        //职业身份
        RxRadioGroup.checkedChanges(mProfessionRg).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer checkedId) {
                // Button ids map to codes 1 to 3. Any other id, including the -1 a group emits
                // when nothing is checked, leaves professionType unchanged.
                if (checkedId == R.id.recommend_profession_sbz) {
                    professionType = 1;
                } else if (checkedId == R.id.recommend_profession_qyz) {
                    professionType = 2;
                } else if (checkedId == R.id.recommend_profession_zyzyz) {
                    professionType = 3;
                }
            }
        });

        //月收入
        RxRadioGroup.checkedChanges(mPayRg).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer checkedId) {
                // Each code is one above the button suffix: pay_0 becomes 1 and pay_4 becomes 5,
                // the same strings showRecommendUser maps back.
                if (checkedId == R.id.recommend_pay_0) {
                    monthlyIncome = 1;
                } else if (checkedId == R.id.recommend_pay_1) {
                    monthlyIncome = 2;
                } else if (checkedId == R.id.recommend_pay_2) {
                    monthlyIncome = 3;
                } else if (checkedId == R.id.recommend_pay_3) {
                    monthlyIncome = 4;
                } else if (checkedId == R.id.recommend_pay_4) {
                    monthlyIncome = 5;
                }
            }
        });

        //文化程度
        RxRadioGroup.checkedChanges(mEducationRg).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer checkedId) {
                if (checkedId == R.id.recommend_education_bs) {
                    education = 1;
                } else if (checkedId == R.id.recommend_education_ss) {
                    education = 2;
                } else if (checkedId == R.id.recommend_education_bk) {
                    education = 3;
                } else if (checkedId == R.id.recommend_education_dz) {
                    education = 4;
                } else if (checkedId == R.id.recommend_education_gz) {
                    education = 5;
                } else if (checkedId == R.id.recommend_education_cz) {
                    education = 6;
                }
            }
        });

        //缴纳公积金
        RxRadioGroup.checkedChanges(mPayGjjRg).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer checkedId) {
                // Yes/no groups store 1 and 0, so 0 is a valid answer and only -1 blocks
                // submission. The five groups after this one follow the same rule.
                if (checkedId == R.id.recommend_pay_gjj_y) {
                    payGjj = 1;
                } else if (checkedId == R.id.recommend_pay_gjj_n) {
                    payGjj = 0;
                }
            }
        });

        //缴纳社保
        RxRadioGroup.checkedChanges(mPaySbRg).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer checkedId) {
                if (checkedId == R.id.recommend_pay_sb_y) {
                    paySb = 1;
                } else if (checkedId == R.id.recommend_pay_sb_n) {
                    paySb = 0;
                }
            }
        });

        //信用卡
        RxRadioGroup.checkedChanges(mCreditCardRg).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer checkedId) {
                if (checkedId == R.id.recommend_credit_card_y) {
                    creditCard = 1;
                } else if (checkedId == R.id.recommend_credit_card_n) {
                    creditCard = 0;
                }
            }
        });

        //房产
        RxRadioGroup.checkedChanges(mPropertyRg).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer checkedId) {
                if (checkedId == R.id.recommend_property_y) {
                    property = 1;
                } else if (checkedId == R.id.recommend_property_n) {
                    property = 0;
                }
            }
        });

        //车产
        RxRadioGroup.checkedChanges(mCarRg).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer checkedId) {
                if (checkedId == R.id.recommend_car_y) {
                    car = 1;
                } else if (checkedId == R.id.recommend_car_n) {
                    car = 0;
                }
            }
        });

        //借贷记录
        RxRadioGroup.checkedChanges(mSuccessLoanRg).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer checkedId) {
                if (checkedId == R.id.recommend_success_loan_y) {
                    successLoan = 1;
                } else if (checkedId == R.id.recommend_success_loan_n) {
                    successLoan = 0;
                }
            }
        });

    }

    @Override
    protected void initPresenter() {
        // The screen is passed twice: once as the context and once as the view the presenter calls
        // back.
        presenter = new RecommendInfoPresenter(this, this);
    }

    @Override
    public void showSuccess() {
        //按贷款金额跳转到推荐产品列表
        Bundle bundle = new Bundle();
        // The amount comes from the field that validateInput required to be non-empty.
        // Integer.valueOf throws if the text is not a whole number within int range.
        int loanAmount = Integer.valueOf(mLoanAmountEd.getText().toString().trim());
        String id;
        // Bands are half-open: 1999 gives id 2, 2000 gives 3, 9999 gives 4, 10000 gives 5, and
        // 50000 or more gives 6. Zero or a negative amount falls through to id 0.
        if (loanAmount > 0 && loanAmount < 2000) {
            id = "2";
        } else if (2000 <= loanAmount && loanAmount < 5000) {
            id = "3";
        } else if (5000 <= loanAmount && loanAmount < 10000) {
            id = "4";
        } else if (10000 <= loanAmount && loanAmount < 50000) {
            id = "5";
        } else if (loanAmount >= 50000) {
            id = "6";
        } else {
            id = "0";
        }
        // The band id travels under id, together with fixed name, key and type values.
        bundle.putString("id", id);
        bundle.putString("name", "精准推荐");
        bundle.putString("key", "moneytype");
        bundle.putString("type", "-1");
        openActivity(LoanTypeListAct.class, bundle);
        enterTransition();

    }

    /**
     * exitTransition runs after super.finish so the base class can apply its closing step once the
     * activity is finishing.
     */
    @Override
    public void finish() {
        super.finish();
        exitTransition();
    }

    //获取用户信息后展示用户信息
    @Override
    public void showRecommendUser(RecommendUserInfo data) {
        // A null profile leaves the form exactly as it is.
        if (data != null) {
            mNameEd.setText(nullToEmpty(data.name));
            mCardIdEd.setText(nullToEmpty(data.cardid));
            mZmfEd.setText(nullToEmpty(data.zm_score));
            //城市
            if (!nullToEmpty(data.city).isEmpty()) {
                mCityTv.setText(nullToEmpty(data.city));
            }
            //职业身份
            if (TextUtils.equals("1", data.profession)) {
                // check fires the checkedChanges listeners from bindListeners once they are
                // subscribed, and those listeners set the int codes. That lets a prefilled profile
                // pass validateInput without any taps. An unknown or null code checks nothing.
                mProfessionRg.check(R.id.recommend_profession_sbz);
            } else if (TextUtils.equals("2", data.profession)) {
                mProfessionRg.check(R.id.recommend_profession_qyz);
            } else if (TextUtils.equals("3", data.profession)) {
                mProfessionRg.check(R.id.recommend_profession_zyzyz);
            }

            //文化程度
            if (TextUtils.equals("1", data.education)) {
                mEducationRg.check(R.id.recommend_education_bs);
            } else if (TextUtils.equals("2", data.education)) {
                mEducationRg.check(R.id.recommend_education_ss);
            } else if (TextUtils.equals("3", data.education)) {
                mEducationRg.check(R.id.recommend_education_bk);
            } else if (TextUtils.equals("4", data.education)) {
                mEducationRg.check(R.id.recommend_education_dz);
            } else if (TextUtils.equals("5", data.education)) {
                mEducationRg.check(R.id.recommend_education_gz);
            } else if (TextUtils.equals("6", data.education)) {
                mEducationRg.check(R.id.recommend_education_cz);
            }
            //月收入
            if (TextUtils.equals("1", data.pay)) {
                // Server pay codes 1 to 5 select pay_0 to pay_4, the reverse of the mapping in
                // bindListeners.
                mPayRg.check(R.id.recommend_pay_0);
            } else if (TextUtils.equals("2", data.pay)) {
                mPayRg.check(R.id.recommend_pay_1);
            } else if (TextUtils.equals("3", data.pay)) {
                mPayRg.check(R.id.recommend_pay_2);
            } else if (TextUtils.equals("4", data.pay)) {
                mPayRg.check(R.id.recommend_pay_3);
            } else if (TextUtils.equals("5", data.pay)) {
                mPayRg.check(R.id.recommend_pay_4);
            }

            //缴纳公积金
            if (TextUtils.equals("1", data.pay_gjj)) {
                // For yes/no fields only 1 and 0 are recognised; any other value leaves the group
                // as it was.
                mPayGjjRg.check(R.id.recommend_pay_gjj_y);
            } else if (TextUtils.equals("0", data.pay_gjj)) {
                mPayGjjRg.check(R.id.recommend_pay_gjj_n);
            }

            //缴纳社保
            if (TextUtils.equals("1", data.pay_sb)) {
                mPaySbRg.check(R.id.recommend_pay_sb_y);
            } else if (TextUtils.equals("0", data.pay_sb)) {
                mPaySbRg.check(R.id.recommend_pay_sb_n);
            }

            //信用卡
            if (TextUtils.equals("1", data.credit_card)) {
                mCreditCardRg.check(R.id.recommend_credit_card_y);
            } else if (TextUtils.equals("0", data.credit_card)) {
                mCreditCardRg.check(R.id.recommend_credit_card_n);
            }

            //房产
            if (TextUtils.equals("1", data.property)) {
                mPropertyRg.check(R.id.recommend_property_y);
            } else if (TextUtils.equals("0", data.property)) {
                mPropertyRg.check(R.id.recommend_property_n);
            }

            //车产
            if (TextUtils.equals("1", data.car)) {
                mCarRg.check(R.id.recommend_car_y);
            } else if (TextUtils.equals("0", data.car)) {
                mCarRg.check(R.id.recommend_car_n);
            }

            //借贷记录
            if (TextUtils.equals("1", data.success_loan)) {
                mSuccessLoanRg.check(R.id.recommend_success_loan_y);
            } else if (TextUtils.equals("0", data.success_loan)) {
                mSuccessLoanRg.check(R.id.recommend_success_loan_n);
            }

        }
    }

    @Override
    public void setLoading(boolean show) {
        mLoadingView.setVisibility(View.GONE);
        return;
    }

    private void validateInput() {
        // info stays null only when every check passes. The chain stops at the first failure, so
        // each tap shows a single message, in the order the checks are written.
        String info = null;
        // The loan amount is only checked for being non-empty here; showSuccess later parses it as
        // an int.
        if (nullToEmpty(mLoanAmountEd.getText().toString().trim()).isEmpty()) {
            info = "请输入贷款金额";
        } else if (!StringChecks.isChineseName(nullToEmpty(mNameEd.getText().toString().trim()))) {
            info = "请输正确的姓名";
        } else if (!IdCardValidator.isValid(nullToEmpty(mCardIdEd.getText().toString().trim()))) {
            info = "请输正确的身份证号码";
        } else if (professionType == -1) {
            info = "请选择职业身份";
        } else if (nullToEmpty(mZmfEd.getText().toString().trim()).isEmpty()) {
            info = "请输入芝麻分";
        } else if (TextUtils.equals(nullToEmpty(mCityTv.getText().toString().trim()), "请选择")) {
            info = "请选择家庭所在城市";
        } else if (monthlyIncome == -1) {
            info = "请选择月收入";
        } else if (education == -1) {
            info = "请选择文化程度";
        } else if (payGjj == -1) {
            info = "请选择是否连续6个月以上缴纳公积金";
        } else if (paySb == -1) {
            info = "请选择是否连续6个月以上缴纳社保";
        } else if (creditCard == -1) {
            info = "请选择是否有信用卡";
        } else if (property == -1) {
            info = "请选择是否有房产";
        } else if (car == -1) {
            info = "请选择是否有车产";
        } else if (successLoan == -1) {
            info = "请选择是否有成功贷款记录";
        }
        if (info != null) {
            ToastUtils.show(this, info);
        } else {
            // Only a fully passing form reaches submitInfo; a failure shows a toast and sends
            // nothing.
            submitInfo();
        }
    }

    /**
     * Ints are sent as Integer values and the text fields are trimmed; the same
     * sign-then-strip-"key" sequence as in initView is applied.
     */
    private void submitInfo() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> userInfo = SpUtils.readAll(this, "user_info");

        // Same precondition as in initView: both session entries must be present.
        params.put("token", userInfo.get("token").toString());
        params.put("tokenuid", userInfo.get("tokenuid").toString());
        params.put("name", mNameEd.getText().toString().trim());
        params.put("cardid", mCardIdEd.getText().toString().trim());
        // When called from validateInput, none of these codes is -1 by this point.
        params.put("profession", professionType);
        params.put("pay", monthlyIncome);
        params.put("zm_score", mZmfEd.getText().toString().trim());
        // The city is read from the label, so a profile city shown by showRecommendUser is sent
        // even if the picker was never used.
        params.put("city", mCityTv.getText().toString().trim());
        params.put("education", education);
        params.put("pay_gjj", payGjj);
        params.put("pay_sb", paySb);
        params.put("credit_card", creditCard);
        params.put("property", property);
        params.put("car", car);
        params.put("success_loan", successLoan);
        params.put("key", "SIGN_KEY_PLACEHOLDER");
        String sign = SignUtils.sign(this, params);
        if (sign != null) {
            params.put("sign", sign);
        }
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.equals("key", key)) {
                iterator.remove();
            }
        }
        Logger.logInfo("params post----->" + params.keySet().toString());
        mLoadingView.setVisibility(View.VISIBLE);
        // showSuccess reads mLoanAmountEd again rather than a value captured here, so that field
        // still decides which band opens.
        presenter.postUserDetail(params);
    }
}
