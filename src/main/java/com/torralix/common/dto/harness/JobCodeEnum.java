/*
 * Lists the three job codes and finds one by exact, case-sensitive code text, returning null for
 * no match or null input.
 */
package com.torralix.common.dto.harness;

public enum JobCodeEnum {

	SEE ("SEE"),
	HAR ("HAR"),
	HSP ("HSP");

	public static JobCodeEnum findByString(String jobCode) {
		for (JobCodeEnum e : values()) 
		{
			if (e.jobCode.equals(jobCode))
				return e;
		}
		return null;
	}

	private String jobCode;

	private JobCodeEnum(String jobCode) {
		this.jobCode = jobCode;
	}

	public String getJobCode() {
		return jobCode;
	}
	

}
