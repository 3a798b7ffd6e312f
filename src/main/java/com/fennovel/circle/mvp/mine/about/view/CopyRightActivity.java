package com.fennovel.circle.mvp.mine.about.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovel.circle.R;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;

public class CopyRightActivity extends BaseActivity {
    @BindView(R.id.tvBack)
    TextView tvBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright_layout);
    }

    @OnClick({R.id.tvBack})
    public void onCLick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                // The caller always gets RESULT_CANCELED here; this screen never reports any other
                // result.
                setResult(RESULT_CANCELED);
                this.finish();
                AnimationUtil.animationRunOut(this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(RESULT_CANCELED);
            this.finish();
            AnimationUtil.animationRunOut(this);
        }

        return super.onKeyDown(keyCode, event);
    }
}
