/*
 * Holds one row's views so getView looks them up once per inflated row and then reuses them
 * through the row's tag.
 */
package com.zalrilix.activity;

import android.widget.ImageView;
import android.widget.TextView;

class BookViewHolder {
	TextView title;
	TextView page;
	TextView lastTime;
	ImageView legalMark;
	ImageView cover;
	final BookListAdapter adapter;

	BookViewHolder(BookListAdapter theAdapter) {
		adapter = theAdapter;
	}

}
