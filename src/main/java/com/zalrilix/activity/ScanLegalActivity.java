/*
 * Screen that checks a book code with the server and lets the user bind it. onCreate reads book_id
 * and lcode from the intent, binds the views, shows the refresh dialog and starts
 * LegalCheckRunnable on a new thread. Its reply reaches ScanResultHandler through handler, which
 * fills the views and starts the cover download. The bind button starts BindBookTask through
 * ScanBindClickListener, and tapping the cover opens it full screen in a dialog.
 */
package com.zalrilix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.vdb8a.y3a972b3.R;

import org.json.JSONObject;

public class ScanLegalActivity extends BaseActivity{

	String bookId;
	String lcode;
	
	ImageView legalBookImage;
	ImageView refreshImage;
	TextView legalBookName;
	TextView legalBookAuthor;
	TextView thanksTextView;
	TextView thanksView;
	Button bindButton;
	TextView legalInfoText;
	/**
	 * result is written by LegalCheckRunnable on its worker thread.
	 */
	JSONObject result;

	private ViewGroup titlelayout;
	
	@SuppressLint("HandlerLeak")
	Handler handler=new ScanResultHandler(this);
	
	private Dialog bookDialog;
	
	/**
	 * Reuses the clicked image's drawable, so the dialog shows whatever the cover view currently
	 * holds.
	 */
	public void onBookImgClick(View v)
	{
		Drawable d=((ImageView)v).getDrawable();
		
		LayoutInflater inflater =LayoutInflater.from(ScanLegalActivity.this);
		View dialog = inflater.inflate(R.layout.book_dialog, null);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.book_dialog);
		ImageView image = (ImageView) dialog.findViewById(R.id.book_img);
		image.setImageDrawable(d);
		bookDialog = new Dialog(this, R.style.book_dialog);
		bookDialog.setCancelable(true);
		bookDialog.setContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		bookDialog.show();
	}
	
	/**
	 * Assumes onBookImgClick ran first; bookDialog is null until then.
	 */
	public void onClickBookDialog(View v)
	{
		bookDialog.dismiss();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_legal);
		
		Intent intent=getIntent();		
		bookId=intent.getStringExtra("book_id");
		lcode=intent.getStringExtra("lcode");
		
		legalBookImage=(ImageView) findViewById(R.id.legal_book_img_id);
		refreshImage=(ImageView) findViewById(R.id.refresh_book_id);
		legalBookName=(TextView) findViewById(R.id.legal_book_name_id);
		legalBookAuthor=(TextView) findViewById(R.id.legal_book_author_id);
		thanksTextView=(TextView) findViewById(R.id.thanks_text_id);
		thanksView=(TextView) findViewById(R.id.thanks);
		bindButton=(Button) findViewById(R.id.bind_btn_id);	
		legalInfoText=(TextView) findViewById(R.id.legal_info_id);
		

		titlelayout = (LinearLayout) findViewById(R.id.title);
		setupTitleBar(titlelayout, "验证正版二维码", false);
		// The dialog is created before the check thread starts, so ScanResultHandler has a dialog
		// to cancel when the reply arrives.
		createRefreshDialog(this);
		Runnable r=new LegalCheckRunnable(this, bookId, lcode);
		new Thread(r).start();
		
		bindButton.setOnClickListener(new ScanBindClickListener(this));
	}

}
