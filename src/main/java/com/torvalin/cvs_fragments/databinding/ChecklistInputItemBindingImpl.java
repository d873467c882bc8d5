/*
 * Binds an inflated checklist input layout whose views include a unit TextView. The public
 * constructor collects seven slots with mapBindings, where slot 0 is the root and slots 1 to 6
 * come from the ids in sViewsWithIds. The private constructor then passes those slots to the
 * superclass in its parameter order. With no layout variables, rebinding does no view work and
 * only resets the dirty flag.
 */
package com.torvalin.cvs_fragments.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.R;

public class ChecklistInputItemBindingImpl extends ChecklistInputItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers here must agree with the bindings[] indexes used in the private
        // constructor; the unit view takes slot 6.
        sViewsWithIds.put(R.id.item_description, 1);
        sViewsWithIds.put(R.id.vertical_guideline_05, 2);
        sViewsWithIds.put(R.id.item_input, 3);
        sViewsWithIds.put(R.id.description_or_input_bottom_barrier, 4);
        sViewsWithIds.put(R.id.divider_line, 5);
        sViewsWithIds.put(R.id.unit, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ChecklistInputItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 is the highest mapped slot, 6, plus one, so that index 6 stays in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChecklistInputItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Barrier) bindings[4]
            , (View) bindings[5]
            , (TextView) bindings[1]
            , (EditText) bindings[3]
            , (TextView) bindings[6]
            , (Guideline) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root carries a marker tag while mapBindings runs; setting it to null removes it once
        // the slot has been taken.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so one pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use when
        // writing them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and ignored, because the layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to views; resetting to 0 is what ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
