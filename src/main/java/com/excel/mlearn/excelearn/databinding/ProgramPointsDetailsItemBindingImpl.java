/*
 * Copies a ProgramPoints object's name and total points into the row's two texts. setProgramObj
 * stores the object, marks bit 0x1 and asks for a rebind; invalidateAll sets bit 0x4.
 * executeBindings takes and clears the bits under the lock and rewrites both texts when either bit
 * is set. setClickHandler only stores its argument, so it leads to no view update.
 */
package com.excel.mlearn.excelearn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.excel.mlearn.excelearn.BR;
import com.excel.mlearn.excelearn.R;

public class ProgramPointsDetailsItemBindingImpl extends ProgramPointsDetailsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The image and the inner container have ids but no expressions, so they take fixed slots
        // 3 and 4; the two texts come from slots 1 and 2.
        sViewsWithIds.put(R.id.detailsImageView, 3);
        sViewsWithIds.put(R.id.programPointsDetails, 4);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ProgramPointsDetailsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the card root, the name, the points, the image and the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProgramPointsDetailsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.programNameTextView.setTag(null);
        this.programPointsTextView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x5 mask used in executeBindings, so both texts are
                // refreshed.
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
        // Returns true only for programObj and clickHandler; any other id leaves the binding
        // unchanged.
        boolean variableSet = true;
        if (BR.programObj == variableId) {
            setProgramObj((com.excel.mlearn.excelearn.course.entitys.ProgramPoints) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.excel.mlearn.excelearn.course.view.asset_points_view.ProgramPointsDetailsAdaptor) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProgramObj(@Nullable com.excel.mlearn.excelearn.course.entitys.ProgramPoints ProgramObj) {
        // The object itself is stored; later changes to its fields show only after another set or
        // a full refresh.
        this.mProgramObj = ProgramObj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.programObj);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable com.excel.mlearn.excelearn.course.view.asset_points_view.ProgramPointsDetailsAdaptor ClickHandler) {
        // Unlike setProgramObj, this neither marks a bit nor notifies listeners.
        this.mClickHandler = ClickHandler;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.excel.mlearn.excelearn.course.entitys.ProgramPoints programObj = mProgramObj;
        java.lang.String programObjName = null;
        java.lang.String programObjTotalPoints = null;
        java.lang.String programObjTotalPointsJavaLangObjectstring = null;

        // Bit 0x1 from setProgramObj or bit 0x4 from invalidateAll makes the texts be read again.
        if ((dirtyFlags & 0x5L) != 0) {



                // If programObj is null both values stay null; the string concatenation then turns
                // the null total into the text "null", while a total of "120" stays "120".
                if (programObj != null) {
                    // read programObj.name
                    programObjName = programObj.name;
                    // read programObj.totalPoints
                    programObjTotalPoints = programObj.totalPoints;
                }


                // read (programObj.totalPoints) + (string)
                programObjTotalPointsJavaLangObjectstring = ("" + programObjTotalPoints);
        }
        // Both texts are written together, because one dirty bit covers the whole object.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programNameTextView, programObjName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programPointsTextView, programObjTotalPointsJavaLangObjectstring);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
