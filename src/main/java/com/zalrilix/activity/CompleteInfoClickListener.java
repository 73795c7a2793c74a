/*
 * Reads the six profile inputs into a UserInfo. When isComplete accepts it, the info goes to
 * UserInfoUpdater on a new thread; otherwise only a toast is shown.
 */
package com.zalrilix.activity;

import android.view.View;
import android.widget.Toast;

import com.zalrilix.data.UserInfo;

/*
 * 提交完善的用户信息,信息不完整时提示用户
 */
class CompleteInfoClickListener implements View.OnClickListener {
	final CompleteInforActivity activity;

	CompleteInfoClickListener(CompleteInforActivity theActivity) {
		activity = theActivity;
	}

	public void onClick(View v) {
		// 设置请求数据
		String real_name = activity.realNameInput.getText().toString();
		String nick_name = activity.nickNameInput.getText().toString();
		String school = activity.schoolInput.getText().toString();
		String s_id = activity.sIdInput.getText().toString();
		String department = activity.departmentInput.getText().toString();
		String profession = activity.professionInput.getText().toString();
		// The constructor takes real name, nickname, school, profession, department and student
		// id, an order that differs from the reads above.
		UserInfo info = new UserInfo(real_name, nick_name, school, profession,
				department, s_id);
		System.out.println(info.toJsonString());
		if (info.isComplete()) {
			new Thread(new UserInfoUpdater(activity, info)).start();
		} else {
			Toast.makeText(activity, "请完善用户信息后再提交！", Toast.LENGTH_SHORT).show();
		}
	}

}
