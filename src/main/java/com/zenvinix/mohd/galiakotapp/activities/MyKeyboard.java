package com.zenvinix.mohd.galiakotapp.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenvinix.mohd.galiakotapp.R;

/**
 * On-screen numeric keypad. Its buttons are declared inside it in the layout: a digit button
 * types its own text, button_delete removes the character before the cursor. button_enter is left
 * to the hosting activity.
 */
public class MyKeyboard extends LinearLayout implements View.OnClickListener {

    private static final int[] DIGIT_BUTTONS = {R.id.button_0, R.id.button_1, R.id.button_2,
            R.id.button_3, R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7,
            R.id.button_8, R.id.button_9};

    private InputConnection inputConnection;

    public MyKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int id : DIGIT_BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.button_delete).setOnClickListener(this);
    }

    /**
     * Key presses do nothing until the connection of the text field is set.
     */
    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    @Override
    public void onClick(View view) {
        if (inputConnection == null) return;
        if (view.getId() == R.id.button_delete) {
            inputConnection.deleteSurroundingText(1, 0);
        } else {
            inputConnection.commitText(((Button) view).getText(), 1);
        }
    }
}
