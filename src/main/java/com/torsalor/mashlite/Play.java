/*
 * Walks the user through the questions in QuestionManager.SelectedQuestions, showing four editable
 * answers for each one. Continue moves forward; the back button or back key moves back. Each
 * Continue saves the four field texts into the current question before advancing, and after the
 * last question the answers are persisted and a dialog offers two ways to compute the result.
 * Fields can be filled at random (dice, or boy and girl name lists for the "Boys & Girls"
 * question) or from AnswerListActivity, whose result returns through onActivityResult with request
 * codes 1 to 4. Request code 5 is kept for the Game screen.
 */
package com.torsalor.mashlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.torsalor.data.Answer;
import com.torsalor.data.Global;
import com.torsalor.data.Question;
import com.torsalor.data.QuestionManager;

import java.util.Random;

public class Play extends Activity implements Global {
	
	/**
	 * Position in SelectedQuestions of the question on screen, kept in step with mCurrentQuestion;
	 * 0 is the first, and back from 0 finishes the activity.
	 */
	private int mQuestionIndex = 0;
	private Button mBackButton;
	private TextView mTitleText; 
	/**
	 * The three arrays are parallel: slot i of the fields, list buttons and clear buttons all
	 * belong to answer i.
	 */
	private EditText[] mTextFields;
	private ImageButton[] mFieldButtons;
	private ImageButton[] mXButtons;
	private ImageButton mBoyButton;
	private ImageButton mGirlButton;
	private ImageButton mDiceButton;
	private Button mContinueButton;
	private AlertDialog mCalculateDialog;
  private AdView adView;
	private Question mCurrentQuestion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);
		// ADJUST_PAN pans the window so the focused field stays visible above the keyboard instead
		// of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
    // Gender specifies that the ads should be targeted to women.
    AdRequest request = new AdRequest();
    request.setGender(AdRequest.Gender.FEMALE);
    
        
        mTextFields = new EditText[4];
        mTextFields[0] = (EditText)findViewById(R.id.edtans1);
        mTextFields[1] = (EditText)findViewById(R.id.edtans2);
        mTextFields[2] = (EditText)findViewById(R.id.edtans3);
        mTextFields[3] = (EditText)findViewById(R.id.edtans4);
        
        mFieldButtons = new ImageButton[4];
        mFieldButtons[0] = (ImageButton)findViewById(R.id.imgCont1);
        mFieldButtons[1] = (ImageButton)findViewById(R.id.imgCont2);
        mFieldButtons[2] = (ImageButton)findViewById(R.id.imgCont3);
        mFieldButtons[3] = (ImageButton)findViewById(R.id.imgCont4);
        
        mXButtons = new ImageButton[4];
        mXButtons[0] = (ImageButton)findViewById(R.id.x_btn1);
        mXButtons[1] = (ImageButton)findViewById(R.id.x_btn2);
        mXButtons[2] = (ImageButton)findViewById(R.id.x_btn3);
        mXButtons[3] = (ImageButton)findViewById(R.id.x_btn4);
        
  
        mBackButton = (Button)findViewById(R.id.btnBack);
        mTitleText = (TextView)findViewById(R.id.topbar_title);
        mBoyButton = (ImageButton)findViewById(R.id.imgBoy);
        mGirlButton = (ImageButton)findViewById(R.id.imgGirl);
        mDiceButton = (ImageButton)findViewById(R.id.imgDice);
        mContinueButton = (Button)findViewById(R.id.btnContinue);
        adView = (AdView)findViewById(R.id.adView);
        if (adView != null) {
        adView.loadAd(request); }
        
		getIntent().getExtras().getString("screenname");
        
        // SelectedQuestions must hold at least one question here, or get(0) throws.
        mCurrentQuestion = QuestionManager.SelectedQuestions.get(0);
        displayQuestion();
        for (int i=0; i<mTextFields.length; i++) {
        	// The loop index is copied into a final local so each listener captures its own field
        	// number.
        	final int index = i;
	        mTextFields[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					// hasFocus is not checked, so the same update runs when this field gains focus
					// and when it loses it; the gaining field's clear button is the only one made
					// visible.
					for (int j=0; j<mXButtons.length; j++) 
						mXButtons[j].setVisibility((j == index) ? View.VISIBLE : View.INVISIBLE);
        
        			/**
					 * Show and hide banner ad depending on if an edittext has focus
					 */
          if(index == 3){
          	// Only focus changes on the fourth field hide the banner; a focus change on any of the
          	// first three shows it again.
          	adView.setVisibility(View.INVISIBLE);
            }
          else {
          	adView.setVisibility(View.VISIBLE);
          }
      }
			});
        }
        for (int j=0; j<mFieldButtons.length; j++) {
	        final int index = j;
	        mFieldButtons[j].setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The request code is the field number plus one, giving 1 to 4, so
							// onActivityResult subtracts one to find the field to fill.
							showAnswerList(index+1);
						}
					});
        }
        for (int j = 0; j < mXButtons.length; j++) {
        	// All clear buttons start hidden until some field receives focus.
        	mXButtons[j].setVisibility(View.INVISIBLE);
        	final int index = j;
        	mXButtons[j].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Clearing a field fires its TextWatcher, which disables Continue because a
					// field is now empty.
					mTextFields[index].setText("");
					mTextFields[index].requestFocus();
				}
        	});        		
        }
        
        for (int i=0; i<mTextFields.length; i++) {
	        mTextFields[i].addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					// Any edit in any field rechecks all four, keeping Continue's enabled state in
					// step with the contents.
					checkContinueButton();
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
				public void onTextChanged(CharSequence s, int start, int before, int count) { }
			});
        }
        // The girl and boy buttons share one pattern: load a name list into the "marry" question,
        // set usingBoyList, draw random names, write four of them into the fields and put the
        // cursor after the first name.
        mGirlButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Question Q = QuestionManager.getQuestionByKey("marry");
				if (Q == null) 
					Log.e("Mash","Absurd error, could not retrieve question with key 'marry'");
				else {
					Q.setPossibleAnswers(QuestionManager.AllGirls);
					QuestionManager.usingBoyList = false;

					// The first four entries of the returned array are read, so it needs at least
					// four answers.
					Answer[] randNames = Q.chooseAndAssignRandomAnswers();

					mTextFields[0].setText(randNames[0].getText());
					mTextFields[1].setText(randNames[1].getText());
					mTextFields[2].setText(randNames[2].getText());
					mTextFields[3].setText(randNames[3].getText());
					mTextFields[0].requestFocus();
					mTextFields[0].setSelection(mTextFields[0].getText().toString().length());				
				}				
         }
		});
        mContinueButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hide keyboard after clicking continue.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// All four fields share the activity window, so the fourth field's token serves to
				// hide the keyboard.
				imm.hideSoftInputFromWindow(mTextFields[3].getWindowToken(), 0);
				
				//If the user clicks the continue button then save the answers
				//and move on to the next question.
				nextQuestion();
         }
		});

		mBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Back shows the previous question's saved answers; text typed on the current
				// question is not stored, since only Continue saves it.
				if (mQuestionIndex > 0) {
					mQuestionIndex--;
					mCurrentQuestion = QuestionManager.SelectedQuestions.get(mQuestionIndex);
					displayQuestion();
				}
				else {
					//If no previous questions then back goes to the previous screen.
					finish();
				}
         }
		});
		mBoyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Question Q = QuestionManager.getQuestionByKey("marry");
				if (Q == null) 
					Log.e("Mash","Absurd error, could not retrieve question with key 'marry'");
				else {
					Q.setPossibleAnswers(QuestionManager.AllBoys);
					QuestionManager.usingBoyList = true;

					Answer[] randNames = Q.chooseAndAssignRandomAnswers();

					mTextFields[0].setText(randNames[0].getText());
					mTextFields[1].setText(randNames[1].getText());
					mTextFields[2].setText(randNames[2].getText());
					mTextFields[3].setText(randNames[3].getText());
					mTextFields[0].requestFocus();
					mTextFields[0].setSelection(mTextFields[0].getText().toString().length());				
				}
         }
		});
		mDiceButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					// The dice redraws answers for whichever question is shown and then redisplays
					// it, so the fields reflect the new draw.
					mCurrentQuestion.chooseAndAssignRandomAnswers();
					displayQuestion();
					mTextFields[0].requestFocus();
					mTextFields[0].setSelection(mTextFields[0].getText().toString().length());	
         }
		});
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
	   boolean retval = false;
	   // The hardware back key is routed through the on-screen back button so both follow the same
	   // step-back-or-finish rule; returning true consumes the event.
	   if (keyCode == KeyEvent.KEYCODE_BACK) {
		   mBackButton.performClick();
		   retval = true;
	   }	   
	   else
		   retval = super.onKeyDown(keyCode, event);
	   
	   return retval;
    }
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	       if(resultCode == RESULT_OK){ 
	    	   // Codes 1 to 4 fill field requestCode - 1 from the returned "name" extra; for
	    	   // example, code 3 fills mTextFields[2]. A missing bundle or name puts a fallback
	    	   // message in the field instead.
	    	   if ((requestCode > 0) && (requestCode < 5)) {
	    		   int index = requestCode-1;
					if (data.getExtras() == null || data.getExtras().getString("name") == null){
						mTextFields[index].setText("Oops! Something Went Wrong!");
						mTextFields[index].requestFocus();
						mTextFields[index].setSelection(mTextFields[index].getText().toString().length());
					}
					else {
						mTextFields[index].setText(data.getExtras().getString("name"));
						mTextFields[index].requestFocus();
						mTextFields[index].setSelection(mTextFields[index].getText().toString().length());
					}
	    	   } 
	    	   else if (requestCode == 5) {
	    		   // An OK result from Game only lowers mQuestionIndex by one, without
	    		   // redisplaying anything.
	    		   mQuestionIndex--;
	    	   }
	       } 
	       else if (resultCode == RESULT_CANCELED) {
	    	   if (requestCode == 5) {
	    		   // A cancelled Game finishes Play too, returning to the screen that launched it.
	    		   finish();
	    	   }
	       }

	}
	private void showAnswerList(int index) {
		// The answers go to AnswerListActivity through a static setter rather than the intent, so
		// they must be set before the activity starts.
		AnswerListActivity.setListData(mCurrentQuestion.getAllAnswers());
		Intent intent = new Intent(Play.this, AnswerListActivity.class);
		Play.this.startActivityForResult(intent, index);
	}
	/** 
	 * Displays the current question in the TextView. 
	 */
	private void displayQuestion() {
		// All randomizer buttons are hidden first, then either the boy and girl pair or the dice
		// is shown, so only one kind is visible at a time.
		mDiceButton.setVisibility(View.GONE);
		mBoyButton.setVisibility(View.GONE);
		mGirlButton.setVisibility(View.GONE);
		if (mCurrentQuestion.getDisplayType().equals("Boys & Girls")) {
			mBoyButton.setVisibility(View.VISIBLE);
			mGirlButton.setVisibility(View.VISIBLE);
		}
		else {
			mDiceButton.setVisibility(View.VISIBLE);
		}
		//Grabs the question property.
		mTitleText.setText((mQuestionIndex+1) + ". " + mCurrentQuestion.getPrompt());
		Answer[] answers = mCurrentQuestion.getSelectedAnswers();
		// When the question has no selected answers yet, a random set is chosen and shown.
		if (answers == null) {
			answers = mCurrentQuestion.chooseAndAssignRandomAnswers();
		}
		
		// Setting each field fires its TextWatcher, so the display itself refreshes Continue's
		// state.
		mTextFields[0].setText(answers[0].getText()); 
		mTextFields[1].setText(answers[1].getText()); 
		mTextFields[2].setText(answers[2].getText()); 
		mTextFields[3].setText(answers[3].getText()); 
	}
	/** 
	 * This method grabs the text entered for each answer and saves
	 * it in the current Questions as a Answer. It will then grab
	 * the index of the current question and increase it by one
	 * to get the next question. The next question is then 
	 * displayed to the user.
	 */
	private void nextQuestion() {
		// Field texts are stored as typed, without the trimming that checkContinueButton applies
		// when deciding whether a field is filled.
		Answer[] selectedAnswers = new Answer[4];
		
		selectedAnswers[0] = new Answer(mTextFields[0].getText().toString());
		selectedAnswers[1] = new Answer(mTextFields[1].getText().toString());
		selectedAnswers[2] = new Answer(mTextFields[2].getText().toString());
		selectedAnswers[3] = new Answer(mTextFields[3].getText().toString());
		mCurrentQuestion.setSelectedAnswers(selectedAnswers);
		// With three selected questions, indices 0 and 1 advance; at index 2 the answers are
		// persisted and the calculate dialog opens instead.
		if (mQuestionIndex < (QuestionManager.SelectedQuestions.size()-1)) {
			mQuestionIndex++;
			// Back is shown once a previous question exists.
			mBackButton.setVisibility(View.VISIBLE);
			mCurrentQuestion = QuestionManager.SelectedQuestions.get(mQuestionIndex);
			displayQuestion();
		}
		else {
			QuestionManager.persistUserAnswers(Play.this);
			showCalculateDialog();
		}
		// Focus returns to the first field on both branches, with the cursor placed after its
		// text.
		mTextFields[0].requestFocus();
		mTextFields[0].setSelection(mTextFields[0].getText().toString().length());
	}
	/** 
	 * This method checks the EditText boxes to see if the user 
	 * has entered an answer into each one. It will enabled or 
	 * disable the continue button in the UI depending on if all
	 * fields have values. The user must have some text, length at
	 * least 1, to be true.
	 */
	private void checkContinueButton() {
		boolean isFilled = true;
		for (int i=0; i < mTextFields.length; i++) {
			// Trimming makes a field of spaces count as empty; for example, "  " trims to length 0
			// and disables Continue.
			if (mTextFields[i].getText().toString().trim().length() < 1)
				  isFilled = false;
	    }
		if (!isFilled) {
			// The enabled checks skip work when the state is unchanged; the background swaps to
			// grey while Continue is disabled.
			if (mContinueButton.isEnabled()) {
	    		mContinueButton.setEnabled(false);
	    		mContinueButton.setBackgroundResource(R.drawable.continue_grey);
	    	}
		}
		else {
			if (!mContinueButton.isEnabled()) {
	    		mContinueButton.setEnabled(true);
	    		mContinueButton.setBackgroundResource(R.drawable.continue_button);
	    	}
		}
	}
	private void showCalculateDialog() {
		  // The dialog is built once and reused on later calls.
		  if (mCalculateDialog != null) {
			  mCalculateDialog.show();
		  } else {	
			  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		      builder.setTitle("How would you like MASH to calculate your future?");
		      builder.setPositiveButton("Let MASH Choose", new DialogInterface.OnClickListener() {
	    	  	  public void onClick(DialogInterface arg0, int arg1) {      
	                  Intent intentgame = new Intent(Play.this, Game.class);
	                  // nextInt(6) gives 0 to 5, so the curve count passed to Game ranges from 1
	                  // to 6.
	                  int arcCount = (new Random()).nextInt(6)+1;
	                  
	                  intentgame.putExtra("curvenumber", arcCount);
	                  // Request code 5 keeps the Game result apart from the answer-list codes 1 to
	                  // 4 in onActivityResult.
	                  startActivityForResult(intentgame, 5);	                  
	    		  }});
		      builder.setNegativeButton("Draw a Spiral", new DialogInterface.OnClickListener() {
		    	  	public void onClick(DialogInterface arg0, int arg1) {
		            	Intent intentSpiral = new Intent(Play.this, SpiralCalculator.class);
		                // The spiral screen is started without asking for a result, so nothing
		                // comes back to onActivityResult.
		                Play.this.startActivity(intentSpiral);
		    		}});    	
		      mCalculateDialog = builder.create();
		      mCalculateDialog.show();
		  }
	    }
}
