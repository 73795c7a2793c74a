/*
 * Switches the profile screen between viewing and editing on each press of its button, keyed on
 * activity.editing. Leaving edit mode locks the inputs and builds a UserInfo from the activity. It
 * stores that UserInfo in the shared session and uploads it on a new thread, whose result reaches
 * activity.handler.
 */
package com.zalrilix.activity;

import android.view.View;
import android.widget.Button;

import com.zalrilix.data.UserInfo;
import com.zalrilix.data.UserSession;

import mobi.vdb8a.y3a972b3.R;

class EditSaveClickListener implements View.OnClickListener {
	final MeActivity activity;

	EditSaveClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MeActivity.HideKeyboard(activity.aboutButton);
		Button button = (Button) v;
		if (activity.editing) {
			button.setText("修 改");
			button.setTextColor(activity.getResources().getColor(R.color.white));
			activity.setAllEditable(false);
			UserInfo userInfo = activity.buildUserInfo();
			UserSession.instance.setUserInfor(userInfo);
			// The session copy is set before the upload starts, so it holds the edits even when
			// the upload fails; the network call stays off the UI thread.
			new Thread(new UserInfoUploadTask(activity, userInfo))
					.start();
			activity.editing = false;
		} else {
			button.setText("保 存");
			button.setClickable(false);
			button.setTextColor(activity.getResources().getColor(R.color.sign_text_bg));
			activity.realNameInput.setClickable(true);
			activity.schoolInput.setClickable(true);
			activity.departmentInput.setClickable(true);
			activity.sIdInput.setClickable(true);
			activity.professionInput.setClickable(true);
			activity.nickNameInput.setClickable(true);
			activity.editing = true;
			activity.setAllEditable(true);
		}
	}
}
