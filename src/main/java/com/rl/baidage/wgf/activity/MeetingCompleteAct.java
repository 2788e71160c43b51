package com.rl.baidage.wgf.activity;

import com.rl.baidage.wgf.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 往期回顾的会议详情（hy_id）：会议信息、报名与实到人数、会议图片
 */
public class MeetingCompleteAct extends MeetingDetailsAct1 {

	@Override
	protected int layout() {
		return R.layout.act_meeting_complete;
	}

	@Override
	protected String counts(JSONObject root) throws JSONException {
		return "已结束：" + root.getString("enrollment") + "人报名，" + root.getString("attend") + "人参加";
	}
}
