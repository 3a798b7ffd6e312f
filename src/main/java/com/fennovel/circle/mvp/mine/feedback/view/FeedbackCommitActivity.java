/*
 * Shows a feedback text box with a live character counter and submits its content through
 * FeedbackCommitPresenter, together with the UserDevice received in the launch intent. Input is
 * capped at EDIT_MAX_LENGTH by an InputFilter, and certain symbols are stripped as they are typed.
 * The counter turns red within ten characters of the cap. The presenter reports back through
 * showProgress, closeProgress and onFeedbackCommitSuccess. The success dialog finishes the screen
 * with RESULT_OK, while the back text and the back key finish it with RESULT_CANCELED.
 */
package com.fennovel.circle.mvp.mine.feedback.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennovel.circle.R;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.mvp.mine.feedback.contract.FeedbackCommitContract;
import com.fennovel.circle.mvp.mine.feedback.presenter.FeedbackCommitPresenter;
import com.fennovel.circle.view.dialog.CommonDialog;
import com.libbaseview.AnimationUtil;
import com.libbaseview.MvpBaseActivity;

import java.util.regex.PatternSyntaxException;

public class FeedbackCommitActivity extends MvpBaseActivity<FeedbackCommitContract.View,FeedbackCommitPresenter> implements FeedbackCommitContract.View {
	@BindView(R.id.tvBack)
	TextView tvBack;
	@BindView(R.id.tvCount)
	TextView tvCount;
	@BindView(R.id.tvMaxCount)
	TextView tvMaxCount;
	@BindView(R.id.btn_commit)
	Button btn_commit;
	@BindView(R.id.etContent)
	EditText etContent;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	/**
	 * Null when the intent carried no extras; the presenter then sends empty device fields.
	 */
	private UserDevice userDevice;

	/**
	 * Length of the current text, refreshed by afterTextChanged and read when the user submits.
	 */
	private int etLength;
	public final static int EDIT_MAX_LENGTH = 500;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_commit_layout);
		ButterKnife.bind(this);
		if(getIntent().getExtras()!=null){
			userDevice = (UserDevice) getIntent().getExtras().getSerializable("userDevice");
		}
		initView();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView(){
		tvTitle.setText(getResources().getString(R.string.user_feebback));
		// The displayed maximum is a literal and must be kept in step with EDIT_MAX_LENGTH.
		tvMaxCount.setText("/500");
		etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(EDIT_MAX_LENGTH)});
		etContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Writing the filtered text back fires this watcher again; the second pass finds
				// nothing to strip, so the recursion stops. The cursor is moved to the end because
				// setText resets it.
				String editable = s.toString();
				String str = stringFilter(editable);
				if (!editable.equals(str)) {
					etContent.setText(str);
					//设置新的光标所在位置
					etContent.setSelection(str.length());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				etLength = s.toString().length();

				// With the cap at 500, the counter turns red from 490 characters upward.
				if (etLength>=EDIT_MAX_LENGTH-10) {
					tvCount.setTextColor(getResources().getColor(R.color.color_ff0038));
				}else {
					tvCount.setTextColor(getResources().getColor(R.color.color_303030));
				}
				tvCount.setText(etLength + "");
			}
		});

		etContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// When the box has content to scroll, the parent is told not to intercept the
				// gesture, so the text scrolls instead of the page; interception is allowed again
				// when the finger lifts. Returning false keeps the EditText's own touch handling.
				if (view.getId() == R.id.etContent) {
					if (canVerticalScroll(etContent)) {
						view.getParent().requestDisallowInterceptTouchEvent(true);
						if (event.getAction() == MotionEvent.ACTION_UP) {
							view.getParent().requestDisallowInterceptTouchEvent(false);
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * For example, "ab中" yields 1 + 1 + 2 = 4.
	 */
	public static int getTextLength(String value) {
		int valueLength = 0;
		// characters beyond Latin-1 count double
		for (int i = 0; i < value.length(); i++) {
			if (value.charAt(i) > '\u00ff') {
				valueLength += 2;
			} else {
				valueLength += 1;
			}
		}
		return valueLength;
	}

	private boolean canVerticalScroll(EditText editText) {
		//滚动的距离
		int scrollY = editText.getScrollY();
		//控件内容的总高度
		int scrollRange = editText.getLayout().getHeight();
		//控件实际显示的高度
		int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
		//控件内容总高度与实际显示高度的差值
		int scrollDifference = scrollRange - scrollExtent;

		// Zero means the text exactly fits. When the text is shorter than the box, the difference
		// is negative and the final test also yields false: with scrollY 0 and a difference of -40
		// it checks 0 < -41.
		if(scrollDifference == 0) {
			return false;
		}

		// True if the box is scrolled down at all or has not yet reached the bottom; for example,
		// with a difference of 100 and scrollY 0 it checks 0 < 99, which is true.
		return (scrollY > 0) || (scrollY < scrollDifference - 1);
	}


	public static String stringFilter(String str) throws PatternSyntaxException {
		// The character class removes backslash, <, >, !, ~, %, * and ^; for example "a<b>!"
		// becomes "ab".
		String regEx = "[\\\\<>!~%*^]";
		return str.replaceAll(regEx, "");
	}


	@OnClick({R.id.tvBack,R.id.btn_commit})
	public void onCLick(View view){
		switch (view.getId()){
			case R.id.tvBack:
				setResult(RESULT_CANCELED);
				finish();
				AnimationUtil.animationRunOut(this);
				break;
			case R.id.btn_commit:
				String content = etContent.getText().toString();
				// Only an empty box is rejected here; the length is checked separately against
				// etLength.
				if(TextUtils.isEmpty(content)){
					Toast.makeText(this, getResources().getString(R.string.please_input_feedback_content),Toast.LENGTH_SHORT).show();
					return;
				}

				if (this.etLength>EDIT_MAX_LENGTH){
					Toast.makeText(this, getResources().getString(R.string.feedback_lenght_limit),Toast.LENGTH_SHORT).show();
					return;
				}

				getPresenter().feedbackCommit(userDevice,content);
				break;
			default:
				break;
		}
	}

	@Override
	public void showProgress() {
		showProgressDialog(R.string.please_wait);
	}

	@Override
	public void closeProgress() {
		closeProgressDialog();
	}

	@Override
	public void onFail() {

	}

	@Override
	public void showToast(String msg) {

	}

	@Override
	protected FeedbackCommitPresenter createPresenter() {
		return new FeedbackCommitPresenter(this);
	}


	@Override
	public void onNetError() {
		Toast.makeText(this, getResources().getString(R.string.request_fail),Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFeedbackCommitSuccess() {
		CommonDialog commonDialog = new CommonDialog(this);
		// The positive button of this dialog is the only place the screen finishes with RESULT_OK.
		commonDialog.createDialog().setContentText(getResources().getString(R.string.upload_feedback_success)).setOnPositiveClickListener(new CommonDialog.OnPositiveClickListener() {
			@Override
			public void onPositiveClick(View v) {
				setResult(RESULT_OK);
				finish();
				AnimationUtil.animationRunOut(FeedbackCommitActivity.this);
			}
		}).showDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key mirrors the back text: a cancelled result, finish, and the exit animation.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(RESULT_CANCELED);
			finish();
			AnimationUtil.animationRunOut(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
