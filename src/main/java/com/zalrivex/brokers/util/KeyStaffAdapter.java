/*
 * Shows key staff entries as unfocusable buttons with white text on the list_tab background, in
 * the order addItem added them, with no filtering. mItems is public and is the only list, so
 * getCount, getItem and getView all read it directly. A change made to it from outside shows only
 * after notifyDataSetChanged.
 */
package com.zalrivex.brokers.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;

import java.util.ArrayList;

public class KeyStaffAdapter extends BaseAdapter { 
    private LayoutInflater        mInflater;
    public ArrayList<String>     mItems  = new  ArrayList<String>();
    Context context;
    GlobalVariable globalVariable;

    int screenWidth,screenHeight;

    public KeyStaffAdapter(Context con) {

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

        ViewHolder holder;
        // Screen size is read again on each call, but it only matters below when a row is
        // inflated. 540 by 960 picks the _ascend layout, 400 by 800 the _bravo one, and any other
        // size the default.
        screenWidth=globalVariable.getScreenWidth();
        screenHeight=globalVariable.getScreenHeight();

        if (convertView == null) {

            if(screenWidth==540 && screenHeight==960){
        	System.out.println("going in if of key staff screenWidth="+screenWidth);
                convertView = mInflater.inflate(R.layout.single_item_key_staff_ascend, null);

            }
            else if (screenWidth==400 && screenHeight==800){

                convertView = mInflater.inflate(R.layout.single_item_key_staff_bravo, null);
            }
            else
            {
        	System.out.println("going in else of key staff screenWidth="+screenWidth);
                convertView = mInflater.inflate(R.layout.single_item_key_staff, null);

            }
            holder = new ViewHolder();
            holder.item_key_staff= (Button) convertView.findViewById(R.id.item_key_staff);
            // Unfocusable, so focus stays with the list row.
            holder.item_key_staff.setFocusable(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Text, colour, background and tag are set on every bind, so a recycled row never keeps a
        // previous entry's values.
        holder.item_key_staff.setText(mItems.get(position));
        holder.item_key_staff.setTextColor(Color.WHITE);
        holder.item_key_staff.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_tab));
        // The tag is the row position in mItems.
        holder.item_key_staff.setTag(new Integer(position));

        return convertView;
    }

    private class ViewHolder {
        Button item_key_staff;

    }
}
