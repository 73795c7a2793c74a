/*
 * Feeds a JSON array of resource items to a list, one row per element, each row holding a
 * MyWebView that PageResActivity sets up. getView reuses rows through ResViewHolder tags, adds the
 * row's position to the item object, and hands the web view and item to activity.initWebView.
 */
package com.zalrilix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import mobi.vdb8a.y3a972b3.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageResAdapter  extends BaseAdapter{
	
	final PageResActivity activity;
	private LayoutInflater inflater = null;   
	private JSONArray items=new JSONArray();
	private JSONObject item;
	
    PageResAdapter(PageResActivity activity,JSONArray items,Context context)
    {
    	this.activity = activity;
    	this.items = items;
    	inflater = LayoutInflater.from(context);
    }
   @Override
	public int getCount() {
		return this.items.length();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position itself rather than the JSON element; getView reads the
		// array directly.
		return position;
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position,  View convertView, ViewGroup parent) {
		ResViewHolder holder;
				
		// Rows are inflated once; a recycled convertView keeps its web view, which is set up again
		// for the item at this position.
		if(convertView ==null){
			holder = new ResViewHolder(this);		
			convertView = inflater.inflate(R.layout.res_list, null);
			holder.webView = (MyWebView)convertView.findViewById(R.id.res_item_id);
			convertView.setTag(holder);
		}else{
			holder = (ResViewHolder)convertView.getTag();	
	    }		
		try {
			// put writes into the JSONObject held by the array, so the element keeps its position
			// key afterwards; if getJSONObject throws, item still holds the previous row's object.
			item=items.getJSONObject(position);
			item.put("position", position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.initWebView(holder.webView,item);
		return convertView;
	}
}
