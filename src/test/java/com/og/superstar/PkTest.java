/*
 * Tests the PK hall, ready room, chat, friend flows and the data contents with one emulated phone
 * driven by view id names. The other players are socket clients: they send numbered messages to
 * the server and wait for its replies. Server helpers set coins and friendships and read rooms and
 * roles directly. The private helpers cover the common steps: logging in another player, creating
 * or joining a room by message, walking the phone into the hall or its own room, and rendering a
 * view's texts as one string for assertions.
 */
package com.og.superstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.og.superstar.event.OnPkDataListener;
import com.og.superstar.event.ShowMusicInfoListener;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;
import com.og.superstar.net.tool.MessagePacg;
import com.og.superstar.scene.pk.PKActivity;
import com.og.superstar.scene.pk.ReadyActivity;
import com.og.superstar.tool.ContentBean.OnInvitedDataContent;
import com.og.superstar.tool.ContentBean.OnPkDataContent;
import com.og.superstar.tool.ContentBean.ShowMusicInfoContent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import standin.Player;

/** The PK jobs: one phone, the other players are socket clients of the stand-in server. */
public class PkTest extends ServerTest {

	/**
	 * Every extra player logs in over loopback on the server's login port, under its own account
	 * and nickname.
	 */
	private Player other(String account, String nick) throws IOException {
		return Player.login("127.0.0.1", server.getLoginPort(), account, nick);
	}

	/**
	 * Narrows the value to a short, as every room field here is 16 bits wide; a value above 32767
	 * would wrap.
	 */
	private static void s(MessagePacg m, int v) {
		m.putShort((short) v);
	}

	/**
	 * Sends role id, then the shorts 0, 100, seat count, 0 and fee. It returns the first int of
	 * the 8002 reply, which the tests use as the new room's number.
	 */
	private static int createRoom(Player p, int max, int bet) throws IOException {
		p.send(8002, m -> { m.putInt(p.roleId()); s(m, 0); s(m, 100); s(m, max); s(m, 0); s(m, bet); });
		return p.waitFor(8002, 5000).getInt();
	}

	/**
	 * The room number goes out as a short. Waiting for the 8003 reply means the player is seated
	 * before the test moves on.
	 */
	private static void joinRoom(Player p, int roomId) throws IOException {
		p.send(8003, m -> { m.putInt(p.roleId()); s(m, roomId); s(m, 0); });
		p.waitFor(8003, 5000);
	}

	/**
	 * Leaves the phone in the PK hall with the room grid on screen, so hall buttons can be tapped
	 * at once.
	 */
	private Phone inHall(String deviceId, String name) {
		Phone phone = newPlayer(deviceId, name);
		phone.tap("scene_main_home_new_radio_01");
		assertTrue(phone.untilShown("scene_world_pk", 5));
		phone.tap("scene_world_pk");
		assertTrue(phone.untilShown("gridView1", 10));
		return phone;
	}

	/** A phone in the ready room of a room it made (4 seats, no fee); the room id. */
	private int ownRoom(Phone phone) {
		// The number is parsed from the ready room's label, so a non-numeric label throws here,
		// not in the test.
		phone.tap("button_create");
		assertTrue(phone.untilShown("pk_button_create_ok", 5));
		phone.tap("pk_button_create_ok");
		assertTrue(phone.until(() -> phone.top() == ReadyActivity.class, 10));
		return Integer.parseInt(phone.text("scene_pk_ready_textView_room_no"));
	}

	private static String grid(Phone phone) {
		return texts(phone, "gridView1");
	}

	private static String texts(Phone phone, String idName) {
		// A missing view reads as "(not shown)", so string assertions fail on a text rather than
		// on a null view.
		View v = phone.find(idName);
		return v == null ? "(not shown)" : Phone.texts(v);
	}

	private static boolean shown(Phone phone, String idName) {
		return phone.find(idName) != null;
	}

