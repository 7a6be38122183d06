/*
 * Shows the welcome layout and, 1.5 seconds later, opens MainActivity_newi with a fade and closes
 * itself; initialize starts this once through goLogin.
 */
package com.dorrivex.msmm.UI.StartUp.Welcome;

import android.content.Intent;

import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {


    @Override
    protected int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initialize() {
        super.initialize();
        goLogin();
    }


    private void goLogin() {
        // Timer runs its task on a background thread, so the screen change is posted back with
        // runOnUiThread; the 1500 is milliseconds.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getActivity(), MainActivity_newi.class));
                        // Finishing right after starting the next screen takes the welcome screen
                        // off the back stack, so Back does not return to it.
                        WelcomeActivity.this.finish();
                        // The fade must be set right after startActivity and finish for Android to
                        // use it on this change.
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
            }
        }, 1500);
    }
}
