/*
 * Holds one period of training with its course, institution and certificate. fromData and toData
 * are plain strings, with no parsing and no check that one comes before the other.
 */
package com.rl.baidage.wgf.vo.item;

/**
 * One training-experience entry of a teacher.
 */
public class TrainingParam {
	private String fromData;
	private String toData;
	private String course;
	private String institution;
	private String certification;

	public String getFromData() {
		return fromData;
	}

	public String getToData() {
		return toData;
	}

	public String getCourse() {
		return course;
	}

	public String getInstitution() {
		return institution;
	}

	public String getCertification() {
		return certification;
	}
}