	@Test
	public void hallShowsCoinsAndPagesRoomsAsOthersCreateChangeAndLeaveThem() throws Exception {
		Phone phone = inHall("860000000000301", "大厅");
		int role = server.roleIdOf("860000000000301");
		// The hall's coin label must match the server's balance for this role once loaded.
		assertTrue(phone.until(() -> phone.text("pk_money_text").equals("" + server.getCoins(role)), 5));
		List<Player> owners = new ArrayList<Player>();
		// Seven rooms fill page one with six cells, since page two starts with room 7, and page
		// two holds the seventh.
		for (int i = 0; i < 7; i++) {
			Player p = other("86000000000031" + i, "房主" + i);
			owners.add(p);
			createRoom(p, 4, 0);
		}
		Player first = owners.get(0);
		// Room 1's owner sends 3018 and waits for 3019. The phone's model must then mark room 1
		// with status 152 before the page label is checked.
		first.send(3018, m -> m.putInt(first.roleId()));
		first.waitFor(3019, 5000);
		assertTrue(phone.until(() -> phone.activity.getGameContent().getRoomList().get(0).getStatus() == 152, 10));
		assertTrue(phone.until(() -> phone.text("new_scene_pk_page_num").equals("1/2页"), 10));
		phone.tap("scene_pk_button_right");
		assertEquals("2/2页", phone.text("new_scene_pk_page_num"));
		assertTrue(grid(phone).startsWith("7 "));
		// the cell that showed the playing room 1 on page 1 shows the waiting room 7
		assertEquals(R.drawable.new_scene_pk_item_bg, shadowOf(phone.find("scene_pk_item_bg").getBackground()).getCreatedFromResId());
		Player last = owners.get(6);
		// Room 7's owner sends 3005 with song 105 and 3, and the grid must then show "Night
		// Runner" for that room.
		last.send(3005, m -> { m.putInt(last.roleId()); m.putInt(7); s(m, 105); s(m, 3); });
		assertTrue(phone.until(() -> grid(phone).contains("Night Runner"), 10));
		// The owner of room 7 leaves with 8006, so six rooms remain and the hall drops back to a
		// single page starting at room 1.
		last.send(8006, m -> { m.putInt(last.roleId()); m.putInt(7); s(m, 0); });
		assertTrue(phone.until(() -> phone.text("new_scene_pk_page_num").equals("1/1页"), 10));
		assertTrue(grid(phone).startsWith("1 "));
		phone.tap("button_hall_exit");
		assertTrue(phone.untilShown("scene_main_home_new_radiogroup", 10));
	}

	@Test
	public void searchShowsTheRoomWithThatNumberOrSaysThereIsNone() throws Exception {
		// Rooms 1 and 2 exist before the phone enters, so the first hall list already shows both.
		createRoom(other("860000000000321", "甲"), 4, 0);
		createRoom(other("860000000000322", "乙"), 4, 0);
		Phone phone = inHall("860000000000320", "找房");
		assertTrue(phone.until(() -> grid(phone).startsWith("1 ") && grid(phone).contains("2 "), 10));
		phone.tap("button_search");
		phone.type("search_edittext", "2");
		phone.tap("button_pk_search_search");
		assertTrue(grid(phone).startsWith("2 "));
		assertTrue(!grid(phone).contains("1 "));
		phone.tap("button_search");
		phone.type("search_edittext", "9");
		// Drains older toasts so only the toasts of the next search are checked.
		phone.newToasts();
		phone.tap("button_pk_search_search");
		assertTrue(phone.newToasts().contains("查找不到房间，请重新输入"));
		// An eleven-digit number, beyond the range of an int, must get the same "no room" toast as
		// an unknown number.
		phone.type("search_edittext", "12345678901");
		phone.tap("button_pk_search_search");
		assertTrue(phone.newToasts().contains("查找不到房间，请重新输入"));
		phone.tap("button_pk_search_back");
		// After backing out of the search, cell 0 is still room 2, since the ready room then shows
		// 乙 as the other player.
		phone.item("gridView1", 0);
		assertTrue(phone.until(() -> phone.top() == ReadyActivity.class, 10));
		assertTrue(phone.until(() -> phone.text("scene_pk_ready_textview_player_name1").equals("乙"), 10));
	}

	@Test
	public void roomsListedOutOfNumberOrderKeepTheirSongs() throws Exception {
		Phone phone = inHall("860000000000480", "排序");
		Player gone = other("860000000000481", "走人");
		createRoom(gone, 4, 0);
		Player second = other("860000000000482", "二号");
		createRoom(second, 4, 0);
		// Room 2 gets its song changed before room 1's owner leaves.
		second.send(3005, m -> { m.putInt(second.roleId()); m.putInt(2); s(m, 105); s(m, 3); });
		gone.send(8006, m -> { m.putInt(gone.roleId()); m.putInt(1); s(m, 0); });
		// Waiting for 8001 after leaving makes sure room 1 is gone before the next room is
		// created.
		gone.waitFor(8001, 5000);
		// the new room takes the free number 1 and comes last in the hall's list
		createRoom(other("860000000000483", "新一"), 4, 0);
		// Each room must keep its own song: room 2 keeps "Night Runner", and the new room 1 shows
		// the same song as any new room.
		assertTrue(phone.until(() -> grid(phone).equals("1 恋爱ing 2 Night Runner"), 10));
	}

