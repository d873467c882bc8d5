/*
 * Binds the checklist layout variant that has the child-fragment placeholder and the confirm
 * button container, mapping its twelve view slots into ChecklistBinding's fields. setInfo and
 * setHandler each record a dirty bit and request a rebind. executeBindings later reads those bits,
 * copies the two titles from info into title1 and title2, and installs a reusable click listener
 * that forwards to the handler. mDirtyFlags is the state shared between the setters and the
 * binding pass, and every access to it synchronizes on this.
 */
package com.torvalin.cvs_fragments.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.BR;
import com.torvalin.cvs_fragments.R;

public class ChecklistBindingImpl extends ChecklistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, and slots 1 to 3 have no entry because title1, title2 and the
        // confirm button are found by their binding tags rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 4);
        sViewsWithIds.put(R.id.title_1_icon, 5);
        sViewsWithIds.put(R.id.checks_total, 6);
        sViewsWithIds.put(R.id.textView5, 7);
        sViewsWithIds.put(R.id.checks_count, 8);
        sViewsWithIds.put(R.id.no_data_layout, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.confirm_checklist_btn_container, 11);
    }
    /**
     * Cached so that repeated rebinds reuse one listener object and only swap its target handler.
     */
    private OnClickListenerImpl mHandlerOnConfirmClickAndroidViewViewOnClickListener;

    public ChecklistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-element array, indices 0 to 11, which the private constructor
        // then casts into the base class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ChecklistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base fields whose ids are not mapped for this variant, such as the count texts, status
        // icons, dividers and scroll view, receive null.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) null
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ScrollView) null
            , (android.view.View) null
            , (android.view.View) null
            , (android.widget.TextView) null
            , (android.widget.ImageView) null
            , (android.widget.ImageView) null
            , (android.widget.ImageView) null
            , (android.widget.ImageView) null
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) null
            , (android.widget.TextView) null
            , (com.torvalin.cvs_resources.views.CRecyclerView) bindings[10]
            , (android.widget.TextView) null
            , (android.widget.TextView) null
            , (android.widget.TextView) null
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) null
            , (android.widget.TextView) null
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) null
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) null
            );
        // Clears the binding tags that located these views; setRootTag then attaches this binding
        // to the root.
        this.confirmChecklistBtn.setTag(null);
        this.title1.setTag(null);
        this.title2.setTag(null);
        this.vehicleChecklistChildFragmentPlaceholder.setTag(null);
        setRootTag(root);
        // Forces the first pass to write the titles and the listener even if no variable is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit and is part of both masks used in executeBindings,
                // 0x5 and 0x6, so a single pass rewrites the titles and the listener. Plain
                // assignment is enough because that pass refreshes everything anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter call or an invalidation has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a generic variable id to the typed setter. Any id other than info or handler
        // returns false, and a value of the wrong type fails the cast with a ClassCastException.
        if (BR.info == variableId) {
            setInfo((com.torvalin.cvs_fragments.checklist.ChecklistInfo) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.torvalin.cvs_fragments.checklist.AChecklistFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.torvalin.cvs_fragments.checklist.ChecklistInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 marks info; OR-ing keeps any handler or invalidate bits already pending, so
            // one pass handles them all.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding right away, because the view update itself is
        // deferred to the rebind.
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    public void setHandler(@Nullable com.torvalin.cvs_fragments.checklist.AChecklistFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 marks handler and is tested through mask 0x6 in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passes a local field count of
        // 0, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter that runs during this
            // pass sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoTitle_2 = null;
        java.lang.String infoTitle_1 = null;
        // The fields are read once into locals so both stages of this pass see the same values.
        com.torvalin.cvs_fragments.checklist.ChecklistInfo info = mInfo;
        com.torvalin.cvs_fragments.checklist.AChecklistFragment handler = mHandler;
        android.view.View.OnClickListener handlerOnConfirmClickAndroidViewViewOnClickListener = null;

        // Mask 0x5 means info or invalidate-all. For example, after only setHandler, dirtyFlags is
        // 0x2, and 0x2 & 0x5 is 0, so the titles are left alone. A null info leaves both titles
        // null, which clears the texts.
        if ((dirtyFlags & 0x5L) != 0) {

                if (info != null) {
                    // read info::title_1
                    infoTitle_1 = info.getTitle_1();
                    // read info::title_2
                    infoTitle_2 = info.getTitle_2();
                }
        }


        if ((dirtyFlags & 0x6L) != 0) {

                // A null handler leaves the listener local null, so the button's listener is
                // removed below; otherwise the cached OnClickListenerImpl is created once and
                // retargeted.
                if (handler != null) {
                    // read handler::onConfirmClick
                    handlerOnConfirmClickAndroidViewViewOnClickListener = (((mHandlerOnConfirmClickAndroidViewViewOnClickListener == null) ? (mHandlerOnConfirmClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnConfirmClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title1, infoTitle_1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title2, infoTitle_2);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Receives null when handler is null, which detaches click handling from the button.
            this.confirmChecklistBtn.setOnClickListener(handlerOnConfirmClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torvalin.cvs_fragments.checklist.AChecklistFragment value;
        /**
         * Returning null for a null value lets the result go straight to setOnClickListener, so an
         * installed listener always has a non-null target when onClick runs.
         */
        public OnClickListenerImpl setValue(com.torvalin.cvs_fragments.checklist.AChecklistFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view unchanged to the handler's onConfirmClick.
            this.value.onConfirmClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
