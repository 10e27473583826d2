/*
 * Shows the ranking screen. onCreate builds the layout and list view, registers a listener through
 * TopTenDeal and asks the game connection for the top roles. When the reply comes in, getTopTen
 * builds an adapter and hands it to the Handler to attach. onDestroy removes the listener again.
 */
package com.og.superstar.scene.billboard;

import android.os.Handler;
import android.widget.ListView;

import com.og.superstar.R;
import com.og.superstar.control.TopTenDeal;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.adapter.BillboardAdapter;

import java.util.List;

public class BillboardActivity extends SceneActivity
{
	ListView listView;
    TopTenDeal topTenDeal;
    Handler handler = new Handler();
    BillboardAdapter adapter;
	@Override
	protected void onCreate()
	{
		super.onCreate();
		setBackKeyShowExitDialog();
		setContent(ACTIVITY_STYLE_WIDDOWS2, R.layout.new_scene_main_billboard,null);
		listView = (ListView)findViewById(R.id.scene_main_billboard_listView);		
		// The listener is registered before the request, so a quick reply is not lost. It is
		// removed again in onDestroy.
        topTenDeal = new TopTenDeal(this, getGameContent());
		topTenDeal.addTopTenListener();
		getGameContent().getGameConn().getTopTenRoles();
       
	}
	
	/**
	 * Each call builds a new adapter and replaces the old one. The list view is touched only
	 * inside handler.post, which runs on the looper of the thread that constructed this activity,
	 * because that Handler was created in a field initializer.
	 */
	public void getTopTen(List topTenList)
	{
		 adapter = new BillboardAdapter(getGameActivity(), topTenList);
		 handler.post(new Runnable()
		 {
	          @Override
			public void run()
	          {
	     		listView.setAdapter(adapter);
	     		adapter.notifyDataSetChanged();
                  
	          }
	        });		 
	}
	
 
	
	 @Override
	protected void onDestroy()
	  {
		  super.onDestroy();
		  topTenDeal.removeTopTenListener();
	  }
	
}
