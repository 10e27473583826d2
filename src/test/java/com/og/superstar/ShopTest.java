package com.og.superstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.og.superstar.baseframe.BaseController;
import com.og.superstar.baseframe.BaseModel;
import com.og.superstar.baseframe.IBaseModel;
import com.og.superstar.baseframe.IBaseView;
import com.og.superstar.baseframe.controller.FastChargeController;
import com.og.superstar.scene.fashion.RechargeActivity;
import com.og.superstar.scene.fashion.StorehouseActivity;
import com.og.superstar.scene.pk.ReadyActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import mm.sms.purchasesdk.SMSPurchase;

/** The shop's jobs: browse and try on, buy, recharge, fast charge and the storehouse. */
public class ShopTest extends ServerTest {
	/**
	 * HAIR_A is the hair the figure starts with. HAIR_B is the hair of the item at grid position
	 * 1, as the tests below tried on or used it.
	 */
	private static final int HAIR_A = Color.rgb(200, 60, 60), HAIR_B = Color.rgb(60, 160, 60);

	@After
	public void unpaid() {
		// Resets the flag at the end of every test, so each test starts with orders answered
		// unpaid.
		SMSPurchase.setPaidForTest(false);
	}

	/** The colour of the image an image view shows (the dress placeholders are one colour each). */
	private static int shown(Phone phone, String idName) {
		// Reads only pixel (1,1). An id that is not found gives a NullPointerException, and a view
		// or drawable of another kind gives a ClassCastException.
		return ((BitmapDrawable) ((ImageView) phone.find(idName)).getDrawable()).getBitmap().getPixel(1, 1);
	}

	private Phone inShop(String deviceId, String name) {
		Phone phone = newPlayer(deviceId, name);
		phone.tap("scene_main_home_new_radio_02");
		// Waiting for a price text (元) means the items have come from the server before any test
		// selects one.
		assertTrue(phone.until(() -> Phone.texts(phone.find("scene_shop_gridView")).contains("元"), 10));
		// Drains the toasts shown so far, so that a later newToasts() check sees only toasts
		// raised by the test's own actions.
		phone.newToasts();
		return phone;
	}

	@Test
	public void shopListsEachTypeAndTryingOnChangesTheFigureUntilReduced() {
		Phone phone = inShop("860000000000701", "试衣");
		// String.split drops trailing empty strings, so this count depends on whether any text
		// follows the last price in the grid.
		assertEquals(4, Phone.texts(phone.find("scene_shop_gridView")).split("元").length);
		assertEquals(HAIR_A, shown(phone, "shop_player_head"));
		phone.item("scene_shop_gridView", 1);
		assertEquals("2元", phone.text("fashion_buy_price"));
		phone.tap("shop_try_button");
		assertEquals(HAIR_B, shown(phone, "shop_player_head"));
		phone.tap("shop_exit_button");
		phone.tap("shop_reduced_button");
		// The figure is checked again only after reduce, and by then it must be back to the
		// starting hair.
		assertEquals(HAIR_A, shown(phone, "shop_player_head"));
		phone.tap("shop_clothes_radio");
		assertTrue(phone.until(() -> Phone.texts(phone.find("scene_shop_gridView")).contains("6元"), 10));
		phone.tap("music_radio");
		// The server's HTTP log proves that the music tab asked for song icons, without reading
		// the images.
		assertTrue(phone.until(() -> server.getHttpRequests().contains("/SuperStar/icon/music_a.png"), 10));
	}

