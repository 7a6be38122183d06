/*
 * Drives a resend-style countdown on a TextView. While the timer runs, the view is unclickable and
 * shows the remaining whole seconds; when it finishes, the text, colour and click state are
 * restored. isChangeBg chooses between two layouts, one that also swaps the background drawable
 * and one that leaves it alone.
 */
package com.dorrivex.msmm.UI.newapp.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dorrivex.msmm.R;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    /**
     * false gives seconds-first text with the pressed background; true gives the label followed by
     * bracketed seconds, with the background untouched.
     */
    private boolean isChangeBg = false;

    /**
     * @param textview          The TextView
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textview, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textview;
    }

    public CountDownTimerUtils(TextView textview, long millisInFuture, long countDownInterval, boolean isChangeBg) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textview;
        this.isChangeBg = isChangeBg;

    }

    /**
     * Seconds come from integer division, so 59400 ms shows 59. The plain text is set first only
     * so it can be read back into a SpannableString, which then replaces it.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        SpannableString spannableString;
        if (!isChangeBg) {
            mTextView.setTextColor(Color.parseColor("#999999"));
            mTextView.setText(millisUntilFinished / 1000 + "s后重新获取");
            mTextView.setBackgroundResource(R.drawable.bg_identify_code_press);
            spannableString = new SpannableString(mTextView.getText().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3285FF"));

            // Colours the first three characters: for 59 that is "59s", for 9 it is "9s" plus the
            // next character, and for 120 only the digits.
            spannableString.setSpan(colorSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            mTextView.setTextColor(Color.parseColor("#333333"));
            mTextView.setText("重新获取" + "(" + millisUntilFinished / 1000 + "s)");//设置倒计时时间
            spannableString = new SpannableString(mTextView.getText().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3285FF"));

            // Starts at index 4, right after the four-character label, so the bracketed part such
            // as "(59s)" is coloured through the end.
            spannableString.setSpan(colorSpan, 4, mTextView.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        mTextView.setText(spannableString);

    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);//重新获得点击
        mTextView.setTextColor(Color.parseColor("#3285FF"));
        // Only the default style swapped the background while ticking, so only it restores one
        // here.
        if (!isChangeBg) {
            mTextView.setBackgroundResource(R.drawable.login_btn_bg);
        }

    }
}
