/*
 * Stand-in for the ad network's ad serving (the real network is not part of this project). Any
 * non-empty slot id fills with a plain view that names its kind and id; a tap on it is a click
 * that closes it; a video plays through PLAY_MILLIS after it shows. An empty id does not fill.
 * Views are touched on the main thread only.
 */
package com.xiaomi.ad.mediation;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MediationAd {
    public static final long PLAY_MILLIS = 3000;

    /**
     * The events of a shown ad; override the ones needed.
     */
    public abstract static class Listener {
        public void onShow() {
        }

        public void onClick() {
        }

        public void onClose() {
        }

        public void onPlayed() {
        }
    }

    private final String kind;
    private final String slotId;
    private final boolean video;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private View view;

    public MediationAd(String kind, String slotId, boolean video) {
        this.kind = kind;
        this.slotId = slotId;
        this.video = video;
    }

    /**
     * Returns whether the slot filled.
     */
    public boolean load() {
        loaded = !TextUtils.isEmpty(slotId);
        Log.i("MediationAd", (loaded ? "loaded " : "no fill ") + kind + " " + slotId);
        return loaded;
    }

    /**
     * Shows a loaded ad in the parent; returns false when there is nothing to show. An ad shows
     * once.
     */
    public boolean show(ViewGroup parent, ViewGroup.LayoutParams params, final Listener listener) {
        if (!loaded || parent == null) {
            return false;
        }
        loaded = false;
        TextView text = new TextView(parent.getContext());
        text.setText(kind + " " + slotId);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(video ? 0xFF6A1B9A : 0xFF00695C);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
                destroy();
                listener.onClose();
            }
        });
        parent.addView(text, params);
        view = text;
        listener.onShow();
        if (video) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayed();
                }
            }, PLAY_MILLIS);
        }
        return true;
    }

    /**
     * Removes the shown view, if any; a video that has not played through never will.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
