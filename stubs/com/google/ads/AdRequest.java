/*
 * Stand-in for the old ad SDK's AdRequest, which no registry serves. The ad service is not
 * rebuilt: this only carries the targeting the app sets.
 */
package com.google.ads;

public class AdRequest {
	public enum Gender { MALE, FEMALE }

	private Gender mGender;

	public void setGender(Gender gender) {
		mGender = gender;
	}

	public Gender getGender() {
		return mGender;
	}
}
