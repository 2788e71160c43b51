/*
 * Holds one teacher row for display: photo, name, specialist area, courses and service area, all
 * strings, with getters only and nothing in the class setting them.
 */
package com.rl.baidage.wgf.vo.item;

/**
 * 讲师（ComplateTeacherAdapter 的一行）
 */
public class ComplateParam {

	private String photo;
	private String name;
	private String specialist_areas_name;
	private String courses;
	private String service_area_name;

	public String getPhoto() {
		return photo;
	}

	public String getName() {
		return name;
	}

	public String getSpecialist_areas_name() {
		return specialist_areas_name;
	}

	public String getCourses() {
		return courses;
	}

	public String getService_area_name() {
		return service_area_name;
	}
}
