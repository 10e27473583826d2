/*
 * Runs the shop scene. It shows hair, top, trouser and music items in a paged grid, lets the
 * player try an item on the character and starts a purchase check. onCreate looks up the views,
 * attaches the listeners and adapter, registers this screen with the shared game content and
 * requests the hair list. Server answers arrive through returnMallInfo, hasBuy, hasNotBuy, buySuc
 * and buyFail, which post their view changes to mHandler. currViewState picks which of the four
 * lists adapterList points at, and a grid tap stores the chosen item in id_buy, spend, imgPath_buy
 * and type for the buy and try steps.
 */
package com.og.superstar.scene.fashion;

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
import com.og.superstar.control.OnFashionDataDeal;
import com.og.superstar.data.DataConfig;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.event.IntoStorageListener;
import com.og.superstar.laucher.SuperStarActivity;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.adapter.FashionAdapter_new;
import com.og.superstar.tool.MyProgressDialog;
import com.og.superstar.tool.MyToast;
import com.og.superstar.utils.NoNetDialog;
import com.og.superstar.utils.PictureUtil;
import com.og.superstar.widget.PageGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 商店界面
 */
public class FashionActivity extends SceneActivity  implements IntoStorageListener , ConnectListener{
    /**
     * Passed to both setGameCount and setSceneCount in onCreate. connectFail reacts only when the
     * reported count equals this value, so connection failures reported for other scenes are
     * ignored here.
     */
    public static final int FASHION_GAME_COUNT = 10;
    public static final String TAG = "tag";
    private List<Fashion> headFashionList=new ArrayList<Fashion>();//头发
    private List<Fashion> clothesFashionList=new ArrayList<Fashion>();//上衣
    private List<Fashion> trousersFashionList=new ArrayList<Fashion>();//裤子
    /**
     * Unlike the three dress lists, which start empty, this stays null until a type 4 reply stores
     * it. The music tab uses that null to decide whether to send a request.
     */
    private List<Fashion> musicList;//音乐
    /**
     * Holds a reference to one of the four lists, chosen by initAdapterList from currViewState. If
     * returnMallInfo replaces a list field, this keeps pointing at the old list until
     * initAdapterList runs again.
     */
    private List<Fashion> adapterList;//给adapter使用
    private FashionAdapter_new mAdapter;
    /**
     * Created along with the screen, so it posts to the looper of the thread that built it. Every
     * server callback below routes its view changes through it.
     */
    private Handler mHandler = new Handler();//回调主线程进行刷新；
    /**
     * The values match the type bytes sent in sendRequestFashionList and received in
     * returnMallInfo, so the same number selects a list on both paths.
     */
    private byte currViewState = 1;//1：头发 ；2：上衣；3：裤子;4:音乐

    /**
     * 控件定义
     */
    //view
    private Button shop_reduced_button;//卸下装备
    private Button shop_storehouse_button;//仓库
    private Button shop_recharge_button;//充值
    private Button shop_leave_button;//离开
    private ImageButton shop_left_imageButton;//往左翻页 
    private ImageButton shop_right_imageButton;//往右翻页
    private ImageButton shop_buy_button;//确定购买的按钮
    private PageGridView gridView;//gridview
    private View scene_shop_dialog_buy;//放购买界面小盒子的view 
    private ImageButton shop_try_and_cancel_button;//试一下/取消
    private ImageButton shop_exit_button;//对话框退出按钮
    
    private RadioGroup shop_top_radioGroup;//上
    private RadioButton dress_radio;//装扮
    private RadioButton music_radio;//音乐
    
    private RadioGroup shop_dress_radioGroup;//下
    private RadioButton shop_hair_radio;//头发
    private RadioButton shop_clothes_radio;//上衣
    private RadioButton shop_trousers_radio;//裤子
    
    private ImageView shop_player_trousers; //裤子
    private ImageView shop_player_clothes; //上衣
    private ImageView shop_player_head; //头发 
    
    private TextView fashion_buy_price; //购买价格
    private ImageView shop_content_imageView;
    private TextView shop_curPage_txt;
    private TextView shop_totalPage_txt;

