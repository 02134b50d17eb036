/*
 * Stand-in for the framework's more-games screen (com.hg.framework.manager.MoreGamesManager).
 * displayMoreGames shows a plain screen as the host activity's content view: the app's name at
 * the top and below it a big Play button that fills the rest of the screen (the screen centre is
 * on it). A tap on Play calls onPlayButtonClicked of every registered listener.
 */
package com.hg.framework.manager;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hg.android.cocos2dx.Application;
import com.hg.framework.listener.IMoreGamesBackendListener;

import java.util.ArrayList;

public class MoreGamesManager {

    /** The url passed to the listeners: this screen links to no other game. */
    private static final String GAME_URL = "";

    private static final ArrayList<IMoreGamesBackendListener> listeners = new ArrayList<IMoreGamesBackendListener>();

    public static void init(String backendName) {
    }

    public static void registerBackendListener(IMoreGamesBackendListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Shows the screen on the UI thread. */
    public static void displayMoreGames(String backendName) {
        final Activity host = Application.getInstance();
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        host.getResources().getDisplayMetrics());

                LinearLayout screen = new LinearLayout(host);
                screen.setOrientation(LinearLayout.VERTICAL);
                screen.setBackgroundColor(Color.rgb(32, 32, 48));
                screen.setPadding(pad, pad, pad, pad);

                TextView title = new TextView(host);
                title.setText(host.getApplicationInfo().loadLabel(host.getPackageManager()));
                title.setTextColor(Color.WHITE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                title.setGravity(Gravity.CENTER);
                screen.addView(title, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                Button play = new Button(host);
                play.setText("Play");
                play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (IMoreGamesBackendListener listener
                                : listeners.toArray(new IMoreGamesBackendListener[listeners.size()])) {
                            listener.onPlayButtonClicked(GAME_URL);
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                params.topMargin = pad;
                screen.addView(play, params);

                host.setContentView(screen);
            }
        });
    }
}
