/*
 * Stand-in for the framework's host activity (com.hg.android.cocos2dx.Application), the class
 * Main extends. It is an ActivityGroup, because Main embeds the game activity through
 * getLocalActivityManager() and forwards keys to getCurrentActivity(); it forwards a touchpad's
 * motion there too.
 */
package com.hg.android.cocos2dx;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class Application extends ActivityGroup {

    /** The live host activity, set in onCreate. */
    public static Application instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    /** @return the host activity */
    public static Application getInstance() {
        return instance;
    }

    /** @return the host activity */
    public static Application getApplicationInstance() {
        return instance;
    }

    /** Motion that no view took, such as a touchpad's, goes to the embedded activity. */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        Activity current = getCurrentActivity();
        return current != null ? current.onGenericMotionEvent(event)
                : super.onGenericMotionEvent(event);
    }

    /** Takes the container that HG made for the ad banner; the stand-in's ads fill none. */
    public void setLayout(RelativeLayout layout) {
    }
}
