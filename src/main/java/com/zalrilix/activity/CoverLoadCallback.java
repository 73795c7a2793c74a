package com.zalrilix.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrilix.image.BitmapCallback;

/**
 * Applies a loaded cover to its row holder while the row still shows this book. A null bitmap
 * keeps the current image; the legal mark is applied either way.
 */
class CoverLoadCallback implements BitmapCallback {
    private final boolean checked;

    final BookListAdapter adapter;
    private final BookViewHolder holder;

    CoverLoadCallback(BookListAdapter theAdapter, BookViewHolder viewHolder, boolean legalMark) {
        adapter = theAdapter;
        holder = viewHolder;
        checked = legalMark;
    }

    @Override
    public void onReady(Bitmap result) {
        if (holder.cover.getTag() != this) {
            return;
        }
        if (result != null) {
            holder.cover.setImageBitmap(result);
        }
        if (checked) {
            holder.legalMark.setVisibility(View.VISIBLE);
        } else {
            holder.legalMark.setVisibility(View.GONE);
        }
    }

}
