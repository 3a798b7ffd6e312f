/*
 * Hosts the four-tab main screen. A tab click goes through onClick to changeTabUi, which recolors
 * the four icons and labels and then calls showFragment; showFragment creates that tab's fragment
 * on first use and passes it to switchFragment, which hides all other fragments. currentIndex is
 * set in showFragment and read by the back-key handling and the message red dot. Incoming intents
 * and EventBus events drive the same tab switch, and also logout dialogs and a forced-update
 * screen. The static isForeground flag, toggled in onResume and onPause, decides whether a logout
 * dialog may appear.
 */
package com.fennovel.circle.mvp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovel.base.CodeRunTimeUtils;
import com.fennovel.circle.MyApplication;
import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.mvp.home.home.HomeFragment;
import com.fennovel.circle.mvp.login.view.LoginActivity;
import com.fennovel.circle.mvp.message.view.MessageFragment;
import com.fennovel.circle.mvp.micircle.CircleFragment;
import com.fennovel.circle.mvp.mine.mine.view.MimeFragment;
import com.fennovel.circle.mvp.updata.UpdataActivity;
import com.fennovel.circle.push.PushManager;
import com.fennovel.circle.utils.LogoutUtil;
import com.fennovel.circle.view.dialog.CommonDialog;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;
import com.libbaseview.StatusCompat;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;

public class MainActivity extends BaseActivity {
    public static final int REQUEST_START_LOCATION = 201;
    @BindView(R.id.imageViewFirst)
    ImageView imageViewFirst;
    @BindView(R.id.textViewFirst)
    TextView textViewFirst;
    @BindView(R.id.imageViewSecond)
    ImageView imageViewSecond;
    @BindView(R.id.textViewSecond)
    TextView textViewSecond;
    @BindView(R.id.imageViewThird)
    ImageView imageViewThird;
    @BindView(R.id.textViewThird)
    TextView textViewThird;
    @BindView(R.id.imageViewFourth)
    ImageView imageViewFourth;
    @BindView(R.id.textViewFourth)
    TextView textViewFourth;
    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;


    /**
     * Tab indices 0 to 3, in the order of the four bottom views.
     */
    private final static int INDEX_TabOne = 0;
    private final static int INDEX_TabTwo = 1;
    private final static int INDEX_TabThree = 2;
    private final static int INDEX_TabFour = 3;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always show the hint rather than exit.
     */
    private long exitTime = 0;
    /**
     * Index of the tab last passed to showFragment. onKeyDown and showMessageRedDot read it.
     */
    private int currentIndex = 0;
    /**
     * The four tab fragments are created the first time their tab is shown and reused afterwards,
     * so each one keeps its state while hidden.
     */
    private HomeFragment mTabOneFragment;
    private CircleFragment mCircleFragment;
    private MessageFragment mMessageFragment;
    private MimeFragment mMimeFragment;
    /**
     * Read from the launch intent's extras. When true, the third tab opens instead of the first.
     */
    private boolean notification_click = false;
    /**
     * Stops logout dialogs from stacking. It is set when a dialog is shown and cleared only by
     * that dialog's positive button.
     */
    private boolean isShowLogoutDialog = false;

    public static final String MESSAGE_RECEIVED_ACTION = "com.wirelesscamera.jpush.MyReceiver";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * True between onResume and onPause. It is static, so all instances share it, and
     * showLogoutDialog does nothing while it is false.
     */
    public static boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CodeRunTimeUtils.getInstances().setCodeStartTimeBlock();
        setContentView(R.layout.activity_main);
        setSlidingoffImp(new SlidingoffImp() {
            @Override
            public void toConsumption() {
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            notification_click = bundle.getBoolean("notification_click", false);

        // Registers a one-element tag set holding the stored account ID with PushManager.
        Set<String> set = new HashSet<>();
        SharedPreferenceUtil sharedPreferenceUtil = SharedPreferenceUtil.getInstance(MyApplication.getApp());
        String loginAccountID = sharedPreferenceUtil.getAccountId();
        set.add(loginAccountID);
        PushManager.registerPushTag(set);

        // A notification launch goes through changeTabUi, so the third tab is also highlighted. A
        // normal launch calls only showFragment and leaves the tab styling as the layout defines
        // it.
        if (notification_click) {
            changeTabUi(INDEX_TabThree);
        } else {
            showFragment(INDEX_TabOne);
        }

        //if no notification auth
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && !SharedPreferenceUtil.getInstance(MyApplication.getApp()).getIsShowedPush()) {
            // The flag is saved before the dialog is shown, so the permission prompt is not
            // offered again even if the user declines it.
            SharedPreferenceUtil.getInstance(MyApplication.getApp()).setIsShowedPush(true);
            new CommonDialog(this).createDialog().setContentText(getString(R.string.notification_permission)).
                    setOnPositiveClickListener(new CommonDialog.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClick(View v) {
                            NotificationPageHelper.open(MainActivity.this);
                        }
                    })
                    .setOnNegativeClickListener(new CommonDialog.OnNegativeClickListener() {
                        @Override
                        public void onNegativeClick(View v) {
                        }
                    }).showDialog();
        }
    }

