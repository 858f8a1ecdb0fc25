/*
 * Keeps the game's questions in static lists that every screen shares, and writes the user's
 * choices to the private "mash" preferences file. The static block builds AllQuestions in a fixed
 * order, then derives SelectedQuestions from each question's selected flag. Any later change to a
 * flag needs refreshSelectedQuestions before the played list matches. Preference keys are the
 * question key plus ".selected", or ".answer" plus an index; this class only writes them.
 */
package com.torsalor.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Holds every question of the game, the ones the user plays and the name lists for "marry", and
 * saves the user's choices.
 */
public class QuestionManager {
	private static final String PREFS = "mash";

	/**
	 * The "marry" question is built with this same array, so its possible answers and AllBoys
	 * share their Answer objects.
	 */
	public static Answer[] AllBoys = answers("Adam", "Ben", "Chris", "David", "Ethan", "Frank");
	public static Answer[] AllGirls = answers("Amy", "Beth", "Claire", "Diana", "Emma", "Fiona");
	public static boolean usingBoyList = true;

	/** Element 0 is the home category that Game always counts; it is never listed nor played. */
	public static ArrayList<Question> AllQuestions = new ArrayList<Question>();
	/**
	 * Holds the same Question objects as AllQuestions, never copies, in AllQuestions order.
	 */
	public static ArrayList<Question> SelectedQuestions = new ArrayList<Question>();

	static {
		AllQuestions.add(new Question("home", "You will live in a", "Home",
				answers("Mansion", "Apartment", "Shack", "House"), false));
		// Only marry and kids start selected, so the refresh below leaves SelectedQuestions as
		// [marry, kids].
		AllQuestions.add(new Question("marry", "Who will you marry?", "Boys & Girls", AllBoys, true));
		// Each played question lists at least four answers, because chooseAndAssignRandomAnswers
		// takes subList(0, 4).
		AllQuestions.add(new Question("kids", "How many kids will you have?", "Dice",
				answers("0", "1", "2", "3", "4", "5"), true));
		AllQuestions.add(new Question("job", "What will your job be?", "Dice",
				answers("Doctor", "Teacher", "Pilot", "Chef", "Singer", "Lawyer"), true));
		AllQuestions.add(new Question("car", "What car will you drive?", "Dice",
				answers("Convertible", "Truck", "Minivan", "Limo", "Bicycle", "Jeep"), false));
		AllQuestions.add(new Question("city", "Where will you live?", "Dice",
				answers("Paris", "New York", "Tokyo", "London", "Sydney", "Rome"), false));
		// Runs after every add so the first played list reflects the initial flags.
		refreshSelectedQuestions();
	}

	private static Answer[] answers(String... texts) {
		Answer[] list = new Answer[texts.length];
		for (int i = 0; i < texts.length; i++)
			list[i] = new Answer(texts[i]);
		return list;
	}

	/**
	 * Linear search with exact equals; an unknown key returns null, which callers must handle.
	 */
	public static Question getQuestionByKey(String key) {
		for (Question Q : AllQuestions)
			if (Q.getKey().equals(key))
				return Q;
		return null;
	}

	/** Rebuilds SelectedQuestions from the selected flags, in the order of AllQuestions. */
	public static void refreshSelectedQuestions() {
		// Clearing first keeps repeated calls from adding a question twice.
		SelectedQuestions.clear();
		for (Question Q : AllQuestions)
			if (Q.isSelected())
				SelectedQuestions.add(Q);
	}

	/** Selects the first question that the picker lists. */
	public static void selectFirstDefaultQuestion(Context context) {
		// Index 1 because index 0, home, is never listed; this changes memory only and saves
		// nothing.
		AllQuestions.get(1).setSelected(true);
		refreshSelectedQuestions();
	}

	public static void persistSelectedQuestions(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		// Every question gets a flag, so a question turned off overwrites an earlier true.
		for (Question Q : AllQuestions)
			editor.putBoolean(Q.getKey() + ".selected", Q.isSelected());
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a read right after sees the new values.
		editor.apply();
	}

	public static void persistUserAnswers(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		for (Question Q : SelectedQuestions) {
			Answer[] answers = Q.getSelectedAnswers();
			// The null guard skips questions with no drawn answers; kids with four answers writes
			// kids.answer0 to kids.answer3.
			for (int i = 0; answers != null && i < answers.length; i++)
				editor.putString(Q.getKey() + ".answer" + i, answers[i].getText());
		}
		editor.putBoolean("usingBoyList", usingBoyList);
		editor.apply();
	}
}
