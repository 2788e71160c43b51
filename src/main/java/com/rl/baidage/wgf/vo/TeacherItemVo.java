/*
 * Read-only teacher summary nested inside other records: member id, photo, name, industry,
 * specialist area, courses and service area, all display strings. TeachersVo holds the fuller
 * profile with the same core fields.
 */
package com.rl.baidage.wgf.vo;

/**
 * The teacher inside a recommendation, an invitation or a meeting's teacher choice.
 */
public class TeacherItemVo {
	private String member_id;
	private String photo;
	private String name;
	private String industry_name;
	private String specialist_areas_name;
	private String courses;
	private String service_area_name;

	public String getMember_id() {
		return member_id;
	}

	public String getPhoto() {
		return photo;
	}

	public String getName() {
		return name;
	}

	public String getIndustry_name() {
		return industry_name;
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
