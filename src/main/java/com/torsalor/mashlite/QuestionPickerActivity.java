/*
 * Lets the user toggle which questions are in play and then start the Play screen. The list shows
 * every entry of QuestionManager.AllQuestions except index 0, so list position p maps to
 * AllQuestions index p+1 in both the adapter and the click handler. Each tap flips that question's
 * selection, rebuilds SelectedQuestions and redraws the check marks. Leaving through finish falls
 * back to a default question when none is selected and persists the selection.
 */
package com.torsalor.mashlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torsalor.data.Global;
import com.torsalor.data.Question;
import com.torsalor.data.QuestionManager;

public class QuestionPickerActivity extends Activity implements Global {
	private Button mBackButton;
	private Button mPlayButton;
	private ListView mListView;
	private QuestionAdapter mAdapter;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick);
        mBackButton = (Button)findViewById(R.id.btnBack);
        mPlayButton = (Button)findViewById(R.id.btnplay);
        mListView = (ListView)findViewById(R.id.lstqueList);
        
        Drawable d = QuestionPickerActivity.this.getResources().getDrawable(R.drawable.b_line);
		mListView.setDivider(d);
        mAdapter = new QuestionAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setSelector(android.R.color.transparent);
        
        mPlayButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Play starts only when at least one question is selected; with none, the tap does
				// nothing.
				if(QuestionManager.SelectedQuestions.size()>= 1)
				{
				    	Intent intent = new Intent(QuestionPickerActivity.this,Play.class);
				    	intent.putExtra("screenname", "pick");
		   			startActivity(intent);
		   			QuestionManager.persistSelectedQuestions(QuestionPickerActivity.this);
				}            
			}});
        mBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
         }
		});
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        	    // position + 1 skips AllQuestions index 0, matching the adapter's offset.
        	    Question Q = QuestionManager.AllQuestions.get(position+1);
    		    if (Q.isSelected())
    		    	Q.setSelected(false);
    		    else
    		    	Q.setSelected(true);
    		    
    		    // SelectedQuestions is rebuilt after each toggle so the play button's size check
    		    // sees the current choice.
    		    QuestionManager.refreshSelectedQuestions();   		    
	        	mAdapter.notifyDataSetChanged();
	        	mListView.invalidate();
        	}});
        mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void finish() {
		super.finish();
		
		// An empty selection gets a default question before the selection is saved.
		if (QuestionManager.SelectedQuestions.size() == 0)
			QuestionManager.selectFirstDefaultQuestion(this);
		
		QuestionManager.persistSelectedQuestions(this);
	}

	private class QuestionAdapter extends BaseAdapter {
		public QuestionAdapter() {}
		
		public int getCount() {
			// One less than the size of AllQuestions, because index 0 is not listed.
			return QuestionManager.AllQuestions.size()-1;
		}

		public Object getItem(int listIndex) {
			return QuestionManager.AllQuestions.get(listIndex+1);
		}

		public long getItemId(int position) {
			// Ids follow the same offset, so position 0 has id 1.
			return (position+1);
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			
	        // Recycled rows are reused and only their text is rewritten, so each call must set the
	        // mark afresh.
	        if (rowView == null) {
	            LayoutInflater inflater = (LayoutInflater)QuestionPickerActivity.this.
	            	getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            rowView = inflater.inflate(R.layout.list_item, null);
	        } 
	        TextView txtQuestion = (TextView)rowView.findViewById(R.id.txtQuestion);
	        Question Q = (Question)getItem(position);
	        // Selected rows get a check-mark prefix; unselected rows get four spaces instead.
	        txtQuestion.setText((Q.isSelected() ? "\u2713 " : "    ") + Q.getPrompt());
			return rowView;
		}
	}
	
}
