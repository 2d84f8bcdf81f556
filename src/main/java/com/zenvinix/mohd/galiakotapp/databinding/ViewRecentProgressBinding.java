/*
 * Declares the typed holder for view_recent_progress, which has a progress bar, a text view and
 * two bindable Integer variables, postion and wafatCount. The inflate and bind overloads that take
 * no component use DataBindingUtil's default component. Inflating with no parent returns an
 * unattached root. The concrete subclass implements both setters and decides from the two values
 * which view is shown.
 */
package com.zenvinix.mohd.galiakotapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvinix.mohd.galiakotapp.R;

public abstract class ViewRecentProgressBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView txtNoMoreData;
    /**
     * Either value may be null; each getter returns what was last set.
     */
    @Bindable
    protected Integer mPostion;
    @Bindable
    protected Integer mWafatCount;

    /**
     * Receives views already found in the inflated layout; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected ViewRecentProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar,
        TextView txtNoMoreData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.txtNoMoreData = txtNoMoreData;
    }

    public abstract void setPostion(@Nullable Integer postion);

    public abstract void setWafatCount(@Nullable Integer wafatCount);

    @Nullable
    public Integer getPostion() {
        return mPostion;
    }

    @Nullable
    public Integer getWafatCount() {
        return mWafatCount;
    }

    /**
     * Attaches the inflated layout to root only when attachToRoot is true.
     */
    @NonNull
    public static ViewRecentProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewRecentProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewRecentProgressBinding>inflateInternal(inflater, R.layout.view_recent_progress, root, attachToRoot, component);
    }
    @NonNull
    public static ViewRecentProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewRecentProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewRecentProgressBinding>inflateInternal(inflater, R.layout.view_recent_progress, null, false, component);
    }
    /**
     * Expects a view inflated from view_recent_progress.
     */
    public static ViewRecentProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewRecentProgressBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewRecentProgressBinding)bind(component, view, R.layout.view_recent_progress);
    }
}
