/*
 * Adds a slide-in menu that hides itself five seconds after it opens. Clicking menuButton swaps it
 * for menuLayout and starts a TimerThread; the finished tick sends code 1001 through
 * resultDispatcher, a MessageHandler built with this activity as its MessageCallback, and
 * onMessage swaps the views back with a slide-out. resultDispatcher is created in onCreate, so
 * startCountdown and releaseBaseResources need onCreate to have run first. menuButton and
 * menuLayout are not assigned here and must be set before any click or message.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.comm.link.Logger;
import app.comm.link.MessageHandler;
import app.comm.link.SlideAnimations;
import app.comm.link.TimerThread;

public class AnimatedHomeActivity extends AppCompatActivity implements View.OnClickListener, MessageHandler.MessageCallback {
	public LinearLayout menuLayout;
	public ImageView menuButton;
	public MessageHandler resultDispatcher;
	public TimerThread countdownTimer;
			
    @Override
    public void onPause() {
        super.onPause();
		Logger.logInfo("onPause");
    }
	@Override
    public void onResume() {
        super.onResume();
		Logger.logInfo("onResume");
    }
	/**
	 * Cancels any running countdown first, so clicking again restarts the full five seconds
	 * instead of running two timers that would both post 1001.
	 */
	public void startCountdown() {
        if (countdownTimer != null) {
            cancelCountdown();
        }
		countdownTimer = new TimerThread(5, new TimerThread.TickListener() {
                @Override
                public void onTick(int seconds, boolean finished) {
                    // The finished tick, five seconds on, posts 1001 and stops the timer, so 1001
                    // is sent at most once per countdown.
                    if (finished) {
                        resultDispatcher.sendWhat(1001);
                        cancelCountdown();
                    }
                }
            });
    }
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.stopTimer();
            countdownTimer = null;
        }
    }
    /**
     * Stops the countdown and drops any message still queued on the dispatcher.
     */
    public void releaseBaseResources() {
        cancelCountdown();
        resultDispatcher.removeCallbacksAndMessages(null);
    }
	@Override
    public void onMessage(int code, Bundle data, String error) {
        switch (code) {
            case 1001:
                menuButton.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                menuLayout.setAnimation(SlideAnimations.slideOutRight(this));
                break;
        }
    }
	@Override
    public void onBackPressed() {
        super.onBackPressed();
    }
	@Override
	public void onClick(View view) {
        if (view.getId() == menuButton.getId()) {
            menuButton.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.setAnimation(SlideAnimations.slideInRight(this));
			startCountdown();
        } 
    }
	 @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		resultDispatcher = new MessageHandler(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The display size in pixels is kept in static fields that can be read without an activity
		// reference; both hold 0 until some instance's onCreate has run.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
    }
	public static int screenWidth;
	public static int screenHeight;
}
