/*
 * Carries a reduced view of a space listing: id, place, picture, type and purpose names and the
 * five amenity flags, each behind a plain getter and setter. Unlike SpaceItemVo, it keeps id as an
 * int, so an unset id reads as 0.
 */
package com.rl.baidage.wgf.vo;

public class SpaceParam {
	private int id;
	private String area_name;
	private String address;
	private String pic;
	private String space_type_name;
	private String purposes_name;
	/**
	 * These five flags read as 0 until set and accept any int. They mirror the same-named flags in
	 * SpaceItemVo and SpaceParam1.
	 */
	private int have_wifi;//是否有wifi   0：否
	private int have_sound;//是否有音响  
	private int have_projection;//是否有投影仪
	private int hotel;//是否周边有酒店
	private int hotels;//是否周边有餐饮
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
	
	
	
}
