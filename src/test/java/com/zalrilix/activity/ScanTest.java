/*
 * Robolectric tests of scanning: scan opens CaptureActivity as MainActivity's tab TWO would and
 * types text into it instead of using a camera, then the tests follow where the app goes. Page
 * codes open PageResActivity; legal codes open ScanLegalActivity, whose result text, bind button
 * and cover are checked. Binding is verified against the server's shelf through shelf and
 * onShelfLegally. Every test starts signed in; the last then registers a fresh account so it
 * reaches CompleteInforActivity.
 */
package com.zalrilix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.dtr.zxing.activity.CaptureActivity;
import com.zalrilix.data.HttpGetClient;
import com.zalrilix.data.UserSession;
import com.zalrilix.host.AppHost;

import mobi.vdb8a.y3a972b3.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	@Before
	public void signIn() throws Exception {
		AppHost.awaitServer();
		Accounts.signIn();
	}

	/** The scanner as tab TWO of MainActivity starts it, with text scanned. */
	static CaptureActivity scan(String text) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Reusing the tab's content intent starts CaptureActivity from the same intent tab TWO
		// holds.
		TabHost.TabSpec two = shadowOf(main.getTabHost()).getSpecByTag("TWO");
		CaptureActivity capture = (CaptureActivity) Robolectric
				.buildActivity(CaptureActivity.class, shadowOf(two).getContentAsIntent()).setup().get();
		// Child 0 of the root layout is the EditText that takes the text, and child 1 is the
		// control that submits it.
		ViewGroup layout = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) layout.getChildAt(0)).setText(text);
		layout.getChildAt(1).performClick();
		return capture;
	}

	static ScanLegalActivity check(String bookId, String lcode) throws Exception {
		// The legal URL carries book_id and lcode as query parameters.
		ScanLegalActivity legal = (ScanLegalActivity) AppHost
				.follow(scan(Accounts.API + "books/legal?book_id=" + bookId + "&lcode=" + lcode));
		// A closed refresh dialog is the sign that the check's answer has been shown.
		assertTrue(AppHost.idleUntil(() -> !legal.refreshDialog.isShowing()));
		return legal;
	}

	static JSONArray shelf() throws Exception {
		return new JSONObject(new HttpGetClient().sendGet(Accounts.API + "books",
				UserSession.instance.getAccessToken())).getJSONArray("data");
	}

	/**
	 * Returns false both when the book is missing from the shelf and when it is there but not
	 * legal.
	 */
	static boolean onShelfLegally(int bookId) throws Exception {
		JSONArray shelf = shelf();
		for (int i = 0; i < shelf.length(); i++) {
			if (shelf.getJSONObject(i).getInt("book_id") == bookId) {
				return shelf.getJSONObject(i).getBoolean("is_legal");
			}
		}
		return false;
	}

	@Test
	public void pageCodeOpensThatPageAndOtherTextIsRefused() throws Exception {
		// A pcode URL opens PageResActivity with the pcode action instead of pageid.
		PageResActivity page = (PageResActivity) AppHost.follow(scan(Accounts.API + "pages?pcode=P101"));
		assertEquals("com.zalrilix.utils.action.pcode", page.getIntent().getAction());
		assertTrue(AppHost.idleUntil(() -> page.pageInfo != null && page.listView.getAdapter() != null));
		assertEquals(101, page.pageInfo.get("self_page_id"));

		// Text that is neither kind of code is refused with a toast and starts nothing.
		CaptureActivity capture = scan("hello");
		assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(capture).getNextStartedActivity());
	}

	@Test
	public void newCodeThanksWithCoverThenBindPutsBookOnShelf() throws Exception {
		ScanLegalActivity legal = check("3", "L3-2");
		assertEquals("大学物理", legal.legalBookName.getText().toString());
		assertEquals("张三慧", legal.legalBookAuthor.getText().toString());
		assertEquals("感谢购买正版图书", legal.thanksTextView.getText().toString());
		assertEquals(View.VISIBLE, legal.bindButton.getVisibility());
		// refreshImage hides once the cover has arrived, so the drawable must then hold a bitmap.
		assertTrue(AppHost.idleUntil(() -> legal.refreshImage.getVisibility() == View.GONE));
		assertNotNull(((BitmapDrawable) legal.legalBookImage.getDrawable()).getBitmap());

		// Tapping the cover opens a dialog, and tapping its book_dialog view closes it.
		legal.legalBookImage.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.book_dialog).performClick();
		assertFalse(dialog.isShowing());

		legal.bindButton.performClick();
		assertEquals(MainActivity.class, AppHost.follow(legal).getClass());
		assertEquals("绑定成功,请扫页码。", ShadowToast.getTextOfLatestToast());
		assertTrue(onShelfLegally(3));
	}

	@Test
	public void ownerAndUsedCodeHideTheBindButton() throws Exception {
		// L1-1 is for a book the reader already owns legally; L2-0 is a code that has been used.
		ScanLegalActivity owner = check("1", "L1-1");
		assertEquals("您已经是本书正版用户，无需再次验证！", owner.thanksTextView.getText().toString());
		assertEquals(View.GONE, owner.bindButton.getVisibility());

		ScanLegalActivity used = check("2", "L2-0");
		assertEquals("此正版验证二维码已经使用过！", used.thanksTextView.getText().toString());
		assertEquals("Sorry!", used.thanksView.getText().toString());
		assertEquals(View.GONE, used.bindButton.getVisibility());
	}

	@Test
	public void unknownCodeToastsTheServersMessage() throws Exception {
		check("3", "NO-SUCH-CODE");
		assertEquals("无效的正版验证码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void incompleteProfileIsCompletedThenTheCodeIsBound() throws Exception {
		// The fresh account's profile is empty, so binding must pass through CompleteInforActivity
		// first.
		Accounts.register();
		ScanLegalActivity legal = check("2", "L2-1");
		legal.bindButton.performClick();
		CompleteInforActivity complete = (CompleteInforActivity) AppHost.follow(legal);
		// The code and book id are handed on, so the bind can happen once the profile is saved.
		assertEquals("L2-1", complete.loginCode);
		assertEquals("2", complete.bookId);

		EditText[] inputs = { complete.realNameInput, complete.nickNameInput, complete.schoolInput,
				complete.professionInput, complete.departmentInput, complete.sIdInput };
		for (EditText input : inputs) {
			input.setText("x");
		}
		// A single empty field is enough to refuse the submit, and nothing is bound.
		complete.sIdInput.setText("");
		complete.findViewById(R.id.bind_infor_id).performClick();
		assertEquals("请完善用户信息后再提交！", ShadowToast.getTextOfLatestToast());
		assertFalse(onShelfLegally(2));

		complete.sIdInput.setText("2024099");
		complete.findViewById(R.id.bind_infor_id).performClick();
		assertEquals(MainActivity.class, AppHost.follow(complete).getClass());
		assertTrue(onShelfLegally(2));
		// Reads the profile back to prove that s_id was saved on the server.
		JSONObject profile = new JSONObject(new HttpGetClient().sendGet(Accounts.API + "users/info/"
				+ UserSession.instance.getUid(), UserSession.instance.getAccessToken())).getJSONObject("data");
		assertEquals("2024099", profile.getString("s_id"));
	}
}
