package com.privenex.sdk;

/**
 * Told when the office screen pauses and resumes.
 */
public interface IOfficeResume {
	void onOfficePause();

	void onOfficeResume();
}