	@Test
	public void createRoomWithSeatsAndFeeOpensTheReadyRoomAsOwner() throws Exception {
		Phone phone = inHall("860000000000330", "建房");
		phone.tap("button_create");
		assertTrue(phone.untilShown("pk_button_create_ok", 5));
		// Moving both seek bars to 60 must give 2 seats and a fee of 100, read from the labels
		// before confirming.
		phone.seek("scene_pk_create_room_seekbar_people", 60);
		phone.seek("scene_pk_create_room_seekbar_singlebet", 60);
		assertEquals("2", phone.text("pk_create_textView_people"));
		assertEquals("100", phone.text("pk_create_textView_singlebet"));
		phone.tap("pk_button_create_ok");
		assertTrue(phone.until(() -> phone.top() == ReadyActivity.class, 10));
		int room = server.roomOf(server.roleIdOf("860000000000330"));
		assertEquals("" + room, phone.text("scene_pk_ready_textView_room_no"));
		// The phone owns seat 0. With two seats, the ban view for the third seat must be shown.
		assertTrue(phone.until(() -> shown(phone, "scene_pk_ready_imageview_house_owner0"), 5));
		assertTrue(shown(phone, "new_scene_pk_ready_imageview_ban2"));
		assertEquals("恋爱ing", phone.text("scene_pk_ready_textView_song"));
	}

	@Test
	public void joinFromListAsksBeforeAFeeAboveTheCoinsRefusesFullAndPlayingRooms() throws Exception {
		// Rooms 1 to 4 become, in order: fee 500, one seat, in play and open, matching grid cells
		// 0 to 3.
		createRoom(other("860000000000341", "贵房"), 4, 500);
		createRoom(other("860000000000342", "满房"), 1, 0);
		Player playing = other("860000000000343", "开局");
		createRoom(playing, 4, 0);
		playing.send(3018, m -> m.putInt(playing.roleId()));
		playing.waitFor(3019, 5000);
		createRoom(other("860000000000344", "空房"), 4, 0);
		Phone phone = newPlayer("860000000000340", "进房");
		// The balance is set before the hall loads, so 300 coins is below room 1's fee of 500.
		server.setCoins(server.roleIdOf("860000000000340"), 300);
		phone.tap("scene_main_home_new_radio_01");
		assertTrue(phone.untilShown("scene_world_pk", 5));
		phone.tap("scene_world_pk");
		assertTrue(phone.until(() -> grid(phone).contains("4 "), 10));
		phone.item("gridView1", 0);
		// A fee above the coins brings up a charge prompt naming the fee instead of entering.
		assertTrue(phone.untilShown("new_scene_pk_toast_charge_tip", 5));
		assertTrue(phone.text("new_scene_pk_toast_charge_tip").contains("500"));
		phone.tap("new_scene_pk_fastcharge_toast_button_cancel");
		phone.newToasts();
		phone.item("gridView1", 1);
		assertTrue(phone.newToasts().contains("房间已满"));
		phone.item("gridView1", 2);
		assertTrue(phone.newToasts().contains("房间正在游戏中，无法进入"));
		phone.item("gridView1", 3);
		assertTrue(phone.until(() -> phone.top() == ReadyActivity.class, 10));
		// In room 4 the phone sits in seat 0 and the owner 空房 in seat 1, and the owner crown
		// appears on seat 1.
		assertTrue(phone.until(() -> shown(phone, "scene_pk_ready_layout_player02")
				&& phone.text("scene_pk_ready_textview_player_name1").equals("空房"), 10));
		assertEquals("进房", phone.text("scene_pk_ready_textview_player_name0"));
		assertTrue(phone.until(() -> shown(phone, "scene_pk_ready_imageview_house_owner1"), 5));
	}

