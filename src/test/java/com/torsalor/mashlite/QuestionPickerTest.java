/*
 * Tests QuestionPickerActivity. It lists every question except home, with "✓ " before selected
 * rows and four spaces before the rest. A tap toggles a row, Play does not start while nothing is
 * selected, and the flags are saved under key.selected. Leaving with nothing selected falls back
 * to marry.
 */
package com.torsalor.mashlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.torsalor.data.QuestionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionPickerTest {

	@Test
	public void rowsShowPromptsAndTapsToggleWhatPlayGets() {
		TestQuestions.select("kids");
		QuestionPickerActivity picker = Robolectric.buildActivity(QuestionPickerActivity.class).setup().get();
		ListView list = picker.findViewById(R.id.lstqueList);
		// Home is not listed, so row 0 is AllQuestions index 1.
		assertEquals(QuestionManager.AllQuestions.size() - 1, list.getCount());
		assertEquals("    Who will you marry?", row(list, 0));
		assertEquals("\u2713 How many kids will you have?", row(list, 1));

		// Unselecting kids leaves nothing selected, so Play must not start.
		list.performItemClick(null, 1, 2);
		assertEquals("    How many kids will you have?", row(list, 1));
		picker.findViewById(R.id.btnplay).performClick();
		assertNull(shadowOf(picker).getNextStartedActivity());

		// Row 2 is job, which becomes the only played question.
		list.performItemClick(null, 2, 3);
		picker.findViewById(R.id.btnplay).performClick();
		assertEquals(Play.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		assertEquals(QuestionManager.getQuestionByKey("job"), QuestionManager.SelectedQuestions.get(0));
		SharedPreferences prefs = picker.getSharedPreferences("mash", Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("job.selected", false));
		// The default of true makes this pass only if false was written.
		assertFalse(prefs.getBoolean("kids.selected", true));
	}

	@Test
	public void leavingWithNoneSelectedSelectsTheFirstListed() {
		TestQuestions.select();
		QuestionPickerActivity picker = Robolectric.buildActivity(QuestionPickerActivity.class).setup().get();
		picker.findViewById(R.id.btnBack).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(QuestionManager.AllQuestions.get(1), QuestionManager.SelectedQuestions.get(0));
		assertTrue(picker.getSharedPreferences("mash", Context.MODE_PRIVATE).getBoolean("marry.selected", false));
	}

	private static String row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row, which must be a TextView.
		return ((TextView)list.getAdapter().getView(position, null, list)).getText().toString();
	}
}
