/*
 * Holds one space listing, including a member name and mobile, as a mutable bean. Each private
 * field is reached only through its getter and setter, which copy values in and out unchanged. The
 * five int amenity flags read as 0 until set. Some fields share names with fields in SpaceParam
 * and SpaceParam1 but differ in type, so copying between these classes needs conversion rather
 * than direct assignment.
 */
package com.rl.baidage.wgf.vo;

public class SpaceItemVo {
	/**
	 * A String here but an int in SpaceParam and SpaceParam1. Moving an id between them means
	 * parsing, which fails on null or non-numeric text.
	 */
	private String id;
	private String member_id;
	private String area_name;
	private String address;
	private String area_size;
	/**
	 * An int here but a String in SpaceParam1. It reads 0 when unset, which cannot be told apart
	 * from a real zero.
	 */
	private int people_num;
	private String pic;
	private String addtime;
	private int status;
	private int space_type;
	private String bus_lines;
	private String facilities;
	private int meeting_count;
	private int have_wifi;//是否有wifi   0：否
	private int have_sound;//是否有音响  
	private int have_projection;//是否有投影仪
	/**
	 * hotel and hotels are separate flags whose names differ only by the trailing s. A swapped
	 * setter call still compiles and stores the wrong fact without any error.
	 */
	private int hotel;//是否周边有酒店
	private int hotels;//是否周边有餐饮
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	/**
	 * Declared after the first accessors. Java field order does not affect behaviour, so these
	 * four work like the fields above.
	 */
	private String space_type_name;
	private String purposes_name;
	private String member_name;
	private String member_mobile;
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
	public String getArea_size() {
		return area_size;
	}
	public void setArea_size(String area_size) {
		this.area_size = area_size;
	}
	public int getPeople_num() {
		return people_num;
	}
	public void setPeople_num(int people_num) {
		this.people_num = people_num;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getSpace_type() {
		return space_type;
	}
	public void setSpace_type(int space_type) {
		this.space_type = space_type;
	}
	public String getBus_lines() {
		return bus_lines;
	}
	public void setBus_lines(String bus_lines) {
		this.bus_lines = bus_lines;
	}
	
	public String getFacilities() {
		return facilities;
	}
	public void setFacilities(String facilities) {
		this.facilities = facilities;
	}
	public int getMeeting_count() {
		return meeting_count;
	}
	public void setMeeting_count(int meeting_count) {
		this.meeting_count = meeting_count;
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
	
}
