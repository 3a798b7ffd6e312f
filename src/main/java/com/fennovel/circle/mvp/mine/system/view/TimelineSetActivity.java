/*
 * Lets the user pick a do-not-disturb window as two hour:minute values on one shared pair of
 * wheels and submits it through TimelineSetPresenter. The incoming startTime and endTime extras
 * are millisecond strings, converted to "HH:mm" and held in the startTime and endTime fields.
 * Tapping a label sets isStartTimeSelected, which decides which field the wheel listeners
 * overwrite, and moves the wheels to that field's value. Saving expands both values to "yyyy-MM-dd
 * HH:mm:ss" strings using the current date and seconds, and onPutNotDisturbTimelineSuccess hands
 * the returned values to the caller with RESULT_OK, while back by button or key returns
 * RESULT_CANCELED.
 */
package com.fennovel.circle.mvp.mine.system.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennovel.circle.R;
import com.fennovel.circle.mvp.mine.system.bean.SystemConfigResult;
import com.fennovel.circle.mvp.mine.system.contract.TimelineSetContract;
import com.fennovel.circle.mvp.mine.system.presenter.TimelineSetPresenter;
import com.fennovel.circle.utils.DateUtils;
import com.fennovel.circle.view.WheelView.adapter.ArrayWheelAdapter;
import com.fennovel.circle.view.WheelView.listener.OnItemSelectedListener;
import com.fennovel.circle.view.WheelView.view.WheelView;
import com.libbaseview.AnimationUtil;
import com.libbaseview.MvpBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TimelineSetActivity extends MvpBaseActivity<TimelineSetContract.View, TimelineSetPresenter> implements TimelineSetContract.View {
  /**
   * Inclusive upper bounds, used both to build the wheel items and to reject parsed values out of
   * range.
   */
  public static final int MAXHOUR = 23;
  public static final int MAXMINUTE = 59;
  @BindView(R.id.wheelViewHour)
  WheelView wheelViewHour;
  @BindView(R.id.wheelViewMinute)
  WheelView wheelViewMinute;
  @BindView(R.id.tvStartTime)
  TextView tvStartTime;
  @BindView(R.id.tvEndTime)
  TextView tvEndTime;
  @BindView(R.id.tvBack)
  TextView tvBack;
  @BindView(R.id.tvTitleRightButton)
  TextView tvSave;
  @BindView(R.id.tvTitle)
  TextView tvTitle;

  /**
   * Time of the last accepted click, for the 200 ms guard in onClick.
   */
  private long clickTime = 0;

  /**
   * True while the wheels edit startTime, false while they edit endTime; it starts true so the
   * wheels first show the start time.
   */
  private boolean isStartTimeSelected = true;
  /**
   * Both hold "HH:mm" text, or stay empty when no value was passed in or chosen yet.
   */
  private String startTime = "";
  private String endTime = "";
  /**
   * The raw extras as received, millisecond counts in string form.
   */
  private String originalStartTime = "";
  private String originalEndTime = "";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_timeline_set_layout);
    ButterKnife.bind(this);
    if (getIntent().getExtras() != null) {
      // A non-numeric extra makes Long.parseLong throw a NumberFormatException below; an absent or
      // empty extra leaves startTime empty.
      originalStartTime = getIntent().getExtras().getString("startTime", "");
      if (!TextUtils.isEmpty(originalStartTime)) {
        // The millis are formatted as "yyyy-MM-dd HH:mm:ss" and reformatted to "HH:mm", so only
        // the time of day is kept, e.g. a moment at 22:30:15 gives "22:30".
        startTime = DateUtils.formatTimeConvertToOtherformatTime(DateUtils.millis2String(Long.parseLong(originalStartTime), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss", "HH:mm");
      }
      originalEndTime = getIntent().getExtras().getString("endTime", "");
      if (!TextUtils.isEmpty(originalEndTime)) {
        endTime = DateUtils.formatTimeConvertToOtherformatTime(DateUtils.millis2String(Long.parseLong(originalEndTime), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss", "HH:mm");
      }
    }
    initView();
  }

  private void initView() {
    tvTitle.setText(getResources().getString(R.string.do_not_disturb_time_setting));
    tvSave.setVisibility(View.VISIBLE);
    initWheelView();
  }

  private void initWheelView() {
    // Items are zero-padded, "00" to "23" and "00" to "59", so each index equals its numeric value
    // and setCurrentItem(hour) selects the matching item.
    final List<String> mOptionsItemHours = new ArrayList<>();
    for (int i = 0; i <= MAXHOUR; i++) {
      if (i < 10) {
        mOptionsItemHours.add("0" + i);
      } else {
        mOptionsItemHours.add(i + "");
      }
    }
    final List<String> mOptionsItemMinute = new ArrayList<>();
    for (int i = 0; i <= MAXMINUTE; i++) {
      if (i < 10) {
        mOptionsItemMinute.add("0" + i);
      } else {
        mOptionsItemMinute.add(i + "");
      }
    }
    wheelViewHour.setAdapter(new ArrayWheelAdapter(mOptionsItemHours));
    wheelViewHour.setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override
      public void onItemSelected(int index) {
        // Either wheel rebuilds the whole value from both current items, e.g. hour index 7 and
        // minute index 5 give "07:05", and writes it to whichever field is being edited along with
        // its label.
        if (isStartTimeSelected) {
          startTime = mOptionsItemHours.get(wheelViewHour.getCurrentItem()) + ":" + mOptionsItemMinute.get(wheelViewMinute.getCurrentItem());
          tvStartTime.setText(startTime);
        } else {
          endTime = mOptionsItemHours.get(wheelViewHour.getCurrentItem()) + ":" + mOptionsItemMinute.get(wheelViewMinute.getCurrentItem());
          tvEndTime.setText(endTime);
        }
      }
    });
    wheelViewMinute.setAdapter(new ArrayWheelAdapter(mOptionsItemMinute));
    wheelViewMinute.setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override
      public void onItemSelected(int index) {
        if (isStartTimeSelected) {
          startTime = mOptionsItemHours.get(wheelViewHour.getCurrentItem()) + ":" + mOptionsItemMinute.get(wheelViewMinute.getCurrentItem());
          tvStartTime.setText(startTime);
        } else {
          endTime = mOptionsItemHours.get(wheelViewHour.getCurrentItem()) + ":" + mOptionsItemMinute.get(wheelViewMinute.getCurrentItem());
          tvEndTime.setText(endTime);
        }
      }
    });
    if (TextUtils.isEmpty(startTime)) {
      tvStartTime.setText(getResources().getString(R.string.start_time));
    } else {
      if (startTime.contains(":")) {
        String[] hourAndMin = startTime.split(":");
        try {
          int hour = Integer.parseInt(hourAndMin[0]);
          int min = Integer.parseInt(hourAndMin[1]);
          if (hour <= MAXHOUR) {
            wheelViewHour.setCurrentItem(hour);
          }
          if (min <= MAXMINUTE) {
            wheelViewMinute.setCurrentItem(min);
          }
        } catch (Exception e) {

        }
      }
    }
    // Shows startTime on both wheels and its label, matching the initial isStartTimeSelected of
    // true; the end value only fills its label because the wheels show one value at a time.
    setWheelStartTime();
    if (TextUtils.isEmpty(endTime)) {
      tvEndTime.setText(getResources().getString(R.string.end_time));
    } else {
      tvEndTime.setText(endTime);
    }
  }

  /**
   * Moves the wheels to startTime, or to 00:00 with the placeholder label when it is empty.
   * "07:45" splits into 7 and 45; a part above its bound is not applied, and text that fails to
   * parse or lacks a minute part ends in the catch, leaving the wheels where they were.
   */
  private void setWheelStartTime() {
    if (TextUtils.isEmpty(startTime)) {
      wheelViewHour.setCurrentItem(0);
      wheelViewMinute.setCurrentItem(0);
      tvStartTime.setText(getResources().getString(R.string.start_time));
    } else {
      tvStartTime.setText(startTime);
      if (startTime.contains(":")) {
        String[] hourAndMin = startTime.split(":");
        try {
          int hour = Integer.parseInt(hourAndMin[0]);
          int min = Integer.parseInt(hourAndMin[1]);
          if (hour <= MAXHOUR) {
            wheelViewHour.setCurrentItem(hour);
          }
          if (min <= MAXMINUTE) {
            wheelViewMinute.setCurrentItem(min);
          }
        } catch (Exception e) {

        }
      }
    }
  }

  /**
   * Same steps as setWheelStartTime, applied to endTime and its label.
   */
  private void setWheelEndTime() {
    if (TextUtils.isEmpty(endTime)) {
      wheelViewHour.setCurrentItem(0);
      wheelViewMinute.setCurrentItem(0);
      tvEndTime.setText(getResources().getString(R.string.end_time));
    } else {
      tvEndTime.setText(endTime);
      if (endTime.contains(":")) {
        String[] hourAndMin = endTime.split(":");
        try {
          int hour = Integer.parseInt(hourAndMin[0]);
          int min = Integer.parseInt(hourAndMin[1]);
          if (hour <= MAXHOUR) {
            wheelViewHour.setCurrentItem(hour);
          }
          if (min <= MAXMINUTE) {
            wheelViewMinute.setCurrentItem(min);
          }
        } catch (Exception e) {

        }
      }
    }
  }

  @OnClick({R.id.tvBack, R.id.tvStartTime, R.id.tvEndTime, R.id.tvTitleRightButton})
  public void onClick(View v) {
    // Clicks less than 200 ms after the last accepted one are ignored; clickTime moves only for
    // accepted clicks.
    if (System.currentTimeMillis() - clickTime < 200) {
      return;
    }
    clickTime = System.currentTimeMillis();
    switch (v.getId()) {
      case R.id.tvBack:
        setResult(RESULT_CANCELED);
        finish();
        AnimationUtil.animationRunOut(this);
        break;
      // Choosing a label switches which field the wheels edit, recolours both labels so the active
      // one uses color_00a0e9, and loads that field's value into the wheels.
      case R.id.tvStartTime:
        isStartTimeSelected = true;
        tvStartTime.setTextColor(getResources().getColor(R.color.color_00a0e9));
        tvEndTime.setTextColor(getResources().getColor(R.color.color_969696));
        setWheelStartTime();
        break;
      case R.id.tvEndTime:
        isStartTimeSelected = false;
        tvStartTime.setTextColor(getResources().getColor(R.color.color_969696));
        tvEndTime.setTextColor(getResources().getColor(R.color.color_00a0e9));
        setWheelEndTime();
        break;
      case R.id.tvTitleRightButton:
        // Splitting "yyyy-MM-dd-HH-mm-ss" on "-" yields six parts, year, month, day, hour, minute
        // and second, so indices 3 and 4 are the hour and minute to overwrite.
        String timeString = DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss");
        String[] times = timeString.split("-");
        if (startTime != null && startTime.contains(":")) {
          String[] hourAndMin = startTime.split(":");
          // With startTime "22:30" and the clock at 14:05:33, times becomes year, month, day,
          // "22", "30", "33", which gives "year-month-day 22:30:33".
          times[3] = hourAndMin[0];
          times[4] = hourAndMin[1];
        }
        // From here on startTime names this local full timestamp, which shadows the field; the
        // check above read the field.
        String startTime = times[0] + "-" + times[1] + "-" + times[2] + " " + times[3] + ":" + times[4] + ":" + times[5];
        // times still holds the start hour and minute at this point, so when endTime is empty or
        // has no colon the end string repeats the start time.
        if (endTime != null && endTime.contains(":")) {
          String[] hourAndMin = endTime.split(":");
          times[3] = hourAndMin[0];
          times[4] = hourAndMin[1];
        }
        // endTime likewise names the local timestamp from here on, and both locals are what the
        // presenter receives.
        String endTime = times[0] + "-" + times[1] + "-" + times[2] + " " + times[3] + ":" + times[4] + ":" + times[5];
        SystemConfigResult.SystemInfo systemInfo = new SystemConfigResult.SystemInfo();
        systemInfo.setNoDisturbFrom(startTime);
        systemInfo.setNoDisturbTo(endTime);
        // Saving does not close the screen by itself; it closes in onPutNotDisturbTimelineSuccess
        // once a non-null result arrives.
        getPresenter().putNotDisturbTimeline(systemInfo);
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
  protected TimelineSetPresenter createPresenter() {
    return new TimelineSetPresenter();
  }

  @Override
  public void onNetError() {
    Toast.makeText(this, getResources().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onPutNotDisturbTimelineSuccess(SystemConfigResult.SystemInfo result) {
    // A null result leaves the screen open with no result set; otherwise the returned from and to
    // values go back under the same extra keys the screen was opened with.
    if (result != null) {
      Intent intent = new Intent();
      intent.putExtra("startTime", result.getNoDisturbFrom());
      intent.putExtra("endTime", result.getNoDisturbTo());
      setResult(RESULT_OK, intent);
      finish();
      AnimationUtil.animationRunOut(this);
    }
  }

  @Override
  public void showToast(String msg) {

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back sets RESULT_CANCELED and finishes just as tvBack does, then still passes the event to
    // the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      setResult(RESULT_CANCELED);
      finish();
      AnimationUtil.animationRunOut(this);
    }
    return super.onKeyDown(keyCode, event);
  }
}
