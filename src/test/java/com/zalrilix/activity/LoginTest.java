/*
 * Robolectric tests of LoginActivity against the replacement server: a real sign-in, a refused
 * password, the input checks, the offline dialog and the refresh dialog's timeout. Each test waits
 * for the server, clears UserSession and builds a fresh LoginActivity. submit drives the three
 * widgets as a user would. Asynchronous results are awaited through AppHost.idleUntil, and screen
 * changes are read through AppHost.follow.
 */
package com.zalrilix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Toast;

import com.zalrilix.data.UserSession;
import com.zalrilix.host.AppHost;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	LoginActivity login;

	@Before
	public void openLogin() throws Exception {
		AppHost.awaitServer();
		UserSession.instance.clear();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/**
	 * Sets both fields before clicking, so validation always sees the pair given here.
	 */
	void submit(String phone, String password) {
		login.phoneInput.setText(phone);
		login.passwordInput.setText(password);
		login.loginButton.performClick();
	}

	@Test
	public void signInStoresSessionOpensMainAndFetchesProfile() throws Exception {
		submit(Accounts.PHONE, Accounts.PASSWORD);
		assertEquals(MainActivity.class, AppHost.follow(login).getClass());
		// Local storage holds "0" when no token is saved, so any other value means one was stored;
		// uid 1 is the seeded reader.
		assertNotEquals("0", login.getLocalValue(BaseActivity.accessTokenKey));
		assertEquals("1", login.getLocalValue(BaseActivity.uidKey));
		// The profile arrives after MainActivity has opened, so it is awaited rather than read at
		// once.
		assertTrue(AppHost.idleUntil(() -> UserSession.instance.getUserInfo() != null));
		assertEquals("王小明", UserSession.instance.getUserInfo().getRealname());

		// the next start restores that session and goes straight to the shelf
		UserSession.instance.clear();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(MainActivity.class, AppHost.follow(start).getClass());
		assertEquals("同济大学", UserSession.instance.getUserInfo().getSchool());
	}

	@Test
	public void wrongPasswordKeepsLoginWithToastAndButtonEnabled() throws Exception {
		submit(Accounts.PHONE, "not-the-password");
		// The button being enabled again shows that the failed answer was handled.
		assertTrue(AppHost.idleUntil(() -> login.loginButton.isEnabled()));
		assertEquals("登录失败，请检查手机号/email 和密码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.refreshDialog.isShowing());
	}

	@Test
	public void emptyFieldsAndShortPhoneAreRefusedBeforeAnyRequest() {
		submit("", Accounts.PASSWORD);
		assertEquals("用户名和手机都不能为空", ShadowToast.getTextOfLatestToast());
		// Ten digits, one short of a phone number, so the length check refuses it.
		submit("1380000000", Accounts.PASSWORD);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// A null refreshDialog shows that neither submit started a request.
		assertNull(login.refreshDialog);
		assertTrue(login.loginButton.isEnabled());
	}

	@Test
	public void offlineShowsSettingsAndExitDialog() {
		ConnectivityManager manager = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, NetworkUtil.isConnected returns false before any request goes
		// out.
		shadowOf(manager).setActiveNetworkInfo(null);
		submit(Accounts.PHONE, Accounts.PASSWORD);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("设置", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		assertTrue(login.loginButton.isEnabled());
		assertNull(login.refreshDialog);
	}

	@Test
	public void refreshDialogGivesUpAfterThirtySeconds() {
		login.createRefreshDialog(login);
		// Staying open after 29 seconds and closed after 31 places the give-up time between the
		// two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertTrue(login.refreshDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(login.refreshDialog.isShowing());
		assertEquals("未响应，请重试!!!", ShadowToast.getTextOfLatestToast());
	}
}
