/*
 * Concrete binding for view_wafat_details that finds views and never writes to them. The
 * constructor maps thirteen slots and passes them to the superclass in its parameter order. Slot 0
 * is the root RelativeLayout, and the other twelve views are found by id through sViewsWithIds.
 * With no variables, executeBindings only clears the dirty flags, so hasPendingBindings returns
 * false after the first pass.
 */
package com.zenvinix.mohd.galiakotapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvinix.mohd.galiakotapp.R;

public class ViewWafatDetailsBindingImpl extends ViewWafatDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 1 to 12; slot 0 is kept for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtWafatName, 1);
        sViewsWithIds.put(R.id.txtLabelWafatDate, 2);
        sViewsWithIds.put(R.id.txtWafatDate, 3);
        sViewsWithIds.put(R.id.txtLabelHijriDate, 4);
        sViewsWithIds.put(R.id.txtWafatHijriDate, 5);
        sViewsWithIds.put(R.id.txtLabelWafatDay, 6);
        sViewsWithIds.put(R.id.txtWafatDay, 7);
        sViewsWithIds.put(R.id.txtLabelAge, 8);
        sViewsWithIds.put(R.id.txtWafatAge, 9);
        sViewsWithIds.put(R.id.txtLabelLocation, 10);
        sViewsWithIds.put(R.id.txtWafatLocation, 11);
        sViewsWithIds.put(R.id.switch_reminder, 12);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewWafatDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the twelve ids above; the count must stay above the highest
        // slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewWafatDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: slot 12 (switch) is first
        // and slot 1 (name) is last.
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the views found by id are left as they are.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; invalidation sets it and executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock is the whole pass, since no view here depends on a
        // variable.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
