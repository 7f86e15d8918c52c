/*
 * Screen that lists quiz levels and gates entry to them. On first launch it seeds the database
 * from a bundled JSON file and sets a preference flag, and later launches load levels straight
 * from the database. Tapping an unlocked level shows an interstitial ad if one is ready, then
 * opens QuizActivity with the tapped position, either directly or once the ad closes. Ads are set
 * up only when a network connection is found at creation time.
 */
package com.telrivio.gkgameintelugu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelsActivity extends AppCompatActivity {
    private static final String MyPREFERENCES = "MyPrefs" ;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Same list the adapter displays; onItemClick indexes into it by position, so both places that
     * build an adapter also reassign this field.
     */
    private ArrayList<LevelsData> lstLevels = new ArrayList<>();
    private DbHelper db;
    private ListView lv;
    private SharedPreferences sharedpreferences;
    /**
     * Read from preferences, where true means levels have already been seeded into the database.
     */
    private boolean isFirstTime = false;
    /**
     * Remembers the tapped row so onAdClosed can open the right level after the interstitial is
     * dismissed.
     */
    private int itemClickPosition = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);

        // adview for show ad.

        mAdView = this.findViewById(R.id.adViewListAllScreen);
        mAdView.setVisibility(View.GONE);
        // The banner and interstitial are created only when connected here; offline,
        // mInterstitialAd stays null and taps navigate directly.
        if (AppConstants.IsNetConnected(LevelsActivity.this)) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(AppConstants.adRequest());
            mInterstitialAd = new InterstitialAd(LevelsActivity.this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_add));
            mInterstitialAd.loadAd(AppConstants.adRequest());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    // Navigation after an ad happens here rather than in the click handler, using
                    // the position saved before show(). A new interstitial is then created and
                    // loaded for the next tap.
                    clickItemNavigation(itemClickPosition);
                    mInterstitialAd = new InterstitialAd(LevelsActivity.this);
                    mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_add));
                    mInterstitialAd.loadAd(AppConstants.adRequest());
                }
            });
        } else {
            mAdView.setVisibility(View.GONE);
            Toast.makeText(LevelsActivity.this, "Connect internet",Toast.LENGTH_LONG).show();
        }
        lv = findViewById(R.id.listscreen);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        isFirstTime = sharedpreferences.getBoolean("isFirstTime", isFirstTime);
        db = new DbHelper(this);
        // The flag is written true after this branch whether or not the asset was read or parsed,
        // so seeding is attempted only once while the preference persists.
        if (!isFirstTime) {
            // READ JSON From assets
            String jsonData = loadJSONFromAsset();
            // parsingJsonData fills the list and sets the adapter itself, so when the asset is
            // missing or empty no adapter is set on this launch.
            if(!TextUtils.isEmpty(jsonData)) {
                // PARSING JSONDATA
                parsingJsonData(jsonData);
            }
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("isFirstTime", true);
            editor.apply();
        }else{
            // Fetch levels from the database
            lstLevels = db.getAllLevels();
            ListViewAdapter adapter = new ListViewAdapter(LevelsActivity.this, R.layout.item_list, lstLevels);
            lv.setAdapter(adapter);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                itemClickPosition = position ;
                // Row 0 is always open, and any other row opens only when the row before it has at
                // least 60. For example, tapping position 3 needs lstLevels index 2 at 60.0 or
                // more, while 59.5 shows the locked dialog.
                if(position == 0) {
                    // The first level is always unlocked
                    if (AppConstants.IsNetConnected(LevelsActivity.this)) {
                        if (mInterstitialAd != null) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                clickItemNavigation(position);
                            }
                        } else {
                            clickItemNavigation(position);
                        }
                    }else {
                        clickItemNavigation(position);
                    }
                }else if (lstLevels.get(position-1).getPercentage()>=60){
                    // Check previous level 60% completion!
                    if (AppConstants.IsNetConnected(LevelsActivity.this)) {
                        if (mInterstitialAd != null) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                clickItemNavigation(position);
                            }
                        } else {
                            clickItemNavigation(position);
                        }
                    }else {
                        clickItemNavigation(position);
                    }
                }else {
                    // The message names the previous level counting from 1, which equals position.
                    // For example, tapping position 4 with index 3 below 60 reports Level 4.
                    if(position == 1){
                        showLockedLevelDialog("Level  1 ను 60% తో పూర్తి చేసి, అప్పుడు ఈ  Level  ప్రారంభించండి.");
                    }else {
                        showLockedLevelDialog("Level  " + position + " ను 60% తో పూర్తి చేసి, అప్పుడు ఈ  Level  ప్రారంభించండి.");
                    }
                }
            }
        });
    }

    /**
     * Sends the position as CURRENT_POSITION with inBackground false. The flags clear the task and
     * finish() ends this screen, so it is not left on the back stack.
     */
    private void clickItemNavigation(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("CURRENT_POSITION", position);
        bundle.putBoolean("inBackground", false);
        Intent i = new Intent(LevelsActivity.this, QuizActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtras(bundle);
        startActivity(i);
        finish();
    }

    /**
     * Reads categories.json from assets as UTF-8 into a buffer sized by available(), and returns
     * null on IOException.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("categories.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Inserts one row per entry in the categories array with percentage 0.0, then reloads from the
     * database so list items carry their assigned row ids. A JSONException stops the loop, keeps
     * earlier inserts and skips setting the adapter.
     */
    private void parsingJsonData(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            JSONArray m_jArry = obj.getJSONArray("categories");
            if (m_jArry != null && m_jArry.length() > 0) {
                for (int i = 0; i < m_jArry.length(); i++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);
                    String levelName = jo_inside.getString("name");
                    db.addLevel(new LevelsData(levelName, 0.0));
                }
            }
            lstLevels = db.getAllLevels();
            ListViewAdapter adapter = new ListViewAdapter(LevelsActivity.this, R.layout.item_list, lstLevels);
            lv.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mInterstitialAd != null) {
            // Clearing the listener keeps onAdClosed from starting navigation out of a destroyed
            // activity.
            mInterstitialAd.setAdListener(null);
            mInterstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes to FirstScreenActivity with the task cleared instead of popping the stack.
        Intent i = new Intent(LevelsActivity.this, FirstScreenActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Shows a cancelable dialog titled with the app name, whose OK button only dismisses it.
     */
    private void showLockedLevelDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(LevelsActivity.this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
