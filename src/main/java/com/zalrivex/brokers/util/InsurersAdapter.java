/*
 * Lists insurer names as unfocusable buttons and narrows them with a case-insensitive substring
 * search. addItem appends each name to both mItems, the full list, and tempmItems, the shown list,
 * and getCount, getItem and getView read only tempmItems. The filter scans mItems off the UI
 * thread, and publishResults then swaps its result in as the new tempmItems and refreshes the
 * list. Row layout depends on the screen size held by GlobalVariable, which is read once in the
 * constructor.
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

public class InsurersAdapter extends BaseAdapter implements Filterable { 
	private LayoutInflater        mInflater;
	private ArrayList<String>     mItems  = new  ArrayList<String>();   
	/**
	 * The rows on show. It matches mItems until a filter narrows it, and publishResults replaces
	 * it with a new list rather than clearing it.
	 */
	private ArrayList<String>     tempmItems  = new  ArrayList<String>(); 
    Context context;
    GlobalVariable globalVariable;
    int screenWidth,screenHeight;


	
	public InsurersAdapter(Context con) {
        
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
	

		// A layout is chosen only when a row is first inflated. A recycled row keeps its layout
		// and only gets the new text and tag below.
		if (convertView == null) {

            if(screenWidth==540 && screenHeight==960){
                convertView = mInflater.inflate(R.layout.single_item_insurer_ascend, null);

            }else if (screenWidth==400 && screenHeight==800){
                convertView = mInflater.inflate(R.layout.single_item_insurer_bravo, null);
            }else{
                convertView = mInflater.inflate(R.layout.single_item_insurer, null);

            }
            holder = new ViewHolder();
            holder.item_insurer= (Button) convertView.findViewById(R.id.item_insurer);

			
			
			
		// Kept unfocusable so the button does not hold focus in place of the list row.
		holder.item_insurer.setFocusable(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();			
		}
		
		
		
		
			holder.item_insurer.setText(tempmItems.get(position));
			// The tag is the position in tempmItems, so after filtering it indexes the filtered
			// list, not mItems.
			holder.item_insurer.setTag(new Integer(position));
			
		
		
			

		return convertView;
	}
	
	
	public Filter getFilter() {
		   Filter filter = new Filter(){

			@Override
			protected void publishResults(CharSequence constraint,
					 android.widget.Filter.FilterResults results) {
				// Runs on the UI thread with the list performFiltering returned, so the shown rows
				// change only here.
				tempmItems = (ArrayList<String>)results.values;
			       
				notifyDataSetChanged();
			}

			@Override
			protected  android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {
				 android.widget.Filter.FilterResults results = new  android.widget.Filter.FilterResults();
	           
	            ArrayList<String> FilteredArrayNames = new ArrayList<String>();
	            if(tempmItems==null){
	            	tempmItems = new ArrayList<String>(); 
	            }

	            
	            if (constraint == null || constraint.length() == 0) {

	                // set the Original result to return   

	            	results.count = mItems.size();
	            	// A copy of mItems, so that later addItem calls add each item once to each list.
	            	results.values = new ArrayList<String>(mItems);
	            } else {                    
	                    // The query is lowercased once, so each name needs only its own
	                    // toLowerCase. For example, "AL" against Alpha, Coral and Beta keeps Alpha
	                    // and Coral, giving a count of 2.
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
		Button item_insurer;

	}
}