    /**
     * Set from the tapped item in onItemClick. It is sent with id_buy in the check and buy
     * requests, and the try button passes it to upDateDress to choose which body part to redraw.
     */
    private byte type ; //购买的道具类型，
    /**
     * Price of the last tapped item. hasNotBuy uses spend - 1 as an index into DataConfig.code, so
     * a price of 3 selects code[2].
     */
    private int spend ;//花费
    
    /**
     * Keeps this starting value until the first grid tap. The buy button sends whatever value is
     * stored when it is pressed.
     */
    private short id_buy=1000;//记录将要购买的物品Id
    private String imgPath_buy="";//记录将要购买的物品图片路径
    
    private OnFashionDataDeal onFashionDataDeal;//数据通信端口
    /**
     * Only setCurPage changes it. returnMallInfo reprints it without asking the adapter, so the
     * label keeps the last page that was set.
     */
    private int curPage=1;//当前页,默认当前第一页
    private int totalPage=1;//总页数,默认总共一页

    final int UPDATE_MONEY = 1;
    private Handler update_money ;

    /**
     * One Timer serves every progress dialog. Each showProgressDialog schedules a new auto-close
     * task on it, and cancelling it in onDestroy also drops tasks that have not run yet.
     */
    private Timer timer=new Timer();
    public MyProgressDialog myDialog;
    
    @Override
    protected void onCreate() {
        // The order of these steps matters. setContent must inflate the layout before initView
        // looks up views, and initView must run before initEvent and initGridViewData attach
        // listeners and the adapter. The adapter must exist before setImageButtonState runs,
        // otherwise that call does nothing.
        super.onCreate();
        
        //给游戏设置该Activity 返回键返回的Activity为进入该Activity的父类SceneActivity 
        setBackKeyFinish();
        //给游戏设置主界面；
        setContent(R.layout.scene_main_fashion, null);  
        
        //初始化一些游戏所需要的东西
        onFashionDataDeal= new OnFashionDataDeal(FashionActivity.this,getGameContent());
        initView();
        //设置各种事件监听
        initEvent();
        //设置GridView 相关数据
        initGridViewData();
        //添加消息处理的监听及其他监听
        onFashionDataDeal.addOnFashionDataListener();//添加onFashionDataDeal 从属于  FashionActivity 的 监听
        // Registered here and removed in onDestroy. While it is registered, results of entering
        // the storage reach intoStorageSuc and intoStorageFail.
        getGameContent().getStorageContent().getIntoStorageContent().addStorageListener(this);//添加进入仓库监听器

        //让servicer 传递消息可以回调本屏幕，对本屏幕有响应
        getGameContent().setGameCount(FASHION_GAME_COUNT);
        getGameContent().setSceneCount(FASHION_GAME_COUNT);
        
        //注册监听
        getGameContent().getConnContent().addConnectListener(this);
        //更新头发，上衣，裤子，从getGameContent().getDressData() 中来
        updateAttire(getGameContent().getDressData().getHeadData(), 
                getGameContent().getDressData().getClothesData(), 
                getGameContent().getDressData().getTrousersData());
        
        //设置按钮的隐藏和显示
        setImageButtonState();
        //请求游戏道具数据（头发）
        getGameContent().getGameConn().sendRequestFashionList((byte) 1);
    }
    
    //发送购买请求
    public void sendPurchase() {
        // Sends the id and type stored by the last grid tap directly as a buy request. The buy
        // button instead sends a check request first.
        System.out.println("向服务端发送购买");
        getGameContent().getGameConn().sendBuyThing(id_buy, type);
       
    }

    /**
     * 初始化GirdView 的相关数据
     * @Title: initGridViewData
     */
    private void initGridViewData() {
        // The adapter receives the grid and keeps the page state. setTotalPage, setCurPage and
        // both arrows read that state from the adapter, not from the lists.
        mAdapter = new FashionAdapter_new(gridView, getGameActivity());//创建adapter
        gridView.setAdapter(mAdapter);
    }

