/*
 * A Runnable meant for a background thread. run fetches book JSON with the session's access token,
 * parses it with JsonParser into a book and cover URL pair, and downloads and decodes the cover.
 * It then posts one task to the main looper, which adds the book to the session list and notifies
 * the callback. Every failure is swallowed, so the callback always fires, with null when no cover
 * was decoded.
 */
package com.zalrilix.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.zalrilix.data.BookInfo;
import com.zalrilix.data.HttpGetClient;
import com.zalrilix.data.JsonParser;
import com.zalrilix.data.UserSession;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Loads a book and its cover off the main thread, keeps the book in the session so that
 * UserSession.getBitmapOfBook finds it next time, and calls back on the main thread.
 */
public class BitmapLoader implements Runnable {
	private final String url;
	private final BitmapCallback callback;

	public BitmapLoader(String url, BitmapCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		BookInfo bookInfo = null;
		HttpURLConnection connection = null;
		try {
			// The pair holds the BookInfo in first and the cover URL in second, as the casts below
			// use them; a null pair skips the download.
			Pair book = JsonParser.INSTANCE.parseBook(new JSONObject(new HttpGetClient().sendGet(url,
					UserSession.instance.getAccessToken())));
			if (book != null) {
				connection = (HttpURLConnection) new URL((String) book.second).openConnection();
				// Only the connect timeout comes from the session; reading the image stream has no
				// timeout set here.
				connection.setConnectTimeout(UserSession.instance.getTimeoutConnection());
				// A non-200 cover leaves bitmap null, but the book is still kept below, with a
				// null bitmap.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					bitmap = BitmapFactory.decodeStream(connection.getInputStream());
				}
				// Assigned only after the download, so an exception while opening or reading the
				// cover leaves bookInfo null and the book is not added to the session.
				bookInfo = (BookInfo) book.first;
				bookInfo.setBookBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure alike, so no connection is left open.
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Copied into finals so the posted Runnable can capture them.
		final Bitmap result = bitmap;
		final BookInfo loaded = bookInfo;
		// the session's books are only touched on the main thread, where the rows read them
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (loaded != null) {
					UserSession.instance.getBooksOfUser().add(loaded);
				}
				callback.onReady(result);
			}
		});
	}
}
