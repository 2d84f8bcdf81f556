/*
 * Concrete binding for view_offers_details that copies three fields of the bound WafaatRecords
 * into text views. The constructor maps the layout into a ten-slot array and hands the views to
 * the superclass. It then clears the tags on the card and the three bound text views and marks
 * everything dirty. setWafatRecord, reached directly or through setVariable, sets a dirty bit and
 * requests a rebind. executeBindings later takes and clears mDirtyFlags under the object's lock,
 * and when bit 0 or bit 1 is set it writes the name and the two dates. mDirtyFlags is the only
 * state shared between the setter and the binding pass.
 */
package com.zenvinix.mohd.galiakotapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvinix.mohd.galiakotapp.R;

public class ViewOffersDetailsBindingImpl extends ViewOffersDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists only the views found by id (slots 4 to 9); slots 0 to 3 hold the card and the
        // three bound text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl, 4);
        sViewsWithIds.put(R.id.donutProgress, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.txtLabelName, 7);
        sViewsWithIds.put(R.id.txtLabelWafatDate, 8);
        sViewsWithIds.put(R.id.txtLabelHijriDate, 9);
    }

    public ViewOffersDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count and must stay above the highest slot used, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewOffersDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: slot 1 is txtMerchant and
        // slot 2 is txtDate, even though txtDate comes first in the parameter list.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.github.lzyzsd.circleprogress.DonutProgress) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Only views carrying bound expressions have their tags cleared; setRootTag then ties the
        // root view to this binding.
        this.card.setTag(null);
        this.txtDate.setTag(null);
        this.txtMerchant.setTag(null);
        this.txtOffer.setTag(null);
        setRootTag(root);
        // Makes the first binding pass run even before any record is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 means rebind everything; assigning instead of ORing drops pending bits,
                // which is harmless because the 0x3 mask covers both.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the wafatRecord variable id, also passed to notifyPropertyChanged; other ids return
        // false. A value of another type throws ClassCastException at the cast.
        if (2 == variableId) {
            setWafatRecord((com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatRecords) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWafatRecord(@Nullable com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatRecords WafatRecord) {
        // The field is written before the bit is set, so the pass that clears the bit sees this
        // record.
        this.mWafatRecord = WafatRecord;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags together under the lock means a setter running during this
        // pass sets bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String txtMerchantWafatRecordName = null;
        java.lang.String txtOfferWafatRecordWafaatHijriDate = null;
        // Read once so all three texts come from the same record.
        com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatRecords wafatRecord = mWafatRecord;
        java.lang.String txtDateWafatRecordWafaatEnglishDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null record leaves all three strings null, so the views are cleared instead of
                // keeping the previous record's text.
                if (wafatRecord != null) {
                    // read wafatRecord.name
                    txtMerchantWafatRecordName = wafatRecord.getName();
                    // read wafatRecord.wafaatEnglishDate
                    txtDateWafatRecordWafaatEnglishDate = wafatRecord.getWafaatEnglishDate();
                    // read wafatRecord.wafaatHijriDate
                    txtOfferWafatRecordWafaatHijriDate = wafatRecord.getWafaatHijriDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // txtDate gets the English date, txtMerchant the name and txtOffer the Hijri date;
            // these calls, not the view names, decide what goes where.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDate, txtDateWafatRecordWafaatEnglishDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMerchant, txtMerchantWafatRecordName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtOffer, txtOfferWafatRecordWafaatHijriDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wafatRecord
        flag 1 (0x2L): null
    flag mapping end*/
}
