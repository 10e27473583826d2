/*
 * Shows the player's stored fashion and music items in a paged grid and lets the player equip or
 * delete a fashion item through a pop-up panel. onCreate registers the listeners, builds the views
 * and adapter, and asks the game connection for the item lists. returnStorageInfo then splits the
 * items into dress and music lists and fills the adapter through mHandler. The use and delete
 * requests go to the server, and operationSuc applies the result and asks for the lists again. The
 * listeners registered in onCreate are removed again in onDestroy.
 */
package com.og.superstar.scene.fashion;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.control.OnStorageDataDeal;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.event.IntoFashionListener;
import com.og.superstar.event.OnAttireChangeListener;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.adapter.StorehouseAdapter_new;
import com.og.superstar.tool.MyProgressDialog;
import com.og.superstar.tool.MyToast;
import com.og.superstar.utils.NoNetDialog;
import com.og.superstar.utils.PictureUtil;
import com.og.superstar.widget.PageGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StorehouseActivity extends SceneActivity implements IntoFashionListener,ConnectListener {
	public static final String TAG = "tag";
	/**
	 * Used as both the game count and the scene count in onCreate, and connectFail reacts only
	 * when it reports this same value.
	 */
	public static final int STORE_HOUSE_GAME_COUNT = 9;

	/**
	 * Stored in currViewState to tell which tab is showing; only CLOTHES lets a grid tap open the
	 * item panel.
	 */
	private static final byte CLOTHES = 0x00; //时装
	private static final byte MUSICS = 0x01;  //歌曲

	/** 显示人物的衣服、头、裤 */
	private ImageView storehouse_player_clothes, storehouse_player_head,
			storehouse_player_trousers;
	/** 商店界面左、右翻页按钮 */
	private ImageButton storehouse_left_imageButton,
			storehouse_right_imageButton;
	/** 选择甩卖按钮 */
	private Button storehouse_reduced_button;
	/** 删除按钮 */
	private ImageButton storehouse_delete_button;
	/** 使用按钮 */
	private ImageButton storehouse_use_button;
	/** 前往商店按钮 */
	private Button storehouse_shop_button;
	/** 离开按钮 */
	private Button storehouse_leave_button;
	/** 退出弹出框按钮 */
	private ImageButton storehouse_exitDialog_button;
	private RadioGroup storehouse_top_radioGroup;
	private RadioButton storehouse_dress_radio,storehouse_music_radio;

	/** 格子商品填充的整体弹出框 */
	private View storehouse_dialog;

	/** 显示金币 */
	private TextView storehouse_money_text;

	/** gridView */
	private PageGridView gridView;
	/** gridView适配器 */
	private StorehouseAdapter_new mAdapter = null;

	private Handler mHandler = new Handler();

	/** 加载进度条 */
	private MyProgressDialog progressDialog;

	private ImageView storehouse_content_imageView;

	/** 当前点击项对应物品*/
	private Fashion clickFashion;
	/**
	 * Whichever list the adapter currently shows; the positions from grid taps index into it.
	 */
	private List<Fashion> adapterList;
	private List<Fashion> dressList;
	private List<Fashion> musicList;

	private OnStorageDataDeal onStorageDataDeal;

	/**
	 * Page numbers shown to the player are one-based, while the adapter's page index starts at
	 * zero.
	 */
	private int curPage = 1, totalPage = 1;
	private TextView store_curPage_txt, store_totalPage_txt;

	private byte currViewState = CLOTHES;

	@Override
	protected void onCreate() {
		super.onCreate();
		setBackKeyFinish();
		// The layout must be set before initView, because every findViewById there looks up views
		// in this layout.
		setContent(R.layout.scene_main_storehouse_new, null);
		onStorageDataDeal = new OnStorageDataDeal(this, getGameContent());
		// 注册监听
		getGameContent().getFashionContent().getIntoFashionContent()
				.addFashionListener(this);
		getGameContent().setGameCount(STORE_HOUSE_GAME_COUNT);
		getGameContent().setSceneCount(STORE_HOUSE_GAME_COUNT);
		// initView, initEvent and initGridViewData run in this order: listeners need the views,
		// and the adapter needs gridView.
		initView();
		initEvent();
		initGridViewData();
		setMoney();
		onStorageDataDeal.addOnStorageDataListener();
		// Asks the server for the stored items; the lists are filled in later by
		// returnStorageInfo, so the grid starts empty.
		getGameContent().getGameConn().getStoreItemsLists();
		updateAttire(getGameContent().getDressData().getHeadData(),
				getGameContent().getDressData().getClothesData(),
				getGameContent().getDressData().getTrousersData());
		getGameContent().getConnContent().addConnectListener(this);
		// mAdapter exists by now, so the paging buttons get their enabled state and drawables from
		// the first, still empty, page.
		setImageButtonState();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		storehouse_dialog = findViewById(R.id.scene_storehouse_dialog);
		// The item panel and the sale button start hidden; the panel opens only on a grid tap in
		// the clothes view.
		storehouse_dialog.setVisibility(View.GONE);
		storehouse_content_imageView = (ImageView) findViewById(R.id.storehouse_content_imageView);

		storehouse_delete_button = (ImageButton) findViewById(R.id.storehouse_delete_button);
		storehouse_use_button = (ImageButton) findViewById(R.id.storehouse_use_button);
		storehouse_exitDialog_button = (ImageButton) findViewById(R.id.storehouse_exitDialog_button);
		storehouse_shop_button = (Button) findViewById(R.id.storehouse_shop_button);
		storehouse_leave_button = (Button) findViewById(R.id.storehouse_leave_button);
		storehouse_left_imageButton = (ImageButton) findViewById(R.id.storehouse_left_imageButton);
		storehouse_right_imageButton = (ImageButton) findViewById(R.id.storehouse_right_imageButton); 
		storehouse_top_radioGroup = (RadioGroup) findViewById(R.id.storehouse_top_radioGroup);
		storehouse_dress_radio = (RadioButton) findViewById(R.id.storehouse_dress_radio);
		storehouse_music_radio = (RadioButton) findViewById(R.id.storehouse_music_radio);
		storehouse_player_trousers = (ImageView) findViewById(R.id.storehouse_player_trousers);
		storehouse_player_clothes = (ImageView) findViewById(R.id.storehouse_player_clothes);
		storehouse_player_head = (ImageView) findViewById(R.id.storehouse_player_head);

		storehouse_reduced_button = (Button) findViewById(R.id.storehouse_reduced_button);
		storehouse_reduced_button.setVisibility(View.GONE);
		storehouse_money_text = (TextView) findViewById(R.id.storehouse_money_text);

		gridView = (PageGridView) findViewById(R.id.scene_store_gridView);
		store_curPage_txt = (TextView) findViewById(R.id.store_curPage_txt);
		// The current page and the total are two separate texts, shown together as, for example,
		// "1/" followed by "3".
		store_curPage_txt.setText(curPage + "/");
		store_totalPage_txt = (TextView) findViewById(R.id.store_totalPage_txt);
		store_totalPage_txt.setText("" + totalPage);
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		storehouse_shop_button.setOnClickListener(onClickListener);
		storehouse_leave_button.setOnClickListener(onClickListener);
		storehouse_left_imageButton.setOnClickListener(onClickListener);
		storehouse_right_imageButton.setOnClickListener(onClickListener);
		storehouse_reduced_button.setOnClickListener(onClickListener);
		storehouse_delete_button.setOnClickListener(onClickListener);
		storehouse_use_button.setOnClickListener(onClickListener);
		storehouse_exitDialog_button.setOnClickListener(onClickListener);
		storehouse_top_radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);

		gridView.setOnItemClickListener(onItemClickListener);
	}

	/** 监听器 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Views are matched by identity against the fields set in initView; every branch falls
			// through to setImageButtonState at the end, so the paging buttons stay in step with
			// the adapter.
			if (v == storehouse_shop_button) {
				/** 前往商店 */
				startSceneActivity(FashionActivity.class);
				finish();
			} else if (v == storehouse_leave_button) {
				/** 离开 */
				finish();
			} else if (v == storehouse_left_imageButton) { // 左翻页
				// Paging changes the adapter first and then shows its new zero-based page plus
				// one.
				if (mAdapter != null 
						&& mAdapter.canPreviousPage()) {
					mAdapter.previousPage();
					setCurPage(mAdapter.getPage());
				} 
			}else if (v == storehouse_right_imageButton) { //右翻页
				if (mAdapter != null 
						&& mAdapter.canNextPage()) {
					mAdapter.nextPage();
					setCurPage(mAdapter.getPage());
				}
			}else if (v == storehouse_reduced_button) {
				// 暂无操作
			} else if (v == storehouse_delete_button) {
				showDeleteDialog();
			} else if (v == storehouse_use_button) {
				// clickFashion was set when the panel opened, and the use button can only be
				// reached while the panel is visible.
				String clickFashionId = clickFashion.getImgPath();
				
				String curHeadId = getGameContent().getDressData().getHeadData();
				String curClothesId = getGameContent().getDressData().getClothesData();
				String curTrousersId = getGameContent().getDressData().getTrousersData();
				
				// 已穿戴的物品不再发送使用请求
				if(clickFashionId.endsWith(curHeadId)) {
					
				}else if(clickFashionId.endsWith(curClothesId)) {
					
				}else if(clickFashionId.endsWith(curTrousersId)) {
					
				}else {
					// The worn attire changes only when the server reports success through
					// operationSuc, not here.
					getGameContent().getGameConn().operateFashion(clickFashion.getFashionId(),Fashion.USE);
				}
				storehouse_dialog.setVisibility(View.GONE);
			} else if (v == storehouse_exitDialog_button) {
				storehouse_dialog.setVisibility(View.GONE);
			}
			setImageButtonState();
		}

		private void showDeleteDialog() {
			new AlertDialog.Builder(getGameActivity())
					.setTitle("确定要删除此物品？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The delete request uses the item selected when the panel opened; the
							// list is refreshed in delSuc after the server confirms.
							getGameContent().getGameConn().operateFashion(clickFashion.getFashionId(),Fashion.DEL);
							storehouse_dialog.setVisibility(View.GONE);
						}
					}).setNegativeButton("取消", null).show();
		}
	};

	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId == storehouse_dress_radio.getId()) {
				currViewState = CLOTHES;
				// Switching tabs returns the adapter to its first page before the list is swapped,
				// so a page number from the other list cannot be carried over.
				if(mAdapter.getPage() != 0) {
					mAdapter.setPage(0);
					setCurPage(mAdapter.getPage());
				}
				adapterList = dressList;
				// setInfosList comes before setTotalPage, because setTotalPage reads the page
				// count from the adapter and not from its argument.
				sortFashion(adapterList);
				mAdapter.setInfosList(adapterList);
				if(adapterList != null) {
					setTotalPage(adapterList.size());
				}
				gridView.setEnabled(true);
			}else if(checkedId == storehouse_music_radio.getId()) {
				currViewState = MUSICS;
				if(mAdapter.getPage() != 0) {
					mAdapter.setPage(0);
					setCurPage(mAdapter.getPage());
				}
				// The grid is disabled on the music tab, and onItemClick also checks
				// currViewState, so music items never open the fashion panel.
				mAdapter.setInfosList(null);
				gridView.setEnabled(false);
				if(musicList != null) {
					mAdapter.setInfosList(musicList);;
					setTotalPage(musicList.size());
				} 
			}
			setImageButtonState();
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(currViewState == CLOTHES) {
				// A tap is ignored while the panel is already open, so clickFashion cannot be
				// replaced under an open panel.
				if (storehouse_dialog.getVisibility() != View.VISIBLE) {
					// The position is checked against the list size because the grid can report
					// positions beyond the items shown on the current page; such an empty cell
					// opens no dialog.
					if(position < adapterList.size()) {
						storehouse_dialog.setVisibility(View.VISIBLE);
						// 显示选中物品图片
						clickFashion = adapterList.get(position);
						String path = clickFashion.getImgPath();
						Bitmap bitmap = getBitmapByPath(path);
						storehouse_content_imageView.setImageBitmap(bitmap);
					}
				}
			}
		}
	};

	/**
	 * Passes the worn head, clothes and trousers values to the game content's attire listener, if
	 * one is set, so other views can redraw the player.
	 */
	private void setOnAttireChangeListener() {
		OnAttireChangeListener attireChangeListener = getGameContent().getOnAttireChangeListener();
		if (attireChangeListener != null) {
			attireChangeListener.updatePlayerAttire(
					getGameContent().getDressData().getHeadData(),
					getGameContent().getDressData().getClothesData(),
					getGameContent().getDressData().getTrousersData()); // 更新人物图片
		}		
	}

	/**
	 * Draws the three body parts from image names through getBitmapByPath.
	 */
	private void updateAttire(String headPath,String clothePath,String trouserPath) {
		storehouse_player_head.setImageBitmap(getBitmapByPath(headPath));
		storehouse_player_clothes.setImageBitmap(getBitmapByPath(clothePath));
		storehouse_player_trousers.setImageBitmap(getBitmapByPath(trouserPath));
	}

	private void initGridViewData() {
		mAdapter = new StorehouseAdapter_new(gridView , getGameActivity());
		gridView.setAdapter(mAdapter);
	}

	/**
	 * 使用时装物品
	 * 
	 * @param pType
	 *            1：头部；2：衣服；3：裤子
	 * @param pImgPath
	 *            图片路径
	 */
	private void useDress(byte pType, String pImgPath) {
		// Only HEAD, CLOTHS and TROUSERS change anything; for any other type the bitmap is loaded
		// but neither the picture nor the dress data changes.
		Bitmap bmp = getBitmapByPath(pImgPath);
		switch(pType) {
		case Fashion.HEAD:
			storehouse_player_head.setImageBitmap(bmp);
			getGameContent().getDressData().setHeadData(pImgPath);
			break;
		case Fashion.CLOTHS:
			storehouse_player_clothes.setImageBitmap(bmp);
			getGameContent().getDressData().setClothesData(pImgPath);
			break;
		case Fashion.TROUSERS:
			storehouse_player_trousers.setImageBitmap(bmp);
			getGameContent().getDressData().setTrousersData(pImgPath);
			break;
		}
	}

	private Bitmap getBitmapByPath(String pImgPath) {
		// The asset base path is set again on every call, so each lookup resolves under gfx/dress/
		// whatever base path another caller set before.
		PictureUtil.setAssetBasePath("gfx/dress/");
		return PictureUtil.getBitmapByNameFormeAsset(pImgPath,
				getGameActivity());
	}
		
	/**
	 * 设置金币显示
	 */
	private void setMoney() {
		storehouse_money_text.setText(String.valueOf(getGameContent()
				.getPlayer().getMoney()));
	}

	/**
	 * 排序
	 */
	private void sortFashion(List<Fashion> pFashionList) {
		if (pFashionList != null) {
			// Sorts the list in place, ascending by fashion id; with ids 7 and 3 the compare gives
			// 4, which is positive, so 3 comes first.
			Collections.sort(pFashionList, new Comparator<Fashion>() {
				@Override
				public int compare(Fashion object1, Fashion object2) {
					return object1.getFashionId() - object2.getFashionId();
				}
			});
		}
	}

	/**
	 * 设置总页数
	 */
	private void setTotalPage(int totalSize) {
		if(mAdapter != null) {
			// The total comes from the adapter's page count, so the adapter must already hold the
			// new list; totalSize is not read.
			totalPage = mAdapter.getPageCount();
			store_totalPage_txt.setText("" + totalPage);
		}
		
	}

	/**
	 * 设置当前页
	 */
	private void setCurPage(int pPage) {
		// Turns the adapter's zero-based page into the shown number, so page 0 shows "1/".
		curPage = pPage + 1;
		store_curPage_txt.setText(curPage + "/");
	}

	/**
	 * Each item of type MUSIC goes to musicList and every other item to dressList, and only
	 * dressList is sorted. Both lists are new objects on each call, and the view work is posted
	 * through mHandler to the thread whose looper created it.
	 */
	public void returnStorageInfo(List<Fashion> pFashionList) {
		dressList = new ArrayList<>();
		musicList = new ArrayList<>();
		for(int i = 0; i < pFashionList.size(); i++) {
			Fashion fashion = pFashionList.get(i);
			if(fashion.getType() == Fashion.MUSIC) {
				musicList.add(fashion);
			}else {
				dressList.add(fashion);
			}
		}
		sortFashion(dressList);
		
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// The dress list is shown after every reload, whichever tab was checked at the
				// time.
				adapterList = dressList;
				mAdapter.setInfosList(adapterList);
				if (adapterList != null) {
					setTotalPage(adapterList.size());
				}
				// curPage is shown again unchanged, since a reload does not reset the adapter's
				// page.
				store_curPage_txt.setText(curPage + "/");
				setImageButtonState();
			}
		});
	}

	/**
	 * 保存装扮成功
	 */
	public void saveDressDataSuc() {

	}

	/**
	 * 操作时装
	 */
	public void operationSuc(short actionType) {
		// Action types other than USE and DEL are ignored.
		if(actionType == Fashion.USE) {
			useSuc();
		}else if(actionType == Fashion.DEL) {
			delSuc();
		}
	}

	/** 使用时装 */
	private void useSuc() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Reads clickFashion when the task runs, which is the item the use request was
				// sent for unless a new grid tap has changed it since.
				useDress(clickFashion.getType(), clickFashion.getImgPath());
				setOnAttireChangeListener();
				//重新刷新列表
				getGameContent().getGameConn().getStoreItemsLists();
			}
		});
	}

	/** 删除时装 */
	private void delSuc() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				getGameContent().getGameConn().getStoreItemsLists();
			}
		});
	}

	@Override
	public void intoFashionSuc() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// finish runs before FashionActivity starts, so the storehouse leaves the screen
				// as the fashion scene opens.
				finish();
				startSceneActivity(FashionActivity.class);
			}
		});

	}

	@Override
	public void intoFashionFail() {

	}

	@Override
	public void connectFail(int sceneCount){
		// Only a failure reported for this scene's count shows the no-network dialog and the
		// disconnect toast.
		if(sceneCount == STORE_HOUSE_GAME_COUNT) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					NoNetDialog.showNoNetDialog(getGameActivity(),
							getGameContent());
					MyToast.makeText(getGameActivity(), "与服务器断线，请重连",
							MyToast.LENGTH_SHORT);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes every listener registered in onCreate, so server callbacks no longer reach this
		// finished activity.
		onStorageDataDeal.removeOnStorageDataListener();
		getGameContent().getFashionContent().getIntoFashionContent()
				.removeFashionListener(this);
		getGameContent().getConnContent().removeConnectListener(this);
		Log.i(TAG, "---仓库 onDestroy---");
	}

	/**
	 * 设置左右翻页图片按钮状态
	 */
	private void setImageButtonState() {
		if (mAdapter != null) {
			// Each paging button is enabled with its normal drawable when the adapter can move
			// that way, and is otherwise disabled with its greyed drawable.
			if (!mAdapter.canPreviousPage()) {
				storehouse_left_imageButton.setEnabled(false);
				storehouse_left_imageButton.setBackgroundResource(R.drawable.shop_left_button_not);
			} else {
				storehouse_left_imageButton.setEnabled(true);
				storehouse_left_imageButton.setBackgroundResource(R.drawable.button_shop_left);
			}

			if (mAdapter.canNextPage()) {
				storehouse_right_imageButton.setEnabled(true);
				storehouse_right_imageButton.setBackgroundResource(R.drawable.button_shop_right);
			} else {
				storehouse_right_imageButton.setEnabled(false);
				storehouse_right_imageButton.setBackgroundResource(R.drawable.shop_right_button_not);
			}
		}
	}

}
