package com.dtr.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalrilix.activity.ScanLegalActivity;

/**
 * Stand-in for the QR scanner (the camera is a device): the scanned text is typed in. A legal
 * code (a URL with book_id and lcode) opens ScanLegalActivity, a page code (a URL with pcode)
 * opens the page's resources; other text is refused.
 */
public class CaptureActivity extends Activity implements View.OnClickListener {
	EditText scannedText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		scannedText = new EditText(this);
		scannedText.setHint("扫描的二维码内容");
		Button scanButton = new Button(this);
		scanButton.setText("识 别");
		scanButton.setOnClickListener(this);
		layout.addView(scannedText);
		layout.addView(scanButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse(scannedText.getText().toString().trim());
		String lcode = uri.isHierarchical() ? uri.getQueryParameter("lcode") : null;
		String bookId = uri.isHierarchical() ? uri.getQueryParameter("book_id") : null;
		String pcode = uri.isHierarchical() ? uri.getQueryParameter("pcode") : null;
		if (lcode != null && bookId != null) {
			Intent intent = new Intent(this, ScanLegalActivity.class);
			intent.putExtra("book_id", bookId);
			intent.putExtra("lcode", lcode);
			startActivity(intent);
		} else if (pcode != null) {
			Intent intent = new Intent("com.zalrilix.utils.action.pcode");
			intent.putExtra("page_code", pcode);
			startActivity(intent);
		} else {
			Toast.makeText(this, "无法识别的二维码", Toast.LENGTH_SHORT).show();
		}
	}
}
