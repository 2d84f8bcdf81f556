// Stand-in for the DoubleClick library's DoubleClick: two clicks within INTERVAL ms are a double
// click; a lone click becomes a single click once the interval has passed without a second one.
package com.pedromassango.doubleclick;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

public class DoubleClick implements View.OnClickListener {

    private static final long INTERVAL = 300;

    private final DoubleClickListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingSingleClick;
    private long firstClickTime;

    public DoubleClick(DoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        long now = SystemClock.uptimeMillis();
        if (pendingSingleClick != null && now - firstClickTime <= INTERVAL) {
            handler.removeCallbacks(pendingSingleClick);
            pendingSingleClick = null;
            listener.onDoubleClick(view);
            return;
        }
        firstClickTime = now;
        pendingSingleClick = new Runnable() {
            @Override
            public void run() {
                pendingSingleClick = null;
                listener.onSingleClick(view);
            }
        };
        handler.postDelayed(pendingSingleClick, INTERVAL);
    }
}
