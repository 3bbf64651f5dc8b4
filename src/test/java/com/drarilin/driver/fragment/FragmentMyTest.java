/*
 * Exercises the "my" tab of MainTabHomeActivity. openMyTab logs driver 1 in, waits for the driver
 * record and switches tabs. The tests then drive the price offset picker, log-out and the about
 * and help pages, and check both the screen and the backend's driver record.
 */
package com.drarilin.driver.fragment;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.drarilin.driver.AppTestBase;
import com.drarilin.driver.R;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.ui.AboutActivity;
import com.drarilin.driver.ui.HelpActivity;
import com.drarilin.driver.ui.LoginActivity;
import com.drarilin.driver.ui.MainTabHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentMyTest extends AppTestBase {

	/**
	 * Set by openMyTab and read by started(). Each started() call consumes the next started
	 * intent, so repeated calls return different intents or null.
	 */
	private MainTabHomeActivity activity;

	private void openMyTab() throws Exception {
		Apps.userDefaultId = DRIVER;
		activity = Robolectric.buildActivity(MainTabHomeActivity.class).setup().get();
		waitFor(() -> Apps.driver != null);
		click(activity, R.id.main_tab_my);
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void pickedPriceOffsetIsSavedAndShown() throws Exception {
		openMyTab();
		click(activity, R.id.my_btn_setting);
		// Item 2 of the offset list must be saved as "+5" in ud_custom and shown on the setting
		// button.
		shadowOf(latestDialog()).clickOnItem(2);
		Button setting = activity.findViewById(R.id.my_btn_setting);
		waitFor(() -> setting.getText().toString().equals("设置折扣(当前收益+5%)"));
		assertEquals("+5", server.driver(DRIVER).get("ud_custom"));
	}

	@Test
	public void confirmedLogOutOpensTheLoginScreen() throws Exception {
		openMyTab();
		click(activity, R.id.my_btn_outlogin);
		confirm(latestDialog());
		waitFor(() -> activity.isFinishing());
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void logOutIsRefusedWhileOnline() throws Exception {
		openMyTab();
		// Going online goes through the home tab first. With the driver online, log-out must show
		// only the toast: no dialog left showing, no finishing and nothing started.
		click(activity, R.id.main_tab_home);
		click(activity, R.id.home_rl1_status);
		confirm(latestDialog());
		waitFor(() -> Apps.isOnline == 1);
		click(activity, R.id.main_tab_my);
		click(activity, R.id.my_btn_outlogin);
		waitForToast("您现在正在上线中，不能退出");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(activity.isFinishing());
		assertNull(started());
	}

	@Test
	public void aboutShowsTheServersTextAndHelpItsPage() throws Exception {
		openMyTab();
		// The about text comes from the server, so the test waits for it. The help text is checked
		// at once, because it must already be set once the activity is set up.
		TextView about = next(activity, R.id.my_btn_about, AboutActivity.class).findViewById(R.id.about_txt_content);
		waitFor(() -> about.getText().toString().startsWith("本应用为货运司机提供接单、运送、结算服务。"));
		TextView help = next(activity, R.id.my_btn_help, HelpActivity.class).findViewById(R.id.help_txt_content);
		assertTrue(help.getText().toString().startsWith("1. 登录："));
	}
}
