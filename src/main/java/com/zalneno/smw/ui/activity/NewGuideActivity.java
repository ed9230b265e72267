package com.zalneno.smw.ui.activity;

/**
 * 单城市版本的开场引导页，与 GuideActivity 相同。
 */
public class NewGuideActivity extends GuideActivity {
}
