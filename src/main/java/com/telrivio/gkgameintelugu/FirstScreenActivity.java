/*
 * Home screen that inflates its layout and makes the play button start the level list.
 */
package com.telrivio.gkgameintelugu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The home screen. Its button opens the level list.
 */
public class FirstScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);

        findViewById(R.id.playbutton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // No finish() and no intent flags here, so this screen stays on the back stack
                // under the level list.
                startActivity(new Intent(FirstScreenActivity.this, LevelsActivity.class));
            }
        });
    }
}
