/*
 * Fills in the teacher, venue-provider, venue and online-store application forms under
 * Robolectric, and checks the stored rows. Sub-screens opened for a result are started by hand
 * from the captured intent, and their result is passed back with receiveResult. Dialog lists are
 * tapped through tapRow, which waits for rows and skips a header. Each test first submits too
 * early and checks the validation toast, then completes the form.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.activity.ApplyTeacherAct;
import com.rl.baidage.wgf.activity.IndustryAct;
import com.rl.baidage.wgf.activity.PersonalIntroduceAct;
import com.rl.baidage.wgf.activity.VenueProviderAct;
import com.rl.baidage.wgf.activity.center.ApplyOnlineStoreAct;
import com.rl.baidage.wgf.activity.center.EditorMySpaceAct;
import com.rl.baidage.wgf.activity.center.EditorMySpaceItemAct;
import com.rl.baidage.wgf.activity.center.MySpaceAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

public class ProviderTest extends ProviderTestBase {

	@Test
	public void applyingAsATeacherFillsEveryRequiredFieldAndStoresThePendingApplication() throws Exception {
		String uid = logInNewMember();
		ApplyTeacherAct apply = start(ApplyTeacherAct.class, null);
		// With nothing filled in, the first check to fail is the specialist areas field.
		click(apply, R.id.teacher_apply_tv_sq);
		assertEquals("擅长领域不能为空！", toast());

		click(apply, R.id.teacher_apply_ll_ly);
		IntentForResult toIndustry = shadowOf(apply).getNextStartedActivityForResult();
		IndustryAct industry = start(IndustryAct.class, toIndustry.intent);
		ListView areas = ((PullToRefreshListView) industry.findViewById(R.id.indus_listview)).getRefreshableView();
		// Rows 0 and 2 give the areas 企业管理 and 人力资源, which are joined with a comma.
		tapRow(areas, 0);
		tapRow(areas, 2);
		click(industry, R.id.include_tv_right);
		shadowOf(apply).receiveResult(toIndustry.intent, shadowOf(industry).getResultCode(), shadowOf(industry).getResultIntent());
		assertEquals("企业管理,人力资源", text(apply, R.id.teacher_apply_tv_ly));

		click(apply, R.id.teacher_apply_ll_hy);
		// Industry row 1 is stored as industry "2".
		tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_lv_xl), 1);
		type(apply, R.id.teacher_apply_et_kc, "互联网营销");
		pickArea(apply, R.id.teacher_apply_ll_qy);
		assertEquals("北京市北京市东城区", text(apply, R.id.teacher_apply_tv_qy));
		pickArea(apply, R.id.teacher_apply_ll_dq);
		type(apply, R.id.teacher_apply_et_dh, "13900000001");

		click(apply, R.id.teacher_apply_ll_js);
		IntentForResult toIntroduce = shadowOf(apply).getNextStartedActivityForResult();
		PersonalIntroduceAct introduce = start(PersonalIntroduceAct.class, toIntroduce.intent);
		type(introduce, R.id.et_str, "八年营销培训经验");
		click(introduce, R.id.include_tv_right);
		shadowOf(apply).receiveResult(toIntroduce.intent, shadowOf(introduce).getResultCode(), shadowOf(introduce).getResultIntent());

		// The picture is required before the agreement check, which is the last check to fail.
		uploadCropped(apply, R.id.teacher_apply_iv_tj);
		click(apply, R.id.teacher_apply_tv_sq);
		assertEquals("请先同意讲师协议！", toast());
		((CheckBox) apply.findViewById(R.id.teacher_apply_checkBox)).setChecked(true);
		click(apply, R.id.teacher_apply_tv_sq);
		// The submission is asynchronous; the new teacher row stays at status 0 until approved.
		waitFor(() -> server.store.find("teachers", "member_id", uid) != null);

		JsonObject teacher = server.store.find("teachers", "member_id", uid);
		assertEquals("0", Store.text(teacher, "status"));
		assertEquals("企业管理,人力资源", Store.text(teacher, "specialist_areas_name"));
		assertEquals("2", Store.text(teacher, "industry"));
		assertEquals("北京市北京市东城区", Store.text(teacher, "service_area_name"));
		assertEquals("八年营销培训经验", Store.text(teacher, "desc"));
		// Stripping the server address and the one separator character after it from the photo
		// value leaves the key under which the file was stored.
		assertTrue(server.store.files.containsKey(Store.text(teacher, "photo").substring(server.address().length() + 1)));
	}

	@Test
	public void aVenueProviderApplicationRefusesEmptyFieldsAndWaitsForApproval() throws Exception {
		String uid = logInNewMember();
		VenueProviderAct apply = start(VenueProviderAct.class, null);
		click(apply, R.id.ven_apply_tv_commit);
		// Checks run in order: the area first, then the venue features.
		assertEquals("所在地区不能为空！", toast());
		pickArea(apply, R.id.ven_ll_address);
		click(apply, R.id.ven_apply_tv_commit);
		assertEquals("场地特色不能为空！", toast());
		type(apply, R.id.ven_et_content, "临街会议室，可容纳百人");
		((CheckBox) apply.findViewById(R.id.ven_apply_checkBox)).setChecked(true);
		click(apply, R.id.ven_apply_tv_commit);
		// The screen finishes itself after a successful submission.
		waitFor(apply::isFinishing);
		assertEquals("申请已提交，请等待审核", toast());

		JsonObject application = server.store.find("space_applies", "member_id", uid);
		assertEquals("0", Store.text(application, "status"));
		assertEquals("北京市北京市东城区", Store.text(application, "area_name"));
	}

	@Test
	public void anApprovedProviderAddsAVenueWithItsChoicesAndPictureAndSeesItListed() throws Exception {
		String uid = logInNewMember();
		JsonObject application = new JsonObject();
		application.addProperty("member_id", uid);
		application.addProperty("status", "0");
		// A pending application lets the venue editor open.
		server.store.insert("space_applies", "id", application);
		MySpaceAct mine = start(MySpaceAct.class, new Intent().putExtra("page_state", "0"));
		click(mine, R.id.include_tv_right);
		IntentForResult toEditor = shadowOf(mine).getNextStartedActivityForResult();
		EditorMySpaceAct editor = start(EditorMySpaceAct.class, toEditor.intent);

		click(editor, R.id.user_ll_space_lx);
		// Venue type row 2 becomes the title 培训教室 in the venue list.
		tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_lv_salary), 2);
		pickArea(editor, R.id.user_ll_dq);
		type(editor, R.id.user_et_adr_details, "长安街1号");
		type(editor, R.id.user_et_space_mj, "200");
		type(editor, R.id.user_et_cg, "4");
		click(editor, R.id.user_ll_have_wifi);
		// Wi-Fi row 1 is stored as have_wifi 1.
		tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_lv_salary1), 1);
		type(editor, R.id.user_et_have_stop, "30");
		type(editor, R.id.user_et_pesonal, "150");

		click(editor, R.id.user_ll_purpose);
		IntentForResult toUses = shadowOf(editor).getNextStartedActivityForResult();
		EditorMySpaceItemAct uses = start(EditorMySpaceItemAct.class, toUses.intent);
		ListView useList = ((PullToRefreshListView) uses.findViewById(R.id.listener_listview1)).getRefreshableView();
		// Rows 0 and 2 of the three uses give 培训,发布会 and the ids "41,43".
		waitFor(() -> adapter(useList).getCount() == 3);
		for (int row : new int[] { 0, 2 }) {
			adapter(useList).getView(row, null, useList).findViewById(R.id.item_cb).performClick();
		}
		click(uses, R.id.include_tv_right);
		shadowOf(editor).receiveResult(toUses.intent, shadowOf(uses).getResultCode(), shadowOf(uses).getResultIntent());
		assertEquals("培训,发布会", text(editor, R.id.user_tv_purpose));

		click(editor, R.id.user_add_imageView);
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_tv_photo1).performClick();
		IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		LinearLayout thumbs = (LinearLayout) editor.findViewById(R.id.imgThumbContainer1);
		// The container holds two children once the picked photo has been added.
		waitFor(() -> thumbs.getChildCount() == 2);

		// still pending: the stand-in refuses the venue until the application is approved
		click(editor, R.id.user_tv_apply);
		// The first submission fails while the application is pending; setting its status to 1
		// lets the second one succeed.
		waitFor(() -> "添加场地失败！".equals(toast()));
		application.addProperty("status", "1");
		click(editor, R.id.user_tv_apply);
		waitFor(editor::isFinishing);
		assertEquals("添加场地成功！", toast());

		// Passing the editor's result back makes MySpaceAct reload; the new venue shows as 待审核.
		shadowOf(mine).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listener_listview)).getRefreshableView();
		waitFor(() -> adapter(list).getCount() == 1);
		android.view.View row = adapter(list).getView(0, null, list);
		assertEquals("培训教室", ((TextView) row.findViewById(R.id.ll_init_per_tv_title)).getText().toString());
		assertEquals("待审核", ((TextView) row.findViewById(R.id.ll_init_per_tv_status)).getText().toString());
		JsonObject venue = server.store.find("spaces", "member_id", uid);
		assertEquals(1, venue.get("have_wifi").getAsInt());
		assertEquals("41,43", Store.text(venue, "purposes"));
		assertEquals(1, venue.getAsJsonArray("detail_pic").size());
	}

	@Test
	public void anOnlineStoreApplicationIsStoredWithItsLicence() throws Exception {
		String uid = logInNewMember();
		ApplyOnlineStoreAct store = start(ApplyOnlineStoreAct.class, null);
		type(store, R.id.store_et_name, "王五的书店");
		pickArea(store, R.id.store_ll_area);
		type(store, R.id.store_et_address, "东城区1号");
		type(store, R.id.store_et_linkman, "王五");
		type(store, R.id.store_et_phone, "13900000001");
		click(store, R.id.store_tv_btn);
		// Every other field is filled, so the missing main product is the one reported.
		assertEquals("主营产品不能为空！", toast());
		type(store, R.id.store_et_product, "图书");
		uploadCropped(store, R.id.store_iv_card_photo);
		click(store, R.id.store_tv_btn);
		waitFor(() -> server.store.find("shops", "uid", uid) != null);

		JsonObject shop = server.store.find("shops", "uid", uid);
		assertEquals("0", Store.text(shop, "status"));
		assertEquals("北京市北京市东城区", Store.text(shop, "region_name"));
		// The licence value, like the photo, points at a file held in the store.
		assertTrue(server.store.files.containsKey(Store.text(shop, "license").substring(server.address().length() + 1)));
	}
}
