package com.zalrilix.activity;

import android.content.Intent;
import android.widget.Toast;

/**
 * Handles the bind result; the scan screen finishes after every outcome.
 */
class BindBookTask extends BookLegalTask {
	final ScanLegalActivity activity2;

	BindBookTask(ScanLegalActivity activity) {
		super(activity);
		this.activity2 = activity;
	}

	@Override
	protected void onResult(Integer result) {
		super.onResult(result);
		activity2.refreshDialog.dismiss();
		// 10000 means bound, 10704 opens CompleteInforActivity with the lcode and resultCode as
		// book_id, and -1 is a communication failure; any other code shows the server message.
		if (result == 10000) {
			Toast.makeText(activity2, "绑定成功,请扫页码。", Toast.LENGTH_LONG).show();

			Intent intent = new Intent(activity2, MainActivity.class);
			activity2.startActivity(intent);

		} else if (result == 10704) {
			Intent intent = new Intent(activity2,CompleteInforActivity.class);
			intent.putExtra("lcode",lcode);
			intent.putExtra("book_id",resultCode+"");
			activity2.startActivity(intent);
		} else if (result == -1) {
			Toast.makeText(activity2, "通信异常！", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity2, message, Toast.LENGTH_LONG).show();
		}
		activity2.finish();
	}
}
