/*
 * Receives UserInfoUpdater's result on the UI thread. Code 10000 starts the bind check with the
 * activity's bookId and loginCode and shows the progress dialog that BindResultTask later
 * dismisses. Other codes toast the server message, except -1, which shows nothing.
 */
package com.zalrilix.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/*
 * 更新完成后结果
 */
class CompleteInfoHandler extends Handler {
	final CompleteInforActivity activity;

	CompleteInfoHandler(CompleteInforActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 10000) {// 更新成功,绑定
			BindResultTask task = new BindResultTask(activity);
			task.execute(new String[]{activity.bookId, activity.loginCode});
			activity.createRefreshDialog(activity);
		} else {
			if (msg.what != -1) {
			Toast toast = Toast.makeText(activity,
						msg.getData().getString("message") + "!!!",
					Toast.LENGTH_SHORT);
			toast.show();
			}
		}

	}
}
