/*
 * Opens ResourceActivity for a tapped list row and passes that row's JSON object from
 * activity.pageList as the url extra; position indexes the same array the adapter was built from.
 */
package com.zalrilix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class ResourceItemClickListener implements AdapterView.OnItemClickListener {
	final PageResActivity activity;

	ResourceItemClickListener(PageResActivity pageResActivity) {
		this.activity = pageResActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ResourceActivity.class);
		try {
			intent.putExtra("url", activity.pageList.getJSONObject(position).toString());
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
