/*
 * Page viewer. onCreate loads a page either by page code, when the intent carries the pcode
 * action, or by page id. Each load shows the refresh dialog and runs a PageResLoadTask on a new
 * thread with the request URL. pageInfo holds the current page's own, previous and next ids, which
 * turnPage reads to move between pages. The previous/next buttons reappear on a tap and fade out
 * again, and touches on the list also feed a gesture detector.
 */
package com.zalrilix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrilix.data.JsBridge;
import com.zalrilix.data.JsonParser;

import java.util.Map;

import mobi.vdb8a.y3a972b3.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageResActivity extends BaseActivity implements View.OnTouchListener {
	JsonParser jsonParser;
	ViewGroup titleView;
	JSONObject responseJson;
	ListView listView;
	/**
	 * Read as a map from "self_page_id", "pre_page_id" and "next_page_id" to Integer values, with
	 * -1 for a missing neighbour.
	 */
	Map pageInfo;
	String bookName;
	private GestureDetector gestureDetector;

	Button previousButton;
	Button nextButton;
	JSONArray pageList;

	@SuppressLint("HandlerLeak")
	Handler handler = new PageResHandler(this);

	/**
	 * Both buttons run one fade_out animation that is loaded on each call.
	 */
	private void fadeButtons() {
		AlphaAnimation fadeOut = (AlphaAnimation) AnimationUtils.loadAnimation(
				this, R.anim.fade_out);
		previousButton.startAnimation(fadeOut);
		nextButton.startAnimation(fadeOut);
	}
	
	// direction: 255 下一页, -255 上一页; 页码 -1 表示没有该页
	private void turnPage(int direction) {
		int curPageId = (Integer) pageInfo.get("self_page_id");
		int prePageId = (Integer) pageInfo.get("pre_page_id");
		int nextPageId = (Integer) pageInfo.get("next_page_id");
		
		switch (direction) {
		case 255:
			// Example: with next_page_id -1 only the toast shows; with 42, loadPage(42) requests
			// page 42.
			if (-1 == nextPageId) {
				Toast.makeText(this, "已经是最后一页了！", Toast.LENGTH_SHORT).show();
			} else {
				loadPage(nextPageId);
			}
			break;

		case -255:
			if (-1 == prePageId) {
				Toast.makeText(this, "已经是第一页了！", Toast.LENGTH_SHORT).show();
			} else {
				loadPage(prePageId);
			}
			break;
			
		default:
			break;
		}
	}
	
	@JavascriptInterface
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	void initWebView(WebView webView, JSONObject pageInfo) {
		WebSettings webSettings = webView.getSettings(); // 设置WebSettings
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.loadUrl("file:///android_asset/index.html");

		JsBridge jsInterface = new JsBridge(this, pageInfo.toString(), webView, refreshDialog);
		webView.addJavascriptInterface(jsInterface, jsInterface.getInterface());
	}
	
	/**
	 * Clears any running fade and shows both buttons again; onClickPageButton calls it before the
	 * turn and fades them again afterwards.
	 */
	final void resetButtons() {
		previousButton.clearAnimation();
		nextButton.clearAnimation();
		previousButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
	}
	
	private void loadPage(int pageId) {
		// Example: pageId 7 gives a URL ending in "?page_id=7".
		String url = "https://api.bookapp.example/v1/pages?page_id=" + pageId;
		System.out.println(url);
		
		// The dialog is created before the thread starts, so refreshDialog already refers to it
		// while the load runs.
		createRefreshDialog(this);
		new Thread(new PageResLoadTask(this, url)).start();
	}
	
	public void onClickPageButton(View view) {
		int id = view.getId();
		resetButtons();
		switch (id) {
		case R.id.previous_page_id:
			turnPage(-255);
			break;

		case R.id.next_page_id:
			turnPage(255);
			break;
			
		default:
			break;
		}
		fadeButtons();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_res);

		listView = (ListView) findViewById(R.id.res_list_id);
		listView.setOnTouchListener(this);

		titleView = (LinearLayout) findViewById(R.id.title);
		previousButton = (Button) findViewById(R.id.previous_page_id);
		nextButton = (Button) findViewById(R.id.next_page_id);

		gestureDetector = new GestureDetector(this, new PageGestureListener(this));
		jsonParser = new JsonParser();

		Intent intent = getIntent();
		fadeButtons();

		if ("com.zalrilix.utils.action.pcode".equals(intent.getAction())) {
			
			String url = "https://api.bookapp.example/v1/pages?pcode=" + intent.getStringExtra("page_code");
			System.out.println(url);
			
			createRefreshDialog(this);
			new Thread(new PageResLoadTask(this, url)).start();
		} else {
			
			// -1 marks a missing extra, and in that case no page is loaded.
			int pageId = intent.getIntExtra("page_id", -1);
			
			if (pageId != -1) {
				loadPage(pageId);
			}
		}

		setupTitleBar(titleView, "资源页", false);
		listView.setOnItemClickListener(new ResourceItemClickListener(this));
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Every event goes to the gesture detector, and ACTION_UP also restarts the fade. false is
		// returned in both branches, so the list still handles the touch itself.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			fadeButtons();
			gestureDetector.onTouchEvent(event);

			return false;
		} else {
			gestureDetector.onTouchEvent(event);
			return false;
		}
	}
}
