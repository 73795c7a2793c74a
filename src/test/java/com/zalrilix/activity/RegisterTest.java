/*
 * Robolectric tests of RegisterActivity, reached as a user reaches it: through the register link
 * on LoginActivity, followed with AppHost.follow. askCode types a phone and presses resend, which
 * requests a code. The full flow then reads that code from the replacement server's log through
 * Accounts.sms. Other tests check the sixty-second resend lock, the empty-phone check and how
 * server refusals are shown.
 */
package com.zalrilix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrilix.data.UserSession;
import com.zalrilix.host.AppHost;

import java.time.Duration;

import mobi.vdb8a.y3a972b3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	RegisterActivity register;

	@Before
	public void openRegisterFromLogin() throws Exception {
		AppHost.awaitServer();
		UserSession.instance.clear();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register).performClick();
		register = (RegisterActivity) AppHost.follow(login);
	}

	void askCode(String phone) throws Exception {
		register.phoneInput.setText(phone);
		register.resendButton.performClick();
	}

	@Test
	public void codeBySmsThenSubmitRegistersAndOpensMain() throws Exception {
		String phone = Accounts.newPhone();
		askCode(phone);
		// A vid above 0 means the answer to the code request has been parsed, so the code is
		// already in the log.
		assertTrue(AppHost.idleUntil(() -> register.vid > 0));
		register.verifyCodeInput.setText(Accounts.sms(phone));
		register.passwordInput.setText("secret");
		register.submitButton.performClick();
		assertEquals(MainActivity.class, AppHost.follow(register).getClass());
		assertNotEquals("0", register.getLocalValue(BaseActivity.accessTokenKey));
		// The uid saved locally must equal the new session's uid.
		assertEquals(String.valueOf(UserSession.instance.getUid()), register.getLocalValue(BaseActivity.uidKey));
	}

	@Test
	public void resendLocksForSixtySecondsThenUnlocks() throws Exception {
		askCode(Accounts.newPhone());
		assertEquals("重发（60s）", register.resendButton.getText().toString());
		assertFalse(register.resendButton.isClickable());
		// After 30 s the label counts down to 30; 61 s in total passes the 60, so the label and
		// click are restored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("重发（30s）", register.resendButton.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("获取验证码", register.resendButton.getText().toString());
		assertTrue(register.resendButton.isClickable());
	}

	@Test
	public void emptyPhoneIsRefusedWithoutRequest() throws Exception {
		askCode("");
		assertEquals("电话号码不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(register.resendButton.isClickable());
		// responseJson stays null because no request was sent.
		assertNull(register.responseJson);
	}

	@Test
	public void registeredPhoneAndWrongCodeToastTheServersMessage() throws Exception {
		// The seeded reader's phone is already registered, so the server refuses the code request.
		askCode(Accounts.PHONE);
		assertTrue(AppHost.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));

		String phone = Accounts.newPhone();
		askCode(phone);
		assertTrue(AppHost.idleUntil(() -> register.vid > 0));
		// Picks a code that surely differs from the real one: 000000, or 111111 when 000000 is the
		// real code.
		register.verifyCodeInput.setText(Accounts.sms(phone).equals("000000") ? "111111" : "000000");
		register.passwordInput.setText("secret");
		register.submitButton.performClick();
		assertTrue(AppHost.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		// After the refusal the dialog is closed and no other screen is opened.
		assertFalse(register.refreshDialog.isShowing());
		assertNull(shadowOf(register).getNextStartedActivity());
	}
}
