/*
 * Concrete binding for view_recent_progress that shows or hides two views depending on whether
 * wafatCount equals postion. Each setter stores its value, sets its own dirty bit, notifies its
 * property id and requests a rebind. executeBindings takes and clears mDirtyFlags under the lock.
 * If any of bits 0 to 2 is set, it shows the progress bar and hides the text while the values
 * differ, and does the reverse when they are equal. After each pass that runs, exactly one of the
 * two views is visible.
 */
package com.zenvinix.mohd.galiakotapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewRecentProgressBindingImpl extends ViewRecentProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id; all three are mapped to slots 0 to 2.
        sViewsWithIds = null;
    }
    /**
     * The root RelativeLayout, kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewRecentProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root, progress bar and text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewRecentProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.txtNoMoreData.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the rebind-everything bit and lies inside the 0x7 mask. On the first pass
                // both values are still null, and Objects.equals(null, null) is true, so the
                // progress bar is hidden and the text is shown.
                mDirtyFlags = 0x4L;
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
        // 3 is wafatCount and 1 is postion, the same ids passed to notifyPropertyChanged; any
        // other id returns false.
        if (3 == variableId) {
            setWafatCount((java.lang.Integer) variable);
        }
        else if (1 == variableId) {
            setPostion((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWafatCount(@Nullable Integer WafatCount) {
        this.mWafatCount = WafatCount;
        synchronized(this) {
            // wafatCount uses bit 0 and postion bit 1, so both can be pending at once and one pass
            // handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPostion(@Nullable Integer Postion) {
        this.mPostion = Postion;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock keeps setter calls made during this pass for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer wafatCount = mWafatCount;
        int progressBarVisibleInvisibleRemove = 0;
        int txtNoMoreDataVisibleGoneInvisible = 0;
        java.lang.Integer postion = mPostion;
        boolean wafatCountEqualsPostion = false;

        if ((dirtyFlags & 0x7L) != 0) {


                // read wafatCount == postion
                wafatCountEqualsPostion = java.util.Objects.equals(wafatCount, postion);
            if((dirtyFlags & 0x7L) != 0) {
                if(wafatCountEqualsPostion) {
                        // Bits 3 to 6 record the branch taken; they are only set in the local copy
                        // and are not read again here.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read wafatCount == postion ? View.GONE : View.VISIBLE
                progressBarVisibleInvisibleRemove = ((wafatCountEqualsPostion) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read wafatCount == postion ? View.VISIBLE : View.GONE
                txtNoMoreDataVisibleGoneInvisible = ((wafatCountEqualsPostion) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // GONE, not INVISIBLE, so the hidden view takes no layout space.
            this.progressBar.setVisibility(progressBarVisibleInvisibleRemove);
            this.txtNoMoreData.setVisibility(txtNoMoreDataVisibleGoneInvisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wafatCount
        flag 1 (0x2L): postion
        flag 2 (0x4L): null
        flags 3-6 (0x8L-0x40L): branches of wafatCount == postion
    flag mapping end*/
}
