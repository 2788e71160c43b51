/*
 * Read-only work-point log entry; read out or in according to types, since that field decides
 * which one describes the movement.
 */
package com.rl.baidage.wgf.vo;

/**
 * 工分明细（URL_USERS_WORKPOINT_LOG 的 items）：types 为 "0" 是支出（out），其余是收入（in）
 */
public class PointParam {

	private String types_name;
	private String types;
	private String out;
	private String in;
	private String desc;
	private String addtime;

	public String getTypes_name() {
		return types_name;
	}

	public String getTypes() {
		return types;
	}

	public String getOut() {
		return out;
	}

	public String getIn() {
		return in;
	}

	public String getDesc() {
		return desc;
	}

	public String getAddtime() {
		return addtime;
	}
}
