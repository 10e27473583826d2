/*
 * Adapts a list of TopTenData ranking entries to list rows, each showing the entry's rank, name
 * and point as text.
 */
package com.og.superstar.scene.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.scene.billboard.TopTenData;

import java.util.List;

public class BillboardAdapter extends BaseAdapter {  
	 List<TopTenData> roles;  
	 private Context context;  
	 /**
	  * The list is used as given and must be non-null, because getCount calls size on it.
	  */
	 public  BillboardAdapter(Context context,List roles){  
	  this.context = context;  
	  this.roles = roles;  
	 }  
	 /**
	  * Swaps the list without calling notifyDataSetChanged, so the caller has to notify before the
	  * view refreshes.
	  */
	 public void setData(List roles){
		 this.roles = roles;  
	 }
	 @Override  
	 public int getCount() {  
	  return roles.size();  
	 }  
	 @Override  
	 public Object getItem(int position) {  
	  return null;  
	 }  
	 @Override  
	 public long getItemId(int position) {  
	  return 0;  
	 }  
	 @Override  
	 public View getView(int position, View convertView, ViewGroup parent) {  
		  // A row is inflated only when there is no recycled view, but the three text views are
		  // looked up again on every call.
		  if (convertView == null) {  
			   convertView  = LayoutInflater.from(context).inflate(R.layout.new_scene_main_billboard_item, null); 
		  }  
		  TextView ranking = (TextView) convertView.findViewById(R.id.new_scene_main_billboard_ranking);  
		  TextView name = (TextView) convertView.findViewById(R.id.new_scene_main_billboard_name);  
		  TextView point = (TextView) convertView.findViewById(R.id.new_scene_main_billboard_point);
		  ranking.setText(roles.get(position).rank+"");  
		  name.setText(roles.get(position).name+"");  
		  point.setText(roles.get(position).point+"");  
		  return convertView;  
	 }  
	}
