/*
 * Reuses the MeetingDetailsAct1 screen with its own layout and a finished-meeting status line, and
 * adds a comment list. The list is loaded once, after the parent's onCreate has set hy_id and
 * started the details request. One signed request asks for page 1 with up to 20 comments, and each
 * entry of the "items" array is parsed into a CommentVo appended to the adapter's list.
 */
package com.rl.baidage.wgf.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.CommentAdapter;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.CommentVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 往期回顾的会议详情（hy_id）：会议信息、报名与实到人数、会议图片，以及会员的评论
 */
public class MeetingCompleteAct extends MeetingDetailsAct1 {

	private List<CommentVo> comments = new ArrayList<CommentVo>();
	private CommentAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built after super.onCreate, which has already set the layout holding comment_listview
		// and the hy_id that requestComments sends.
		adapter = new CommentAdapter(this, comments);
		((ListView) findViewById(R.id.comment_listview)).setAdapter(adapter);
		requestComments();
	}

	@Override
	protected int layout() {
		return R.layout.act_meeting_complete;
	}

	@Override
	protected String counts(JSONObject root) throws JSONException {
		// Replaces the preparing-stage line with the enrolment and attendance counts, e.g.
		// "enrollment" 30 and "attend" 25 give a line saying 30 enrolled and 25 attended.
		return "已结束：" + root.getString("enrollment") + "人报名，" + root.getString("attend") + "人参加";
	}

	private void requestComments() {
		initSignedArrayL("android", "YOUR_SIGN_SECRET", "meetingId", hy_id, "pages", "1", "pageSize", "20");
		HttpApi.generalRequest(BaseParam.URL_MEETING_COMMENTS, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				try {
					JSONArray items = new JSONObject(result).getJSONArray("items");
					for (int i = 0; i < items.length(); i++) {
						// Appended rather than replacing; this is the only place the list is
						// filled, so each screen shows the first page once.
						comments.add(new Gson().fromJson(items.getString(i), CommentVo.class));
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}
}
