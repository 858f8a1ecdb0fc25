package com.torsalor.mashlite;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torsalor.data.Answer;

/**
 * Lists the answers of the current question; a tap hands the answer's text back as "name".
 */
public class AnswerListActivity extends ListActivity {
	private static Answer[] sListData;

	/** Play sets the answers here before it starts this activity. */
	public static void setListData(Answer[] listData) {
		sListData = listData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] texts = new String[sListData.length];
		for (int i = 0; i < texts.length; i++)
			texts[i] = sListData[i].getText();
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, texts));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("name", sListData[position].getText()));
		finish();
	}
}
