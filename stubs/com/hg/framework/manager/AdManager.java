/*
 * Stand-in for the framework's ad service (com.hg.framework.manager.AdManager). There is no ad
 * network: a requested banner is a grey placeholder with the word "Ad", placed in the container
 * that HG handed to the host activity through Application.setLayout.
 */
package com.hg.framework.manager;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hg.android.cocos2dx.Application;

public class AdManager {

    /** Height of the banner in pixels. */
    public static final int AD_HEIGHT = 50;

    /** The placeholder, while it is shown. Touched on the UI thread only. */
    private static TextView banner;

    public static void init(String adId) {
    }

    /** Places the placeholder in the ad container, once; does nothing without a container. */
    public static void requestAd(String adId) {
        final Application host = Application.getInstance();
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout container = host.getLayout();
                if (container == null || (banner != null && banner.getParent() == container)) {
                    return;
                }
                banner = new TextView(container.getContext());
                banner.setText("Ad");
                banner.setTextColor(Color.WHITE);
                banner.setBackgroundColor(Color.GRAY);
                banner.setGravity(Gravity.CENTER);
                container.addView(banner, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        });
    }

    /** @return the banner height in pixels */
    public static int getAdHeight(String adId) {
        return AD_HEIGHT;
    }

    /** Removes the placeholder. */
    public static void dispose(String adId) {
        Application.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner != null && banner.getParent() != null) {
                    ((ViewGroup) banner.getParent()).removeView(banner);
                }
                banner = null;
            }
        });
    }

    /** The stand-in has no animated remove-ads button: nothing to stop. */
    public static void stopRemoveAdButtonAnimation(String adId, boolean failed) {
    }
}
