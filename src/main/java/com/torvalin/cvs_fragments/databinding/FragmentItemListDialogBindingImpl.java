/*
 * Generated concrete binding for the item list dialog layout. A static table maps five child view
 * IDs to slots 1–5 of the array that mapBindings fills from the root, with slot 0 holding the root
 * LinearLayout. The constructor passes these views to the abstract base. The handler variable is
 * stored but used by no expression, so executeBindings only clears the dirty flags.
 */
package com.torvalin.cvs_fragments.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.BR;
import com.torvalin.cvs_fragments.R;

public class FragmentItemListDialogBindingImpl extends FragmentItemListDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot here must match the cast in the private constructor; for example,
        // item_list_cb_apply_to_all is slot 4 and is cast to CheckBox.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_list_tv_title, 1);
        sViewsWithIds.put(R.id.item_list_tv_subtitle, 2);
        sViewsWithIds.put(R.id.item_list_ll_cb_wrapper, 3);
        sViewsWithIds.put(R.id.item_list_cb_apply_to_all, 4);
        sViewsWithIds.put(R.id.item_list_list, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentItemListDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five views found by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentItemListDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty and schedules a rebind, which here only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 (0x2) is set; bit 0 for the handler is never raised, because
                // setHandler does not mark itself dirty.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an unknown variable ID, telling the caller that this layout has no
        // such variable.
        if (BR.handler == variableId) {
            setHandler((com.torvalin.cvs_fragments.ItemListDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.torvalin.cvs_fragments.ItemListDialogFragment Handler) {
        // Stores the handler without setting a dirty bit or notifying, so a change schedules no
        // rebind.
        this.mHandler = Handler;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate; clearing the flags makes hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never cause a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
