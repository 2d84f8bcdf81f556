package com.zenvinix.mohd.galiakotapp.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView for long descriptions. A text longer than TRIM_LENGTH characters is shown cut short
 * with a bold "Read more"; a tap shows it in full with "Read less", and another tap cuts it again.
 * Shorter texts are shown as they are.
 */
public class ReadMoreTextView extends TextView implements View.OnClickListener {

    private static final int TRIM_LENGTH = 250;
    private static final String READ_MORE = "... Read more";
    private static final String READ_LESS = " Read less";

    private CharSequence fullText = "";
    private boolean isExpanded = false;

    public ReadMoreTextView(Context context) {
        super(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the text trimmed, when it is long, and fades it in.
     */
    public void setAnimatedText(CharSequence text) {
        fullText = text == null ? "" : text;
        isExpanded = false;
        boolean isLong = fullText.length() > TRIM_LENGTH;
        setOnClickListener(isLong ? this : null);
        setClickable(isLong);
        showText();
        setAlpha(0f);
        animate().alpha(1f).setDuration(300).start();
    }

    @Override
    public void onClick(View v) {
        isExpanded = !isExpanded;
        showText();
    }

    private void showText() {
        if (fullText.length() <= TRIM_LENGTH) {
            setText(fullText);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(isExpanded ? fullText : fullText.subSequence(0, TRIM_LENGTH));
        String label = isExpanded ? READ_LESS : READ_MORE;
        builder.append(label);
        builder.setSpan(new StyleSpan(Typeface.BOLD), builder.length() - label.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }
}
