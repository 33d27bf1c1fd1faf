/*
 * Keeps one age badge, held in sAgeView: showAgePop first removes any earlier badge, then builds a
 * TextView and adds it to the activity's content frame. closeAgePop may be called from any thread,
 * while showAgePop changes views and so must run on the main thread. Position and text are read
 * from ConfigService when the badge is shown, the link only when it is tapped.
 */
package com.q1.sdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.service.ConfigService;
import com.q1.sdk.webview.WebActivity;

/**
 * The age-rating badge ("12+") over the game activity, at the config's ageAppropriatePosition:
 * 0 top left, 1 top right, 2 bottom left, 3 bottom right (other values top left). A tap opens the
 * config's ageAppropriateUrl.
 */
public class PopUtils {
    /**
     * Indexed by ageAppropriatePosition; START and END follow layout direction, so right-to-left
     * layouts mirror the left and right corners.
     */
    private static final int[] GRAVITIES = {Gravity.TOP | Gravity.START, Gravity.TOP | Gravity.END,
            Gravity.BOTTOM | Gravity.START, Gravity.BOTTOM | Gravity.END};
    private static TextView sAgeView;

    /** Shows the badge on activity's content, replacing one shown before. */
    public static void showAgePop(final Activity activity) {
        closeAgePop();
        final ConfigService config = ObjectPoolController.getConfigService();
        int position = config.getAgeAppropriatePosition();
        TextView badge = new TextView(activity);
        // The config's age number gets a plus sign, e.g. 12 becomes "12+".
        badge.setText(config.getAgeAppropriate() + "+");
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(14);
        badge.setBackgroundColor(Color.parseColor("#CC2E7D32"));
        // 8dp in pixels: at density 2.0 the padding is 16px sideways and 8px above and below, and
        // the margins are 16px on every side.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        badge.setPadding(padding, padding / 2, padding, padding / 2);
        badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so an address the config gets after the badge appears is still
                // used; with none the tap does nothing.
                String url = config.getAgeAppropriateUrl();
                if (!TextUtils.isEmpty(url)) {
                    WebActivity.launch(activity, url, true);
                }
            }
        });
        // FrameLayout params fit because android.R.id.content is a FrameLayout, whose gravity
        // places the badge in the chosen corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                position >= 0 && position < GRAVITIES.length ? GRAVITIES[position] : GRAVITIES[0]);
        params.setMargins(padding, padding, padding, padding);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(badge, params);
        sAgeView = badge;
    }

    /** Removes the badge; from another thread the removal is posted to the main thread. */
    public static void closeAgePop() {
        // The view is taken into a local and the field cleared at once, so a second call finds
        // nothing and a posted removal still targets this badge even if showAgePop stores a new
        // one meanwhile.
        final View badge = sAgeView;
        sAgeView = null;
        if (badge == null) {
            return;
        }
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                // Skips a badge that is already detached, as when its activity's views are gone.
                if (badge.getParent() instanceof ViewGroup) {
                    ((ViewGroup) badge.getParent()).removeView(badge);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            remove.run();
        } else {
            // Posted to the main looper because views may only be changed on the thread that
            // created them.
            new Handler(Looper.getMainLooper()).post(remove);
        }
    }
}
