/*
 * Shows a three-page swipe guide to new users, or forwards to MainActivity once the welcome flag
 * is set. onCreate creates the pages list before initViews fills it, and initListeners attaches a
 * border listener to the pager that initViews found. Building the pages still happens after the
 * forward is started.
 */
package telbemex.telbemex.mobi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.ui.view.ChildViewPager;

/**
 * 新用户
 *
 */
public class GuideActivity extends BaseActivity  {

	private GuidePagerAdapter pagerAdapter;
	private ChildViewPager viewPager;
	
	List<View> pages;

	/**
	 * Opens MainActivity with CLEAR_TOP, then closes this guide through closeActivity.
	 */
	final void enterMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		closeActivity();
	}

	@Override
	protected void initViews() {
		LayoutInflater inflater = getLayoutInflater();

		// Needs pages already allocated, which onCreate does before calling this method.
		pages.add(inflater.inflate(R.layout.guide_page1, null));
		pages.add(inflater.inflate(R.layout.guide_page2, null));
		pages.add(inflater.inflate(R.layout.guide_page3, null));

		pagerAdapter = new GuidePagerAdapter(this);
		viewPager = (ChildViewPager) findViewById(R.id.welcome_page);
		viewPager.setAdapter(pagerAdapter);
		// The child count is 3 here, kept equal to the pages list size.
		viewPager.setChildViewCount(pages.size());
	}

	@Override
	protected void initListeners() {
		viewPager.setOnScrollBorderPagerListener(new GuideBorderListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide);

		// 梳理已经显示过欢迎页面,就直接进入主界面
		if (SpConfig.isShowWelcome()) {
			enterMainActivity();
		}

		// This still runs after enterMainActivity, so the pages are built even when the guide is
		// skipped.
		pages = new ArrayList<View>();
		initViews();
		initListeners();
	}
}
