// Stand-in for the DoubleClick library's DoubleClickListener: told of single and double taps.
package com.pedromassango.doubleclick;

import android.view.View;

public interface DoubleClickListener {
    void onSingleClick(View view);

    void onDoubleClick(View view);
}
