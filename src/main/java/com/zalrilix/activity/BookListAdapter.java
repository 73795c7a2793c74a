/*
 * Binds the session's book list to list rows. Each entry is a Map with book_id, name, last_page,
 * last_read in seconds, and is_legal. The constructor copies the entry references into a new list,
 * so changes to the source list only show with a new adapter. getView reuses rows through
 * BookViewHolder, formats the last read time, and shows the legal mark. It fills the cover from
 * the session's bitmap cache, or starts a background BitmapLoader whose CoverLoadCallback writes
 * back to the holder.
 */
package com.zalrilix.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrilix.image.BitmapLoader;
import com.zalrilix.data.JsonParser;
import com.zalrilix.data.UserSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import mobi.vdb8a.y3a972b3.R;

public class BookListAdapter extends BaseAdapter {
    final WeixueActivity activity;

    private LayoutInflater inflater = null;
    private List books = new ArrayList();

    BookListAdapter(WeixueActivity theActivity, List bookList, Context context) {
        activity = theActivity;
        books = new ArrayList();
        books.addAll(bookList);
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return books.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the entry map.
        return position;
    }

    public long getItemId(int position) {
        // The id equals the position; BookItemClickListener uses it as the index into
        // UserSession's book list, so this adapter's order must match that list.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        BookViewHolder listItemView;
        // is_legal is turned to a string, and Boolean.valueOf gives true only for a
        // case-insensitive "true"; a missing key throws.
        boolean islegal = Boolean.valueOf(((Map) books.get(position))
                .get("is_legal").toString());
        // Records the most recently bound row on the activity, which while scrolling need not be
        // the top visible one.
        activity.pageIndex = position;
        if (convertView == null) {
            listItemView = new BookViewHolder(this);
            convertView = inflater.inflate(R.layout.activity_weixue_list_item,
                    null);
            listItemView.title = (TextView) convertView
                    .findViewById(R.id.bookname);
            listItemView.page = (TextView) convertView.findViewById(R.id.page);
            listItemView.lastTime = (TextView) convertView
                    .findViewById(R.id.lasttime);
            listItemView.legalMark = (ImageView) convertView
                    .findViewById(R.id.istrue);
            listItemView.cover = (ImageView) convertView
                    .findViewById(R.id.book_img);
            convertView.setTag(listItemView);

        } else {
            listItemView = (BookViewHolder) convertView.getTag();
        }

        // book_id must be stored as a String here, or the cast fails.
        int bookId = Integer
                .parseInt((String) ((Map) books.get(position)).get("book_id"));
        listItemView.title.setText("《"
                + ((Map) books.get(position)).get("name") + "》");
        listItemView.page.setText((String) ((Map) books.get(position))
                .get("last_page"));
        // last_read must be a boxed Long; an Integer value would fail this cast.
        long lastRead = (long) ((Map) books.get(position)).get("last_read");
        // Seconds to milliseconds, e.g. 1500000000 becomes 1500000000000 ms.
        Date date = new Date(lastRead * 1000);
        String time = JsonParser.dateFormat.format(date);
        listItemView.lastTime.setText(time);
        CoverLoadCallback onReady = new CoverLoadCallback(this, listItemView, islegal);
        String imgUrl = "https://api.bookapp.example/v1/books/" + bookId;
        // Uses the session's cached cover when present. Otherwise a new thread loads it and
        // CoverLoadCallback sets it on this holder, unless the row has been reused since.
        listItemView.cover.setTag(onReady);
        Bitmap img = UserSession.instance.getBitmapOfBook(bookId);
        if (img == null) {
            // The placeholder goes in first so a reused row does not keep the previous book's
            // cover while loading.
            listItemView.cover.setImageResource(R.drawable.cover_placeholder);
            Thread task = new Thread(new BitmapLoader(
                    imgUrl, onReady));
            task.start();
        } else {
            listItemView.cover.setImageBitmap(img);
        }
        /*
         * 判断该书是否正版
		 */

        if (islegal) {
            listItemView.legalMark.setVisibility(View.VISIBLE);
        } else {
            listItemView.legalMark.setVisibility(View.GONE);
        }
        return convertView;
    }
}
