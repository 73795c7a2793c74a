/*
 * Listens to text edits on MeActivity's profile fields and reads and writes that activity's
 * editing flag and editButton directly, so it must be built with the same activity whose fields it
 * watches. Only afterTextChanged acts; the other two callbacks are left empty on purpose.
 */
package com.zalrilix.activity;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.vdb8a.y3a972b3.R;

/**
 * While the profile is being edited, a change to a field unlocks the save button that
 * EditSaveClickListener greyed.
 */
class InfoTextWatcher implements TextWatcher {
	/**
	 * Shared with the activity; its editing flag and editButton are read on every change to a
	 * watched field.
	 */
	final MeActivity activity;

	InfoTextWatcher(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Outside edit mode any text change is ignored; without this check it would also unlock
		// the button while the screen is only showing the profile.
		if (activity.editing) {
			activity.editButton.setClickable(true);
			activity.editButton.setTextColor(activity.getResources().getColor(R.color.white));
		}
	}
}
