/*
 * List screen of books with pull-to-refresh from the top. onCreate sets up the title bar and list,
 * attaches WeixueRefreshListener, and starts RefreshBooksTask for the first load; handler is a
 * WeixueListHandler bound to this activity.
 */
package com.zalrilix.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import mobi.vdb8a.y3a972b3.R;

public class WeixueActivity extends BaseActivity {

	public ViewGroup titleLayout;
	public int pageIndex;
	PullToRefreshListView bookList;
	public boolean refreshing = false;
	BookListAdapter bookListAdapter = null;
	@SuppressLint("HandlerLeak")
	Handler handler = new WeixueListHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixue_list);

		titleLayout = (LinearLayout) findViewById(R.id.weixue_title);
		setupTitleBar(titleLayout, "书  伴", true);

		bookList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		bookList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		bookList.setOnRefreshListener(new WeixueRefreshListener(this));

		new RefreshBooksTask(this).execute(new Void[0]);

	}

	@Override
	public void onBackPressed() {
		// Back needs two presses: the first toasts a hint and starts DelayResetTimer with 2000 ms,
		// and a press while exitPressCount is non-zero runs the normal back action.
		if (exitPressCount == 0) {
			new DelayResetTimer(this, 2000, 2000).start();
			++exitPressCount;
			Toast.makeText(this, "再次点击返回键退出！", Toast.LENGTH_SHORT).show();
		} else {
			super.onBackPressed();
		}
	}

}
