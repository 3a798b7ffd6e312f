package com.fennovel.circle.abroad.chosearea;

import com.libbaseview.BaseActivity;

/**
 * 选择服务区域
 * Filled by the issue on abroad accounts (issue [6/11]).
 */
public class ChoiceAreaActivity extends BaseActivity {
}