    /**
     * 试穿更新换衣服界面
     * @Title: upDateDress
     * @param type 衣服类型
     * @param dressPath 图片路径 （根据类型更新不同图片）
     */
    private void upDateDress(byte type,String dressPath){
        // Only the three dress type constants redraw a body part. Any other type matches no case
        // and leaves the character unchanged.
        switch(type){
        case Fashion.HEAD:
            shop_player_head.setImageBitmap(getBitmapByPath(dressPath));
            break;
        case Fashion.CLOTHS:
            shop_player_clothes.setImageBitmap(getBitmapByPath(dressPath));
            break;
        case Fashion.TROUSERS:
            shop_player_trousers.setImageBitmap(getBitmapByPath(dressPath));
            break;
        }
    }
    
    /**
     *  更新所有服饰
     * @Title: updateAttire
     * @param headID 头发路径
     * @param clotheID 上衣路径
     * @param trouserID 裤子路径
     */
    private void updateAttire(String headID , String clotheID , String trouserID){
        // Redraws all three parts together. onCreate and the unequip button pass the worn items
        // from the dress data. This undoes a try-on, because trying only changed the image views
        // and not the dress data.
        shop_player_head.setImageBitmap(getBitmapByPath(headID));
        shop_player_clothes.setImageBitmap(getBitmapByPath(clotheID));
        shop_player_trousers.setImageBitmap(getBitmapByPath(trouserID));
    }
    
    /**
     * 根据路径获取图片，更新服饰－－调用
     * @Title: getBitmapByPath
     * @param path 图片路径
     * @return 返回bitmap
     */
    private Bitmap getBitmapByPath(String path){
        //设置资源文件默认路径
        PictureUtil.setAssetBasePath("gfx/dress/");
        // Setting the base path right before each load keeps the lookup under gfx/dress/, whatever
        // base path was set before.
        return PictureUtil.getBitmapByNameFormeAsset(path, getGameActivity());
    }

    /**
     * 设置页面数据源，当点击选购 头发，上衣，裤子，音乐时调用；
     * @Title: initAdapterList
     */
    private void initAdapterList() {
        // Any value other than 1 to 4 leaves adapterList unchanged. Case 4 can store null while
        // music has not arrived, which is why callers check adapterList for null before counting
        // pages.
        switch (currViewState) {
        case 1:
            adapterList = headFashionList;
            break;
        case 2:
            adapterList = clothesFashionList;
            break;
        case 3:
            adapterList = trousersFashionList;
            break;
        case 4:
            adapterList = musicList;
            break;
        }
    }

    /**
     * 查看音乐时调用
     * @Title: setRadioHide
     */
    private void setRadioHide() {
        // Both hiding and disabling are needed so the dress tabs can neither be seen nor toggled
        // while music is listed. setRadioVisible reverses both.
        shop_hair_radio.setVisibility(View.GONE);
        shop_clothes_radio.setVisibility(View.GONE);
        shop_trousers_radio.setVisibility(View.GONE);

        shop_hair_radio.setClickable(false);
        shop_clothes_radio.setClickable(false);
        shop_trousers_radio.setClickable(false);
    }

    /**
     * 设置当前页总页数
     * @Title: setTotalPage
     * @param totalSize adpater 的 size
     */
    private void setTotalPage(int totalSize) {
            // Skipped while there is no adapter. After updating the label it refreshes the arrows,
            // because a new page count can change whether a next page exists.
            if (mAdapter != null) {
            //总页数由adapter计算，不使用totalSize
            totalPage = mAdapter.getPageCount();
            shop_totalPage_txt.setText(totalPage + "");
            setImageButtonState();
        }
    }

