/*
 * Carries a detailed space listing. It has the fields of SpaceParam plus member name and mobile,
 * size, people count, parking and a list of detail pictures, each through a plain getter and
 * setter. Values pass through untouched, and the list is held by reference rather than copied.
 */
package com.rl.baidage.wgf.vo;

import java.util.List;

public class SpaceParam1 {
	private int id;
	private String pic ;
	private String area_name;
	private String address;
	private String space_type_name;
	private String purposes_name;
	private int have_wifi;//是否有wifi   0：否
	private int have_sound;//是否有音响  
	private int have_projection;//是否有投影仪
	private int hotel;//是否周边有酒店
	private int hotels;//是否周边有餐饮
	private String member_name;
	private String member_mobile;
	private String area_size;
	/**
	 * A String here but an int in SpaceItemVo. Filling this from that class needs a String
	 * conversion, and the reverse needs parsing that fails on non-numeric text.
	 */
	private String people_num;
	private String parking_space;
	/**
	 * Null until setDetail_pic is called, so callers iterating over it must check for null first.
	 */
	private List<SpaceEnity> detail_pic;
	/**
	 * A String member id, while id itself is an int in this class.
	 */
	private String member_id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getSpace_type_name() {
		return space_type_name;
	}
	public void setSpace_type_name(String space_type_name) {
		this.space_type_name = space_type_name;
	}
	public String getPurposes_name() {
		return purposes_name;
	}
	public void setPurposes_name(String purposes_name) {
		this.purposes_name = purposes_name;
	}
	public int getHave_wifi() {
		return have_wifi;
	}
	public void setHave_wifi(int have_wifi) {
		this.have_wifi = have_wifi;
	}
	public int getHave_sound() {
		return have_sound;
	}
	public void setHave_sound(int have_sound) {
		this.have_sound = have_sound;
	}
	public int getHave_projection() {
		return have_projection;
	}
	public void setHave_projection(int have_projection) {
		this.have_projection = have_projection;
	}
	public int getHotel() {
		return hotel;
	}
	public void setHotel(int hotel) {
		this.hotel = hotel;
	}
	public int getHotels() {
		return hotels;
	}
	public void setHotels(int hotels) {
		this.hotels = hotels;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public String getMember_mobile() {
		return member_mobile;
	}
	public void setMember_mobile(String member_mobile) {
		this.member_mobile = member_mobile;
	}
	public String getArea_size() {
		return area_size;
	}
	public void setArea_size(String area_size) {
		this.area_size = area_size;
	}
	public String getPeople_num() {
		return people_num;
	}
	public void setPeople_num(String people_num) {
		this.people_num = people_num;
	}
	public String getParking_space() {
		return parking_space;
	}
	public void setParking_space(String parking_space) {
		this.parking_space = parking_space;
	}
	
	/**
	 * Returns the same list reference that was set, not a copy, so any change made to that list is
	 * visible through this object too.
	 */
	public List<SpaceEnity> getDetail_pic() {
		return detail_pic;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setDetail_pic(List<SpaceEnity> detail_pic) {
		this.detail_pic = detail_pic;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	
}
