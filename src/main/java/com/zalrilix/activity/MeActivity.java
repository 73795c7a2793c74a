/*
 * Profile screen. Six text fields show the signed-in user's details from UserSession and stay
 * read-only until the title bar's edit button, handled by EditSaveClickListener, switches the
 * editing state. onResume refills the fields from the session each time, and buildUserInfo
 * collects the current field text into a UserInfo. onMeBtnClick handles the about and logout
 * buttons. Back first leaves editing, then needs two presses to exit.
 */
package com.zalrilix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrilix.data.UserInfo;
import com.zalrilix.data.UserSession;

import mobi.vdb8a.y3a972b3.R;

public class MeActivity extends BaseActivity {
	EditText realNameInput;
	EditText schoolInput;
	EditText departmentInput;
	EditText sIdInput;
	EditText professionInput;
	EditText nickNameInput;
	Button aboutButton;
	private Button exitButton;
	Button editButton;
	/**
	 * True while the fields are editable; onBackPressed reads it and sets it back to false.
	 */
	boolean editing;
	
	/**
	 * One watcher instance is shared by all six fields.
	 */
	TextWatcher textWatcher = new InfoTextWatcher(this);
	
	Handler handler = new MeHandler(this);
	
	/**
	 * Editable fields select all on focus and centre text vertically; read-only ones lose focus,
	 * cannot take it by touch, and centre their text.
	 */
	private void setEditable(EditText e, boolean editable) {
		if (editable) {
			e.setSelectAllOnFocus(true);
			e.setFocusableInTouchMode(true);
			e.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			e.setFocusableInTouchMode(false);
			e.clearFocus();
			e.setGravity(Gravity.CENTER); 
			e.setSelectAllOnFocus(false);
		}
	}
	
	/**
	 * Applies one state to all six inputs; aboutButton and exitButton are left alone.
	 */
	void setAllEditable(boolean editable) {
		setEditable(realNameInput, editable);
		setEditable(departmentInput, editable);
		setEditable(schoolInput, editable);
		setEditable(sIdInput, editable);
		setEditable(nickNameInput, editable);
		setEditable(professionInput, editable);
	}
	
	private void findViews() {
		realNameInput = (EditText) this.findViewById(R.id.realname_id);
		schoolInput = (EditText) this.findViewById(R.id.school_id);
		departmentInput = (EditText) this.findViewById(R.id.department_id);
		sIdInput = (EditText) this.findViewById(R.id.s_id);
		professionInput = (EditText) this.findViewById(R.id.profession_id);
		nickNameInput = (EditText) this.findViewById(R.id.nickname_id);
		aboutButton = (Button) this.findViewById(R.id.about_id);
		exitButton = (Button) this.findViewById(R.id.exit_id);
		
		// Fields start read-only as soon as they are found.
		setAllEditable(false);
	}
	
	private void showAboutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.about_logo);
		builder.setTitle("关于书伴");
		builder.setMessage(getResources().getString(R.string.about));
		builder.setPositiveButton("确定", new DismissClickListener(this));
		builder.create().show();
	}
	
	/**
	 * Reads whatever text each field holds at the moment of the call; an empty field gives an
	 * empty string.
	 */
	final UserInfo buildUserInfo() {
		UserInfo userInfo = new UserInfo();

		userInfo.setRealname(realNameInput.getText().toString());
		userInfo.setNickname(nickNameInput.getText().toString());
		userInfo.setSchool(schoolInput.getText().toString());
		userInfo.setS_id(sIdInput.getText().toString());
		userInfo.setDepartment(departmentInput.getText().toString());
		userInfo.setProfession(professionInput.getText().toString());
		return userInfo;
	}
	
	public void initTitleBar() {
		LinearLayout title = (LinearLayout) this.findViewById(R.id.me_title);
		ImageButton actionBtn = (ImageButton) title.findViewById(R.id.top_btn);
		TextView text = (TextView) title.findViewById(R.id.textTile);
		
		// The edit button is found inside the title bar layout, where the back button is hidden
		// instead.
		editButton = (Button) title.findViewById(R.id.title_action);
		text.setText("书  伴");
		actionBtn.setVisibility(View.INVISIBLE);
		editButton.setVisibility(View.VISIBLE);
		editButton.setText("修 改");
		editButton.setOnClickListener(new EditSaveClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// While editing, back restores the "修 改" label, white text and clickability and locks the
		// fields, without leaving the screen or changing the field text.
		if (editing) {
			editButton.setText("修 改");
			editButton.setTextColor(this.getResources().getColor(R.color.white));
			editButton.setClickable(true);
			setAllEditable(false);
			editing = false;
		} else if (0 == exitPressCount) {
			new DelayResetTimer(this, 2000, 2000).start();
			++exitPressCount;
			Toast.makeText(this, "再次点击返回键退出！", Toast.LENGTH_SHORT).show();
			return;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me);
		findViews();

		initTitleBar();
	}

	public void onMeBtnClick(View view) {
		// The keyboard is hidden before any button action.
		HideKeyboard(view);
		
		switch(view.getId()) {
		case R.id.about_id:
			showAboutDialog();
			break;
			
		case R.id.exit_id:
			// Writes "0", the value getLocalValue returns for a missing key, to the token and uid
			// keys, then clears the session before opening the login screen and finishing this
			// one.
			saveLocalValue(accessTokenKey, "0");
			saveLocalValue(uidKey, "0");
			UserSession.instance.clear();
			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
			
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		UserInfo user = UserSession.instance.getUserInfo();
		
		realNameInput.removeTextChangedListener(textWatcher);
		schoolInput.removeTextChangedListener(textWatcher);
		departmentInput.removeTextChangedListener(textWatcher);
		sIdInput.removeTextChangedListener(textWatcher);
		professionInput.removeTextChangedListener(textWatcher);
		nickNameInput.removeTextChangedListener(textWatcher);
		// A null user leaves whatever text the fields already hold.
		if (user != null) {
			realNameInput.setText(user.getRealname());
			schoolInput.setText(user.getSchool());
			sIdInput.setText(user.getSId());
			departmentInput.setText(user.getDepartment());
			professionInput.setText(user.getProfession());
			nickNameInput.setText(user.getNickname());
		}
		
		// The text is set while the watcher is detached, so filling the fields does not reach the
		// watcher, and each resume attaches it once.
		realNameInput.addTextChangedListener(textWatcher);
		schoolInput.addTextChangedListener(textWatcher);
		departmentInput.addTextChangedListener(textWatcher);
		sIdInput.addTextChangedListener(textWatcher);
		professionInput.addTextChangedListener(textWatcher);
		nickNameInput.addTextChangedListener(textWatcher);
	}
}
