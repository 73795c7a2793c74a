/*
 * Robolectric tests of the shelf screen, WeixueActivity, run against the book server replacement.
 * Each test starts with a freshly built, signed-in activity whose list adapter has loaded. The
 * tests bind rows through the adapter's getView, pull the list down and click rows, and read
 * covers and book data from the UserSession singleton. The expected names and marks assume the
 * shelf lists a legal book with id 1 first and a book without the mark second.
 */
package com.zalrilix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrilix.data.BookInfo;
import com.zalrilix.data.UserSession;
import com.zalrilix.host.AppHost;

import java.util.Map;

import mobi.vdb8a.y3a972b3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
	WeixueActivity shelf;
	ListView list;

	@Before
	public void openShelf() throws Exception {
		// Must come first: sign-in and the shelf load both need the server, and this throws if
		// nothing listens within a minute.
		AppHost.awaitServer();
		Accounts.signIn();
		shelf = Robolectric.buildActivity(WeixueActivity.class).setup().get();
		// The adapter is set only after the asynchronous load, so it is still null right after
		// setup; a false result here fails every test.
		assertTrue(AppHost.idleUntil(() -> shelf.bookListAdapter != null));
		// The inner ListView holds the rows and the adapter, while bookList is the pull-to-refresh
		// wrapper around it.
		list = shelf.bookList.getRefreshableView();
	}

	/**
	 * Casts without a check, so an id that is missing or is not a TextView throws instead of
	 * returning text.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsShowBooksWithLegalMarkAndCoverKeptInSession() throws Exception {
		Map book = (Map) UserSession.instance.getBooksList().get(0);
		View legal = shelf.bookListAdapter.getView(0, null, list);
		assertEquals("《高等数学》", text(legal, R.id.bookname));
		// assertEquals compares the map value as an Object, so it matches only if the session
		// stores last_page as a String.
		assertEquals(book.get("last_page"), text(legal, R.id.page));
		// Only the shape yyyy-MM-dd HH:mm:ss is checked, because the value depends on the clock
		// and the time zone.
		assertTrue(text(legal, R.id.lasttime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(View.VISIBLE, legal.findViewById(R.id.istrue).getVisibility());
		View notLegal = shelf.bookListAdapter.getView(1, null, list);
		assertEquals("《大学英语》", text(notLegal, R.id.bookname));
		// The row for the second book must use GONE, not INVISIBLE.
		assertEquals(View.GONE, notLegal.findViewById(R.id.istrue).getVisibility());

		// Covers load in the background; this waits until the session caches the cover for book id
		// 1, the first row's book.
		assertTrue(AppHost.idleUntil(() -> UserSession.instance.getBitmapOfBook(1) != null));
		ImageView cover = shelf.bookListAdapter.getView(0, null, list).findViewById(R.id.book_img);
		// Identity, not equality: a row built after caching must show the cached Bitmap object
		// itself.
		assertSame(UserSession.instance.getBitmapOfBook(1), shown(cover));
	}

	static Bitmap shown(ImageView cover) {
		// Gives null for no drawable or a drawable not backed by a bitmap, so a cleared cover
		// reads as null.
		return cover.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) cover.getDrawable()).getBitmap() : null;
	}

	@Test
	public void aRecycledRowShowsOnlyItsNewBooksCoverAndMark() throws Exception {
		View row = shelf.bookListAdapter.getView(1, null, list);
		ImageView cover = row.findViewById(R.id.book_img);
		assertTrue(AppHost.idleUntil(() -> shown(cover) != null));
		// loads add to the session only while the main looper runs, so book 1 stays uncached until
		// the row, reused for book 1 and then for book 2 again, is idled
		UserSession.instance.getBooksOfUser().removeIf(book -> ((BookInfo) book).getBookId() == 1);
		// Rebinding the row to book 1, whose cover is not cached, must clear book 2's cover rather
		// than keep showing it.
		shelf.bookListAdapter.getView(0, row, list);
		assertNull(shown(cover));
		shelf.bookListAdapter.getView(1, row, list);
		Bitmap second = shown(cover);
		assertTrue(AppHost.idleUntil(() -> UserSession.instance.getBitmapOfBook(1) != null));
		// Book 1's late load must not replace the cover of the row, which now shows book 2.
		assertSame(second, shown(cover));
		// Binding book 1 set the mark visible, so rebinding to book 2 must hide it again.
		assertEquals(View.GONE, row.findViewById(R.id.istrue).getVisibility());
	}

	@Test
	public void pullingDownReloadsTheList() throws Exception {
		BookListAdapter first = shelf.bookListAdapter;
		long t = SystemClock.uptimeMillis();
		// A drag straight down from y 10 to y 400 at x 100: one down, three moves, then the up at
		// the last point.
		int[] ys = { 10, 40, 80, 400, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			// Every event shares down time t and is 10 ms after the previous one; events go to the
			// wrapper, not to the inner list.
			shelf.bookList.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
		}
		// Refresh counts as done only when a new adapter object is in place and the wrapper has
		// left its refreshing state.
		assertTrue(AppHost.idleUntil(() -> shelf.bookListAdapter != first && !shelf.bookList.isRefreshing()));
		assertNotSame(first, list.getAdapter());
	}

	@Test
	public void tappingABookOpensItsLastPageOrAsksForAScan() throws Exception {
		// the list's first row is the pull-to-refresh header
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(shelf).getNextStartedActivity();
		assertEquals("com.zalrilix.utils.action.pageid", intent.getAction());
		// getIntExtra falls back to -1 when the extra is missing; the boxed Integer matches only
		// if the map holds page_id as an Integer.
		assertEquals(((Map) UserSession.instance.getBooksList().get(0)).get("page_id"),
				intent.getIntExtra("page_id", -1));

		// Position 2 is the second book; only the latest toast is checked here, not a started
		// activity.
		shadowOf(list).performItemClick(2);
		assertEquals("请扫页码。。。", ShadowToast.getTextOfLatestToast());
	}
}
