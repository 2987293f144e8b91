/*
 * Shows a splash screen with an animated progress circle while it fetches the remote
 * configuration, then sends the user onward. startLoading fires an HTTP request whose reply is
 * parsed into Data.control, and it also schedules a delayed decision on the main handler. A
 * background thread drives the circle's progress from 0 to 100. When the delay ends, the
 * cross-promote flag in Data.control chooses between a store dialog and the next splash activity.
 */
package com.FenvoRa;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.github.jlmd.animatedcircleloadingview.AnimatedCircleLoadingView;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import managedata.resultact.NBabe01_Splash;
import managedata.resultact.control.Control;
import managedata.resultact.control.Magic;
import managedata.resultact.http.MyHttpRequest;
import managedata.resultact.utils.Data;

public class SplashAnimateLoading extends Activity {
    private Dialog mUpdateDialog;
    private final Handler mHandler = new Handler();
    /**
     * Delay in milliseconds before the routing decision; it outlasts the roughly 5040 ms of mock
     * progress (1000 + 101 × 40), so the circle reaches 100 first.
     */
    private final int SPLASH_DISPLAY_LENGTH = 9000;
    String strFirstPrefix = "json#", lastPrefix = "#json";

    private AnimatedCircleLoadingView  animatedCircleLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_splashanimate);

        animatedCircleLoadingView = findViewById(R.id.circle_loading_view);

        startLoading();
        startPercentMockThread();
        Toast.makeText(getBaseContext(),"Loading please wait..", Toast.LENGTH_LONG).show();
    }

    private void startLoading() {

        animatedCircleLoadingView.startDeterminate();

        new MyHttpRequest(getBaseContext(),
                Magic.getInstance().open(Data.addr, "tess"),
                new MyHttpRequest.OnGetResultInterface() {
                    @Override
                    public void gotResult(String result) {

                        Log.d("result", result);

                        // Non-greedy, so each json#…#json pair is a separate match; e.g.
                        // "ajson#{x}#b#jsonz" yields the group "{x}#b".
                        Pattern stringPattern = Pattern.compile(strFirstPrefix + "(.*?)" + lastPrefix);

                        Matcher stringMatcher = stringPattern.matcher(result);

                        // Every match replaces Data.control, so the last pair wins; with no match
                        // the previous configuration stays in place.
                        while (stringMatcher.find()) {
                            String allData = stringMatcher.group(1);
                            // Only the text before the first '#' is parsed as JSON, so "{x}#b"
                            // parses "{x}".
                            String beforeBabe[] = allData.split("#");
                            Data.control = new Gson().fromJson(beforeBabe[0], Control.class);
                        }
                    }
                });

         mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                 // Uses whatever Data.control holds when the delay elapses, whether or not the
                 // request above has answered; parseBoolean is true only for "true", ignoring
                 // case.
                 if (Boolean.parseBoolean(Data.control.getBabe_cross_promote())) {
                    showPromote();
                } else {
                        Intent in = new Intent(SplashAnimateLoading.this, NBabe01_Splash.class);
                         startActivity(in);
                        // close this activity
                        finish();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    private void startPercentMockThread() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(1000);

                    // Inclusive bound, so 101 updates cover 0 through 100.
                    for (int i = 0; i <= 100; i++) {
                        Thread.sleep(40);
                        // Runs on a worker thread; changePercent posts to the UI thread because
                        // views may only be touched there.
                        changePercent(i);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        };

        Thread mThread = new Thread(runnable);
        mThread.start();
    }

    private void changePercent(final int percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animatedCircleLoadingView.setPercent(percent);
            }
        });
    }

    public void resetLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animatedCircleLoadingView.resetLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending routing runnable so a destroyed splash never starts the next activity
        // or shows the dialog.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    // ---  show update prompt dialog ---
    private void showPromote() {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setTitle("Attention");
        localBuilder.setMessage("Reminder for this app is obsolete, please update app.");
        localBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The configured value becomes the store package id in a market: URI.
                Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(("market://details?id=" + Data.control.getBabe_link_cross_promote())));
                startActivity(localIntent);
                mUpdateDialog.dismiss();
            }
        });
        mUpdateDialog = localBuilder.create();
        // Not cancelable, so Back or an outside tap won't close it; only the Yes button dismisses
        // it.
        mUpdateDialog.setCancelable(false);
        mUpdateDialog.show();
    }
}
