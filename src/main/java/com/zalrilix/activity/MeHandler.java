/*
 * Turns a profile update result into a toast on MeActivity. Code 10000 means success; any other
 * code, -1 included, shows a generic retry message.
 */
package com.zalrilix.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/*
 * 更新完成后结果
 */
class MeHandler extends Handler {

	final MeActivity activity;

	MeHandler(MeActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 10000) {// 更新成功
			Toast toast = Toast.makeText(activity, "信息修改成功！",
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			Toast toast = Toast.makeText(activity, "操作失败，请重试！",
					Toast.LENGTH_SHORT);
			toast.show();
		}

	}
}
