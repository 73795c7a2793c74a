/*
 * Robolectric tests of PageResActivity, opened by page id with the seeded reader signed in. They
 * cover the title and neighbour buttons, and the resource rows drawn in WebViews that talk through
 * the JsBridge named android_js_interface. They also cover paging forward and back to both ends, a
 * page of a book not owned legally, an unknown page, and opening one resource in ResourceActivity.
 */
package com.zalrilix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrilix.data.JsBridge;
import com.zalrilix.host.AppHost;

import mobi.vdb8a.y3a972b3.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageResTest {

	@Before
	public void signIn() throws Exception {
		AppHost.awaitServer();
		Accounts.signIn();
	}

	/**
	 * Starts the activity from a pageid-action intent carrying page_id, the same way a page link
	 * is opened.
	 */
	static PageResActivity open(int pageId) {
		return Robolectric.buildActivity(PageResActivity.class,
				new Intent("com.zalrilix.utils.action.pageid").putExtra("page_id", pageId)).setup().get();
	}

	static String title(PageResActivity page) {
		return ((TextView) page.titleView.findViewById(R.id.textTile)).getText().toString();
	}

	@Test
	public void pageShowsItsResourcesAndTurnsToItsNeighbours() throws Exception {
		// Page 102 has neighbours on both sides, so both buttons show page numbers.
		PageResActivity page = open(102);
		assertTrue(AppHost.idleUntil(() -> page.listView.getAdapter() != null));
		assertEquals("《高等数学》2", title(page));
		assertEquals("1", page.previousButton.getText().toString());
		assertEquals("3", page.nextButton.getText().toString());
		assertEquals(2, page.listView.getAdapter().getCount());

		// a row stays hidden until its page calls showView, which also closes the refresh dialog
		WebView row = page.listView.getAdapter().getView(0, null, page.listView).findViewById(R.id.res_item_id);
		assertEquals(View.GONE, row.getVisibility());
		// The bridge gives the row's page its item as JSON.
		JsBridge bridge = (JsBridge) shadowOf(row).getJavascriptInterface("android_js_interface");
		assertEquals("第2页 讲解视频", new JSONObject(bridge.getItemJson()).getString("title"));
		bridge.showView();
		assertTrue(AppHost.idleUntil(() -> row.getVisibility() == View.VISIBLE));
		assertFalse(page.refreshDialog.isShowing());
		// a recycled row is set up again for the item at its new position
		page.listView.getAdapter().getView(1, (View) row.getParent(), page.listView);
		bridge = (JsBridge) shadowOf(row).getJavascriptInterface("android_js_interface");
		assertEquals("第2页 习题答案", new JSONObject(bridge.getItemJson()).getString("title"));

		page.nextButton.performClick();
		assertTrue(AppHost.idleUntil(() -> title(page).equals("《高等数学》3")));
		// A blank next label marks the last page; clicking it then only shows a toast.
		assertEquals("", page.nextButton.getText().toString());
		page.nextButton.performClick();
		assertEquals("已经是最后一页了！", ShadowToast.getTextOfLatestToast());
		page.previousButton.performClick();
		assertTrue(AppHost.idleUntil(() -> title(page).equals("《高等数学》2")));
	}

	@Test
	public void firstPageRefusesToGoBack() throws Exception {
		// Page 101 is the first, so the previous label is blank.
		PageResActivity page = open(101);
		assertTrue(AppHost.idleUntil(() -> page.listView.getAdapter() != null));
		assertEquals("", page.previousButton.getText().toString());
		page.previousButton.performClick();
		assertEquals("已经是第一页了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pageOfABookNotOwnedLegallyOpensTipsWhoseButtonClosesIt() throws Exception {
		// Page 201 belongs to a book the reader doesn't own legally, so the page hands over to
		// TipsToBindActivity and finishes itself.
		PageResActivity page = open(201);
		TipsToBindActivity tips = (TipsToBindActivity) AppHost.follow(page);
		assertTrue(page.isFinishing());
		tips.findViewById(R.id.bind_btn_id).performClick();
		assertTrue(tips.isFinishing());
	}

	@Test
	public void unknownPageToastsTheServersMessageAndCloses() throws Exception {
		// The toast shows the message returned by the server for the unknown page.
		PageResActivity page = open(999);
		assertTrue(AppHost.idleUntil(page::isFinishing));
		assertEquals("没有这一页", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingAResourceOpensItsDetailWithProgress() throws Exception {
		PageResActivity page = open(101);
		assertTrue(AppHost.idleUntil(() -> page.listView.getAdapter() != null));
		// Position 1 is the second resource of page 101.
		shadowOf(page.listView).performItemClick(1);
		ResourceActivity detail = (ResourceActivity) AppHost.follow(page);
		WebView web = detail.findViewById(R.id.web_id);
		assertEquals("file:///android_asset/detail.html", shadowOf(web).getLastLoadedUrl());
		JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("android_js_interface");
		assertEquals("第1页 习题答案", new JSONObject(bridge.getItemJson()).getString("title"));
		// Progress 100 means fully loaded, which hides the progress bar.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, detail.progressBar.getVisibility());
	}
}
