package com.torsalor.data;

/**
 * One answer to a question, as typed, drawn or picked from a list.
 */
public class Answer {
	private String mText;

	public Answer(String text) {
		mText = text;
	}

	public String getText() {
		return mText;
	}
}
