/*
 * Applies a page-resources load to the screen, branching on msg.what as set by PageResLoadTask.
 * Code 10000 builds the list adapter from the posted array and sets the title and the previous and
 * next page buttons. Code -1 shows a no-resource toast, 11202 opens TipsToBindActivity, and any
 * other code toasts the server message; each of these three then cancels the refresh dialog and
 * finishes the activity.
 */
package com.zalrilix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;

class PageResHandler extends Handler {
	final PageResActivity activity;

	PageResHandler(PageResActivity pageResActivity) {
		this.activity = pageResActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String messageStr = null;
		Bundle data = msg.getData();
		if (msg.what == 10000) {
			// Index 0 is the resources array that the load task wrapped in a one-element list.
			ArrayList list = data.getParcelableArrayList("list");
			activity.pageList = (JSONArray) list.get(0);
			PageResAdapter adapter = new PageResAdapter(activity, activity.pageList, activity);
			activity.listView.setAdapter(adapter);
			String title = "《"+activity.bookName+"》"+activity.pageInfo.get("self_page_no");
			// A value of -1 marks a missing neighbour page and blanks the label; concatenating
			// with an empty string turns the map's Object value into text.
			if((Integer)activity.pageInfo.get("pre_page_no")!=-1)
				activity.previousButton.setText(""+(activity.pageInfo.get("pre_page_no")));
			else
				activity.previousButton.setText("");
			if((Integer)activity.pageInfo.get("next_page_no")!=-1)
				activity.nextButton.setText(""+(activity.pageInfo.get("next_page_no")));
			else
				activity.nextButton.setText("");
			activity.setupTitleBar(activity.titleView, title, false);
		} else if (msg.what == -1) {
			Toast.makeText(activity, "此页无资源！", Toast.LENGTH_SHORT)
					.show();
			activity.refreshDialog.cancel();
			activity.finish();
		}else if(msg.what == 11202){
			Intent intent = new Intent(activity, TipsToBindActivity.class);
			activity.startActivity(intent);
			activity.refreshDialog.cancel();
			activity.finish();
		}else {
			messageStr = data.getString("message");
			Toast.makeText(activity, messageStr, Toast.LENGTH_SHORT)
					.show();
			activity.refreshDialog.cancel();
			activity.finish();
		}
	}
}