	@Test
	public void fastPlayInTheHallOffersToCreateWithoutRoomsAndJoinsAFreeOne() throws Exception {
		Phone phone = inHall("860000000000350", "快手");
		// With no rooms, fast play offers to create one; confirming opens the create dialog, which
		// the test closes again.
		phone.tap("button_fastplay");
		assertTrue(phone.untilShown("pk_button_create_ok", 5));
		phone.tap("pk_button_create_ok");
		assertTrue(phone.untilShown("scene_pk_create_room_seekbar_people", 5));
		phone.tap("button_pk_create_back");
		createRoom(other("860000000000351", "等人"), 4, 0);
		assertTrue(phone.until(() -> grid(phone).startsWith("1 "), 10));
		// Once a room is listed, fast play joins it and shows its owner in the next seat.
		phone.tap("button_fastplay");
		assertTrue(phone.until(() -> phone.top() == ReadyActivity.class, 10));
		assertTrue(phone.until(() -> phone.text("scene_pk_ready_textview_player_name1").equals("等人"), 10));
	}

	@Test
	public void fastGameOnTheWorldMapJoinsAFreeRoom() throws Exception {
		// Room 1's only seat is taken by its owner, so fast game must skip it and land in room 2.
		createRoom(other("860000000000361", "满员"), 1, 0);
		createRoom(other("860000000000362", "空位"), 4, 0);
		Phone phone = newPlayer("860000000000360", "快速");
		phone.tap("scene_main_home_new_radio_01");
		assertTrue(phone.untilShown("scene_world_fastgame", 5));
		phone.tap("scene_world_fastgame");
		assertTrue(phone.until(() -> phone.top() == ReadyActivity.class, 15));
		assertTrue(phone.until(() -> phone.text("scene_pk_ready_textview_player_name1").equals("空位"), 10));
		assertEquals(2, server.roomOf(server.roleIdOf("860000000000360")));
	}

	@Test
	public void findFriendsListsFriendsInRoomsAndPlaysTogether() throws Exception {
		Player friend = other("860000000000371", "好友");
		Phone phone = newPlayer("860000000000370", "找友");
		// The friendship is made on the server before the friend creates the room, so the list
		// shows the friend with the room's number.
		server.makeFriends(server.roleIdOf("860000000000370"), friend.roleId());
		int room = createRoom(friend, 4, 0);
		phone.tap("scene_main_home_new_radio_01");
		assertTrue(phone.untilShown("scene_world_pk", 5));
		phone.tap("scene_world_pk");
		assertTrue(phone.untilShown("button_find_friend", 10));
		phone.tap("button_find_friend");
		assertTrue(phone.until(() -> texts(phone, "scene_main_pk_find_friend_listView_friendList").contains("{好友 " + room + "}"), 10));
		assertTrue(phone.untilShown("scene_pk_find_friend_button_together_play", 10));
		phone.tap("scene_pk_find_friend_button_together_play");
		assertTrue(phone.until(() -> phone.top() == ReadyActivity.class, 10));
		assertTrue(phone.until(() -> phone.text("scene_pk_ready_textview_player_name1").equals("好友"), 10));
	}

	@Test
	public void findFriendsPagesToTheNextSixFriends() throws Exception {
		Phone phone = inHall("860000000000460", "友多");
		// Twelve friends each create one room, numbered 1 to 12, so friend i is listed with room i
		// + 1.
		for (int i = 0; i < 12; i++) {
			Player friend = other("8600000000004" + (61 + i), "友" + i);
			server.makeFriends(server.roleIdOf("860000000000460"), friend.roleId());
			createRoom(friend, 4, 0);
		}
		phone.tap("button_find_friend");
		String list = "scene_main_pk_find_friend_listView_friendList";
		assertTrue(phone.until(() -> texts(phone, list).contains("{友0 1}"), 10));
		// the screen counts the friends when it opens, so the second opening can page
		phone.tap("scene_pk_button_find_friend_exit");
		phone.tap("button_find_friend");
		assertTrue(phone.until(() -> phone.find("scene_pk_button_find_friend_right").isEnabled(), 10));
		phone.tap("scene_pk_button_find_friend_right");
		// Page two holds friends 6 to 11, with rooms 7 to 12, six to a page.
		assertTrue(phone.until(() -> texts(phone, list).equals(" {友6 7} {友7 8} {友8 9} {友9 10} {友10 11} {友11 12}"), 10));
	}