    /**
     * Returns the status bar height in pixels, read from the platform's status_bar_height
     * dimension. It falls back to 80 when that resource is not found or the lookup throws.
     */
    public int getActivityTitleHigth() {
        int statueHigth = 80;
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            statueHigth = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : statueHigth;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statueHigth;
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus gain, so while auto-login is off the reminder is requested each
        // time. showLogoutDialog's flag keeps a second dialog from opening while one is still up.
        if (hasFocus && !SharedPreferenceUtil.getInstance(MyApplication.getApp()).getAutoLogin()) {
            showLogoutDialog(R.string.login_out_remind1);
        }
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();

        //H5 wake
        if (bundle != null && bundle.getBoolean("isWakeApp")) {
            changeTabUi(INDEX_TabOne);
            if (mTabOneFragment != null) {
                mTabOneFragment.initFromH5Data(intent.getData());
            }
        } else if (bundle != null && bundle.getBoolean("notification_click", false)) {
            changeTabUi(INDEX_TabThree);
        }
    }

    /**
     * Records index as currentIndex, makes the status bar transparent, then shows the matching
     * fragment, creating it if needed. An index outside 0 to 3 still updates currentIndex but
     * shows nothing.
     */
    public void showFragment(int index) {
        this.currentIndex = index;
        StatusCompat.setStatusBarColor(this, false, Color.TRANSPARENT);
        if (index == INDEX_TabOne) {
            if (mTabOneFragment == null)
                mTabOneFragment = new HomeFragment();
            switchFragment(mTabOneFragment);
        } else if (index == INDEX_TabTwo) {
            if (mCircleFragment == null)
                mCircleFragment = new CircleFragment();
            switchFragment(mCircleFragment);
        } else if (index == INDEX_TabThree) {
            if (mMessageFragment == null)
                mMessageFragment = new MessageFragment();
            switchFragment(mMessageFragment);
        } else if (index == INDEX_TabFour) {
            if (mMimeFragment == null)
                mMimeFragment = new MimeFragment();
            switchFragment(mMimeFragment);
        }
    }

    /**
     * Colors come from SkinCompatResources, so they follow the active skin. The chosen tab gets
     * its pressed drawable and color1, and the other three get their normal drawable and color2.
     * Example: index 2 gives imageViewThird tab_messsage_btn_pre and textViewThird color1, while
     * the rest get the nor drawables and color2. showFragment is called last so that the fragment
     * switch follows the restyle.
     */
    public void changeTabUi(int index) {
        int color1 = SkinCompatResources.getInstance().getColor(R.color.tab_chose_color);
        int color2 = SkinCompatResources.getInstance().getColor(R.color.tab_not_chose_color);

        // Every branch resets all four icons. This also replaces any red-dot drawable that
        // showMessageRedDot put on the third tab.
        if (index == INDEX_TabOne) {
            imageViewFirst.setImageResource(R.drawable.tab_homepage_btn_pre);
            imageViewSecond.setImageResource(R.drawable.tab_miquan_btn_nor);
            imageViewThird.setImageResource(R.drawable.tab_messsage_btn_nor);
            imageViewFourth.setImageResource(R.drawable.tab_mine_btn_nor);

            textViewFirst.setTextColor(color1);
            textViewSecond.setTextColor(color2);
            textViewThird.setTextColor(color2);
            textViewFourth.setTextColor(color2);
        } else if (index == INDEX_TabTwo) {
            imageViewFirst.setImageResource(R.drawable.tab_homepage_btn_nor);
            imageViewSecond.setImageResource(R.drawable.tab_miquan_btn_pre);
            imageViewThird.setImageResource(R.drawable.tab_messsage_btn_nor);
            imageViewFourth.setImageResource(R.drawable.tab_mine_btn_nor);

            textViewFirst.setTextColor(color2);
            textViewSecond.setTextColor(color1);
            textViewThird.setTextColor(color2);
            textViewFourth.setTextColor(color2);
        } else if (index == INDEX_TabThree) {
            imageViewFirst.setImageResource(R.drawable.tab_homepage_btn_nor);
            imageViewSecond.setImageResource(R.drawable.tab_miquan_btn_nor);
            imageViewThird.setImageResource(R.drawable.tab_messsage_btn_pre);
            imageViewFourth.setImageResource(R.drawable.tab_mine_btn_nor);

            textViewFirst.setTextColor(color2);
            textViewSecond.setTextColor(color2);
            textViewThird.setTextColor(color1);
            textViewFourth.setTextColor(color2);
        } else if (index == INDEX_TabFour) {
            imageViewFirst.setImageResource(R.drawable.tab_homepage_btn_nor);
            imageViewSecond.setImageResource(R.drawable.tab_miquan_btn_nor);
            imageViewThird.setImageResource(R.drawable.tab_messsage_btn_nor);
            imageViewFourth.setImageResource(R.drawable.tab_mine_btn_pre);

            textViewFirst.setTextColor(color2);
            textViewSecond.setTextColor(color2);
            textViewThird.setTextColor(color2);
            textViewFourth.setTextColor(color1);
        }

        showFragment(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.viewFirst, R.id.viewSecond, R.id.viewThird, R.id.viewFourth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewFirst:
                // Only the first two tabs send an analytics event through MobclickAgent before
                // switching.
                MobclickAgent.onEvent(this, "home_click", "home_click");
                changeTabUi(INDEX_TabOne);
                break;
            case R.id.viewSecond:
                MobclickAgent.onEvent(this, "store_click", "store_click");
                changeTabUi(INDEX_TabTwo);
                break;
            case R.id.viewThird:
                changeTabUi(INDEX_TabThree);
                break;
            case R.id.viewFourth:
                changeTabUi(INDEX_TabFour);
                break;
        }
    }

