/*
 * Declares the typed view holder for the view_offers_details layout. It keeps final references to
 * a card, a donut progress, a circular image, a relative layout and six text views, plus one
 * bindable WafaatRecords variable. Callers get an instance from an inflate overload, which
 * inflates the layout and returns the concrete binding, or from bind on a view already inflated
 * from that layout. The overloads that take no component pass DataBindingUtil's default component.
 * The concrete subclass implements setWafatRecord, and getWafatRecord returns whatever was last
 * set there.
 */
package com.zenvinix.mohd.galiakotapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatRecords;
import com.github.lzyzsd.circleprogress.DonutProgress;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ViewOffersDetailsBinding extends ViewDataBinding {
    @NonNull
    public final CardView card;
    @NonNull
    public final DonutProgress donutProgress;
    @NonNull
    public final CircleImageView image;
    @NonNull
    public final RelativeLayout rl;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtLabelHijriDate;
    @NonNull
    public final TextView txtLabelName;
    @NonNull
    public final TextView txtLabelWafatDate;
    @NonNull
    public final TextView txtMerchant;
    @NonNull
    public final TextView txtOffer;
    @Bindable
    protected WafaatRecords mWafatRecord;

    /**
     * Receives views already found in the inflated layout; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected ViewOffersDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card,
        DonutProgress donutProgress, CircleImageView image, RelativeLayout rl, TextView txtDate,
        TextView txtLabelHijriDate, TextView txtLabelName, TextView txtLabelWafatDate, TextView txtMerchant,
        TextView txtOffer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.donutProgress = donutProgress;
        this.image = image;
        this.rl = rl;
        this.txtDate = txtDate;
        this.txtLabelHijriDate = txtLabelHijriDate;
        this.txtLabelName = txtLabelName;
        this.txtLabelWafatDate = txtLabelWafatDate;
        this.txtMerchant = txtMerchant;
        this.txtOffer = txtOffer;
    }

    /**
     * Implementations store the record and queue a rebind; null is accepted and leaves the bound
     * texts empty.
     */
    public abstract void setWafatRecord(@Nullable WafaatRecords wafatRecord);

    @Nullable
    public WafaatRecords getWafatRecord() {
        return mWafatRecord;
    }

    /**
     * Inflates view_offers_details and attaches it to root only when attachToRoot is true; root
     * still supplies layout parameters otherwise.
     */
    @NonNull
    public static ViewOffersDetailsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewOffersDetailsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewOffersDetailsBinding>inflateInternal(inflater, R.layout.view_offers_details, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the returned root is unattached and gets no parent layout
     * parameters.
     */
    @NonNull
    public static ViewOffersDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewOffersDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewOffersDetailsBinding>inflateInternal(inflater, R.layout.view_offers_details, null, false, component);
    }
    /**
     * Expects a view inflated from view_offers_details; the result is cast to this type.
     */
    public static ViewOffersDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewOffersDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewOffersDetailsBinding)bind(component, view, R.layout.view_offers_details);
    }
}
