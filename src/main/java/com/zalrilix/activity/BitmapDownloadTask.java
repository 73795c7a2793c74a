/*
 * Downloads one image over HTTP GET on a background thread and shows it in ScanLegalActivity's
 * book image view, stopping the refresh spinner either way. doInBackground hands its parameters to
 * fetchBitmap, and onPostExecute passes the result to showBitmap on the UI thread.
 */
package com.zalrilix.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;

class BitmapDownloadTask extends AsyncTask<String,Void,Bitmap> {

	final ScanLegalActivity activity;

	BitmapDownloadTask(ScanLegalActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		return fetchBitmap(params);
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}
	
	protected Bitmap fetchBitmap(String... params) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(params[0]);
			connection = (HttpURLConnection)url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			// Any status other than 200, a malformed or null URL, or an I/O error yields null; the
			// connection is disconnected in finally on every path that opened it.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return BitmapFactory.decodeStream(connection.getInputStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}
	
	protected void showBitmap(Bitmap result) {
		super.onPostExecute(result);
		activity.refreshImage.clearAnimation(); 
		activity.refreshImage.setVisibility(View.GONE);
		// With no bitmap the image view keeps its current drawable and stops taking clicks.
		if ( result == null) {
			activity.legalBookImage.setClickable(false);
		} else {
			activity.legalBookImage.setImageBitmap(result);
		}
	}
};
