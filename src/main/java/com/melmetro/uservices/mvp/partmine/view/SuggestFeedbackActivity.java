/*
 * Collects written feedback, showing a live character count, and submits it through
 * AppSetPresenter. The activity is its own click handler and text watcher: the submit button sends
 * the trimmed text, and the phone button dials a fixed number through CallUtils. The screen closes
 * only when the presenter reports a successful submission.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partmine.presenter.AppSetPresenter;
import com.melmetro.uservices.mvp.partmine.view.callback.AppSetView;
import com.melmetro.uservices.util.CallUtils;

/**
 * 建议反馈
 */

public class SuggestFeedbackActivity extends BaseActivity implements AppSetView, TextWatcher {
    /**
     * 内容
     */
    private EditText contentEdit;
    /**
     * 计数
     */
    private TextView countText;
    /**
     * 提交反馈
     */
    private TextView commitButton;
    /**
     * 联系电话
     */
    private TextView telButton;

    /**
     * Created in initData after initView, so it exists before the submit button can be tapped.
     */
    private AppSetPresenter feedbackPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_suggest_feedback;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.app_set_suggest_feedback));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initData() {
        feedbackPresenter = new AppSetPresenter(this);
    }

    private void initView() {
        contentEdit = (EditText) findViewById(R.id.suggest_feedback_content);
        countText = (TextView) findViewById(R.id.suggest_feedback_count);

        commitButton = (TextView) findViewById(R.id.suggest_feedback_commit);
        telButton = (TextView) findViewById(R.id.suggest_feedback_tel);

        commitButton.setOnClickListener(this);
        telButton.setOnClickListener(this);

        // The activity watches its own input so that afterTextChanged can update the counter; the
        // watcher is removed in onDestroy.
        contentEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.suggest_feedback_commit:
                // Leading and trailing whitespace is trimmed before sending, so the text sent can
                // be shorter than the count shown.
                String strValue = contentEdit.getText().toString().trim();
                feedbackPresenter.submitSuggestion(mContext, strValue);
                break;
            case R.id.suggest_feedback_tel:
                CallUtils.call("01055501234", mContext);
                break;
        }

    }

    @Override
    public void showFeedbackResult(boolean isSuccess) {
        if (isSuccess) {
            // On failure the screen stays open and the typed text remains for another try.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed after super.onDestroy; the field is still set because initView ran in onCreate.
        contentEdit.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void showPasswordResult(boolean isSuccess) {

    }

    @Override
    public void showLogoutResult(boolean isSuccess) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the raw characters, spaces included. Example: "  hi  " shows "6/500" even though
        // only "hi" is submitted.
        String str = s.toString();
        int count = str.length();
        countText.setText(count + "/500");
    }

}
