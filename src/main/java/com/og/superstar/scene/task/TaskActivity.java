/*
 * Shows a list of tasks that the server sends as name and content string pairs. On create it
 * registers for message 3002 and sends the request. reveiveData reads a pair count and then the
 * strings into contents, and afterwards installs a fresh TaskAdapter on the UI thread. The adapter
 * shows the even-index names as rows, and a click shows that row's odd-index content and
 * highlights the row.
 */
package com.og.superstar.scene.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.event.ReceiveDataListener;
import com.og.superstar.net.tool.MessagePacg;
import com.og.superstar.scene.SceneActivity;

public class TaskActivity extends SceneActivity implements ReceiveDataListener{

	private ListView scene_main_task_listView_taskList;
	private TextView scene_main_task_text_content;
	/**
	 * Flat array of alternating strings where pair k sits at 2k (name) and 2k+1 (content). It is
	 * null until the first reply, and rows exist only after it is filled.
	 */
	private String[] contents;
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Row position maps to the pair starting at position*2, so its content sits at position*2+1; for
			// example row 3 shows contents[7].
			scene_main_task_text_content.setText(contents[position*2+1]);
			((TaskAdapter)scene_main_task_listView_taskList.getAdapter()).setSelectedPosition(position);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		setBackKeyShowExitDialog();
		setContent(ACTIVITY_STYLE_WIDDOWS2, R.layout.scene_main_task, null);
		initView();
		// The listener for message 3002 is registered before the request, so a quick reply is
		// seen here.
		getGameContent().registerListerner((short) 3002, this);
		getGameContent().getGameConn().sendRequestNews(this);
	}

	private void initView() {
		scene_main_task_listView_taskList = (ListView) findViewById(R.id.scene_main_task_listView_taskList);
		scene_main_task_listView_taskList.setOnItemClickListener(onItemClickListener );
		scene_main_task_text_content = (TextView) findViewById(R.id.scene_main_task_text_content);
	}

	@Override
	public void reveiveData(MessagePacg pMessage) {
		// The short counts pairs, so it is doubled into a string count; for example, 4 pairs means
		// 8 UTF strings follow. A count of 0 gives an empty array and an empty list.
		int size = pMessage.getShort() * 2;
		contents = new String[size];
		for (int i = 0; i < size; i++)
			contents[i] = pMessage.getUTF();
		// Parsing runs on the calling thread, and only the adapter swap is posted to the UI
		// thread, where views must be changed.
		getGameActivity().runOnUiThread(new Runnable() {	
			@Override
			public void run() {
				scene_main_task_listView_taskList.setAdapter(new TaskAdapter(getGameActivity()));
			}
		});	
	}
	
	public class TaskAdapter extends BaseAdapter {		
		/**
		 * -1 means no row is highlighted. Each reply builds a new adapter, which clears the
		 * highlight.
		 */
		private int selectedPosition= -1;
		private Context context;

		public TaskAdapter(Context context) {
			this.context = context;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
			// Redrawing the rows moves the highlighted background from the old row to the new one.
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The row count is the number of pairs. The length is always even because reveiveData
			// sizes it as count*2.
			return contents.length/2;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Recycled rows are reused, so both branches below set the background to clear any
			// highlight left from an earlier position.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.new_scene_main_task_item, null);
			}
			View layout = view.findViewById(R.id.scene_main_task_item_layout);
			if(getSelectedPosition()==position){
				layout.setBackgroundResource(R.drawable.new_scene_main_task_item_bg2);
			}else{
				layout.setBackgroundResource(R.drawable.new_scene_main_task_item_bg);
			}
			((TextView) view.findViewById(R.id.scene_main_task_item_taskName))
					.setText(contents[position*2]);
			return view;
		}

	}
}
