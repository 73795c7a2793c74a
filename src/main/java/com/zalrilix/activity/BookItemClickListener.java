/*
 * Opens the reading page for a tapped book row. The row id indexes UserSession's book list. A
 * page_id of -1 means no page has been scanned yet, so only a toast appears. Otherwise the slide
 * transition is set and an implicit intent carrying the page id is sent.
 */
package com.zalrilix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalrilix.data.UserSession;

import java.util.Map;

import mobi.vdb8a.y3a972b3.R;

@SuppressLint("UseValueOf")
class BookItemClickListener implements AdapterView.OnItemClickListener {
	final WeixueActivity activity;

	BookItemClickListener(WeixueActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Negative ids are ignored and start nothing.
		if (id >= 0) {
			int pageId = ((Integer) ((Map) UserSession.instance.getBooksList()
					.get((int) id)).get("page_id"));
			if (pageId == -1) {
				Toast.makeText(activity, "请扫页码。。。", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent intent = new Intent();
				intent.putExtra("page_id", pageId);
				intent.setAction("com.zalrilix.utils.action.pageid");
				UserSession.setPendingTransition(R.anim.right_in_anim,
						R.anim.left_out_anim);
				activity.startActivity(intent);
			}
		}
	}
}
