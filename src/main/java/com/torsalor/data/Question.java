package com.torsalor.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A question of the game: its prompt, the answers it may draw from, the four answers the user
 * settled on and whether it is played.
 */
public class Question {
	private String mKey;
	private String mPrompt;
	private String mDisplayType;
	private Answer[] mPossibleAnswers;
	private Answer[] mSelectedAnswers;
	private boolean mSelected;

	public Question(String key, String prompt, String displayType, Answer[] possibleAnswers, boolean selected) {
		mKey = key;
		mPrompt = prompt;
		mDisplayType = displayType;
		mPossibleAnswers = possibleAnswers;
		mSelected = selected;
	}

	public String getKey() {
		return mKey;
	}

	public String getPrompt() {
		return mPrompt;
	}

	public String getDisplayType() {
		return mDisplayType;
	}

	public Answer[] getAllAnswers() {
		return mPossibleAnswers;
	}

	public void setPossibleAnswers(Answer[] possibleAnswers) {
		mPossibleAnswers = possibleAnswers;
	}

	/** Null until answers are drawn or saved. */
	public Answer[] getSelectedAnswers() {
		return mSelectedAnswers;
	}

	public void setSelectedAnswers(Answer[] selectedAnswers) {
		mSelectedAnswers = selectedAnswers;
	}

	public boolean isSelected() {
		return mSelected;
	}

	public void setSelected(boolean selected) {
		mSelected = selected;
	}

	/** Draws four different possible answers at random and keeps them as the selected ones. */
	public Answer[] chooseAndAssignRandomAnswers() {
		List<Answer> shuffled = new ArrayList<Answer>(Arrays.asList(mPossibleAnswers));
		Collections.shuffle(shuffled);
		mSelectedAnswers = shuffled.subList(0, 4).toArray(new Answer[4]);
		return mSelectedAnswers;
	}
}
