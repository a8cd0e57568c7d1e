/*
 * Turns the two Boolean flags into visibility changes on the loading image and the "no data" text.
 * Each setter stores its value, sets a dirty bit under the object lock and asks for a rebind.
 * executeBindings later copies and clears the bits, then updates only the views whose input
 * changed. Bit 0x1 stands for showProgress, 0x2 for showNoData and 0x4 for a full refresh, so the
 * masks 0x5 and 0x6 each pick up one flag plus the full refresh.
 */
package com.excel.mlearn.excelearn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.excel.mlearn.excelearn.BR;
import com.excel.mlearn.excelearn.R;

public class FragmentPointsDataBindingImpl extends FragmentPointsDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipeRefreshLayoutProg, 3);
        sViewsWithIds.put(R.id.myPoints_knowledge_test, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPointsDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the bindings array: the root, the text, the image, the refresh
        // layout and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPointsDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so onFieldChange never needs to react to anything.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags once the views are mapped, so they do not stay on the views.
        this.mboundView0.setTag(null);
        this.noDataTextView.setTag(null);
        this.preLoaderImageView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass sets both visibilities even if no setter has
        // run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4, which matches both 0x5 and 0x6, so both views are
                // updated on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change has been recorded but not yet applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was not applied.
        boolean variableSet = true;
        if (BR.showProgress == variableId) {
            setShowProgress((Boolean) variable);
        }
        else if (BR.showNoData == variableId) {
            setShowNoData((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value first, then marks bit 0x1, so the next pass reads the new value.
     */
    public void setShowProgress(@Nullable Boolean ShowProgress) {
        this.mShowProgress = ShowProgress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showProgress);
        super.requestRebind();
    }
    public void setShowNoData(@Nullable Boolean ShowNoData) {
        this.mShowNoData = ShowNoData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showNoData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so a setter that runs during the pass sets new
            // bits for the pass after it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxShowProgress = false;
        java.lang.Boolean showProgress = mShowProgress;
        java.lang.Boolean showNoData = mShowNoData;
        int showProgressVisibleGone = 0;
        int showNoDataVisibleGone = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowNoData = false;

        // For example, after setShowProgress(true) only 0x1 is set: 0x1 & 0x5 is nonzero and 0x1 &
        // 0x6 is zero, so only the image changes, to VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(showProgress)
                androidxDatabindingViewDataBindingSafeUnboxShowProgress = androidx.databinding.ViewDataBinding.safeUnbox(showProgress);
                if((dirtyFlags & 0x5L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxShowProgress) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read safeUnbox(showProgress) ? View.VISIBLE : View.GONE
                showProgressVisibleGone = ((androidxDatabindingViewDataBindingSafeUnboxShowProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Here the mapping is inverted: true gives GONE, while false or null gives VISIBLE for the
        // text.
        if ((dirtyFlags & 0x6L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(showNoData)
                androidxDatabindingViewDataBindingSafeUnboxShowNoData = androidx.databinding.ViewDataBinding.safeUnbox(showNoData);
                if((dirtyFlags & 0x6L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxShowNoData) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // read safeUnbox(showNoData) ? View.GONE : View.VISIBLE
                showNoDataVisibleGone = ((androidxDatabindingViewDataBindingSafeUnboxShowNoData) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.noDataTextView.setVisibility(showNoDataVisibleGone);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.preLoaderImageView.setVisibility(showProgressVisibleGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