    /**
     * Hides every fragment the manager holds, then shows the target, all in one transaction. Each
     * switch is pushed onto the back stack under the fragment's simple class name.
     */
    public void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ftr = fragmentManager.beginTransaction();
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ftr.hide(list.get(i));
            }
        }
        ftr.addToBackStack(fragment.getClass().getSimpleName());
        // isAdded chooses between adding the fragment to fragment_container on its first use and
        // simply showing it when it is already attached.
        if (!fragment.isAdded()) {
            ftr.add(R.id.fragment_container, fragment).commit();
        } else {
            ftr.show(fragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. On the second tab it is forwarded to CircleFragment; on
        // any other tab finishActivity applies the double-press exit. Other keys fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentIndex == INDEX_TabTwo && mCircleFragment != null) {
                mCircleFragment.onKeyDown(keyCode, event);
            } else {
                finishActivity();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void finishActivity() {
        // Two back presses within 2000 ms finish the activity. Example: a press at t=10000 shows
        // the hint and stores 10000. A press at 11500 gives 1500, which is not over 2000, so the
        // activity finishes. A press at 12500 instead gives 2500 and shows the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), getString(R.string.exit_app_tip), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            MainActivity.this.finish();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusModel msg) {
        // Runs on the main thread and branches on msg.tag. Tags that match no branch are ignored.
        if (msg.tag.equals("finish_activity")) {
            this.finish();
        } else if (msg.tag.equals("message_notification")) {
            showMessageRedDot();
        } else if (msg.tag.equals("logout") || msg.tag.equals("logout_by_multi_user")) {
            // logout_by_multi_user shows login_out_remind1, and plain logout shows
            // login_info_invalid.
            showLogoutDialog(msg.tag.equals("logout_by_multi_user") ? R.string.login_out_remind1 : R.string.login_info_invalid);
        } else if (msg.tag.equals("CoerceUpdate")) {
            // The event data is cast to UserDevice. Its download URL, forced flag, update value
            // and update version are passed to UpdataActivity as extras.
            UserDevice userDevice = (UserDevice) msg.getData();
            Intent intent = new Intent(MainActivity.this, UpdataActivity.class);
            intent.putExtra("update_url", userDevice.getAppDownUrl());
            intent.putExtra("CoerceUpdate", userDevice.isCoerceUpdate());
            intent.putExtra("updateValue", userDevice.getUpdateValue());
            intent.putExtra("updateVersion", userDevice.getUpdateVersion());
            startActivity(intent);
        }
    }

    private void showMessageRedDot() {
        // On the third tab the filled red-dot drawable is used; otherwise the plain red-dot
        // drawable is. The next changeTabUi call replaces either one.
        if (currentIndex == INDEX_TabThree) {
            imageViewThird.setImageResource(R.drawable.activity_home_message_filled_red_dot);
        } else {
            imageViewThird.setImageResource(R.drawable.activity_home_message_red_dot);
        }
    }

    private void showLogoutDialog(int msg) {
        try {
            // A request made while the activity is not in the foreground, or while a dialog is
            // already open, is dropped rather than queued. msg is a string resource ID.
            if (!isShowLogoutDialog && isForeground) {
                isShowLogoutDialog = true;
                new CommonDialog(MainActivity.this).createDialog().setContentText(getResources().getString(msg)).setButtonOk(getResources().getString(R.string.enter)).
                        setOnPositiveClickListener(new CommonDialog.OnPositiveClickListener() {
                            @Override
                            public void onPositiveClick(View v) {
                                isShowLogoutDialog = false;
                                LogoutUtil.logoutRelease();
                                // Using NEW_TASK with CLEAR_TASK clears the existing task, so back
                                // cannot return to screens from the logged-out session. This
                                // activity is finished and the exit animation runs after
                                // LoginActivity starts.
                                MainActivity.this.startActivity(new Intent().setClass(MainActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                MainActivity.this.finish();
                                AnimationUtil.animationRunOutFromTop(MainActivity.this);
                            }
                        }).showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showBottomLayout() {
        layoutBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the bottom bar also gives up its layout space until
     * showBottomLayout restores it.
     */
    public void hideBottomLayout() {
        layoutBottom.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
