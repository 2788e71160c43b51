/*
 * Stand-in for the payment SDK's PayTask (com.alipay.sdk), which no registry serves: only the
 * members the app calls, written from its callers. It is a billing stand-in: it never takes a
 * payment and answers unpaid (resultStatus 6001, cancelled) unless a test has called setPaid(true).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** Tests only: the answer every later pay() gives. */
	public static void setPaid(boolean paid) {
		PayTask.paid = paid;
	}

	/** Answers in the SDK's form resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo, boolean showLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
