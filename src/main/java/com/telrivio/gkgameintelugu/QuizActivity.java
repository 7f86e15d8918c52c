/*
 * Runs one timed quiz level. onCreate reads the level index from the intent, loads that level's
 * JSON asset into quesList, shows the first question and starts a countdown. Next and Skip advance
 * questionsCount and redraw through setQuestionView, and Next also scores the checked option. On
 * the last question both give way to Submit. Submit, or the timer running out, hands the score,
 * level index and question count to ResultActivity. The timer is cancelled on pause and rebuilt on
 * resume from the time left, while a static inBackground flag set when the user leaves sends a
 * resumed quiz back to the level list instead.
 */
package com.telrivio.gkgameintelugu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizActivity extends Activity implements View.OnClickListener{

	/**
	 * Questions of the current level in file order; questionsCount indexes the one on screen.
	 */
	private List<Question> quesList = new ArrayList<>();
	private int questionsCount = 0;
	/**
	 * Incremented only when the checked option's text equals the stored answer exactly; skipped
	 * questions add nothing.
	 */
	private int correctAnswersCount = 0;
	private RadioGroup radioGroup1;
	private TextView txtQuestion;
	private RadioButton answer11;
	private RadioButton answer12;
	private RadioButton answer13;
	private RadioButton answer14;
	private Question question;
	private Button nextbutton;
	private Button skipbutton;
	private Button submitbutton;
	private TextView txtLevel;
	/**
	 * Zero-based level index from the intent; it picks the asset file and the timer length, and
	 * the label shows it plus one.
	 */
	private int clickPosition = 0;
	private CountDownTimer countDownTimer;
	private TextView textViewShowTime;
	/**
	 * Starts as the full level time from setTimer, then each tick overwrites it with the time
	 * left.
	 */
	private long totalTimeCountInMilliseconds;
	/**
	 * Flipped on every tick in the last 30 seconds so the time label alternates between visible
	 * and invisible.
	 */
	private boolean blink;  
	private long timeBlinkInMilliseconds;
	private AdView mAdView;
	private ArrayList<LevelsData> data;
	
	/**
	 * Static, so the value outlives this instance and is seen by any later one. onUserLeaveHint
	 * sets it, onResume clears it, and onCreate overwrites it from the intent whenever extras
	 * exist.
	 */
	private static boolean inBackground = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quiz);
		
		// Offline, the banner stays hidden and unrequested; the quiz itself runs either way.
		mAdView = findViewById(R.id.adViewQuizScreen);
		mAdView.setVisibility(AdView.INVISIBLE);
		if (AppConstants.IsNetConnected(this))
		{
			mAdView.setVisibility(AdView.VISIBLE);
			// Request for Ads
			mAdView.loadAd(AppConstants.adRequest());
		}
		else
		{
			mAdView.setVisibility(AdView.INVISIBLE);
			Toast.makeText(this,"Connect internet", Toast.LENGTH_LONG).show();
		}
		

		Bundle extras = getIntent().getExtras();

		// Without extras the level defaults to 0 and inBackground keeps its previous static value.
		if (extras != null) {
			clickPosition =  extras.getInt("CURRENT_POSITION");
			inBackground = extras.getBoolean("inBackground");
		}


		txtLevel = findViewById(R.id.txtLevel);
		txtQuestion = findViewById(R.id.textview01);
		radioGroup1 = findViewById(R.id.radioGroup1);
		answer11 = findViewById(R.id.answer11);
		answer12 = findViewById(R.id.answer12);
		answer13 = findViewById(R.id.answer13);
		answer14 = findViewById(R.id.answer14);
		nextbutton = findViewById(R.id.nextbutton);
		skipbutton = findViewById(R.id.skipbutton);
		submitbutton = findViewById(R.id.submitbutton);

		nextbutton.setVisibility(View.VISIBLE);
		skipbutton.setVisibility(View.VISIBLE);
		submitbutton.setVisibility(View.GONE);

		nextbutton.setOnClickListener(this);
		skipbutton.setOnClickListener(this);
		submitbutton.setOnClickListener(this);


		txtLevel.setText("Level - "+(clickPosition+1));

		// A null or empty result leaves quesList empty and no question shown.
		String myJson = loadJSONFromAsset();

		// Reading and storing data from JSON

		if (!TextUtils.isEmpty(myJson))
		{
			parsingJsonData(myJson);
		}


		// The timer starts before textViewShowTime is looked up. Countdown ticks are posted to
		// this thread's message queue, so the first one arrives after onCreate returns, by which
		// time the label is set.
		setTimer();
		startTimer();

		textViewShowTime = findViewById(R.id.tvTimeCount);
		
	}

	/**
	 * Reads the whole asset in one read sized by available(), then decodes it as UTF-8. Any
	 * exception is printed and turns into a null return, including one caused by a null name from
	 * getFileNameByPosition.
	 */
	private String loadJSONFromAsset() {
		String json = null;
		try {
			InputStream is = getAssets().open(getFileNameByPosition());
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}


	/**
	 * Position n from 0 to 24 maps to "level(n+1).json", so 0 gives level1.json and 24 gives
	 * level25.json; any other position returns null.
	 */
	private String getFileNameByPosition() {
		String fileName;

		if(clickPosition == 0){
			fileName = "level1.json";
		}else if(clickPosition == 1){
			fileName = "level2.json";
		}else if(clickPosition == 2){
			fileName = "level3.json";
		}else if(clickPosition == 3){
			fileName = "level4.json";
		}else if(clickPosition == 4){
			fileName = "level5.json";
		}else if(clickPosition == 5){
			fileName = "level6.json";
		}else if(clickPosition == 6){
			fileName = "level7.json";
		}else if(clickPosition == 7){
			fileName = "level8.json";
		}else if(clickPosition == 8){
			fileName = "level9.json";
		}else if(clickPosition == 9){
			fileName = "level10.json";
		}else if(clickPosition == 10){
			fileName = "level11.json";
		}else if(clickPosition == 11){
			fileName = "level12.json";
		}else if(clickPosition == 12){
			fileName = "level13.json";
		}else if(clickPosition == 13){
			fileName = "level14.json";
		}else if(clickPosition == 14){
			fileName = "level15.json";
		}else if(clickPosition == 15){
			fileName = "level16.json";
		}else if(clickPosition == 16){
			fileName = "level17.json";
		}else if(clickPosition == 17){
			fileName = "level18.json";
		}else if(clickPosition == 18){
			fileName = "level19.json";
		}else if(clickPosition == 19){
			fileName = "level20.json";
		}else if(clickPosition == 20){
			fileName = "level21.json";
		}else if(clickPosition == 21){
			fileName = "level22.json";
		}else if(clickPosition == 22){
			fileName = "level23.json";
		}else if(clickPosition == 23){
			fileName = "level24.json";
		}
		else if(clickPosition == 24){
			fileName = "level25.json";
		}
		else {
			fileName = null;
		}

		return fileName;
	}


	/**
	 * Expects a top-level object with a "categories" array whose entries each carry question, opt1
	 * to opt4 and ans strings; the category name is always stored empty. A missing key jumps to
	 * the catch and keeps the entries added before it, but setQuestionView is then skipped and no
	 * first question appears.
	 */
	private void parsingJsonData(String myJson) {

		JSONArray categories;
		try {
			JSONObject jsonObject = new JSONObject(myJson);
			categories = jsonObject.getJSONArray("categories");

			if (categories != null && categories.length()>0)
			{
				for (int i = 0; i < categories.length(); i++) {

					jsonObject = categories.getJSONObject(i);

					String question = jsonObject.getString("question");
					String opt1 = jsonObject.getString("opt1");
					String opt2 = jsonObject.getString("opt2");
					String opt3 = jsonObject.getString("opt3");
					String opt4 = jsonObject.getString("opt4");
					String ans = jsonObject.getString("ans");
					String categoryName = "";

					quesList.add( new Question( question, opt1, opt2, opt3, opt4,ans ,categoryName));
				}
			}
			setQuestionView(questionsCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clearing the check first keeps the previous choice from carrying over to the new question.
	 * The shown number is one-based, so index 0 appears as "1.".
	 */
	private void setQuestionView(int questionsCount) {

		radioGroup1.clearCheck();
		question = quesList.get(questionsCount);
		txtQuestion.setText((questionsCount + 1) + "." +question.getQUESTION());
		answer11.setText(question.getOPTA());
		answer12.setText(question.getOPTB());
		answer13.setText(question.getOPTC());
		answer14.setText(question.getOPTD());
	}

	@Override
	public void onClick(View view) {

		if (view == nextbutton)
		{
			// With nothing checked, getCheckedRadioButtonId returns -1 and no view is found, so
			// the null branch asks for a selection.
			RadioButton answerSelected = findViewById(radioGroup1.getCheckedRadioButtonId());

			if (answerSelected != null) {
				if (answerSelected.isChecked() ){
					if (answerSelected.getText().toString().equals(question.getANSWER())) {
						correctAnswersCount++;
					}
					++questionsCount;

					// Reaching index size-1 means the last question is now on screen. Next and
					// Skip are hidden, and Submit, which scores that question itself, takes over.
					// With 10 questions this happens when questionsCount becomes 9.
					if(questionsCount == quesList.size()-1){
						setQuestionView(questionsCount);
						nextbutton.setVisibility(View.GONE);
						skipbutton.setVisibility(View.GONE);
						submitbutton.setVisibility(View.VISIBLE);
					}
					else{
						setQuestionView(questionsCount);
					}

				}else{
					Toast.makeText(this, "Please select the answer", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "Please select the answer", Toast.LENGTH_SHORT).show();
			}

		}
		else if (view == skipbutton)
		{

			// Advances without scoring and without requiring a selection.
			++questionsCount;

			if(questionsCount == quesList.size()-1){
				setQuestionView(questionsCount);
				nextbutton.setVisibility(View.GONE);
				skipbutton.setVisibility(View.GONE);
				submitbutton.setVisibility(View.VISIBLE);
			}
			else{
				setQuestionView(questionsCount);
			}

		}

		else if (view == submitbutton)
		{
			// Same test as Next, but an unanswered last question simply adds nothing before the
			// result screen opens.
			RadioButton answerSelected = findViewById(radioGroup1.getCheckedRadioButtonId());
			if (answerSelected != null && answerSelected.isChecked()
					&& answerSelected.getText().toString().equals(question.getANSWER()))
			{
				correctAnswersCount++;
			}
			navigateResultScreen();

		}
	}

	/**
	 * Cancelling first keeps a still-running countdown from reaching onFinish and opening the
	 * result screen a second time. The size passed counts skipped questions too, so it is the full
	 * denominator.
	 */
	private void navigateResultScreen() {
		if(countDownTimer!= null) {
			countDownTimer.cancel();
		}
		Bundle bundle = new Bundle();
		bundle.putInt("correctAnswersCount", correctAnswersCount);
		bundle.putInt("CURRENT_POSITION", clickPosition);
		bundle.putInt("questionsListSize", quesList.size());
		Intent intent = new Intent( this, ResultActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Time bands by position: 0–3 get 5 minutes, 4–8 get 10, 9–13 get 15 and any later level gets
	 * 1. Position 10, for example, gives 15 × 60 × 1000 = 900000 ms. The blink threshold is 30
	 * seconds for every level.
	 */
	private void setTimer(){
		int timeInMin;
		if(clickPosition < 4){
			timeInMin = 5;
		}else if(clickPosition < 9){
			timeInMin = 10;
		}else if(clickPosition < 14){
			timeInMin = 15;
		}else{
			timeInMin = 1;
		}
		totalTimeCountInMilliseconds = timeInMin * 60 * 1000;
		timeBlinkInMilliseconds = 30 * 1000; // start blinking at 30 seconds
	}

	private void startTimer(){
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) { 
			// 500 means, onTick function will be called at every 500 milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				// Example: 125000 ms left gives 125 seconds, which is shown as "02:05".
				long seconds = leftTimeInMilliseconds / 1000;
				// Kept so that onResume restarts the countdown from here after a pause.
				totalTimeCountInMilliseconds = leftTimeInMilliseconds;
				if (leftTimeInMilliseconds <timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(getApplicationContext(),
							R.style.blinkText);
					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
						// if blink is true, textview will be visible
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}
					blink = !blink; // toggle the value of blink
				}
				// format the textview to show the easily readable format
				textViewShowTime.setText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60));
			}
			@Override
			public void onFinish() {
				// this function will be called when the timecount is finished
				textViewShowTime.setVisibility(View.VISIBLE);
				// When time runs out, the score so far is submitted; a selection on the current
				// question is not counted.
				navigateResultScreen();
			}
		}.start();
	}

	@Override
	public void onPause() {
		// Once cancelled, the timer restarts in onResume with the time left, unless the inBackground
		// check sends the user to the level list instead.
		if (countDownTimer != null) {
			// Nulling the reference is what tells onResume to build a new timer.
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}


	@Override
	public void onBackPressed() {
		// The flags clear the task, so going back from a quiz lands on a fresh level list with
		// nothing behind it.
		Intent intent = new Intent(this, LevelsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void onResume() {

        // When the user has left the app, returning abandons the quiz for the level list rather
        // than resuming it.
        if (inBackground)
        {
            inBackground = false;
            Intent intent = new Intent(this, LevelsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();

        }
        else if (countDownTimer == null) {
            // On the first resume the timer from onCreate still exists, so only a resume after
            // onPause builds a new one, using the time left that onTick saved.
            startTimer();
        }

		if (mAdView != null) {
			mAdView.resume();
		}
		super.onResume();
	}

    @Override
    public void onUserLeaveHint() {
        // Called when the user moves away from the app, such as pressing Home; the flag is acted
        // on in the next onResume.
        inBackground = true;

    }
	
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}


}
