package com.drarilin.driver.ui;

import android.content.Intent;
import android.widget.EditText;

import com.drarilin.driver.AppTestBase;
import com.drarilin.driver.R;
import com.drarilin.driver.common.Apps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

	@Test
	public void logInOpensTheMainScreenWithTheDriversId() throws Exception {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity activity = controller.get();
		((EditText) activity.findViewById(R.id.login_rl_account)).setText(PHONE);
		click(activity, R.id.login_rl1_verify);
		waitFor(() -> Apps.session.length() > 0);
		((EditText) activity.findViewById(R.id.login_rl_psw)).setText(server.codeFor(PHONE));
		click(activity, R.id.login_rl1_login);
		click(activity, R.id.login_rl1_login);
		waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
		assertEquals(DRIVER, Apps.userDefaultId);
	}
}
