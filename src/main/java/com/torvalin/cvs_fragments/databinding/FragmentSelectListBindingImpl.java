/*
 * Generated concrete binding for the select list layout, which wires the confirm button to the
 * handler's onClickConfirm. mapBindings fills slot 0 with the root, slot 1 with the confirm
 * button, which is absent from the ID table, and slots 2–6 with the views mapped by ID. Setting
 * the handler raises dirty bit 0 and requests a rebind. executeBindings then installs one reused
 * OnClickListenerImpl aimed at the handler, or null when the handler is null.
 */
package com.torvalin.cvs_fragments.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.BR;
import com.torvalin.cvs_fragments.R;

public class FragmentSelectListBindingImpl extends FragmentSelectListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot here must match the cast in the private constructor; for example,
        // select_list_rv_items is slot 6 and is cast to CRecyclerView.
        sViewsWithIds.put(R.id.search_container, 2);
        sViewsWithIds.put(R.id.select_list_ed_search, 3);
        sViewsWithIds.put(R.id.search_icon, 4);
        sViewsWithIds.put(R.id.no_data_layout, 5);
        sViewsWithIds.put(R.id.select_list_rv_items, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created on the first bind with a non-null handler and reused afterwards; only its target is
     * swapped.
     */
    private OnClickListenerImpl mHandlerOnClickConfirmAndroidViewViewOnClickListener;

    public FragmentSelectListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, the confirm button and five views found by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSelectListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (com.torvalin.cvs_resources.views.CRecyclerView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectListBtnConfirm.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, but executeBindings tests the mask 0x3, so an invalidate alone
                // still installs the listener.
                mDirtyFlags = 0x2L;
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
        if (BR.handler == variableId) {
            setHandler((com.torvalin.cvs_fragments.SelectListFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.torvalin.cvs_fragments.SelectListFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0 marks the handler dirty, so the next executeBindings installs the click
            // listener again.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the handler changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.handler);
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
            // Snapshot and clear under the lock, so a setHandler during binding sets fresh bits
            // and requests its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torvalin.cvs_fragments.SelectListFragment handler = mHandler;
        android.view.View.OnClickListener handlerOnClickConfirmAndroidViewViewOnClickListener = null;

        // 0x3 covers both the handler bit and the invalidate-all bit.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null handler the listener stays null, so the button ends up with no click
                // listener.
                if (handler != null) {
                    // read handler::onClickConfirm
                    handlerOnClickConfirmAndroidViewViewOnClickListener = (((mHandlerOnClickConfirmAndroidViewViewOnClickListener == null) ? (mHandlerOnClickConfirmAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickConfirmAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Also runs when the handler is null, removing any listener set earlier.
            this.selectListBtnConfirm.setOnClickListener(handlerOnClickConfirmAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torvalin.cvs_fragments.SelectListFragment value;
        public OnClickListenerImpl setValue(com.torvalin.cvs_fragments.SelectListFragment value) {
            this.value = value;
            // Returns null for a null target, so the caller installs no listener instead of one
            // that would fail in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the handler set at the last executeBindings.
            this.value.onClickConfirm(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
