/*
 * Tests LoginActivity against the shared backend: requesting a code, logging in, registering,
 * offline handling and the phone number rule. submitWithCode types the phone, requests a code,
 * waits for the session the reply sets, reads the code back from the backend and submits twice.
 * nextStarted waits for the intent of whatever screen follows.
 */
package com.drarilin.driver.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarilin.driver.AppTestBase;
import com.drarilin.driver.R;
import com.drarilin.driver.common.Apps;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

	private static LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/**
	 * The array lets the lambda hand out the intent it consumed. Each getNextStartedActivity call
	 * removes the intent it returns.
	 */
	private static Intent nextStarted(Activity a) throws Exception {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Code requested, then the first click fetches the push id and the second sends. */
	private static Intent submitWithCode(LoginActivity a, String phone) throws Exception {
		type(a, R.id.login_rl_account, phone);
		click(a, R.id.login_rl1_verify);
		// The session is cleared to empty before each test, so a non-empty one means the code
		// reply has arrived.
		waitFor(() -> Apps.session.length() > 0);
		type(a, R.id.login_rl_psw, server.codeFor(phone));
		click(a, R.id.login_rl1_login);
		click(a, R.id.login_rl1_login);
		return nextStarted(a);
	}

	@Test
	public void logInOpensTheMainScreenWithTheDriversId() throws Exception {
		// A fresh login screen must show the number used last.
		Intent started = submitWithCode(open(), PHONE);
		assertEquals(MainTabHomeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(DRIVER, Apps.userDefaultId);
		assertEquals(PHONE, ((TextView) open().findViewById(R.id.login_rl_account)).getText().toString());
	}

	@Test
	public void requestingACodeShowsTheAnswerCountsDownAndKeepsTheSession() throws Exception {
		LoginActivity a = open();
		type(a, R.id.login_rl_account, PHONE);
		click(a, R.id.login_rl1_verify);
		waitForToast("验证码已发送");
		Button verify = a.findViewById(R.id.login_rl1_verify);
		// The countdown starts at 60 seconds with the button disabled. The session is 32 lowercase
		// hex characters.
		assertEquals("60秒", verify.getText().toString());
		assertFalse(verify.isEnabled());
		assertTrue(Apps.session.matches("[0-9a-f]{32}"));
		assertNotNull(server.codeFor(PHONE));
	}

	@Test
	public void requestingACodeWithAnEmptyOrMalformedPhoneSendsNothing() throws Exception {
		LoginActivity a = open();
		// Register mode is set first. With an empty phone and then a 10-digit one, no request may
		// go out, and the button stays enabled.
		click(a, R.id.login_top_register);
		click(a, R.id.login_rl1_verify);
		assertEquals("手机号码为空，请输入", ShadowToast.getTextOfLatestToast());
		type(a, R.id.login_rl_account, "1390000001");
		click(a, R.id.login_rl1_verify);
		assertEquals("手机号码不正确，请正确输入", ShadowToast.getTextOfLatestToast());
		assertTrue(a.findViewById(R.id.login_rl1_verify).isEnabled());
		type(a, R.id.login_rl_account, "13900000011");
		click(a, R.id.login_rl1_verify);
		waitForToast("验证码已发送");
		// The backend must hold no code for the malformed number.
		assertNull(server.codeFor("1390000001"));
	}

	@Test
	public void registeringKeepsTheNewDriverAndOpensTheProfileWithSkip() throws Exception {
		LoginActivity a = open();
		click(a, R.id.login_top_register);
		// A new number opens PerInfoActivity. The backend must now have a driver with that phone
		// number.
		Intent started = submitWithCode(a, "13900000009");
		assertEquals(PerInfoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("13900000009", server.driver(Apps.userDefaultId).get("ud_tel"));
		PerInfoActivity profile = Robolectric.buildActivity(PerInfoActivity.class, started).setup().get();
		waitFor(() -> Apps.driver != null);
		// The top-right control, the skip, must be visible on the profile opened after
		// registering.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.rl_top_right).getVisibility());
	}

	@Test
	public void offlineLoginScreenOffersNetworkSettingsAndBackWarnsBeforeExit() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a disconnected active network, the login screen must open a dialog whose confirm
		// opens wireless settings.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		LoginActivity a = open();
		confirm(latestDialog());
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
		// A single back press only warns and must not close the screen.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001)); // clears the static exit flag
	}

	@Test
	public void phoneNumberRuleAcceptsElevenDigitsInThreeGroups() {
		// Accepted: plain 11 digits, 3-4-4 with dashes or parentheses, and 3-3-5 with spaces.
		// Rejected: empty, 10 or 12 digits, a letter, a doubled dash, and 3-2-6 grouping.
		for (String ok : new String[] { "13800000001", "138-0000-0001", "(138)0000-0001", "138 000 00001" }) {
			assertTrue(ok, LoginActivity.isPhoneNumberValid(ok));
		}
		for (String bad : new String[] { "", "1380000000", "138000000012", "1380000000a", "138--0000-0001",
				"138-00-000001" }) {
			assertFalse(bad, LoginActivity.isPhoneNumberValid(bad));
		}
	}
}
