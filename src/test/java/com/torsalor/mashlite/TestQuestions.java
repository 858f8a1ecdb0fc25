/*
 * Static question data outlives each test; select resets every flag and drawn answer, and
 * startPlay opens Play with "screenname" set to "home".
 */
package com.torsalor.mashlite;

import android.content.Intent;

import com.torsalor.data.Question;
import com.torsalor.data.QuestionManager;

import java.util.Arrays;

import org.robolectric.Robolectric;

/** Resets the shared question data between tests and starts Play over the given questions. */
final class TestQuestions {
	static void select(String... keys) {
		for (Question Q : QuestionManager.AllQuestions) {
			Q.setSelected(Arrays.asList(keys).contains(Q.getKey()));
			// Clearing drawn answers makes the next Play start without earlier picks.
			Q.setSelectedAnswers(null);
		}
		QuestionManager.getQuestionByKey("marry").setPossibleAnswers(QuestionManager.AllBoys);
		// Flags changed above, so the played list must be rebuilt.
		QuestionManager.refreshSelectedQuestions();
	}

	static Play startPlay(String... keys) {
		select(keys);
		return Robolectric.buildActivity(Play.class, new Intent().putExtra("screenname", "home")).setup().get();
	}
}
