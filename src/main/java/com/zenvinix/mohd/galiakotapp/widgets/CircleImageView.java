package com.zenvinix.mohd.galiakotapp.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round profile and menu image. The circle crop and border come from the hdodenhof library view.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
