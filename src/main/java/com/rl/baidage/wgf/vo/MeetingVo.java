/*
 * Holds one meeting record as a mutable bean. Each private field is read and written only through
 * its matching getter and setter, with no checks or conversion in between. Every value except the
 * three int flags is stored as a String exactly as set, so times, counts and status arrive
 * unparsed and may be null. The flags read as 0 until a setter runs.
 */
package com.rl.baidage.wgf.vo;

public class MeetingVo {
	private String id ;
	private String member_id;
	private String pic;
	private String name ;
	private String word_desc;
	/**
	 * Free text with no enforced format. Nothing here compares it with end_time, so an end earlier
	 * than the start is stored as given.
	 */
	private String start_time;
	private String end_time;
	private String area_name;
	private String address;
	/**
	 * Held as a String, so a caller needing a number must parse it and cope with null or empty
	 * values.
	 */
	private String people;
	private String member_gf;
	private String attend;
	private String address_gf;
	private String device_gf;
	private String organize_gf;
	private String teacher_gf;
	private String enrollment;
	private String area_id;
	/**
	 * Status is a String in this class but an int in SpaceItemVo and ProductVo, so compare it with
	 * equals rather than == and convert it when copying across.
	 */
	private String status;
	/**
	 * An unset flag reads as 0, the no case. Any other int is accepted as well, so readers should
	 * not assume the value is only 0 or 1.
	 */
	private int have_teacher;//是否有老师 0：没有1：有
	private int have_device;//设备0：无1：有
	private int have_addr;//场地 0：无1：有
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getWord_desc() {
		return word_desc;
	}
	public void setWord_desc(String word_desc) {
		this.word_desc = word_desc;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getId() {
		return id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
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
	public String getPeople() {
		return people;
	}
	public void setPeople(String people) {
		this.people = people;
	}
	public String getMember_gf() {
		return member_gf;
	}
	public void setMember_gf(String member_gf) {
		this.member_gf = member_gf;
	}
	public String getAttend() {
		return attend;
	}
	public void setAttend(String attend) {
		this.attend = attend;
	}
	public String getAddress_gf() {
		return address_gf;
	}
	public void setAddress_gf(String address_gf) {
		this.address_gf = address_gf;
	}
	public String getDevice_gf() {
		return device_gf;
	}
	public void setDevice_gf(String device_gf) {
		this.device_gf = device_gf;
	}
	public String getOrganize_gf() {
		return organize_gf;
	}
	public void setOrganize_gf(String organize_gf) {
		this.organize_gf = organize_gf;
	}
	public String getTeacher_gf() {
		return teacher_gf;
	}
	public void setTeacher_gf(String teacher_gf) {
		this.teacher_gf = teacher_gf;
	}
	public String getEnrollment() {
		return enrollment;
	}
	public void setEnrollment(String enrollment) {
		this.enrollment = enrollment;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public int getHave_teacher() {
		return have_teacher;
	}
	public void setHave_teacher(int have_teacher) {
		this.have_teacher = have_teacher;
	}
	public int getHave_device() {
		return have_device;
	}
	public void setHave_device(int have_device) {
		this.have_device = have_device;
	}
	public int getHave_addr() {
		return have_addr;
	}
	public void setHave_addr(int have_addr) {
		this.have_addr = have_addr;
	}
	
	
}
