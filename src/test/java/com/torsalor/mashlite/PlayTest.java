/*
 * Robolectric tests of the Play screen. Each question shows four answer fields, filled by the boy,
 * girl and dice buttons and emptied by per-field clear buttons. Continue is enabled only when
 * every field holds non-blank text. Back steps to the earlier question with its fields intact, and
 * Continue on the last question saves answers and opens the choice dialog. Picking from
 * AnswerListActivity returns a name into a field. The text, fields and assertAllFrom helpers are
 * shared with GameTest.
 */
package com.torsalor.mashlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torsalor.data.Answer;
import com.torsalor.data.QuestionManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * Fields run from answer 1 to 4, and X_BUTTONS matches them index by index.
	 */
	static final int[] FIELDS = {R.id.edtans1, R.id.edtans2, R.id.edtans3, R.id.edtans4};
	static final int[] X_BUTTONS = {R.id.x_btn1, R.id.x_btn2, R.id.x_btn3, R.id.x_btn4};

	@Test
	public void boysAndGirlsQuestionFillsClearsAndGatesContinue() {
		Play play = TestQuestions.startPlay("marry", "kids");
		assertEquals("1. Who will you marry?", text(play, R.id.topbar_title));
		assertEquals(View.VISIBLE, play.findViewById(R.id.imgGirl).getVisibility());
		assertEquals(View.GONE, play.findViewById(R.id.imgDice).getVisibility());
		// TestQuestions resets marry to AllBoys, so the first screen shows four different boys.
		assertAllFrom(QuestionManager.AllBoys, fields(play));

		play.findViewById(R.id.imgGirl).performClick();
		assertAllFrom(QuestionManager.AllGirls, fields(play));
		play.findViewById(R.id.imgBoy).performClick();
		assertAllFrom(QuestionManager.AllBoys, fields(play));

		// Focus on the fourth field hides the ad, and focus on the second shows it again.
		play.findViewById(R.id.edtans4).requestFocus();
		assertEquals(View.INVISIBLE, play.findViewById(R.id.adView).getVisibility());
		play.findViewById(R.id.edtans2).requestFocus();
		assertEquals(View.VISIBLE, play.findViewById(R.id.adView).getVisibility());
		// Only the focused field, index 1, shows its clear button.
		for (int j = 0; j < 4; j++)
			assertEquals(j == 1 ? View.VISIBLE : View.INVISIBLE, play.findViewById(X_BUTTONS[j]).getVisibility());

		play.findViewById(R.id.x_btn2).performClick();
		assertEquals("", text(play, R.id.edtans2));
		assertFalse(play.findViewById(R.id.btnContinue).isEnabled());
		((EditText)play.findViewById(R.id.edtans2)).setText("   ");
		assertFalse(play.findViewById(R.id.btnContinue).isEnabled());
		((EditText)play.findViewById(R.id.edtans2)).setText("Zed");
		assertTrue(play.findViewById(R.id.btnContinue).isEnabled());
	}

	@Test
	public void continueAndBackStepThroughQuestionsUntilTheDialog() {
		Play play = TestQuestions.startPlay("marry", "kids");
		((EditText)play.findViewById(R.id.edtans1)).setText("Zed");
		List<String> first = fields(play);
		play.findViewById(R.id.btnContinue).performClick();
		assertEquals("2. How many kids will you have?", text(play, R.id.topbar_title));
		assertEquals(View.VISIBLE, play.findViewById(R.id.imgDice).getVisibility());
		assertEquals(View.GONE, play.findViewById(R.id.imgBoy).getVisibility());
		// The dice draws four different answers from the six kids answers.
		play.findViewById(R.id.imgDice).performClick();
		assertAllFrom(QuestionManager.getQuestionByKey("kids").getAllAnswers(), fields(play));
		List<String> second = fields(play);

		// Going back and forward again must show the earlier kids answers, not a fresh draw.
		play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("1. Who will you marry?", text(play, R.id.topbar_title));
		assertEquals(first, fields(play));
		play.findViewById(R.id.btnContinue).performClick();
		assertEquals(second, fields(play));

		// By the time the dialog shows, the answers are already in preferences under key.answerN.
		play.findViewById(R.id.btnContinue).performClick();
		AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		assertEquals("How would you like MASH to calculate your future?",
				shadowOf(dialog).getTitle().toString());
		// second.get(3) is the fourth field, which is saved at index 3.
		assertEquals(second.get(3), play.getSharedPreferences("mash", Context.MODE_PRIVATE).getString("kids.answer3", null));
		assertEquals("Zed", play.getSharedPreferences("mash", Context.MODE_PRIVATE).getString("marry.answer0", null));

		// Two Back clicks after the dialog appears leave Play finishing.
		play.findViewById(R.id.btnBack).performClick();
		play.findViewById(R.id.btnBack).performClick();
		assertTrue(play.isFinishing());
	}

	@Test
	public void answerListPutsThePickedAnswerInTheField() {
		Play play = TestQuestions.startPlay("marry");
		play.findViewById(R.id.imgGirl).performClick();
		// After the girl button, the third field's list button opens AnswerListActivity for a
		// result.
		play.findViewById(R.id.imgCont3).performClick();
		Intent started = shadowOf(play).getNextStartedActivityForResult().intent;
		// Built only after the click, so the list data is already in place.
		AnswerListActivity list = Robolectric.buildActivity(AnswerListActivity.class, started).setup().get();
		ListView items = list.getListView();
		assertEquals(QuestionManager.AllGirls.length, items.getCount());
		assertEquals(QuestionManager.AllGirls[4].getText(), items.getItemAtPosition(4));

		// Row 4 returns RESULT_OK with its text as "name"; delivering it to Play fills the third
		// field and focuses it.
		items.performItemClick(null, 4, 4);
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		shadowOf(play).receiveResult(started, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertEquals(QuestionManager.AllGirls[4].getText(), text(play, R.id.edtans3));
		assertTrue(play.findViewById(R.id.edtans3).hasFocus());
	}

	static String text(Activity activity, int id) {
		// Works for EditText too, since it extends TextView.
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	static List<String> fields(Activity activity) {
		List<String> texts = new ArrayList<String>();
		for (int id : FIELDS)
			texts.add(text(activity, id));
		return texts;
	}

	/** Four different answers, each one of the given list. */
	static void assertAllFrom(Answer[] answers, List<String> texts) {
		List<String> allowed = new ArrayList<String>();
		for (Answer a : answers)
			allowed.add(a.getText());
		assertEquals(4, texts.stream().distinct().count());
		for (String t : texts)
			assertTrue(t + " not in " + allowed, allowed.contains(t));
	}
}