	@Test
	public void playTogetherInAFullRoomSaysEnteringFailed() throws Exception {
		// The start time lets the wait below run only what remains of 10 seconds; for example,
		// after 3.5 s it runs 6.5 s more.
		long begun = System.currentTimeMillis();
		Player friend = other("860000000000451", "满友");
		Phone phone = inHall("860000000000450", "晚到");
		server.makeFriends(server.roleIdOf("860000000000450"), friend.roleId());
		// The friend's room has one seat, filled by the friend, so playing together must fail.
		createRoom(friend, 1, 0);
		phone.tap("button_find_friend");
		assertTrue(phone.untilShown("scene_pk_find_friend_button_together_play", 10));
		// an earlier test's room entry reads the shared entering dialog for 10 s; then none, as in a new app
		phone.run(Math.max(0, 10 - (System.currentTimeMillis() - begun) / 1000.0));
		// Clears the static dialog the hall shares between tests, so this entry sees none.
		PKActivity.myDialog = null;
		phone.newToasts();
		phone.tap("scene_pk_find_friend_button_together_play");
		assertTrue(phone.until(() -> phone.newToasts().contains("进入房间失败"), 10));
		// After the failure the phone must stay in the hall.
		assertEquals(PKActivity.class, phone.top());
	}

	@Test
	public void readyRoomShowsReadinessOwnerChangeStartWaitingAndLeaving() throws Exception {
		Player owner = other("860000000000381", "房主");
		int room = createRoom(owner, 4, 0);
		Phone phone = inHall("860000000000380", "客人");
		assertTrue(phone.until(() -> grid(phone).startsWith(room + " "), 10));
		phone.item("gridView1", 0);
		assertTrue(phone.until(() -> phone.top() == ReadyActivity.class, 10));
		// The phone sees the owner in seat 1, so it is a guest here.
		assertTrue(phone.until(() -> shown(phone, "scene_pk_ready_imageview_house_owner1"), 10));
		// As a guest, start marks the phone ready; the owner is told with 12002, and seat 0 then
		// shows the ready mark.
		phone.tap("scene_pk_ready_imagebutton_start");
		owner.waitFor(12002, 5000);
		assertTrue(shown(phone, "scene_pk_ready_imageview_state_ready0"));
		// When the owner leaves, its seat empties and the owner crown moves to the phone in seat
		// 0.
		owner.send(8006, m -> { m.putInt(owner.roleId()); m.putInt(room); s(m, 0); });
		assertTrue(phone.until(() -> !shown(phone, "scene_pk_ready_layout_player02")
				&& shown(phone, "scene_pk_ready_imageview_house_owner0"), 10));
		Player guest = other("860000000000382", "新客");
		joinRoom(guest, room);
		assertTrue(phone.until(() -> phone.text("scene_pk_ready_textview_player_name1").equals("新客"), 10));
		phone.newToasts();
		// As owner, start is refused with a toast while the other player is not ready.
		phone.tap("scene_pk_ready_imagebutton_start");
		assertTrue(phone.newToasts().contains("其他玩家还没准备就绪，请稍候..."));
		guest.send(12003, m -> m.putInt(guest.roleId()));
		assertTrue(phone.until(() -> shown(phone, "scene_pk_ready_imageview_state_ready1"), 10));
		// Clearing the guest's queue first means the 2050 read next comes from the phone leaving,
		// carrying the room and the guest's role id.
		guest.clear();
		phone.tap("scene_pk_ready_button_exit");
		assertTrue(phone.until(() -> phone.top() == PKActivity.class, 10));
		MessagePacg admin = guest.waitFor(2050, 5000);
		assertEquals(room, admin.getInt());
		assertEquals(guest.roleId(), admin.getInt());
	}

	@Test
	public void backInTheHallFromARoomListsTheRoomsAndSaysNoRoomOnlyWhenThereIsNone() throws Exception {
		Phone phone = inHall("860000000000440", "回厅");
		ownRoom(phone);
		// Leaving its own room as the only room, the phone must see the "no room" toast back in
		// the hall.
		phone.newToasts();
		phone.tap("scene_pk_ready_button_exit");
		assertTrue(phone.until(() -> phone.newToasts().contains("没有房间"), 10));
		Player owner = other("860000000000441", "留守");
		int room = createRoom(owner, 4, 0);
		assertTrue(phone.until(() -> grid(phone).startsWith(room + " "), 10));
		phone.item("gridView1", 0);
		assertTrue(phone.until(() -> phone.top() == ReadyActivity.class, 10));
		phone.newToasts();
		phone.tap("scene_pk_ready_button_exit");
		// With another room present, returning to the hall lists it, and after a second of running
		// no "no room" toast appears.
		assertTrue(phone.until(() -> phone.top() == PKActivity.class && grid(phone).startsWith(room + " "), 10));
		phone.run(1);
		assertFalse(phone.newToasts().contains("没有房间"));
		assertTrue(grid(phone).startsWith(room + " "));
	}