	@Test
	public void buyingRefusedUnpaidThenPaidOwnsTheItemAndCoinsDrop() {
		Phone phone = newPlayer("860000000000702", "买家");
		int role = server.roleIdOf("860000000000702");
		// Both purchases fit within these coins, so the refusal that follows can come only from
		// billing, not from a shortage.
		server.setCoins(role, 10000);
		phone.tap("scene_main_home_new_radio_02");
		assertTrue(phone.until(() -> Phone.texts(phone.find("scene_shop_gridView")).contains("元"), 10));
		phone.newToasts();
		phone.item("scene_shop_gridView", 0);
		phone.tap("shop_buy_button");
		assertTrue(phone.until(() -> phone.newToasts().contains("道具已购买"), 10));
		phone.item("scene_shop_gridView", 1);
		phone.tap("shop_buy_button");
		phone.run(3);
		assertFalse(server.owns(role, 102));
		SMSPurchase.setPaidForTest(true);
		phone.item("scene_shop_gridView", 1);
		phone.tap("shop_buy_button");
		assertTrue(phone.until(() -> phone.newToasts().contains("购买成功"), 10));
		assertTrue(server.owns(role, 102));
		// The server takes 2150 for item 102, the figure the fast-charge dialog quotes below:
		// 10000 - 2150 = 7850, which the storehouse must show.
		assertEquals(10000 - 2150, server.getCoins(role));
		phone.tap("shop_clothes_radio");
		phone.run(1);
		phone.tap("shop_storehouse_button");
		assertTrue(phone.until(() -> phone.text("storehouse_money_text").equals("7850"), 10));
	}

	@Test
	public void rechargeRefusedUnpaidThenPaidShowsTheNewBalance() {
		Phone phone = inShop("860000000000703", "充值");
		int role = server.roleIdOf("860000000000703");
		phone.tap("shop_recharge_button");
		assertEquals(RechargeActivity.class, phone.top());
		// A new role here starts with 1100 coins.
		assertEquals("1100", phone.text("recharge_money_text"));
		phone.item("scene_recharge_gridView", 0);
		phone.run(2);
		// Two seconds let the unpaid answer arrive, and the balance stays 1100.
		assertEquals(1100, server.getCoins(role));
		SMSPurchase.setPaidForTest(true);
		phone.item("scene_recharge_gridView", 0);
		assertTrue(phone.until(() -> phone.newToasts().contains("充值成功"), 10));
		// A paid order for position 0 adds 1000: 1100 becomes 2100, both on screen and on the
		// server.
		assertEquals("2100", phone.text("recharge_money_text"));
		assertEquals(2100, server.getCoins(role));
	}

	@Test
	public void buyingShortOfCoinsOffersFastChargeThenBuys() {
		Phone phone = inShop("860000000000704", "快充");
		int role = server.roleIdOf("860000000000704");
		SMSPurchase.setPaidForTest(true);
		phone.item("scene_shop_gridView", 1);
		phone.tap("shop_buy_button");
		// The start balance of 1100 is below the price of 2150, so buying opens the fast-charge
		// dialog instead of an order.
		assertTrue(phone.until(() -> phone.text("new_scene_pk_toast_charge_tip").contains("2150金币"), 10));
		phone.tap("new_scene_pk_fastcharge_toast_button_0k");
		assertTrue(phone.until(() -> server.owns(role, 102), 10));
		// The balance ends where it began, 1100, so the charge added exactly the 2150 the item
		// cost.
		assertEquals(1100, server.getCoins(role));
	}

	@Test
	public void creatingARoomShortOfCoinsOffersFastChargeThenCreatesIt() {
		Phone phone = newPlayer("860000000000705", "开房");
		int role = server.roleIdOf("860000000000705");
		// Fifty coins are below the room's entry fee, so confirming the room opens fast charge.
		server.setCoins(role, 50);
		phone.tap("scene_main_home_new_radio_01");
		assertTrue(phone.untilShown("scene_world_pk", 5));
		phone.tap("scene_world_pk");
		assertTrue(phone.untilShown("button_create", 10));
		phone.tap("button_create");
		// Progress 120 sets the single bet to 200, as the next line checks.
		phone.seek("scene_pk_create_room_seekbar_singlebet", 120);
		assertEquals("200", phone.text("pk_create_textView_singlebet"));
		phone.tap("pk_button_create_ok");
		assertTrue(phone.until(() -> phone.text("new_scene_pk_toast_charge_tip").contains("房间报名费"), 10));
		SMSPurchase.setPaidForTest(true);
		// Taken before OK, while this activity is still the one in use.
		FastChargeController charge = phone.activity.getGameContent().getFastChargeCtrl();
		phone.tap("new_scene_pk_fastcharge_toast_button_0k");
		// OK cancelled the auto close; the controller can still schedule the next one
		charge.autoCloseFastEnteroomDialog();
		assertTrue(phone.until(() -> phone.top() == ReadyActivity.class, 10));
		assertTrue(server.roomOf(role) != 0);
		// Fifty coins end at 1050, so the charge gave 1000 more than the room cost.
		assertEquals(1050, server.getCoins(role));
	}

