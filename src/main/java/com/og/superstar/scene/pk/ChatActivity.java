/*
 * Chat screen for a room: it lists the shared message list held by the game content and sends
 * typed text to the server. Clicking send cleans and filters the text, remembers it and sends it
 * with an incrementing id. Only when the success reply reaches sayTextSuc is the remembered text
 * appended to the list as the local player's message. Incoming messages only trigger an adapter
 * refresh, and connection failures for this scene open the no-network dialog. onCreate registers
 * the listeners and marks scene 14 as current; onDestroy removes them and sets the scene back to
 * ReadyActivity.READYGAME.
 */
package com.og.superstar.scene.pk;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.og.superstar.R;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.event.OnSayDataListener;
import com.og.superstar.net.bean.ChatMessage;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.adapter.ChattingAdapter;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.tool.MyToast;
import com.og.superstar.tool.TextFilter;
import com.og.superstar.utils.NoNetDialog;

import java.io.UnsupportedEncodingException;

public class ChatActivity extends SceneActivity implements OnSayDataListener,
		ConnectListener {
	/**
	 * Scene number stored with setSceneCount; connectFail compares against it, so only failures
	 * for this screen show the dialog.
	 */
	private static int chat = 14;
	private ListView chatHistoryLv;
	private ChattingAdapter chatHistoryAdapter;
	private ImageButton sendBtn;
	private ImageButton scene_pk_ready_say_close;
	private EditText textEditor;
	public static boolean isBoot = false;
	String sendMess;
	int identyNum = 1;
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == scene_pk_ready_say_close) {
				finish();
			}
			if (v == sendBtn) {
				String input = textEditor.getText().toString();
				String text;

				// Only the trimmed text with carriage returns, tabs, newlines and form feeds
				// removed is sent, for example " hi\n" becomes "hi"; input made only of whitespace
				// counts as empty.
				if (input != null
						&& !(text = input.trim().replaceAll("\r", "")
								.replaceAll("\t", "").replaceAll("\n", "")
								.replaceAll("\f", "")).isEmpty()) {
					TextFilter textFilter = new TextFilter();
					if (textFilter.isMsgRightful(text)) {
						// Kept so sayTextSuc can echo it; a second send before the first reply
						// overwrites it, so the reply appends whatever was sent last.
						sendMess = text;
						int chatRoomID = getGameContent().getRoomID();
						// Incremented before use, so the first message goes out with 2.
						identyNum++;
						try {
							getGameContent().getGameConn().sendChation(
									identyNum, chatRoomID, text);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						MyToast.makeText(getGameActivity(), "输入内容不合法，请重新输入",
								MyToast.LENGTH_SHORT).show();
					}

				} else {
					MyToast.makeText(getGameActivity(), "没有内容，请输入",
							MyToast.LENGTH_SHORT).show();
				}
				// Cleared on every send path, including rejected and empty input.
				textEditor.setText("");
			}
		}
	};
	Handler handler = new Handler();

	@Override
	protected void onCreate() {
		this.setContent(1,
				R.layout.new_scene_pk_ready_say, null);
		isBoot = true;
		initView();
		initEvent();
		setupdata();
		getGameContent().getConnContent().addConnectListener(this);
		getGameContent().getReadyContent().getOnSayDataContent()
				.addOnSayDataListener(this);
		getGameContent().setSceneCount(chat);

		instanActivity = this;
	}

	private void initView() {
		scene_pk_ready_say_close = (ImageButton) findViewById(R.id.scene_pk_ready_say_close);
		scene_pk_ready_say_close.setVisibility(View.VISIBLE);
		chatHistoryLv = (ListView) findViewById(R.id.scene_pk_ready_say_listView);
		sendBtn = (ImageButton) findViewById(R.id.scene_pk_ready_say_button_sendMessage);
		textEditor = (EditText) findViewById(R.id.scene_pk_ready_say_messageText);
	}

	private void initEvent() {
		scene_pk_ready_say_close.setOnClickListener(onClickListener);
		sendBtn.setOnClickListener(onClickListener);
	}

	public static ChatActivity instanActivity;

	private void setupdata() {
		chatHistoryAdapter = new ChattingAdapter(getGameActivity(),
				getGameContent().getMessages());
		chatHistoryLv.setAdapter(chatHistoryAdapter);
	}

	// 将消息加载到适配中
	private void sendMessage(final String sendMess) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Inserting at size() appends to the end of the shared list; type 1 with the local
				// player's name marks the entry as this player's message.
				getGameContent().getMessages().add(
						getGameContent().getMessages().size(),
						new ChatMessage(1, HomeActivity.playerName, sendMess));
				chatHistoryAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void getSayData(int srcPlayerID, String infor) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Only refreshes the view; this method adds nothing, so it shows just the entries
				// already in the shared list.
				chatHistoryAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void sayTextSuc() {
		sendMessage(sendMess);

	}

	@Override
	public void sayTextFail() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), "消息发送失败",
						MyToast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getGameContent().getConnContent().removeConnectListener(this);
		getGameContent().getReadyContent().getOnSayDataContent()
				.removeOnSayDataListener(this);
		// Hands the scene number back to the ready screen value, so connectFail here no longer
		// matches.
		getGameContent().setSceneCount(ReadyActivity.READYGAME);
	}

	@Override
	public void connectFail(int scene) {
		if (scene == chat) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					NoNetDialog.showNoNetDialog(getGameActivity(),
							getGameContent());
				}
			});
		}
	}
}
