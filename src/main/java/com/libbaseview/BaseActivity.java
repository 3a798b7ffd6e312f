/*
 * Base for the app's activities. It registers with the event bus in onCreate and unregisters in
 * onDestroy, binds ButterKnife fields after setContentView, and watches every touch for a
 * rightward swipe. It also owns one wait dialog created on first use. Subclasses receive bus
 * messages by overriding onMessageEvent, which runs on the main thread. The swipe check sees
 * events before any view and never consumes them, so the swipe also reaches the views underneath.
 */
package com.libbaseview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.commonlib.net.evenbus.CEnventBus;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 界面基类：设置布局后绑定视图，注册 EventBus，右滑关闭，等待对话框
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 右滑手势的处理；未设置时右滑关闭当前界面
     */
    public interface SlidingoffImp {
        void toConsumption();
    }

    /**
     * Created on the first show and reused after that.
     */
    protected WaitProgressDialog mProgressDialog;
    private SlidingoffImp mSlidingoffImp;
    private float downX;
    private float downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CEnventBus.registerEventBus(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Bound after inflation, so the annotated views exist when ButterKnife looks them up.
        ButterKnife.bind(this);
    }

    public void setSlidingoffImp(SlidingoffImp slidingoffImp) {
        mSlidingoffImp = slidingoffImp;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // A swipe counts when the finger ends more than 150 px right of where it went down
            // with under 180 px of vertical drift. For example, down at (100, 500) and up at (300,
            // 560) gives dx 200 and dy 60, so it acts. Raw pixels are used, so the on-screen
            // distance varies with density.
            if (dx > 150 && dy < 180 && dy > -180) {
                if (mSlidingoffImp != null) {
                    // A set handler replaces the default close.
                    mSlidingoffImp.toConsumption();
                } else {
                    finish();
                    // Called right after finish so the slide-out applies to this close.
                    AnimationUtil.animationRunOut(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * EventBus 消息，子类按 tag 处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusModel model) {
    }

    protected void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new WaitProgressDialog();
        }
        mProgressDialog.show(this, msg, false);
    }

    protected void showProgressDialog(int strResId) {
        showProgressDialog(getString(strResId));
    }

    protected void closeProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, so the dialog's window does not outlive it.
        closeProgressDialog();
        CEnventBus.unRegisterEventBus(this);
        super.onDestroy();
    }
}
