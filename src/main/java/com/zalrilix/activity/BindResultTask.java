/*
 * Finishes the binding step on the info-completion screen once the inherited legal check returns.
 * It dismisses the progress dialog, toasts the outcome, opens MainActivity only on code 10000, and
 * finishes this screen in every case.
 */
package com.zalrilix.activity;

import android.content.Intent;
import android.widget.Toast;

/*
 * 绑定结果检查任务
 */
class BindResultTask extends BookLegalTask {
	final CompleteInforActivity infoActivity;

	BindResultTask(CompleteInforActivity theActivity) {
		super(theActivity);
		infoActivity = theActivity;
	}

	@Override
	protected void onResult(Integer result) {
		super.onResult(result);
		infoActivity.refreshDialog.dismiss();
		if (result == 10000) { // 绑定成功
			Toast toast = Toast.makeText(infoActivity, "绑定成功,请扫页码。",
					Toast.LENGTH_LONG);
			toast.show();
			Intent booksIntent = new Intent(infoActivity, MainActivity.class);
			infoActivity.startActivity(booksIntent);
		} else if (result == -1) {
			Toast toast = Toast.makeText(infoActivity, "通信异常！",
					Toast.LENGTH_LONG);
			toast.show();
		} else {
			// For any other code, the toast shows the server's message, which checkLegal stored.
			Toast toast = Toast.makeText(infoActivity, message, Toast.LENGTH_LONG);
			toast.show();
		}
		infoActivity.finish();
	}

}