	@Test
	public void aDialogThatDetachesOnUpdateLetsTheNextDialogOfTheModelUpdateToo() {
		// Each view detaches itself inside update and so shrinks the list that notice is walking.
		// Two updates prove that the next view is not skipped.
		BaseModel model = new BaseModel(new BaseController());
		List<IBaseView> updated = new ArrayList<IBaseView>();
		class Dialog implements IBaseView {
			public void update(IBaseModel baseModel) { updated.add(this); model.detach(this); }
			public void setAutoDetachAfterUpdating(boolean flag) { }
			public boolean isAutoDetachAfterUpdating() { return false; }
		}
		model.attach(new Dialog());
		model.attach(new Dialog());
		model.notice();
		assertEquals(2, updated.size());
	}

	@Test
	public void storehouseUseDressesTheHomeFigureAndDeleteRemovesTheItem() {
		// Set before newPlayer registers the role, so the new role starts owning these item ids.
		server.setSetting("start.items", "101,102,201,301");
		Phone phone = newPlayer("860000000000706", "仓库");
		int role = server.roleIdOf("860000000000706");
		phone.tap("scene_main_home_new_radio_01");
		assertTrue(phone.untilShown("scene_world_stroehouse", 5));
		phone.tap("scene_world_stroehouse");
		assertEquals(StorehouseActivity.class, phone.top());
		assertTrue(phone.until(() -> phone.find("scene_storehouse_item_content") != null, 10));
		phone.item("scene_store_gridView", 1);
		phone.tap("storehouse_use_button");
		assertTrue(phone.until(() -> shown(phone, "storehouse_player_head") == HAIR_B, 10));
		phone.item("scene_store_gridView", 0);
		phone.tap("storehouse_delete_button");
		// button1 is the dialog's positive button, so this confirms the delete.
		phone.tap("button1");
		// The item at position 0 is 101, the HAIR_A item.
		assertTrue(phone.until(() -> !server.owns(role, 101), 10));
		phone.tap("storehouse_leave_button");
		// Leaving the storehouse carries the hair in use to the home figure.
		assertTrue(phone.until(() -> shown(phone, "scene_main_player_head") == HAIR_B, 5));
	}

	@Test
	public void aSongIconLoadedAfterTheTabChangedLeavesTheDressImage() {
		server.setSetting("start.items", "101,401");
		Phone phone = newPlayer("860000000000707", "歌库");
		phone.tap("scene_main_home_new_radio_01");
		assertTrue(phone.untilShown("scene_world_stroehouse", 5));
		phone.tap("scene_world_stroehouse");
		assertTrue(phone.until(() -> phone.find("scene_storehouse_item_content") != null, 10));
		phone.tap("storehouse_music_radio");
		// Going to music and straight back leaves a song icon still loading for a tab that is no
		// longer shown.
		phone.tap("storehouse_dress_radio");
		assertTrue(phone.until(() -> server.getHttpRequests().contains("/SuperStar/icon/music_a.png"), 10));
		// One second lets the late icon arrive, and it must not replace the dress image.
		phone.run(1);
		assertEquals(HAIR_A, shown(phone, "scene_storehouse_item_content"));
	}
}
