/*
 * Shows the stored nickname and account from SharedPreferenceUtil and turns four menu rows into
 * screen launches. onCreateView reads the preferences and registers this fragment as the click
 * listener for all four rows. onClick maps the clicked id to an activity class and starts it with
 * AnimationUtil.animationRunIn.
 */
package com.fennovel.circle.mvp.mine.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.mvp.mine.about.view.AboutActivity;
import com.fennovel.circle.mvp.mine.feedback.view.FeedbackCommitActivity;
import com.fennovel.circle.mvp.mine.sharemanage.view.ShareAccountManageActivity;
import com.fennovel.circle.mvp.mine.system.view.SystemSetActivity;
import com.libbaseview.AnimationUtil;

/**
 * 我的页：账号的昵称和账号（手机号或邮箱），以及共享管理、意见反馈、系统设置、关于我们
 */
public class MimeFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_layout, container, false);
        // Values are read only here, so a change saved while this view exists appears only after
        // the view is recreated.
        SharedPreferenceUtil preferences = SharedPreferenceUtil.getInstance(getActivity());
        ((TextView) view.findViewById(R.id.tvNickname)).setText(preferences.getNickname());
        ((TextView) view.findViewById(R.id.tvAccount)).setText(preferences.getAccount());
        view.findViewById(R.id.tvShareManage).setOnClickListener(this);
        view.findViewById(R.id.tvFeedback).setOnClickListener(this);
        view.findViewById(R.id.tvSystemSet).setOnClickListener(this);
        view.findViewById(R.id.tvAbout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        switch (v.getId()) {
            case R.id.tvShareManage:
                screen = ShareAccountManageActivity.class;
                break;
            case R.id.tvFeedback:
                screen = FeedbackCommitActivity.class;
                break;
            case R.id.tvSystemSet:
                screen = SystemSetActivity.class;
                break;
            // default catches tvAbout, the only other id registered here; any other view passed in
            // would also open AboutActivity.
            default:
                screen = AboutActivity.class;
                break;
        }
        startActivity(new Intent(getActivity(), screen));
        AnimationUtil.animationRunIn(getActivity());
    }
}
