/*
 * Shared base for the app's screens. Static helpers show or hide the soft keyboard, and
 * setupTitleBar wires a title bar whose back button finishes the screen. getLocalValue and
 * saveLocalValue keep string values in one private preferences file. createRefreshDialog shows a
 * non-cancelable progress dialog and stores it in refreshDialog, and checkNetworkConnected blocks
 * work when offline by showing a settings-or-exit prompt.
 */
package com.zalrilix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrilix.data.NetworkUtil;

import mobi.vdb8a.y3a972b3.R;

public class BaseActivity extends Activity {
	
    /**
     * Preference keys for the stored token and user id; both live in the file named by
     * sharePreferencesName.
     */
    protected static String accessTokenKey = "local_access_token";
    protected static String uidKey = "local_uid";
    protected static String sharePreferencesName = "local_share_preferences";
    /**
     * Counts back presses for the press-twice-to-exit pattern in subclasses; starts at 0 for each
     * instance.
     */
    protected int exitPressCount;
    public Dialog refreshDialog;
    public static void HideKeyboard(View v) {
	    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);  
	    if (!imm.isActive()) {
	        return;
	    }
	    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
	}
	
	public static void ShowKeyboard(View v) {
	    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);  
	    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}
	
	/**
	 * titleView must contain views with ids top_btn and textTile; a null title leaves the layout's
	 * text unchanged.
	 */
	public void setupTitleBar(ViewGroup titleView, String title, boolean hiddenBackBtn) {
		ImageButton backBtn = (ImageButton) titleView.findViewById(R.id.top_btn);
		TextView text = (TextView) titleView.findViewById(R.id.textTile);
		
		if (null != title) {
			text.setText(title);
		}
		
		if (hiddenBackBtn) {
			// INVISIBLE keeps the button's space, so the title does not shift; no listener is set
			// in this case.
			backBtn.setVisibility(View.INVISIBLE);
		} else {
			backBtn.setOnClickListener(new FinishClickListener(this));
		}
	}
	
	public String getLocalValue(String k) {
		SharedPreferences prefs = getSharedPreferences(
				sharePreferencesName, Context.MODE_PRIVATE);
		// A missing key yields "0", the same value logout writes, so callers cannot tell an absent
		// value from a cleared one.
		return prefs.getString(k, "0");
	}
	
	public boolean saveLocalValue(String k, String v) {
		SharedPreferences mySharedPreferences = getSharedPreferences(
				sharePreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = mySharedPreferences.edit();
		edit.putString(k, v);
		
		// commit writes synchronously and returns whether the write succeeded.
		return edit.commit();
	}
	
	public void createRefreshDialog(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.progress_dialog,
				null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		// 加载动画
		ImageView img = (ImageView) v.findViewById(R.id.img);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        // 使用ImageView显示动画
        img.startAnimation(hyperspaceJumpAnimation);
		
		refreshDialog = new Dialog(context, R.style.refresh_dialog);
		// The back key does not close it, so whatever holds refreshDialog has to dismiss it.
		refreshDialog.setCancelable(false);
		refreshDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		refreshDialog.show();
		
		TickTimer timer= new TickTimer(this, 30000, 1000);
		timer.start();
	};
	
	public boolean checkNetworkConnected() {
		// 检测网络是否连接
		if (!NetworkUtil.isConnected(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("网络未连接,请设置网络");
			builder.setPositiveButton("设置", new SettingsClickListener(this));
			builder.setNegativeButton("退出", new ExitClickListener(this));
			builder.show();
			// Returns at once after showing the prompt; the buttons act later through
			// SettingsClickListener and ExitClickListener.
			return false;
		}

		return true;
	}
}
