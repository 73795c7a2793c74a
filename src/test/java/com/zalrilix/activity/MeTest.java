/*
 * Robolectric tests of the profile screen and of the back and exit behaviour shared by the main
 * screens. open builds a fresh MeActivity after the test has set up its session with Accounts. The
 * edit test drives editButton through its two states and checks both the session and the server.
 * Other tests cover the about dialog, exit wiping the stored and in-memory session, MainActivity's
 * radio-to-tab mapping and the double-back exit on three screens.
 */
package com.zalrilix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zalrilix.data.HttpGetClient;
import com.zalrilix.data.UserSession;
import com.zalrilix.host.AppHost;

import java.time.Duration;

import mobi.vdb8a.y3a972b3.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
	MeActivity me;

	@Before
	public void openProfile() throws Exception {
		// No session is set here; each test signs in or registers itself when it needs one.
		AppHost.awaitServer();
	}

	MeActivity open() {
		return me = Robolectric.buildActivity(MeActivity.class).setup().get();
	}

	/**
	 * Resolved through the activity's resources so the value compares directly with
	 * getCurrentTextColor.
	 */
	int color(int id) {
		return me.getResources().getColor(id);
	}

	@Test
	public void profileIsEditedAndSaved() throws Exception {
		// A freshly registered account starts with an empty profile, so every value saved below is
		// new.
		Accounts.register();
		open();
		EditText[] fields = { me.realNameInput, me.nickNameInput, me.schoolInput, me.professionInput,
				me.departmentInput, me.sIdInput };
		assertFalse(me.realNameInput.isFocusableInTouchMode());

		me.editButton.performClick();
		assertEquals("保 存", me.editButton.getText().toString());
		// In edit mode, save stays locked and greyed until a field changes.
		assertFalse(me.editButton.isClickable());
		assertEquals(color(R.color.sign_text_bg), me.editButton.getCurrentTextColor());
		assertTrue(me.realNameInput.isFocusableInTouchMode());

		// Each setText fires InfoTextWatcher while editing, and that unlocks the button.
		for (EditText field : fields) {
			field.setText("新值");
		}
		assertTrue(me.editButton.isClickable());
		assertEquals(color(R.color.white), me.editButton.getCurrentTextColor());

		me.editButton.performClick();
		assertEquals("修 改", me.editButton.getText().toString());
		assertFalse(me.realNameInput.isFocusableInTouchMode());
		// The session is updated as soon as save is clicked; the toast that follows confirms the
		// server's answer.
		assertEquals("新值", UserSession.instance.getUserInfo().getSchool());
		assertTrue(AppHost.idleUntil(() -> "信息修改成功！".equals(ShadowToast.getTextOfLatestToast())));
		// Reads the profile back from the server to prove department was actually sent.
		JSONObject profile = new JSONObject(new HttpGetClient().sendGet(Accounts.API + "users/info/"
				+ UserSession.instance.getUid(), UserSession.instance.getAccessToken())).getJSONObject("data");
		assertEquals("新值", profile.getString("department"));
	}

	@Test
	public void backWhileEditingLeavesEditMode() throws Exception {
		Accounts.signIn();
		open().editButton.performClick();
		// Back while editing only leaves edit mode and keeps the screen open.
		me.onBackPressed();
		assertEquals("修 改", me.editButton.getText().toString());
		assertTrue(me.editButton.isClickable());
		assertFalse(me.realNameInput.isFocusableInTouchMode());
		assertFalse(me.isFinishing());
	}

	@Test
	public void aboutShowsIconAndText() throws Exception {
		open().findViewById(R.id.about_id).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		ShadowAlertDialog about = shadowOf(dialog);
		assertEquals(R.drawable.about_logo, about.getIconId());
		assertEquals(me.getString(R.string.about), about.getMessage().toString());
	}

	@Test
	public void exitClearsTheSessionSoTheNextStartOpensLogin() throws Exception {
		Accounts.signIn();
		// Stores a token and uid first, so the exit has saved values to wipe.
		open().saveLocalValue(BaseActivity.accessTokenKey, UserSession.instance.getAccessToken());
		me.saveLocalValue(BaseActivity.uidKey, "1");
		me.findViewById(R.id.exit_id).performClick();
		assertEquals(LoginActivity.class, AppHost.follow(me).getClass());
		assertTrue(me.isFinishing());
		assertEquals("0", me.getLocalValue(BaseActivity.accessTokenKey));
		assertEquals(0, UserSession.instance.getUid());
		assertNull(UserSession.instance.getUserInfo());

		// With the stored token now "0", StartActivity falls back to the login screen.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(LoginActivity.class, AppHost.follow(start).getClass());
	}

	@Test
	public void radioButtonsSwitchTabs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("ONE", main.getTabHost().getCurrentTabTag());
		((RadioButton) main.findViewById(R.id.radio_button2)).setChecked(true);
		assertEquals("THREE", main.getTabHost().getCurrentTabTag());
		((RadioButton) main.findViewById(R.id.radio_button1)).setChecked(true);
		assertEquals("TWO", main.getTabHost().getCurrentTabTag());
		main.radioButton0.setChecked(true);
		assertEquals("ONE", main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void secondBackWithinTwoSecondsLeavesTheShelfProfileAndTabs() throws Exception {
		Accounts.signIn();
		WeixueActivity shelf = Robolectric.buildActivity(WeixueActivity.class).setup().get();
		// The shelf is exercised only after its list adapter exists.
		assertTrue(AppHost.idleUntil(() -> shelf.bookListAdapter != null));
		Activity[] screens = { Robolectric.buildActivity(MainActivity.class).setup().get(), open(), shelf };
		for (Activity screen : screens) {
			screen.onBackPressed();
			assertEquals("再次点击返回键退出！", ShadowToast.getTextOfLatestToast());
			assertFalse(screen.isFinishing());
			// 2.1 seconds passes the two-second window, so the next back counts as a first press
			// again, and the third, right after it, finishes the screen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
			screen.onBackPressed();
			assertFalse(screen.isFinishing());
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
		}
	}
}
