/*
 * Turns the legal-check reply into screen state on the UI thread. For every message it sets name
 * and author, starts the spinner and downloads the cover. Code 10000 then picks one of three
 * states from is_legal and is_used, and any other code toasts the server message. The refresh
 * dialog is cancelled at the end in all cases.
 */
package com.zalrilix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import mobi.vdb8a.y3a972b3.R;

class ScanResultHandler extends Handler{

	final ScanLegalActivity activity;

	ScanResultHandler(ScanLegalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		Bundle bundle = msg.getData();
		activity.legalBookName.setText(bundle.getString("name"));
		activity.legalBookAuthor.setText(bundle.getString("author"));
		
		activity.refreshImage.setImageResource(R.drawable.refresh);
		Animation operatingAnim=AnimationUtils.loadAnimation(activity, R.anim.rotate);
		activity.refreshImage.startAnimation(operatingAnim);
		
		// With a failure bundle image is null, so the download fails inside fetchBitmap and the
		// cover becomes unclickable.
		new BitmapDownloadTask(activity).execute(bundle.getString("image"));
		System.out.println(bundle.get("image"));
		
		switch (msg.what) {
		case 10000:
			boolean isLegal = bundle.getBoolean("is_legal");
			boolean isUsed = bundle.getBoolean("is_used");
			// is_legal is checked first, so a code that is both legal and used shows the
			// already-verified text; only codes that are neither show the bind button.
			if(isLegal){
				activity.thanksTextView.setText("您已经是本书正版用户，无需再次验证！");
				activity.thanksView.setVisibility(View.INVISIBLE);
				activity.bindButton.setVisibility(View.GONE);
				activity.legalInfoText.setVisibility(View.GONE);
			}else if(isUsed)
			{
				activity.thanksTextView.setText("此正版验证二维码已经使用过！");
				activity.thanksView.setText("Sorry!");
				activity.thanksView.setVisibility(View.VISIBLE);
				activity.bindButton.setVisibility(View.GONE);
				activity.legalInfoText.setVisibility(View.GONE);
			}else{
				activity.thanksTextView.setText("感谢购买正版图书");
				activity.bindButton.setVisibility(View.VISIBLE);
				activity.legalInfoText.setVisibility(View.VISIBLE);
				activity.thanksView.setText("Thank you!");
				activity.thanksView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			activity.refreshDialog.cancel();
			Toast.makeText(activity, bundle.getString("message"), Toast.LENGTH_SHORT).show();
			break;
		}
		
		activity.refreshDialog.cancel();
	}
}
