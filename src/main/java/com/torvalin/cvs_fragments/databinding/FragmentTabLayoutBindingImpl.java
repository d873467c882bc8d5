/*
 * Builds the tab layout binding from a root view. mapBindings fills a four-slot array; the
 * constructor hands slots 1 to 3 to the superclass and keeps slot 0 as the RelativeLayout root.
 * There are no variables or observable fields, so the dirty flag only records that a rebind was
 * requested, and executeBindings clears it.
 */
package com.torvalin.cvs_fragments.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.R;

public class FragmentTabLayoutBindingImpl extends FragmentTabLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Numbering starts at 1 because mapBindings keeps slot 0 for the root. For example,
        // R.id.tabs_button maps to 3, lands in bindings[3] and is cast to Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 1);
        sViewsWithIds.put(R.id.tabs_viewpager, 2);
        sViewsWithIds.put(R.id.tabs_button, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentTabLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTabLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.Button) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        // bindings[0] is the root, so this cast fails if the layout's root view is not a
        // RelativeLayout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag used during mapping before setRootTag links root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit this binding uses. It replaces the all-ones starting
                // value, so hasPendingBindings stays true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, executing the bindings just resets the flag under the
            // same lock used by invalidateAll.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
