/*
 * Declares the typed holder for view_wafat_details. It keeps final references to a reminder
 * Switch, five label text views and six value text views for name, date, Hijri date, day, age and
 * location. There are no bindable variables, so any text or switch state has to be set through
 * these fields. The inflate and bind overloads that take no component use DataBindingUtil's
 * default component, and inflating with no parent returns an unattached root.
 */
package com.zenvinix.mohd.galiakotapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvinix.mohd.galiakotapp.R;

public abstract class ViewWafatDetailsBinding extends ViewDataBinding {
    @NonNull
    public final Switch switchReminder;
    @NonNull
    public final TextView txtLabelAge;
    @NonNull
    public final TextView txtLabelHijriDate;
    @NonNull
    public final TextView txtLabelLocation;
    @NonNull
    public final TextView txtLabelWafatDate;
    @NonNull
    public final TextView txtLabelWafatDay;
    @NonNull
    public final TextView txtWafatAge;
    @NonNull
    public final TextView txtWafatDate;
    @NonNull
    public final TextView txtWafatDay;
    @NonNull
    public final TextView txtWafatHijriDate;
    @NonNull
    public final TextView txtWafatLocation;
    @NonNull
    public final TextView txtWafatName;

    /**
     * Receives views already found in the inflated layout. Parameter order must match the casts in
     * the concrete constructor, which pass slot 12, the switch, first.
     */
    protected ViewWafatDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, Switch switchReminder,
        TextView txtLabelAge, TextView txtLabelHijriDate, TextView txtLabelLocation, TextView txtLabelWafatDate,
        TextView txtLabelWafatDay, TextView txtWafatAge, TextView txtWafatDate, TextView txtWafatDay,
        TextView txtWafatHijriDate, TextView txtWafatLocation, TextView txtWafatName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchReminder = switchReminder;
        this.txtLabelAge = txtLabelAge;
        this.txtLabelHijriDate = txtLabelHijriDate;
        this.txtLabelLocation = txtLabelLocation;
        this.txtLabelWafatDate = txtLabelWafatDate;
        this.txtLabelWafatDay = txtLabelWafatDay;
        this.txtWafatAge = txtWafatAge;
        this.txtWafatDate = txtWafatDate;
        this.txtWafatDay = txtWafatDay;
        this.txtWafatHijriDate = txtWafatHijriDate;
        this.txtWafatLocation = txtWafatLocation;
        this.txtWafatName = txtWafatName;
    }

    /**
     * Attaches the inflated layout to root only when attachToRoot is true; root still supplies
     * layout parameters otherwise.
     */
    @NonNull
    public static ViewWafatDetailsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewWafatDetailsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewWafatDetailsBinding>inflateInternal(inflater, R.layout.view_wafat_details, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the returned view is unattached.
     */
    @NonNull
    public static ViewWafatDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewWafatDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewWafatDetailsBinding>inflateInternal(inflater, R.layout.view_wafat_details, null, false, component);
    }
    /**
     * Expects a view inflated from view_wafat_details; the result is cast to this type.
     */
    public static ViewWafatDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewWafatDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewWafatDetailsBinding)bind(component, view, R.layout.view_wafat_details);
    }
}
