/*
 * Background job that fetches one page's resources by GET with the session token and posts the
 * outcome to activity.handler. It keeps the parsed response on activity.responseJson. On success
 * with a resources array it also sets bookName and pageInfo on the activity and posts the array,
 * with what set to the server code.
 */
package com.zalrilix.activity;

import android.os.Bundle;
import android.os.Message;

import com.zalrilix.data.HttpGetClient;
import com.zalrilix.data.JsonParser;
import com.zalrilix.data.UserSession;

import java.util.ArrayList;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PageResLoadTask implements Runnable {
	final PageResActivity activity;
	private String url;

	public PageResLoadTask(PageResActivity pageResActivity, String url) {
		this.activity = pageResActivity;
		this.url = url;
	}

	@Override
	public void run() {
		HttpGetClient httpGet = new HttpGetClient();
		try {
			// bookName and pageInfo are written before sendMessage, so the handler reads them only
			// after they are set.
			activity.responseJson = new JSONObject(httpGet.sendGet(url,
					UserSession.instance.getAccessToken()));
			int code = activity.responseJson.getInt("code");
			Message msg = new Message();
			msg.what = code;
			System.out.println(activity.responseJson.toString());
			System.out.println(code);
			Bundle data = new Bundle();
			if (activity.responseJson.getBoolean("success")) {
				JSONObject value = activity.responseJson.getJSONObject("data");
				// optJSONArray yields null when resources is absent or not an array; that case is
				// posted as -1, which the handler treats as the no-resource path.
				JSONArray resources = value.optJSONArray("resources");
				if (resources != null) {
					ArrayList list = new ArrayList();
					list.add(resources);
					data.putParcelableArrayList("list", list);

					JSONObject book = value.getJSONObject("book");
					activity.bookName = book.getString("name");
					JSONObject pages = value.getJSONObject("links");
					activity.pageInfo = JsonParser.INSTANCE.parsePageLinks(pages);
					System.out.println(activity.pageInfo.toString());
				} else {
					msg.what = -1;
				}
			} else {
				data.putString("message", activity.responseJson.getString("message"));
				System.out.println(activity.responseJson.getString("message"));
			}
			msg.setData(data);
			activity.handler.sendMessage(msg);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			// A failed request makes sendGet return an empty string, which new JSONObject rejects,
			// so it lands here and also posts -1.
			e.printStackTrace();
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
