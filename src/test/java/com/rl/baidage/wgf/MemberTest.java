package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.activity.center.SystemInfoAct;
import com.rl.baidage.wgf.activity.details.MessageDetailsAct;

import org.junit.Test;

import server.Store;

/** Issue 11: editing my profile, my QR code, my messages. */
public class MemberTest extends ShopTestBase {

	private String unread(String id) {
		return Store.text(server.store.find("messages", "msg_id", id), "newString");
	}

	@Test
	public void messagesArePagedNewestFirstAndOneReadIsMarkedRead() throws Exception {
		logIn();
		SystemInfoAct inbox = start(SystemInfoAct.class, null);
		PullToRefreshListView list = (PullToRefreshListView) inbox.findViewById(R.id.listener_listview);
		waitFor(() -> rows(list) == 20);
		pullUp(list);
		waitFor(() -> rows(list) == 21);
		ListView rows = list.getRefreshableView();
		assertEquals("2020-07-21 09:00", text(rows.getAdapter().getView(1, null, rows), R.id.message_tv_times));

		clickRow(rows, 0);
		MessageDetailsAct details = start(MessageDetailsAct.class, nextStarted(inbox));
		waitFor(() -> text(details, R.id.message_details_tv_title).equals("会议通知21"));
		assertEquals("第21期会议将于下周举行，请准时参加。", text(details, R.id.message_details_tv_content));
		assertEquals("0", unread("21"));
		assertEquals("1", unread("20"));
	}
}