    /**
     * 设置当前页 从0 开始
     * @Title: setCurPage
     * @param page
     */
    private void setCurPage(int page) {
        // The page comes in zero-based from the adapter. Adapter page 0 shows as "1/", and the
        // total is shown in its own text view.
        curPage = page+1;
        shop_curPage_txt.setText(curPage + "/");
        setImageButtonState();
    }
    /**
     * 更新服饰列表--在通信类中调用(在通信线程中调用)
     * @Title: returnMallInfo
     */
    public void returnMallInfo(byte type, List<Fashion> fashionList) {
        
        // The list field is replaced on the calling thread, while the grid refresh runs later
        // through mHandler. An unknown type stores nothing but still refreshes the grid.
        switch (type){
        case 1:
            headFashionList = fashionList;
            break;
        case 2:
            clothesFashionList = fashionList;
            break;
        case 3:
            trousersFashionList = fashionList;
            break;
        case 4:
            musicList = fashionList;
            break;
        default:
            break;
        }
        //回到主线程刷新列表
        mHandler.post(new Runnable() {
            
            @Override
            public void run() {
                //更新显示列表
                initAdapterList();
                //重新设置adapter的数据源
                mAdapter.setInfosList(adapterList);
                // initAdapterList runs inside the posted task, so it uses the tab showing at that
                // moment. A reply for a tab the player already left is stored but not displayed.
                if (adapterList != null) {
                    //设置总页数
                    setTotalPage(adapterList.size());
                }
                shop_curPage_txt.setText(curPage + "/");
                //设置翻页按钮的显示和隐藏
                setImageButtonState();
                
                //数据请求完毕，设置进入音乐的RadioButton 可用
                music_radio.setEnabled(true);
            }
        });    
    }

