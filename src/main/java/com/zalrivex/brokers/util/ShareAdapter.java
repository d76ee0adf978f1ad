/*
 * Builds a fixed menu of share rows, each a button label over a background picked by position from
 * images, with an icon shown for some labels. Each call to getView inflates a new row, choosing
 * the layout by the screen size read at construction, and fills it from mItems. convertView is not
 * reused, so no row state carries over between calls.
 */
package com.zalrivex.brokers.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter { 
	private LayoutInflater        mInflater;
	private ArrayList<String>     mItems  = new  ArrayList<String>();   

    Context context;
    GlobalVariable globalVariable;
	int screenWidth,screenHeight;


    /**
     * One background per position: rows 0 and 1 get list_tab, row 2 gets share_facbook_btn_image
     * and row 3 gets share_twitter_btn_image. A fifth item would make getView throw
     * ArrayIndexOutOfBoundsException.
     */
    int[] images={ R.drawable.list_tab,
        R.drawable.list_tab,
        R.drawable.share_facbook_btn_image,
        R.drawable.share_twitter_btn_image
};



	
	public ShareAdapter(Context con) {
        
		mInflater = LayoutInflater.from(con);
		context=con;
        globalVariable=(GlobalVariable)context.getApplicationContext();
        screenWidth=globalVariable.getScreenWidth();
        screenHeight=globalVariable.getScreenHeight();
		
	
	}
	
	public void addItem(String item) {

		mItems.add(item);
		
	}
	
	public int getCount() {
        
		return mItems.size();
	}

	public Object getItem(int position) {
        
		return mItems.get(position);
	}

	public long getItemId(int position) {
        
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        if(screenWidth==540 && screenHeight==960){
            rowView = mInflater.inflate(R.layout.single_item_share_button_ascend, null);

        }
		else if (screenWidth==400 && screenHeight==800){
            rowView = mInflater.inflate(R.layout.single_item_share_button_bravo, null);
        }
        else{
            rowView = mInflater.inflate(R.layout.single_item_share_button, null);

        }

        ViewHolder holder = new ViewHolder();

        holder.item_share= (RelativeLayout)rowView.findViewById(R.id.item_share1);
        holder.imageicon=(ImageView)rowView.findViewById(R.id.iconimage);
        holder.btn=(Button)rowView.findViewById(R.id.sharebutton);
        rowView.setTag(holder);
	
			
			holder.btn.setText(mItems.get(position));


            // Labels are matched exactly and case-sensitively. A label other than these four keeps
            // the text colour and icon visibility set by the layout.
            if(mItems.get(position).equals("Twitter") || mItems.get(position).equals("Facebook")){
                holder.btn.setTextColor(Color.WHITE);
                holder.imageicon.setVisibility(View.VISIBLE);
            }

            // Only the icon depends on the label, while the background below depends on position,
            // so a "Facebook" item added first would still get list_tab.
            if(mItems.get(position).equals("Twitter")){
                holder.imageicon.setImageResource(R.drawable.twittericon);
            }
            if(mItems.get(position).equals("Facebook")){
                holder.imageicon.setImageResource(R.drawable.facebookicon);
            }

            if(mItems.get(position).equals("Text") || mItems.get(position).equals("Email")){
                holder.btn.setTextColor(Color.WHITE);
                holder.imageicon.setVisibility(View.GONE);


            }
            holder.item_share.setBackgroundDrawable(context.getResources().getDrawable(images[position]));
			// The tag holds the position, which is also the index into images.
			holder.item_share.setTag(new Integer(position));
			
		

		return rowView;
	}



	
	private class ViewHolder {
        RelativeLayout item_share;
        ImageView imageicon;
        Button btn;

	}
}
