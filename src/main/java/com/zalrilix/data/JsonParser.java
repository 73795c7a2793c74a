/*
 * Turns server JSON responses into the shapes the screens use: a list of per-book maps, a BookInfo
 * with its image URL, and a map of self, previous and next page links. Each method returns null
 * when a required key is missing or has the wrong type, discarding any partial result.
 */
package com.zalrilix.data;

import android.annotation.SuppressLint;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// JSON 解析为 listView 可用格式
public class JsonParser {
	public static JsonParser INSTANCE = new JsonParser();
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Reads the data array. Each map keeps book_id and is_legal as strings, last_read as a long
	 * and page_id as an int, and the finished list also replaces the session's books list.
	 */
	public List parseBookList(JSONObject response) {
		try {
			List bookList = new ArrayList();
			JSONArray usersBooks = response.getJSONArray("data");
			for (int i = 0; i < usersBooks.length(); i++) {
				JSONObject book = usersBooks.getJSONObject(i);
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("book_id", String.valueOf(book.getInt("book_id")));
				item.put("name", book.getString("name"));
				item.put("last_part", book.getString("last_part"));
				item.put("last_page", book.getString("last_page"));
				item.put("last_read", book.getLong("last_read"));
				item.put("page_id", book.getInt("page_id"));
				item.put("is_legal", String
						.valueOf(book.getBoolean("is_legal")));
				bookList.add(item);
			}
			UserSession.instance.setBookslist(null);
			UserSession.instance.setBookslist(bookList);
			return bookList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public Pair parseBook(JSONObject response){
		try{
			BookInfo bookInfo = new BookInfo();
			JSONObject book = response.getJSONObject("data");
			bookInfo.setBook_id(book.getInt("book_id"));
			bookInfo.setName(book.getString("name"));
			bookInfo.setISBN(book.getString("ISBN"));
			bookInfo.setPulish(book.getString("publish"));
			bookInfo.setImage(book.getString("image"));
			bookInfo.setDescription(book.getString("description"));
			// The second value repeats the image URL already stored in the BookInfo; author stays
			// unset.
			Pair pair = new Pair<BookInfo, String>(bookInfo, book.getString("image"));
			return pair;
		} catch(JSONException e){
			e.printStackTrace();
		}
		return null;
	} 
	
	public Map parsePageLinks(JSONObject response){
		Map map = new HashMap();
		try {
			JSONObject self = response.getJSONObject("self");
			JSONObject pre = response.getJSONObject("pre");
			JSONObject next = response.getJSONObject("next");
			// org.json returns JSONObject.NULL for a JSON null, and NULL.equals(null) is true, so
			// a null page becomes -1. For example, a first page whose pre page_no is null gives
			// pre_page_no -1, which the page screen shows as a blank previous button.
			map.put("self_page_no", self.get("page_no").equals(null)?-1:self.get("page_no"));
			map.put("self_page_id", self.get("page_id").equals(null)?-1:self.get("page_id"));
			map.put("pre_page_no", pre.get("page_no").equals(null)?-1:pre.get("page_no"));
			map.put("pre_page_id", pre.get("page_id").equals(null)?-1:pre.get("page_id"));
			map.put("next_page_no", next.get("page_no").equals(null)?-1:next.get("page_no"));
			map.put("next_page_id", next.get("page_id").equals(null)?-1:next.get("page_id"));
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
