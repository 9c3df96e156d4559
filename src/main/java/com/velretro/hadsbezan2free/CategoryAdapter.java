/*
 * Spinner adapter over an array of category strings that builds each row from row_category and
 * sets the shared Main.typeface on the row's text view, in both the collapsed view and the
 * drop-down list.
 */
package com.velretro.hadsbezan2free;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class CategoryAdapter extends ArrayAdapter<String> {

	public CategoryAdapter(Context context, String[] objects) {
		super(context, R.layout.row_category, objects);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Drop-down rows come from super.getView, so they use the same row_category layout as the
		// collapsed view.
		View view = super.getView(position, convertView, parent);

		TextView txtCategory = (TextView)view.findViewById(R.id.textView1);
		txtCategory.setTypeface(Main.typeface);
		
		return view;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		
		TextView txtCategory = (TextView)view.findViewById(R.id.textView1);
		txtCategory.setTypeface(Main.typeface);
		// Padding is cleared only in the collapsed view; drop-down rows keep the layout's padding.
		txtCategory.setPadding(0, 0, 0, 0);
		
		return view;
	}
}
