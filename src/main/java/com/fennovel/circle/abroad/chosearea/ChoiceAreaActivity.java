/*
 * Shows the cloud's service-area nodes as a plain list of node names. Tapping a row stores that
 * node as JSON and closes the screen. The areas list and the adapter are filled together from the
 * same answer, so one list position indexes both. Back and a pick both leave through close.
 */
package com.fennovel.circle.abroad.chosearea;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennovel.circle.R;
import com.fennovel.circle.abroad.AreaInfoNetRequstTools;
import com.fennovel.circle.abroad.chosearea.bean.CountryInfo;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;

import java.util.ArrayList;

/**
 * 选择服务区域：lists the cloud's area nodes; a pick is stored with saveAreaInfo and the screen closes (the
 * login and register screens read it back in onResume).
 */
public class ChoiceAreaActivity extends BaseActivity {

    /**
     * Kept in the same order as the adapter's names, so the position from onItemClick maps to the
     * full node, domain included.
     */
    private final ArrayList<CountryInfo> areas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_area);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.regional_choice);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.lvArea);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole node is serialized with Gson, so nodeName, domain and isCurrentNode
                // all come back when it is read later.
                SharedPreferenceUtil.getInstance(ChoiceAreaActivity.this).saveAreaInfo(new Gson().toJson(areas.get(position)));
                close();
            }
        });
        // The wait dialog is closed on all three outcomes, so a failed fetch leaves an empty list
        // rather than a dialog that never closes.
        showProgressDialog(R.string.please_wait);
        AreaInfoNetRequstTools.getCountryInfo(new AreaInfoNetRequstTools.AreaInfoNetImp() {
            @Override
            public void onSuccess(ArrayList<CountryInfo> data) {
                closeProgressDialog();
                // A null answer leaves the list empty.
                if (data != null) {
                    areas.addAll(data);
                    for (CountryInfo info : data) {
                        adapter.add(info.getNodeName());
                    }
                }
            }

            @Override
            public void onFail() {
                closeProgressDialog();
            }

            @Override
            public void onException() {
                closeProgressDialog();
            }
        });
    }

    /**
     * finish comes before animationRunOut, the same order AccountStartActivity uses for its enter
     * animation.
     */
    private void close() {
        finish();
        AnimationUtil.animationRunOut(this);
    }
}