	@Test
	public void ownerChoosesTheSongAndEveryoneSeesIt() throws Exception {
		Phone phone = inHall("860000000000390", "选歌");
		int room = ownRoom(phone);
		Player guest = other("860000000000391", "听众");
		joinRoom(guest, room);
		phone.tap("scene_pk_ready_imagebutton_music");
		assertTrue(phone.until(() -> texts(phone, "scene_pk_music_listView").contains("City Lights"), 10));
		// The owner picks list entry 2, "City Lights". The guest must get 2051 with the room
		// number and the short 102.
		phone.item("scene_pk_music_listView", 2);
		phone.tap("scene_pk_music_button");
		assertTrue(phone.until(() -> phone.top() == ReadyActivity.class, 5));
		assertEquals("City Lights", phone.text("scene_pk_ready_textView_song"));
		MessagePacg song = guest.waitFor(2051, 5000);
		assertEquals(room, song.getInt());
		assertEquals(102, song.getShort());
	}

	@Test
	public void chatAloneIsRefusedThenLinesGoBothWays() throws Exception {
		Phone phone = inHall("860000000000400", "话多");
		int room = ownRoom(phone);
		phone.tap("scene_pk_ready_imagebutton_say");
		assertTrue(phone.untilShown("scene_pk_ready_say_messageText", 5));
		phone.type("scene_pk_ready_say_messageText", "有人吗");
		phone.newToasts();
		// Sending while alone in the room must fail with the chat screen's toast.
		phone.tap("scene_pk_ready_say_button_sendMessage");
		// the room's "cannot chat alone" toast comes first; the chat screen's replaces it on the shared toast
		assertTrue(phone.until(() -> phone.newToasts().contains("消息发送失败"), 10));
		Player guest = other("860000000000401", "来客");
		joinRoom(guest, room);
		assertTrue(phone.until(() -> phone.text("scene_pk_ready_textview_player_name1").equals("来客"), 10));
		phone.type("scene_pk_ready_say_messageText", "欢迎");
		phone.tap("scene_pk_ready_say_button_sendMessage");
		// The guest's 3012 holds a short, the sender's role id and the line itself.
		MessagePacg line = guest.waitFor(3012, 5000);
		line.getShort();
		assertEquals(server.roleIdOf("860000000000400"), line.getInt());
		assertEquals("欢迎", line.getUTF());
		// The guest's 3010 line must appear after the phone's own, in order, in the chat list.
		guest.send(3010, m -> { m.putInt(guest.roleId()); m.putUTF("谢谢"); });
		assertTrue(phone.until(() -> texts(phone, "scene_pk_ready_say_listView").contains("{话多 欢迎} {来客 谢谢}"), 10));
		phone.tap("scene_pk_ready_say_close");
		// After the chat closes, the guest's last line stays in its seat's chat box.
		assertEquals("谢谢", phone.text("scene_pk_ready_box_player_chatbox1"));
	}

