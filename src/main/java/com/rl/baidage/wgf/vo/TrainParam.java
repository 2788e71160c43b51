/*
 * Wraps one TrainingParam as the training_expe property, with a single getter and setter and no
 * other state.
 */
package com.rl.baidage.wgf.vo;

import com.rl.baidage.wgf.vo.item.TrainingParam;

public class TrainParam {
	private TrainingParam  training_expe;

	public TrainingParam getTraining_expe() {
		return training_expe;
	}

	public void setTraining_expe(TrainingParam training_expe) {
		this.training_expe = training_expe;
	}

	
}
