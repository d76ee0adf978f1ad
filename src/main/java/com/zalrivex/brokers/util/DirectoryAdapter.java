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

/**
 * Adapter for directory rows shown as buttons; mItems holds every entry and temparrayListNames
 * holds what is shown, which the filter below replaces with its results.
 */
public class DirectoryAdapter extends BaseAdapter implements Filterable { 
	private LayoutInflater        mInflater;
	private ArrayList<String>     mItems  = new  ArrayList<String>();   
	 ArrayList<String> temparrayListNames;

    Context context;
    GlobalVariable globalVariable;
	int screenWidth,screenHeight;


    int[] images={ R.drawable.list_tab,
        R.drawable.list_tab,
        R.drawable.share_facbook_btn_image,
        R.drawable.share_twitter_btn_image
};



	
	public DirectoryAdapter(Context con) {
        
		mInflater = LayoutInflater.from(con);
		context=con;
        globalVariable=(GlobalVariable)context.getApplicationContext();
        screenWidth=globalVariable.getScreenWidth();
        screenHeight=globalVariable.getScreenHeight();
		
		// Copies mItems while it is still empty, so this starts as an empty list; addItem adds to
		// both.
		temparrayListNames = new ArrayList<String>(mItems);

	}
	
	public void addItem(String item) {

		mItems.add(item);
		temparrayListNames.add(item);
		
	}
	
	public int getCount() {
        
		return temparrayListNames.size();
	}

	public Object getItem(int position) {
        
		return temparrayListNames.get(position);
	}

	public long getItemId(int position) {
        
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		System.out.println("going in if before screenWidth="+screenWidth);

		// the last item uses its own layout, wherever the filter puts it
		boolean lastItem = temparrayListNames.get(position).equals(mItems.get(mItems.size()-1));
		// A recycled row of the other layout is not reused.
		if (convertView == null || lastItem != (convertView.findViewById(R.id.oriel_button) != null)) {
			
			holder = new ViewHolder();

			if(lastItem){
				
				// The alternate layouts are picked only for an exact 540x960 screen; any other
				// size, rotated ones included, gets the default.
				if(screenWidth==540 && screenHeight==960){
					System.out.println("going in if of obrien screenWidth="+screenWidth);
					convertView = mInflater.inflate(R.layout.single_item_o_brien_ascend, null);
				}
				else{
					convertView = mInflater.inflate(R.layout.single_item_o_brien, null);
				}
				
                holder.item_directory= (Button) convertView.findViewById(R.id.oriel_button);
                                              
			}else{
				if(screenWidth==540 && screenHeight==960){
					System.out.println("going in if of directory screenWidth="+screenWidth);
					convertView = mInflater.inflate(R.layout.single_item_directory_ascend, null);
				}
				else{
					convertView = mInflater.inflate(R.layout.single_item_directory, null);
				}
                
                holder.item_directory= (Button) convertView.findViewById(R.id.item_directory);
	 
                
			}
			
			
		// Keeps the button from taking focus so the list row itself can still receive item clicks.
		holder.item_directory.setFocusable(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();			
		}
		
		
		
		
			holder.item_directory.setText(temparrayListNames.get(position));
			// The position tag lets a click handler on the button tell which row was pressed.
			holder.item_directory.setTag(new Integer(position));
			
		
		
			

		return convertView;
	}
	 public Filter getFilter() {
	       
	    	Filter filter = new Filter(){

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				
				temparrayListNames = (ArrayList<String>) results.values;  
					
					notifyDataSetChanged();
				
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
		        // A local list, so the shown one stays as it is until publishResults. It is new on
		        // every run, so the null check below can never be true.
		        ArrayList<String> temparrayListNames = new ArrayList<String>();
		       
		    
		        if(temparrayListNames==null){              
		        	temparrayListNames = new ArrayList<String>(mItems);
		        }
		       
		     if (constraint == null || constraint.length() == 0) {
		       
		            // set the Original result to return   
		          
		        	results.count = mItems.size();
		        	// A copy, so that addItem still adds each item once to each list.
		        	results.values = new ArrayList<String>(mItems);
		       } else {                    
		            for (int i = 0; i < mItems.size(); i++) {
		                String dataNames = mItems.get(i);
		                // Prefix match, case-insensitive: "ab" matches "Abbey" but not "Grabb".
		                if (dataNames.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
		               
		                	temparrayListNames.add(dataNames);
		                }
		            }
		                // set the Filtered result to return
		            results.count = temparrayListNames.size();
		            System.out.println(results.count);
		            results.values = temparrayListNames;
		            Log.e("VALUES", results.values.toString());
		        }
		        return results;
			}    
	                
	      };
	      
	      	return filter;
	   }

	
	private class ViewHolder {
		Button item_directory;

	}
}