    /**
     * 显示购买成功 toast
     * @Title: buySuc
     */
    public void buySuc(int money) {
        
        
        // Shows the toast through mHandler, so the toast is made on the handler's thread whichever
        // thread calls this.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                MyToast.makeText(FashionActivity.getGameActivity(), "购买成功", MyToast.LENGTH_SHORT).show();
            }
        });


    }
    //购买失败理由
    String[] buyFailReason = {"购买失败","道具已购买","道具价格错误"};//下标为 reason - 1001
    /**
     * The index is reason minus 1001, so reason 1001 gives the first message and 1003 the third.
     * The lookup happens inside the posted task.
     */
    public void buyFail(int fashionID,short reason , int money) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                MyToast.makeText(FashionActivity.getGameActivity(), buyFailReason[reason - 1001], MyToast.LENGTH_SHORT).show();
            }
        });
    }

    //实现进入仓库监听器     
    @Override
    public void intoStorageSuc() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        
    }

    @Override
    public void intoStorageFail() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MyToast.makeText(FashionActivity.getGameActivity(), "进入仓库失败", MyToast.LENGTH_SHORT).show();
            }
        });
    }

    //空实现
    public void saveDressData() {

    }

    //实现连接监听事件 
    @Override
    public void connectFail(int sceneCount) {
        if (sceneCount == FASHION_GAME_COUNT) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    NoNetDialog.showNoNetDialog(getGameActivity(), getGameContent());
                }
            });
        }
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each removal here pairs with a registration in onCreate. Without them, callbacks
        // arriving later could still reach this finished screen.
        onFashionDataDeal.removeOnFashionDataListener();//把OnFashionDataListener从onFashionDataDeal中清空；
        getGameContent().getStorageContent().getIntoStorageContent().removeStorageListener(this);//从监听队列中移除
        getGameContent().getConnContent().removeConnectListener(this);//移除连接监听
        timer.cancel();//结束对话框的定时关闭
    }
    
    /**
     * 按钮点击事件监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves every button and tells them apart by reference.
            // setImageButtonState runs after each click, whatever branch was taken.
            if (v == shop_reduced_button) {
                //卸装，恢复初始状态
                updateAttire(getGameContent().getDressData().getHeadData(), 
                        getGameContent().getDressData().getClothesData(), 
                        getGameContent().getDressData().getTrousersData());
            } else if (v == shop_storehouse_button) {
                //进入仓库
                finish();
                // The shop finishes before the storehouse opens. The recharge branch below opens
                // its screen without finishing the shop.
                startSceneActivity(StorehouseActivity.class);
            } else if (v == shop_recharge_button) {
               startSceneActivity(RechargeActivity.class);
            } else if (v == shop_leave_button) {
                //离开
                finish();
            } else if (v == shop_left_imageButton) {
                //往左翻页
                if (mAdapter != null && mAdapter.canPreviousPage()) {
                    // The adapter moves first, then setCurPage reads back its zero-based page to
                    // update the label and the arrows.
                    mAdapter.previousPage();
                    setCurPage(mAdapter.getPage());
                }
            } else if (v == shop_right_imageButton) {
                //往右翻页
                if(adapterList != null){
                    Log.d(TAG,"商店--adapterList.size()："+adapterList.size());
                }
                // Unlike the left arrow, this checks adapterList rather than mAdapter, so paging
                // forward does nothing while the current tab has no list.
                if (adapterList != null && mAdapter.canNextPage()) {
                    mAdapter.nextPage();
                    setCurPage(mAdapter.getPage());
                }
            } else if (v == shop_buy_button) {
                //购买
                //注意，将要购买道具的Id 和 将要购买道具的图片路径 将会在选择gridview adapter的时候已经被赋值
                getGameContent().getGameConn().sendCheckBuyThing(id_buy, type);
                //隐藏对话框
                scene_shop_dialog_buy.setVisibility(View.GONE);
                // The check request uses the stored id and type. hasBuy and hasNotBuy each close
                // this dialog, and the 15 second timer closes it if neither does.
                showProgressDialog("");
            } else if (v == shop_try_and_cancel_button) {
                // On the music tab this button acts as cancel, matching the cancel icon set when
                // music opens. On the other tabs it tries on the item using the type and image
                // path saved by the last tap.
                if(currViewState == 4){
                    //音乐：取消，隐藏对话框
                    scene_shop_dialog_buy.setVisibility(View.GONE);
                }else{
                    //试一下，更新舞台相应得类别服饰
                    upDateDress(type, imgPath_buy);
                }
              
            } else if (v == shop_exit_button) {
                //对话框隐藏
                scene_shop_dialog_buy.setVisibility(View.GONE);
            }
            //每次有点击时候随时设置按钮的显示和隐藏
            setImageButtonState();
        }
    };

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Both radio groups share this listener, so a single switch on checkedId covers the
            // top tabs and the dress tabs.
            if (checkedId == dress_radio.getId()) {
                //如果前面是音乐 则把列表回复衣服 ---头发为初始状态
                currViewState = 1;
                // The page is reset to 0 only when it is not already 0, which avoids a needless
                // relabel. The reset happens before the new list is set, so the new list opens on
                // its first page.
                if(mAdapter.getPage() != 0){//这里，为了减少设置显示当前总页数的调用，
                    mAdapter.setPage(0);
                    setCurPage(mAdapter.getPage());
                    Log.d(TAG,"商店--mAdapter.setPage(1)");
                }
                initAdapterList();
                //重新设置adapter的数据源
                mAdapter.setInfosList(adapterList);
                if (adapterList != null) {
                    //设置总页数
                    setTotalPage(adapterList.size());
                }
                // Returning from music shows the dress tabs again and checks hair, which matches
                // currViewState 1 set above.
                setRadioVisible();
                //换图标
                shop_try_and_cancel_button.setImageResource(R.drawable.font_shop_try);
                
            } else if (checkedId == music_radio.getId()) {
                // The grid is emptied before the music list is known. Then either a request is
                // sent and returnMallInfo fills the grid on reply, or the stored list is shown at
                // once.
                setRadioHide();
                if(mAdapter.getPage() != 0){//这里，为了减少设置显示当前总页数的调用，
                    mAdapter.setPage(0);
                    setCurPage(mAdapter.getPage());
                }
                //音乐没有数据请求完成前，适配器的数据源置为空
                mAdapter.setInfosList(null);

                //切换到音乐
                currViewState = 4;
                //如果音乐列表为空 就从服务器获取
                if (musicList == null) {
                    // Sent on each visit until a reply has stored musicList. Later visits reuse
                    // the stored list.
                    getGameContent().getGameConn().sendRequestFashionList((byte) 4);

                } else {
                    initAdapterList();

                    //重新设置adapter的数据源
                    mAdapter.setInfosList(adapterList);
                    if (adapterList != null) {
                        //设置总页数
                        setTotalPage(adapterList.size());
                    }
                }
                //换图标
                shop_try_and_cancel_button.setImageResource(R.drawable.font_shop_cancel);
            } else if (checkedId == shop_hair_radio.getId()) {
                // Hair is not requested again. The list stored from onCreate's request is reused.
                currViewState = 1;
                initAdapterList();
                if(mAdapter.getPage() != 0){//这里，为了减少设置显示当前总页数的调用，
                    mAdapter.setPage(0);
                    setCurPage(mAdapter.getPage());
                }
                //重新设置adapter的数据源
                mAdapter.setInfosList(adapterList);
                if (adapterList != null) {
                    //设置总页数
                    setTotalPage(adapterList.size());
                }
            } else if (checkedId == shop_clothes_radio.getId()) {
                //获取衣服，如果没得到就自行添加逻辑
                getGameContent().getGameConn().sendRequestFashionList((byte) 2);
                // initAdapterList is not called in this branch, so the grid first gets whatever
                // adapterList already holds. The tops list reaches the grid when the reply arrives
                // in returnMallInfo, which then sees currViewState 2.
                currViewState = 2;
                if(mAdapter.getPage() != 0){//这里，为了减少设置显示当前总页数的调用，
                    mAdapter.setPage(0);
                    setCurPage(mAdapter.getPage());
                }
                //重新设置adapter的数据源
                mAdapter.setInfosList(adapterList);
                if (adapterList != null) {
                    //设置总页数
                    setTotalPage(adapterList.size());
                }
            } else if (checkedId == shop_trousers_radio.getId()) {
                //获取裤子，如果没得到就自行添加逻辑
                getGameContent().getGameConn().sendRequestFashionList((byte) 3);
                // Same flow as the tops branch, with type 3 for trousers.
                currViewState = 3;
                if(mAdapter.getPage() != 0){//这里，为了减少设置显示当前总页数的调用，
                    mAdapter.setPage(0);
                    setCurPage(mAdapter.getPage());
                }
                //重新设置adapter的数据源
                mAdapter.setInfosList(adapterList);
                if (adapterList != null) {
                    //设置总页数
                    setTotalPage(adapterList.size());
                }
                
                setImageButtonState();
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener  = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            
            // A tap only fills the dialog while it is hidden, so the selected item cannot change
            // under an open purchase dialog. id_buy, spend, imgPath_buy and type are set here and
            // later read by the buy, try and payment steps.
            if (scene_shop_dialog_buy.getVisibility() != View.VISIBLE) {
                scene_shop_dialog_buy.setVisibility(View.VISIBLE);
                //请求某种缩略图对话框图，并显示出来：
                Fashion mFashion = adapterList.get(position);
                //获取物品描述
                id_buy = mFashion.getFashionId();
                spend = mFashion.getPrice();
                imgPath_buy=mFashion.getImgPath();
                type=mFashion.getType();
                String path = mFashion.getImgPath();
                int price_buy = mFashion.getPrice();
                // The thumbnail is read through getBitmapFromSd, while the character's worn
                // clothes load from assets under gfx/dress/.
                Bitmap bitmap = PictureUtil.getBitmapFromSd(path, getGameActivity());
                //显示购买的缩略图和价格
                shop_content_imageView.setImageBitmap(bitmap);
                fashion_buy_price.setText(price_buy+"元");
            }
        
            
        }
    };

    /**
     * Each arrow is enabled with its normal background, or disabled with its greyed one, according
     * to canPreviousPage and canNextPage. With no adapter, both arrows are left as they are.
     */
    private void setImageButtonState() {
        if (mAdapter != null) {
            //判断左翻页是否可用设置图片的显示与隐藏 
            if (!mAdapter.canPreviousPage()) {
                shop_left_imageButton.setEnabled(false);
                shop_left_imageButton.setBackgroundResource(R.drawable.shop_left_button_not);
            } else {
                shop_left_imageButton.setEnabled(true);
                shop_left_imageButton.setBackgroundResource(R.drawable.button_shop_left);
            }

            //判断右翻页是否可用设置图片的显示与隐藏 
            if (mAdapter.canNextPage()) {
                shop_right_imageButton.setEnabled(true);
                shop_right_imageButton.setBackgroundResource(R.drawable.button_shop_right);
            } else {
                shop_right_imageButton.setEnabled(false);
                shop_right_imageButton.setBackgroundResource(R.drawable.shop_right_button_not);
            }
        }
    }
    
    /**
     * 初始化控件
     * @Title: initView
     */
    private void initView() {
        gridView = (PageGridView) findViewById(R.id.scene_shop_gridView);//商店的gridview
        scene_shop_dialog_buy = findViewById(R.id.scene_shop_dialog_buy_new);
        // The item box starts hidden, and onItemClick only fills and shows it while it is hidden.
        scene_shop_dialog_buy.setVisibility(View.GONE);
        shop_reduced_button = (Button) findViewById(R.id.shop_reduced_button);//卸装按钮
        shop_storehouse_button = (Button) findViewById(R.id.shop_storehouse_button);//仓库按钮
        shop_recharge_button = (Button) findViewById(R.id.shop_recharge_button);//充值按钮
        shop_leave_button = (Button) findViewById(R.id.shop_leave_button);//离开按钮
        shop_left_imageButton = (ImageButton) findViewById(R.id.shop_left_imageButton);//往左翻页按钮
        shop_right_imageButton = (ImageButton) findViewById(R.id.shop_right_imageButton);//往右翻页按钮
        shop_buy_button = (ImageButton) findViewById(R.id.shop_buy_button);//购买按钮
        shop_try_and_cancel_button = (ImageButton) findViewById(R.id.shop_try_button);//取消/试一下
        shop_exit_button = (ImageButton) findViewById(R.id.shop_exit_button);//退出按钮
        
        shop_top_radioGroup=(RadioGroup) findViewById(R.id.shop_top_radioGroup);//顶部单选按钮组
        dress_radio=(RadioButton) findViewById(R.id.dress_radio);//装扮
        music_radio=(RadioButton) findViewById(R.id.music_radio);//音乐
        music_radio.setEnabled(false);//数据没有请求完整前，暂时不让玩家进行音乐的试听和购买
        
        shop_dress_radioGroup=(RadioGroup) findViewById(R.id.shop_dress_radioGroup);//装扮底部控件组
        shop_hair_radio=(RadioButton) findViewById(R.id.shop_hair_radio);//装扮底部的“头发”按钮
        shop_clothes_radio=(RadioButton) findViewById(R.id.shop_clothes_radio);//装扮底部的“上衣”按钮
        shop_trousers_radio=(RadioButton) findViewById(R.id.shop_trousers_radio);//装扮底部的“裤子”按钮
        
        shop_player_trousers = (ImageView) findViewById(R.id.shop_player_trousers);//试穿界面游戏角色上的裤子
        shop_player_clothes = (ImageView) findViewById(R.id.shop_player_clothes);//试穿界面游戏角色上的上衣
        shop_player_head = (ImageView) findViewById(R.id.shop_player_head);//试穿界面游戏角色上的头发
        
        shop_content_imageView = (ImageView) findViewById(R.id.shop_content_imageView);
        fashion_buy_price=(TextView) findViewById(R.id.fashion_buy_price);
        shop_curPage_txt = (TextView) findViewById(R.id.shop_curPage_txt);
        shop_totalPage_txt = (TextView) findViewById(R.id.shop_totalPage_txt);
    }

    /**
     * 设置装扮底部三个单选按钮的可见性及可用性
     * @Title: setRadioVisible
     */
    private void setRadioVisible(){
        shop_hair_radio.setVisibility(View.VISIBLE);
        shop_clothes_radio.setVisibility(View.VISIBLE);
        shop_trousers_radio.setVisibility(View.VISIBLE);

        shop_hair_radio.setClickable(true);
        shop_clothes_radio.setClickable(true);
        shop_trousers_radio.setClickable(true);
        
        // Checking hair and unchecking the other two keeps the dress group on the tab whose list
        // currViewState 1 selects.
        shop_hair_radio.setChecked(true);//使“头发”单选按钮处于选中状态
        shop_clothes_radio.setChecked(false);
        shop_trousers_radio.setChecked(false);
    }
    
    /**
     * 包括控件的事件以及回调监听等
     * @Title: initEvent
     */
    private void initEvent() {
        //点击事件 -- 基本的点击事件，用同一个监听来设置，通过事件源来判断进行什么处理
        shop_reduced_button.setOnClickListener(onClickListener);
        shop_storehouse_button.setOnClickListener(onClickListener);
        shop_recharge_button.setOnClickListener(onClickListener);
        shop_leave_button.setOnClickListener(onClickListener);
        shop_left_imageButton.setOnClickListener(onClickListener);
        shop_right_imageButton.setOnClickListener(onClickListener);
        
        shop_buy_button.setOnClickListener(onClickListener);
        shop_try_and_cancel_button.setOnClickListener(onClickListener);
        shop_exit_button.setOnClickListener(onClickListener);
        
        //分类按钮的单选监听事件 -- 设置了多个选项来共用一个监听事件，来完成对应的操作和判断
        shop_top_radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        
        //分类按钮的单选监听事件 -- 设置了多个选项来共用一个监听事件，来完成对应的操作和判断
        shop_dress_radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        
        //gridview item 值单击事件 -- 使用了单独的监听来处理不同的点击事件源
        gridView.setOnItemClickListener(onItemClickListener);
    }

    
    /**
     * 获取 onFashionDataDeal
     * @Title: getOnFashionDataDeal
     * @return onFashionDataDeal
     */
    public OnFashionDataDeal getOnFashionDataDeal() {
        return onFashionDataDeal;
    }

    /**
     * 已经有该道具，就自己打印出当前的道具信息（说已经有），服务端不打印消息 -- 商店
     * @Title: hasBuy
     */
    public void hasBuy(){
        // Closes the dialog opened by the buy button, then tells the player the item is already
        // owned. No buy request is sent on this path.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                 dismissProgressDialog();
                 MyToast.makeText(FashionActivity.getGameActivity(), "道具已购买", MyToast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     *  没有该道具，跳转到移动支付界面 -- 商店
     * @Title: hasNotBuy
     */
    public void hasNotBuy() {
    	// After closing the dialog, starts an SMS order whose code is chosen by the stored price.
    	// spend - 1 indexes DataConfig.code, so a price of 1 uses code[0].
    	mHandler.post(new Runnable() {

            @Override
            public void run() {
           	    dismissProgressDialog(); 
 		
        		SuperStarActivity.purchase.smsOrder(FashionActivity.getGameActivity(), DataConfig.code[spend-1], SuperStarActivity.mListener, "");

            }
        });
    }
    
    
    
    

    /**
     * 显示ProgressDialog
     *
     * @param message 显示的消息
     */
    public void showProgressDialog(String message) {
        // myDialog is replaced on each call. The timer task reads the field when it fires, so it
        // checks the most recent dialog, not necessarily the one it was scheduled with.
        myDialog = MyProgressDialog.show(getGameActivity(), message);
        //设置不许用户手动取消
        myDialog.setCancelable(false);
        //点击外面不能取消
        myDialog.setCanceledOnTouchOutside(false);
        //15s后关闭
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread 15000 ms after scheduling. It only dismisses a
                // dialog that is still showing, so a dialog already closed by hasBuy or hasNotBuy
                // is left alone.
                if (myDialog.isShowing()) {
                    myDialog.dismiss();
                }
            }
        }, 15 * 1000);
    }

    /**
     * 关闭ProgressDialog
     */
    public void dismissProgressDialog() {
        // The null check covers calls made before showProgressDialog has ever run.
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
    }
}
