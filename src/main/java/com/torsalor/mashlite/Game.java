package com.torsalor.mashlite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torsalor.data.Answer;
import com.torsalor.data.Question;
import com.torsalor.data.QuestionManager;

import java.util.ArrayList;

/**
 * Crosses out every Nth answer, N being the "curvenumber" extra, until each category holds one
 * answer, and shows what is left: the user's future.
 */
public class Game extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		int curveNumber = getIntent().getIntExtra("curvenumber", 1);

		// The home category comes first, then each played question with its four answers.
		ArrayList<Question> categories = new ArrayList<Question>();
		categories.add(QuestionManager.AllQuestions.get(0));
		categories.addAll(QuestionManager.SelectedQuestions);
		Answer[][] answers = new Answer[categories.size()][];
		answers[0] = categories.get(0).getAllAnswers();
		for (int c = 1; c < answers.length; c++)
			answers[c] = categories.get(c).getSelectedAnswers();

		int[] left = chooseFuture(answers, curveNumber);
		StringBuilder future = new StringBuilder();
		for (int c = 0; c < answers.length; c++)
			future.append(categories.get(c).getPrompt()).append(": ")
					.append(answers[c][left[c]].getText()).append('\n');
		((TextView)findViewById(R.id.txtFuture)).setText(future.toString().trim());
	}

	/**
	 * Counts through the answers still standing, category by category and wrapping from the last
	 * to the first, crossing out every Nth; a category down to one answer is passed over.
	 * Returns the index of the answer left in each category.
	 */
	private static int[] chooseFuture(Answer[][] answers, int n) {
		boolean[][] crossed = new boolean[answers.length][];
		int[] standing = new int[answers.length];
		int unfinished = 0;
		for (int c = 0; c < answers.length; c++) {
			crossed[c] = new boolean[answers[c].length];
			standing[c] = answers[c].length;
			if (standing[c] > 1)
				unfinished++;
		}
		int count = 0;
		for (int c = 0; unfinished > 0; c = (c + 1) % answers.length) {
			for (int i = 0; i < answers[c].length && standing[c] > 1; i++) {
				if (crossed[c][i] || ++count < n)
					continue;
				crossed[c][i] = true;
				count = 0;
				if (--standing[c] == 1)
					unfinished--;
			}
		}
		int[] left = new int[answers.length];
		for (int c = 0; c < answers.length; c++)
			while (crossed[c][left[c]])
				left[c]++;
		return left;
	}
}
