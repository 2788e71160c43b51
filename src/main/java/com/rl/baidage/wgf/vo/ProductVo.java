/*
 * Carries one listing record as a Serializable bean, with a getter and setter for each instance
 * field. The only accessor with logic is getAward_account, which turns a missing amount into the
 * text "0"; every other getter returns the stored value untouched. Amounts and limits are kept as
 * Strings, apr and scale as doubles and times as longs, so callers convert and compare them
 * themselves.
 */
package com.rl.baidage.wgf.vo;

import java.io.Serializable;

/**
 * 项目
 */
public class ProductVo implements Serializable {

	/**
	 * Pinned at 1L so serialization does not derive an id from the class shape. Adding or removing
	 * fields then does not by itself make older serialized instances fail with
	 * InvalidClassException, but incompatible type changes still can.
	 */
	private static final long serialVersionUID = 1L;
	private int reserve_count;
	private int isday; //是否天标  0不是天标   1是
	private int yy_status;
	private double apr; //APR
	private String award;// 奖励
	/**
	 * The field itself may hold null or an empty string even though the getter never returns
	 * either. Code in this class that reads the field directly sees the raw value.
	 */
	private String award_account;// 奖励的钱
	private int biao_type;// 标1额度内1天标2秒还
	private int already_flow;// 还款方式 已回款
	/**
	 * Like verify_time and lave_time, this is a raw long with no unit fixed here, and it reads 0
	 * until set.
	 */
	private long foreshow_time; // 开标时间
	private int id;// id
	private int invest_type;// 是否规定该标只有新手可以投资
	private int is_mb;// 募标 普通标6担保标5净值标4信用标3
	private int lave_flow;// 还款方式 待回款
	private String min_flow_money;// 最低投标金额
	/**
	 * Stored as a double, so fractional values pass through without rounding, and no range is
	 * enforced.
	 */
	private double scale;
	private int status;
	/**
	 * time_limit and time_limit_day are independent Strings. Setting one does not update or clear
	 * the other, so a record can carry both.
	 */
	private String time_limit; // 分
	private String time_limit_day; //天
	private String title; // 标题
	private String username;
	private long verify_time; //审核通过时间
	private long lave_time;
	private String other;
	private String use;
	private String is_cooperate;
	private String content;
	private String account;
	private String most_account;
	private String lowest_account;
	private String tender_times;//可投
	
	
	public int getReserve_count() {
		return reserve_count;
	}
	public void setReserve_count(int reserve_count) {
		this.reserve_count = reserve_count;
	}
	
	
	public int getIsday() {
		return isday;
	}
	public void setIsday(int isday) {
		this.isday = isday;
	}
	public int getYy_status() {
		return yy_status;
	}
	public void setYy_status(int yy_status) {
		this.yy_status = yy_status;
	}
	public String getTender_times() {
		return tender_times;
	}
	public void setTender_times(String tender_times) {
		this.tender_times = tender_times;
	}
	public String getMost_account() {
		return most_account;
	}
	public void setMost_account(String most_account) {
		this.most_account = most_account;
	}
	public String getLowest_account() {
		return lowest_account;
	}
	public void setLowest_account(String lowest_account) {
		this.lowest_account = lowest_account;
	}
	public long getLave_time() {
		return lave_time;
	}
	public void setLave_time(long lave_time) {
		this.lave_time = lave_time;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getUse() {
		return use;
	}
	public void setUse(String use) {
		this.use = use;
	}
	public String getIs_cooperate() {
		return is_cooperate;
	}
	public void setIs_cooperate(String is_cooperate) {
		this.is_cooperate = is_cooperate;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public int getAlready_flow() {
		return already_flow;
	}
	public void setAlready_flow(int already_flow) {
		this.already_flow = already_flow;
	}
	
	public double getApr() {
		return apr;
	}
	public void setApr(double apr) {
		this.apr = apr;
	}
	public String getAward() {
		return award;
	}
	public void setAward(String award) {
		this.award = award;
	}
	public String getAward_account() {
		// Null and the empty string both map to "0", so callers can parse the result without a
		// null check. For example, null gives "0" and "" gives "0", but " " is returned unchanged
		// because nothing is trimmed, and "12.50" comes back as "12.50".
		if(award_account == null || award_account.equals("")) {
			return "0";
		}
		return award_account;
	}
	/**
	 * Stores the argument as given, including null or empty, and leaves the "0" substitution to
	 * the getter.
	 */
	public void setAward_account(String award_account) {
		this.award_account = award_account;
	}
	public int getBiao_type() {
		return biao_type;
	}
	public void setBiao_type(int biao_type) {
		this.biao_type = biao_type;
	}

	public long getForeshow_time() {
		return foreshow_time;
	}
	public void setForeshow_time(long foreshow_time) {
		this.foreshow_time = foreshow_time;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getInvest_type() {
		return invest_type;
	}
	public void setInvest_type(int invest_type) {
		this.invest_type = invest_type;
	}
	public int getIs_mb() {
		return is_mb;
	}
	public void setIs_mb(int is_mb) {
		this.is_mb = is_mb;
	}
	public int getLave_flow() {
		return lave_flow;
	}
	public void setLave_flow(int lave_flow) {
		this.lave_flow = lave_flow;
	}
	public String getMin_flow_money() {
		return min_flow_money;
	}
	public void setMin_flow_money(String min_flow_money) {
		this.min_flow_money = min_flow_money;
	}
	public double getScale() {
		return scale;
	}
	public void setScale(double scale) {
		this.scale = scale;
	}
	/**
	 * An int here, while MeetingVo keeps status as a String. Values are not checked against any
	 * set of codes.
	 */
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTime_limit() {
		return time_limit;
	}
	public void setTime_limit(String time_limit) {
		this.time_limit = time_limit;
	}
	public String getTime_limit_day() {
		return time_limit_day;
	}
	public void setTime_limit_day(String time_limit_day) {
		this.time_limit_day = time_limit_day;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public long getVerify_time() {
		return verify_time;
	}
	public void setVerify_time(long verify_time) {
		this.verify_time = verify_time;
	}
	
	
	
}
