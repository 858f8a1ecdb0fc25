/*
 * Robolectric tests that run Play, its choice dialog, SpiralCalculator and Game from end to end,
 * checking the "curvenumber" handed on and the future Game prints. Each test resets the shared
 * static questions through TestQuestions before it starts. The draw and touch helpers feed
 * synthetic MotionEvents to the spiral view, so the sweep they trace sets the count exactly.
 */
package com.torsalor.mashlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torsalor.data.Answer;
import com.torsalor.data.QuestionManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void letMashChooseShowsOneGivenAnswerPerCategory() {
		// At this point the fields hold the four marry answers; one Continue moves on to kids.
		Play play = TestQuestions.startPlay("marry", "kids");
		List<String> married = PlayTest.fields(play);
		play.findViewById(R.id.btnContinue).performClick();
		List<String> kids = PlayTest.fields(play);
		// chooseFromDialog presses Continue once more, on the last question, and the positive
		// button is expected to start Game directly.
		Intent started = chooseFromDialog(play, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Game.class.getName(), started.getComponent().getClassName());
		int n = started.getIntExtra("curvenumber", 0);
		assertTrue(n >= 1 && n <= 6);

		Game game = Robolectric.buildActivity(Game.class, started).setup().get();
		String[] lines = PlayTest.text(game, R.id.txtFuture).split("\n");
		// One line for home plus one for each of the two played questions.
		assertEquals(3, lines.length);
		// Home always counts all four of its static answers, so any of them may be left.
		assertTrue(List.of("Mansion", "Apartment", "Shack", "House").contains(answerOf(lines[0], "You will live in a")));
		assertTrue(married.contains(answerOf(lines[1], "Who will you marry?")));
		assertTrue(kids.contains(answerOf(lines[2], "How many kids will you have?")));

		// Nothing sets a result, so leaving gives RESULT_CANCELED.
		game.onBackPressed();
		assertTrue(game.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
		// Leaving the game hands the result back to Play, which closes on a cancel.
		shadowOf(play).receiveResult(started, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
		assertTrue(play.isFinishing());
	}

	@Test
	public void countingWrapsAndPassesOverAFinishedCategory() {
		TestQuestions.select("kids");
		// Fixed answers replace drawn ones so that count 3 gives a single known outcome.
		QuestionManager.getQuestionByKey("kids").setSelectedAnswers(
				new Answer[] {new Answer("0"), new Answer("1"), new Answer("2"), new Answer("3")});
		// Every third of M A S H 0 1 2 3: S 1 M 0 A, home is down to House, then 2 (wrapping past it).
		assertEquals("You will live in a: House\nHow many kids will you have?: 3", future(3));
	}

	@Test
	public void drawnSpiralOfThreeTurnsCountsByThree() {
		SpiralCalculator spiral = openSpiral();
		// SpiralCalculator sets its view as the whole content, so it is the first child of the
		// content frame.
		View canvas = ((ViewGroup)spiral.findViewById(android.R.id.content)).getChildAt(0);
		draw(canvas, 3 * 2 * Math.PI + 0.5);
		assertTrue(spiral.isFinishing());
		Intent started = shadowOf(spiral).getNextStartedActivity();
		assertEquals(3, started.getIntExtra("curvenumber", 0));
		// Even a count taken from the spiral still leaves one line per category.
		assertEquals(3, PlayTest.text(Robolectric.buildActivity(Game.class, started).setup().get(),
				R.id.txtFuture).split("\n").length);
	}

	@Test
	public void shortStraightStrokeStartsNothingAndAllowsAnotherTry() {
		SpiralCalculator spiral = openSpiral();
		View canvas = ((ViewGroup)spiral.findViewById(android.R.id.content)).getChildAt(0);
		// A straight stroke along y = 100 keeps every angle at 0, so the swept angle is 0 and no
		// whole turn is found.
		touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
		touch(canvas, MotionEvent.ACTION_MOVE, 120, 100);
		touch(canvas, MotionEvent.ACTION_UP, 140, 100);
		assertFalse(spiral.isFinishing());
		assertNull(shadowOf(spiral).getNextStartedActivity());
		// ACTION_DOWN clears the swept angle, so this second try counts only its own single turn.
		draw(canvas, 2 * Math.PI + 0.5);
		assertEquals(1, shadowOf(spiral).getNextStartedActivity().getIntExtra("curvenumber", 0));
	}

	/**
	 * Builds Game straight from an intent, skipping Play, so it reads whatever the static question
	 * lists hold.
	 */
	private static String future(int curveNumber) {
		Game game = Robolectric.buildActivity(Game.class,
				new Intent().putExtra("curvenumber", curveNumber)).setup().get();
		return PlayTest.text(game, R.id.txtFuture);
	}

	private static String answerOf(String line, String prompt) {
		assertTrue(line, line.startsWith(prompt + ": "));
		// The extra 2 skips the colon and space after the prompt.
		return line.substring(prompt.length() + 2);
	}

	private static Intent chooseFromDialog(Play play, int button) {
		play.findViewById(R.id.btnContinue).performClick();
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Idling the main looper lets queued work from the button click run before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(play).getNextStartedActivity();
	}

	private static SpiralCalculator openSpiral() {
		Play play = TestQuestions.startPlay("marry", "kids");
		play.findViewById(R.id.btnContinue).performClick();
		// The negative button is expected to open the spiral screen rather than Game.
		Intent started = chooseFromDialog(play, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(SpiralCalculator.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(SpiralCalculator.class, started).setup().get();
	}

	/** A finger spiralling out from (200, 200) through the given angle. */
	private static void draw(View canvas, double sweep) {
		// The radius 5 + 4a never reaches zero, so no point after the start coincides with it and
		// every step adds an angle.
		touch(canvas, MotionEvent.ACTION_DOWN, 200, 200);
		// Steps of 0.2 radians stay far below π, so the short-way rule in the view never reverses
		// a step.
		for (double a = 0; a <= sweep; a += 0.2)
			touch(canvas, MotionEvent.ACTION_MOVE, (float)(200 + (5 + 4 * a) * Math.cos(a)),
					(float)(200 + (5 + 4 * a) * Math.sin(a)));
		// The up event also adds its angle, so the drawing ends exactly at the requested sweep.
		touch(canvas, MotionEvent.ACTION_UP, (float)(200 + (5 + 4 * sweep) * Math.cos(sweep)),
				(float)(200 + (5 + 4 * sweep) * Math.sin(sweep)));
	}

	private static void touch(View canvas, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		canvas.dispatchTouchEvent(event);
		// The event returns to the pool once dispatched, since the view does not keep it.
		event.recycle();
	}
}
