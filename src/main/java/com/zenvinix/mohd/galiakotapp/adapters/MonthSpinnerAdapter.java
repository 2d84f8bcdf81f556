package com.zenvinix.mohd.galiakotapp.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ThemedSpinnerAdapter;

import com.zenvinix.mohd.galiakotapp.models.docModels.Months;

import java.util.List;

/**
 * Spinner adapter that shows the given labels in bold Roboto at 18dip, in both the closed spinner
 * and its dropdown.
 */
public class MonthSpinnerAdapter extends ArrayAdapter<String> implements ThemedSpinnerAdapter {
    /**
     * Sets the Typeface for the Spinners and it's accompanying dropdown lists.
     */
    private final Typeface font;

    private final ThemedSpinnerAdapter.Helper mDropDownHelper;

    private List<Months> monthsList;

    /**
     * The constructor uses the context to extract the Typeface from assets
     * folder. It also specifies Custom text layout in as it is just a TextView.
     *
     * @param context
     * @param modules the labels shown in the spinner
     */
    public MonthSpinnerAdapter(Context context, List<Months> monthsList, String[] modules) {
        // The labels displayed come from modules; getItem returns them.
        super(context, android.R.layout.simple_list_item_1, modules);

        mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
        this.monthsList = monthsList;
        // The font file must exist at this asset path, or Typeface.createFromAsset throws.
        font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
    }

    /**
     * Changes the default TextView font to the customized font and sets its
     * text size.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) super.getView(position, convertView, parent);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        text.setTypeface(font);
        return text;
    }

    /**
     * Changes the default dropdown text to the custom textfont and sets its
     * text size.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The dropdown is inflated through the helper, so rows use the theme given to
            // setDropDownViewTheme instead of the adapter's context theme.
            final LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        // simple_list_item_1 has a single TextView with id text1, which both views restyle.
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setTypeface(font);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textView.setText(getItem(position));

        return convertView;
    }

    @Override
    public Resources.Theme getDropDownViewTheme() {
        return mDropDownHelper.getDropDownViewTheme();
    }

    @Override
    public void setDropDownViewTheme(Resources.Theme theme) {
        mDropDownHelper.setDropDownViewTheme(theme);
    }


}
