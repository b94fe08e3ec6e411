/*
 * Runs a screen where the user rates a loan product on three star bars, picks labels and writes a
 * comment, then sends it through TagPresenter. initView sets up the widgets and asks the presenter
 * for labels. The presenter answers through showTags, which fills the label view and keeps the tag
 * list for later id lookup. The text watcher rolls back edits that add invalid characters and
 * shows the trimmed length. The throttled submit button calls submitComment, which checks the
 * input, builds the request map and shows the loading view, and showSuccess then closes the
 * screen.
 */
package com.ralvirel.app.act.loan;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.hedgehog.ratingbar.RatingBar;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.presenter3.TagPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.util.StringChecks;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.view.home.TagView;
import com.ralvirel.app.model.TagBean;
import com.ralvirel.app.widget.LabelsView;
import com.ralvirel.app.widget.LoadingView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ProductCommentAct extends BaseAct<TagPresenter> implements TextWatcher, TagView {

    @Bind(R.id.product_comment_labels_view)
    LabelsView mLabelsView;
    @Bind(R.id.product_comment_ed)
    EditText mCommentEd;//评论
    @Bind(R.id.product_comment_number)
    TextView mCommentNumber;//评论字数
    @Bind(R.id.product_comment_rb_success)
    RatingBar mSuccessRb;//成功率
    @Bind(R.id.product_comment_rb_speed)
    RatingBar mSpedRb;//速度
    @Bind(R.id.product_comment_rb_amount)
    RatingBar mAmountRb;//额度
    @Bind(R.id.product_comment_submit)
    Button mSubmit;//提交
    @Bind(R.id.product_comment_loading_view)
    LoadingView mLoadingView;

    /**
     * The three rating fields start at 4 to match the setStar(4f) calls in initView, because the
     * change listeners only update them when the user moves a bar; if either default changes, the
     * other must change with it.
     */
    private int successRate = 4;//成功率星级
    private int speedRate = 4;//速度星级
    private int amountRate = 4;//额度星级
    private ArrayList<String> labelNames;
    /**
     * Holds the presenter's last tag list; submitComment reads it to map the selected label names
     * back to tag ids.
     */
    private List<TagBean> tagList;
    private int cursorPosition;
    private String previousText;

    @Override
    protected int getLayoutId() {
        return R.layout.product_comment_layout;
    }

    @Override
    protected void initView() {
        setTitle(R.string.comment_title);
        mAmountRb.setStar(4f);
        mSpedRb.setStar(4f);
        mSuccessRb.setStar(4f);
        mLabelsView.setSelectType(LabelsView.SelectType.MULTI);
        mLabelsView.setMaxSelect(0);
        // labelNames must exist before loadTags runs, because showTags appends to it; each
        // showTags call adds to the names already there.
        labelNames = new ArrayList<>();

        presenter.loadTags(this);
    }

    @Override
    protected void bindListeners() {
        mCommentEd.addTextChangedListener(this);
        // 提交按钮一秒内只响应一次点击
        RxView.clicks(mSubmit).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void entity) {
                submitComment();
            }

            @Override
            public void setLoading(boolean flag) {

            }
        });
        mSuccessRb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast drops any fraction, so a value such as 3.5 is stored as 3; the same
                // holds for the two listeners below.
                successRate = (int) RatingCount;
            }
        });
        mSpedRb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                speedRate = (int) RatingCount;
            }
        });
        mAmountRb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                amountRate = (int) RatingCount;
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new TagPresenter(this, this);
    }

    @Override
    public void showTags(List<TagBean> labelList) {
        tagList = labelList;
        // A null or empty list still replaces tagList but leaves the label view unchanged.
        if (labelList != null && labelList.size() > 0) {
            for (TagBean entity : labelList) {
                labelNames.add(entity.labelname);
            }
            mLabelsView.setLabels(labelNames, true);
        }
    }

    @Override
    public void setLoading(boolean flag) {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showSuccess() {
        ToastUtils.show(this, "评论成功");
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The cursor and the text are captured before the edit so that onTextChanged can roll back
        // to the old text.
        cursorPosition = mCommentEd.getSelectionEnd();
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole text is checked first, then only the inserted range from start to start +
        // count; text that already holds an invalid character is rolled back only when the newly
        // inserted part also has one.
        if (StringChecks.hasInvalidChar(s.toString())) {
            //新输入的内容含非法字符时，还原为修改前的文字
            if (StringChecks.hasInvalidChar(s.subSequence(start, start + count).toString())) {

                // setText fires this watcher again with the restored text, so beforeTextChanged
                // and afterTextChanged run for it and the character counter is refreshed.
                mCommentEd.setText(previousText);
                //光标移到末尾
                Editable spanText = mCommentEd.getText();
                if (spanText instanceof Spannable) {
                    Selection.setSelection(spanText, spanText.length());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows the trimmed length and is only updated while that length is at most
        // 100; with 120 trimmed characters num is -20 and the counter keeps its last value.
        int num = 100 - s.toString().trim().length();
        if (num >= 0) {
            mCommentNumber.setText(String.valueOf(s.toString().trim().length()));
        }
    }

    private void submitComment() {
        String commentStr = mCommentEd.getText().toString().trim();
        if (commentStr.isEmpty()) {
            ToastUtils.show(this, "请输入评论内容");
            return;
        }
        if (mLabelsView.getSelectLabelDatas() == null || mLabelsView.getSelectLabelDatas().size() == 0) {
            ToastUtils.show(this, "请选择评论标签");
            return;
        }
        // The request needs token and tokenuid stored under user_info in shared preferences and an
        // id extra in the launching intent; these must be present, because their values are used
        // directly.
        Map<String, Object> map = new HashMap<>();
        Map<String, ?> spMap = SpUtils.readAll(this, "user_info");
        map.put("token", spMap.get("token").toString());
        map.put("tokenuid", spMap.get("tokenuid").toString());
        map.put("pid", getIntent().getExtras().getString("id"));

        StringBuilder sb = new StringBuilder();
        List<String> selects = mLabelsView.getSelectLabelDatas();
        // For each selected name, every tag with that labelname adds its id, followed by a comma
        // unless the name equals the last selected one; selecting names A and B with ids 3 and 7
        // gives 3,7.
        for (String select : selects) {
            for (TagBean tag : tagList) {
                if (TextUtils.equals(tag.labelname, select)) {
                    sb.append(tag.id);
                    if (!TextUtils.equals(select, selects.get(selects.size() - 1))) {
                        sb.append(",");
                    }
                }
            }
        }
        map.put("plabels", sb.toString());
        map.put("content", mCommentEd.getText().toString().trim());
        map.put("amount", String.valueOf(amountRate));
        map.put("speed", String.valueOf(speedRate));
        map.put("success_rate", String.valueOf(successRate));
        // 日志中不输出token
        Map<String, Object> logParams = new HashMap<>(map);
        logParams.remove("token");
        Logger.logInfo("params--->" + logParams.toString());
        // The loading view stays shown until setLoading hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        presenter.submitForm(map);
    }

    @Override
    public void finish() {
        super.finish();
        // exitTransition runs after super.finish, so it runs whenever the screen closes through
        // finish, including after a successful comment.
        exitTransition();
    }
}