	@Test
	public void seatShowsPlayerInfoAndFriendRequestsAreAcceptedBothWays() throws Exception {
		Phone phone = inHall("860000000000410", "交友");
		int me = server.roleIdOf("860000000000410");
		int room = ownRoom(phone);
		Player guest = other("860000000000411", "路人");
		joinRoom(guest, room);
		assertTrue(phone.until(() -> phone.text("scene_pk_ready_textview_player_name1").equals("路人"), 10));
		// Tapping the guest's seat opens its info card, whose name label begins with a space.
		phone.tap("scene_pk_ready_layout_player02");
		assertTrue(phone.until(() -> phone.text("scene_pk_ready_friend_message_name").equals(" 路人"), 10));
		phone.tap("scene_ready_friend_message_button_addfriend");
		// Asking to add a friend sends 4019 to the guest, starting with the phone's role id.
		assertEquals(me, guest.waitFor(4019, 5000).getInt());
		phone.newToasts();
		// The guest answers with 4015 and short 2. The phone then shows the success toast and the
		// server records the friendship.
		guest.send(4015, m -> { m.putInt(guest.roleId()); m.putInt(me); s(m, 2); });
		assertTrue(phone.until(() -> phone.newToasts().contains("添加好友成功"), 10));
		assertTrue(server.areFriends(me, guest.roleId()));
		Player third = other("860000000000412", "第三");
		joinRoom(third, room);
		assertTrue(phone.until(() -> phone.text("scene_pk_ready_textview_player_name2").equals("第三"), 10));
		// The third player's 4015 carries short 1 instead. The phone then shows a dialog, and
		// tapping its button1 sends 4017 and makes them friends.
		third.send(4015, m -> { m.putInt(third.roleId()); m.putInt(me); s(m, 1); });
		assertTrue(phone.until(() -> shown(phone, "button1"), 10));
		phone.tap("button1");
		assertEquals(me, third.waitFor(4017, 5000).getInt());
		assertTrue(server.areFriends(me, third.roleId()));
	}

	@Test
	public void friendsTabListsTheFriends() throws Exception {
		Player online = other("860000000000421", "在线友");
		Player offline = other("860000000000422", "离线友");
		Phone phone = newPlayer("860000000000420", "朋友多");
		int me = server.roleIdOf("860000000000420");
		server.makeFriends(me, online.roleId());
		server.makeFriends(me, offline.roleId());
		// The second friend is logged out after the friendship is made, and the list must still
		// show both friends.
		offline.close();
		phone.tap("scene_main_home_new_radio_03");
		assertTrue(phone.until(() -> texts(phone, "new_scene_main_friends_listView").contains("在线友")
				&& texts(phone, "new_scene_main_friends_listView").contains("离线友"), 10));
	}

	@Test
	public void contentsReplayTheWholeRefusalAndKeepTheCallersListsWhenAListenerGoes() {
		OnInvitedDataContent refusals = new OnInvitedDataContent();
		// A refusal stored before any listener is replayed in full, with room, player and name, to
		// the listener added later.
		refusals.recvRefuseInvited(5, 7, "好友");
		List<String> replayed = new ArrayList<String>();
		refusals.addOnInvitedDataListener((room, player, name) -> replayed.add(room + " " + player + " " + name));
		assertEquals("[5 7 好友]", replayed.toString());
		List<MusicPack> songs = new ArrayList<MusicPack>(List.of(new MusicPack()));
		ShowMusicInfoContent music = new ShowMusicInfoContent();
		// Adding and removing a listener must leave the song list passed in by the caller at one
		// entry.
		music.showMusicInfo(songs);
		ShowMusicInfoListener options = list -> { };
		music.addShowMusicInfoListener(options);
		music.removeShowMusicInfoListener(options);
		assertEquals(1, songs.size());
		List<Room> rooms = new ArrayList<Room>(List.of(new Room()));
		OnPkDataContent hall = new OnPkDataContent();
		// The same holds for the hall content: the caller's room list keeps its one room after the
		// listener is removed.
		hall.listRoom(rooms, songs, new ArrayList<Integer>());
		OnPkDataListener pk = new OnPkDataListener() {
			public void createRoom(Room room, MusicPack musicPack) { }
			public void listRoom(List<Room> roomList, List<MusicPack> musicPackList, List<Integer> headIconIds) { }
			public void changeRoomState(Room newRoomInfo, MusicPack newMusicPack) { }
			public void deleteRoom(int roomId) { }
			public void changeMusic(int roomId, int nexMusicPackId) { }
		};
		hall.addOnPkDataListener(pk);
		hall.removeOnPkDataListener(pk);
		assertEquals(1, rooms.size());
	}

	@Test
	public void lostConnectionInTheRoomChatShowsTheNoNetDialog() throws Exception {
		Phone phone = inHall("860000000000430", "断网");
		ownRoom(phone);
		phone.tap("scene_pk_ready_imagebutton_say");
		assertTrue(phone.untilShown("scene_pk_ready_say_messageText", 5));
		// Dropping every connection while the chat screen is open must bring up the no-network
		// dialog. Tapping its retry button must close it.
		server.dropConnections();
		assertTrue(phone.untilShown("dialog_button_again", 10));
		phone.tap("dialog_button_again");
		assertTrue(phone.until(() -> phone.find("dialog_button_again") == null, 5));
	}
}
