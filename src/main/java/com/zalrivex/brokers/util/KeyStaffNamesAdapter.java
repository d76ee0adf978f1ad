/*
 * Lists key staff names as unfocusable buttons and filters them by case-insensitive substring.
 * mItems keeps every name added with addItem, and tempmItems, filled by the same addItem calls, is
 * what getCount, getItem and getView show. performFiltering builds its result from mItems off the
 * UI thread. publishResults then makes that result the new tempmItems and refreshes the list.
 * Screen size from GlobalVariable is read once at construction and picks among three row layouts.
 */
package com.zalrivex.brokers.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;

import java.util.ArrayList;

public class KeyStaffNamesAdapter extends BaseAdapter implements Filterable { 
	private LayoutInflater        mInflater;
	private ArrayList<String>     mItems  = new  ArrayList<String>();
	/**
	 * The list on show. Filtering replaces it with a new list rather than editing it, so mItems is
	 * never narrowed.
	 */
	private ArrayList<String>     tempmItems  = new  ArrayList<String>();
    Context context;
    GlobalVariable globalVariable;



    int screenWidth,screenHeight;


    public KeyStaffNamesAdapter(Context con) {

		
		mInflater = LayoutInflater.from(con);
		context=con;
        globalVariable=(GlobalVariable)context.getApplicationContext();
        screenWidth=globalVariable.getScreenWidth();
        screenHeight=globalVariable.getScreenHeight();

	}
	
	public void addItem(String item) {

		mItems.add(item);
        tempmItems.add(item);
		
	}
	
	public int getCount() {
        
		return tempmItems.size();
	}

	public Object getItem(int position) {
        
		return tempmItems.get(position);
	}

	public long getItemId(int position) {
        
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Only a fresh row picks a layout: 540 by 960 gives _names_ascend, 400 by 800 gives
		// _names_bravo, and any other size the plain one.
		if (convertView == null) {

            if(screenWidth==540 && screenHeight==960){
                convertView = mInflater.inflate(R.layout.single_item_key_staff_names_ascend, null);

            }
            else if (screenWidth==400 && screenHeight==800){
                convertView = mInflater.inflate(R.layout.single_item_key_staff_names_bravo, null);

            }

            else{
                convertView = mInflater.inflate(R.layout.single_item_key_staff_names, null);

            }
            holder = new ViewHolder();
         holder.item_key_staff= (Button) convertView.findViewById(R.id.item_key_staff);
			
		holder.item_key_staff.setFocusable(false);
        convertView.setTag(holder);
	} else {
		holder = (ViewHolder) convertView.getTag();			
		}
		
		
		 	// Text and tag are reset on every call because a recycled row still holds the last
		 	// name it showed. The tag is the index into tempmItems.
		 	holder.item_key_staff.setText(tempmItems.get(position));
			holder.item_key_staff.setTag(new Integer(position));
		
			

		return convertView;
	}
	
    public Filter getFilter() {
        Filter filter = new Filter(){

            @Override
            protected void publishResults(CharSequence constraint,
                                          Filter.FilterResults results) {
                // Runs on the UI thread with whatever performFiltering returned, so the shown list
                // changes only here.
                tempmItems = (ArrayList<String>)results.values;

                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();

                ArrayList<String> FilteredArrayNames = new ArrayList<String>();
                if(tempmItems==null){
                    tempmItems = new ArrayList<String>();
                }


                // An empty or null query restores every name. For example, after a search kept 2
                // of 5 names, clearing it brings the count back to 5.
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return

                    results.count = mItems.size();
                    // A copy of mItems, so that addItem still adds each name once to each list.
                    results.values = new ArrayList<String>(mItems);
                } else {
                    // "JO" becomes "jo" and can match anywhere, so it keeps a name ending in "jo"
                    // as well as one starting with it.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mItems.size(); i++) {
                        String dataNames = mItems.get(i);

                        if (dataNames.toLowerCase().contains(constraint.toString())) {

                            FilteredArrayNames.add(dataNames);

                        }
                    }




                    // set the Filtered result to return
                    results.count = FilteredArrayNames.size();
                    System.out.println(results.count);
                    results.values = FilteredArrayNames;
                    Log.e("VALUES", results.values.toString());
                }

                return results;
            }

        };

        return filter;
    }

	
	private class ViewHolder {
		Button item_key_staff;
		
	}
}
