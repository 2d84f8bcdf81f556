package com.zenvinix.mohd.galiakotapp.activities;

import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvinix.mohd.galiakotapp.R;

/**
 * Shows the scan layout with the custom keypad wired to its text field. No verification happens
 * here.
 */
public class Otp_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan);


        EditText editText = (EditText) findViewById(R.id.editText); // the edit text to put output from the numpad
        MyKeyboard keyboard = (MyKeyboard) findViewById(R.id.keyboard); // Bind your custom keyboard

        editText.setRawInputType(InputType.TYPE_CLASS_TEXT); // Tells Android to handle inputs from this source, but without a keyboard.
        editText.setTextIsSelectable(true); // Okay to select to copy and paste

        InputConnection ic = editText.onCreateInputConnection(new EditorInfo());
        // Key presses on the keypad reach editText only through this connection.
        keyboard.setInputConnection(ic);


    }
}
