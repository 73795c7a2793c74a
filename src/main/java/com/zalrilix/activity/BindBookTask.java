package com.zalrilix.activity;

import android.content.Intent;
import android.widget.Toast;

/**
 * Handles the bind result; the scan screen finishes after every outcome.
 */
class BindBookTask extends BookLegalTask {
	final ScanLegalActivity scanActivity;

	BindBookTask(ScanLegalActivity activity) {
		super(activity);
		this.scanActivity = activity;
	}

	@Override
	protected void onResult(Integer result) {
		super.onResult(result);
		scanActivity.refreshDialog.dismiss();
		// 10000 means bound, 10704 opens CompleteInforActivity with the lcode and bookId as
		// book_id, and -1 is a communication failure; any other code shows the server message.
		if (result == 10000) {
			Toast.makeText(scanActivity, "绑定成功,请扫页码。", Toast.LENGTH_LONG).show();

			Intent intent = new Intent(scanActivity, MainActivity.class);
			scanActivity.startActivity(intent);

		} else if (result == 10704) {
			Intent intent = new Intent(scanActivity,CompleteInforActivity.class);
			intent.putExtra("lcode",lcode);
			intent.putExtra("book_id",bookId+"");
			scanActivity.startActivity(intent);
		} else if (result == -1) {
			Toast.makeText(scanActivity, "通信异常！", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(scanActivity, message, Toast.LENGTH_LONG).show();
		}
		scanActivity.finish();
	}
}
