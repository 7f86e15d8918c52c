/*
 * Shows the score of a finished level, keeps the best score per level through DbHelper and offers
 * the next step. The percentage computed from the quiz's extras decides between a Next Level
 * button and a Try Again button. Both reopen QuizActivity on a cleared task with inBackground
 * false. When online, an interstitial is loaded first; a tap shows it if it is ready, and its
 * close listener then performs the navigation that isTryAgain selects.
 */
package com.telrivio.gkgameintelugu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class ResultActivity extends AppCompatActivity {

	private TextView scoreresulttext;
	private TextView scoreresulttext1;
	private Button nextquestion;
	private Button quit;
	private int clickPosition = 0;
	private int correctAnswersCount = 0;
	private int questionsListSize = 0;
	private double percentage = 0;
	private boolean isTryAgain = false;
	/**
	 * Stays null offline, which makes both buttons navigate directly.
	 */
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		
		if (AppConstants.IsNetConnected(this))
		{

			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_add));
            mInterstitialAd.loadAd(AppConstants.adRequest());
			// isTryAgain picks the destination after the ad closes. A fresh ad is then requested
			// for later use.
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					if(!isTryAgain){
						nextLevelNavigation();
					}else{
						tryAgainNavigation();
					}

                    mInterstitialAd = new InterstitialAd(ResultActivity.this);
                    mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_add));
                    mInterstitialAd.loadAd(AppConstants.adRequest());

				}
			});
		}
		else
		{

			Toast.makeText(this,"Connect internet", Toast.LENGTH_LONG).show();
		}

		
		// Missing extras leave all counts at 0, so 0 % is shown.
		Bundle extras = getIntent().getExtras();
		
		if (extras != null) {
			clickPosition =  extras.getInt("CURRENT_POSITION");
			correctAnswersCount = extras.getInt("correctAnswersCount");
			questionsListSize = extras.getInt("questionsListSize");
		}
		


		 scoreresulttext = findViewById(R.id.scoreresulttext);
		 scoreresulttext1 = findViewById(R.id.scoreresulttext1);
		 
		 // Integer arithmetic truncates before the result becomes a double. For example, 7 right
		 // out of 12 gives 700 / 12 = 58, shown as "58.0 % ", which is below the 60 pass mark. A
		 // zero score skips the division entirely.
		 if(correctAnswersCount>0){
		
			 percentage = (correctAnswersCount * 100) / questionsListSize;
	  
		     scoreresulttext.setText("Level of percentage  ");
		     scoreresulttext1.setText(percentage+" % ");
		
		 }else{
			 
			 
			 scoreresulttext.setText("Level of percentage  ");
		     scoreresulttext1.setText(percentage+" % ");
		 }

		DbHelper databaseHandler = new DbHelper(this);

		// Level rows are keyed one-based, so position 0 reads and writes id 1; the stored value is
		// replaced only by a higher score.
		double levelPercentage = databaseHandler.getPercentageById(clickPosition + 1);
		if(percentage > levelPercentage){
			databaseHandler.updatePercentageById(clickPosition + 1, percentage);
		}
	   

		nextquestion = findViewById(R.id.nextquestion);
		
		 nextLevelTryAgain();

         quit = findViewById(R.id.quit);
		
		quit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {

				Intent intent = new Intent( ResultActivity.this, FirstScreenActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();

			}
		});
		
		
	}

	/**
	 * At 60 % or more the button becomes Next Level, hidden from position 14 on; below 60 it
	 * becomes Try Again for the same position. isTryAgain is set here because the ad's close
	 * listener reads it to reach the same destination. For example, 60.0 at position 3 passes and
	 * leads to position 4.
	 */
	private void nextLevelTryAgain() {

		if (percentage >= 60){

			isTryAgain = false;

			if(clickPosition < 14){

				nextquestion.setText("Next Level");
				nextquestion.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {

						// Whenever the ad can't be shown (offline, no ad object, or not loaded
						// yet), the tap navigates at once.
						if (AppConstants.IsNetConnected(ResultActivity.this)) {
							if (mInterstitialAd != null) {
								if (mInterstitialAd.isLoaded()) {
									mInterstitialAd.show();
								} else {
									nextLevelNavigation();
								}
							} else {
								nextLevelNavigation();
							}
						} else {
							nextLevelNavigation();
						}

					}
				});
			}
			else{
				nextquestion.setVisibility(View.GONE);
			}

		}else{
			isTryAgain = true;
			nextquestion.setText("Try Again");
			nextquestion.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					if (AppConstants.IsNetConnected(ResultActivity.this)) {
						if (mInterstitialAd != null) {
							if (mInterstitialAd.isLoaded()) {
								mInterstitialAd.show();
							} else {
								tryAgainNavigation();
							}
						} else {
							tryAgainNavigation();
						}
					} else {
						tryAgainNavigation();
					}

				}
			});

		}

	}

    /**
     * Passing inBackground false overrides QuizActivity's static flag, so the new quiz is not sent
     * straight back to the level list.
     */
    private void nextLevelNavigation() {
        Bundle bundle = new Bundle();
        bundle.putInt("CURRENT_POSITION", clickPosition + 1);
        bundle.putBoolean("inBackground", false);

        Intent intent = new Intent( ResultActivity.this, QuizActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        ResultActivity.this.finish();
    }

    /**
     * Same as nextLevelNavigation but reopens the same position.
     */
    private void tryAgainNavigation() {
        Bundle bundle = new Bundle();
        bundle.putInt("CURRENT_POSITION", clickPosition);
        bundle.putBoolean("inBackground", false);

        Intent intent = new Intent( ResultActivity.this, QuizActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        ResultActivity.this.finish();
    }

	@Override
	public void onDestroy() {
		if (mInterstitialAd != null) {
			// Detaching the listener means an ad closing after this activity is gone does not
			// trigger navigation.
			mInterstitialAd.setAdListener(null);
			mInterstitialAd = null;
		}
		super.onDestroy();
	}


}
