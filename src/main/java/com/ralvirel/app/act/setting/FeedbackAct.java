package com.ralvirel.app.act.setting;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.presenter4.FeedbackPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.StringChecks;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.message.MessageListView;
import com.ralvirel.app.widget.LoadingView;

import java.util.concurrent.TimeUnit;

/**
 * Feedback form. It strips invalid characters as they are typed, shows a live length counter and
 * submits the trimmed text.
 */
public class FeedbackAct extends BaseAct<FeedbackPresenter> implements TextWatcher, MessageListView {

    @Bind(R.id.feedback_ed)
    EditText mEditText;

    @Bind(R.id.feedback_number)
    TextView mNumber;

    @Bind(R.id.feedback_submit)
    Button mSubmitBtn;

    @Bind(R.id.feedback_loading_view)
    LoadingView mLoadingView;

    private int selectionEnd;

    private String previousText;

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_layout;
    }

    @Override
    protected void initView() {
        setTitle(R.string.feedback_title);
    }

    @Override
    protected void bindListeners() {
        mEditText.addTextChangedListener(this);

        // Taps reach submitFeedback through onSuccess. setLoading stays empty because
        // submitFeedback and setLoading drive the loading view.
        RxView.clicks(mSubmitBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                submitFeedback();
            }

            @Override
            public void setLoading(boolean loading) {
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new FeedbackPresenter(this, this);
    }

    private void submitFeedback() {
        // Whitespace-only input counts as empty, so nothing is sent and only the toast appears.
        if (mEditText.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, "请输入评论内容");
            return;
        }
        presenter.submitFeedback(this, mEditText.getText().toString().trim());
        // The loading view is shown after the request goes to the presenter, and setLoading
        // hides it again.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccess() {
        ToastUtils.show(this, "反馈成功");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        exitTransition();
    }

    @Override
    public void setLoading(boolean loading) {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Cursor and text are saved before every edit so onTextChanged can undo the whole edit.
        selectionEnd = mEditText.getSelectionEnd();
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!StringChecks.hasInvalidChar(s.toString())) { /* 没有非法字符 */
            return;
        }
        // Only the inserted span is checked, read from where the edit starts.
        // A hit restores the previous text and moves the caret to its end.
        if (StringChecks.hasInvalidChar(s.subSequence(start, start + count).toString())) { /* 非法的字符 */
            mEditText.setText(previousText);
            CharSequence text = mEditText.getText();
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                Selection.setSelection(spannable, text.length());
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows the trimmed length and updates only up to 100. Typing a 101st
        // character leaves it at 100.
        if (100 - s.toString().trim().length() >= 0) {
            mNumber.setText(String.valueOf(s.toString().trim().length()));
        }
    }
}
