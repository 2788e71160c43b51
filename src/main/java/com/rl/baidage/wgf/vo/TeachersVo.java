/*
 * Read-only teacher profile for detail pages: contact number, photo, name, specialities, courses,
 * service area, education, profession, school, area and description, all strings.
 */
package com.rl.baidage.wgf.vo;

/**
 * A teacher's profile as the teachers index answers it. training_expe is JSON text holding an array of
 * training entries (vo.item.TrainingParam).
 */
public class TeachersVo {
	/**
	 * The same key as in TeacherItemVo, so a summary and a full profile can be matched.
	 */
	private String member_id;
	private String mobile;
	private String photo;
	private String name;
	private String specialist_areas_name;
	private String courses;
	private String service_area_name;
	private String education_name;
	private String profession;
	private String school;
	private String area_name;
	private String desc;
	/**
	 * Raw JSON text, not a parsed list; callers must parse it themselves and handle null or
	 * malformed text before showing entries.
	 */
	private String training_expe;

	public String getMember_id() {
		return member_id;
	}

	public String getMobile() {
		return mobile;
	}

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

	public String getEducation_name() {
		return education_name;
	}

	public String getProfession() {
		return profession;
	}

	public String getSchool() {
		return school;
	}

	public String getArea_name() {
		return area_name;
	}

	public String getDesc() {
		return desc;
	}

	public String getTraining_expe() {
		return training_expe;
	}
}
