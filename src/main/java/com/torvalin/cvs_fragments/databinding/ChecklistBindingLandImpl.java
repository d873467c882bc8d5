/*
 * Binds the checklist layout variant that adds the info panel with per-status counts, icons and
 * dividers, mapping its 29 view slots into ChecklistBinding's fields. As in ChecklistBindingImpl,
 * the setters set dirty bits and request a rebind, and executeBindings writes the titles and the
 * confirm listener. Unlike there, title2 shows "?" when either info or its second title is null.
 * mDirtyFlags links the setters and the binding pass, and every access to it synchronizes on this.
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

public class ChecklistBindingLandImpl extends ChecklistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold title1, title2 and the confirm button, which are found by binding tags
        // and so have no entry here; every other non-root view is found by its id.
        sViewsWithIds.put(R.id.checklist_info, 4);
        sViewsWithIds.put(R.id.constraintLayoutScrollView, 5);
        sViewsWithIds.put(R.id.constraintLayout, 6);
        sViewsWithIds.put(R.id.textView, 7);
        sViewsWithIds.put(R.id.title_1_icon, 8);
        sViewsWithIds.put(R.id.title_2_icon, 9);
        sViewsWithIds.put(R.id.divider_2, 10);
        sViewsWithIds.put(R.id.checks_total, 11);
        sViewsWithIds.put(R.id.textView5, 12);
        sViewsWithIds.put(R.id.checks_count, 13);
        sViewsWithIds.put(R.id.divider_1, 14);
        sViewsWithIds.put(R.id.icon_ok_left, 15);
        sViewsWithIds.put(R.id.textView2, 16);
        sViewsWithIds.put(R.id.ok_count, 17);
        sViewsWithIds.put(R.id.icon_warning_left, 18);
        sViewsWithIds.put(R.id.textView4, 19);
        sViewsWithIds.put(R.id.warning_count, 20);
        sViewsWithIds.put(R.id.icon_error_left, 21);
        sViewsWithIds.put(R.id.textView7, 22);
        sViewsWithIds.put(R.id.error_count, 23);
        sViewsWithIds.put(R.id.icon_not_available_left, 24);
        sViewsWithIds.put(R.id.textView9, 25);
        sViewsWithIds.put(R.id.not_available_count, 26);
        sViewsWithIds.put(R.id.no_data_layout, 27);
        sViewsWithIds.put(R.id.recycler_view, 28);
    }
    /**
     * Cached so that rebinds reuse one listener and only retarget it to the current handler.
     */
    private OnClickListenerImpl mHandlerOnConfirmClickAndroidViewViewOnClickListener;

    public ChecklistBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots: the root at 0, the tagged views at 1 to 3, and the id-mapped views at 4 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ChecklistBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only confirmChecklistBtnContainer has no mapped id in this variant, so it alone receives
        // null; every other base field gets a view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[3]
            , (android.widget.FrameLayout) null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ScrollView) bindings[5]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (com.torvalin.cvs_resources.views.CRecyclerView) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[20]
            );
        // Clears the binding tags that located these views before setRootTag attaches this binding
        // to the root.
        this.confirmChecklistBtn.setTag(null);
        this.title1.setTag(null);
        this.title2.setTag(null);
        this.vehicleChecklistChildFragmentPlaceholder.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so the titles, including the "?" fallback, and the
        // listener are written even if no variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks 0x5 and 0x6, so an invalidation refreshes the titles
                // and the listener together.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any setter or invalidation bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only info and handler are accepted; any other id returns false, and a mistyped value
        // throws ClassCastException at the cast.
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
            // Bit 0x1 is OR-ed in so that pending handler or invalidate bits survive until the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers immediately, while the view refresh waits for the requested rebind.
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    public void setHandler(@Nullable com.torvalin.cvs_fragments.checklist.AChecklistFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 marks handler and is checked through mask 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so no change is ever handled
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setter called mid-pass sets new bits
            // and schedules another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoTitle_2 = null;
        java.lang.String infoTitle_1 = null;
        // Recomputed on every pass that refreshes the titles, so this default is never used for
        // display.
        boolean infoTitle_2Null = false;
        com.torvalin.cvs_fragments.checklist.ChecklistInfo info = mInfo;
        com.torvalin.cvs_fragments.checklist.AChecklistFragment handler = mHandler;
        android.view.View.OnClickListener handlerOnConfirmClickAndroidViewViewOnClickListener = null;

        // Entered after setInfo or invalidateAll; title_2 is read only when info is non-null, and
        // otherwise stays null.
        if ((dirtyFlags & 0x5L) != 0) {


                if (info != null) {
                    // read info::title_1
                    infoTitle_1 = info.getTitle_1();
                    // read info::title_2
                    infoTitle_2 = info.getTitle_2();
                }


                // read (infoTitle_2) == (null)
                infoTitle_2Null = (infoTitle_2) == (null);
            // The branch bits are OR-ed into the local copy only; mDirtyFlags was already reset,
            // so they do not make hasPendingBindings return true.
            if((dirtyFlags & 0x5L) != 0) {
                if(infoTitle_2Null) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }


        if ((dirtyFlags & 0x6L) != 0) {

                // A null handler leaves the listener local null so the button is cleared below;
                // otherwise the single cached listener is created once and retargeted.
                if (handler != null) {
                    // read handler::onConfirmClick
                    handlerOnConfirmClickAndroidViewViewOnClickListener = (((mHandlerOnConfirmClickAndroidViewViewOnClickListener == null) ? (mHandlerOnConfirmClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnConfirmClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // Holds the text actually shown in title2 after the null fallback is applied.
        java.lang.String infoTitle_2X = null;
        if ((dirtyFlags & 0x5L) != 0) {

            // title1 has no fallback, so a null info or a null title_1 clears its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title1, infoTitle_1);

            // read (infoTitle_2Null) ? ("?") : (infoTitle_2)
            infoTitle_2X = infoTitle_2Null ? "?" : infoTitle_2;

            // Worked case: an info whose title_2 is null gives infoTitle_2Null true, so title2
            // shows "?"; a title_2 of "B" shows "B"; and a null info also shows "?".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title2, infoTitle_2X);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Receives null when handler is null, which removes the button's click listener.
            this.confirmChecklistBtn.setOnClickListener(handlerOnConfirmClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torvalin.cvs_fragments.checklist.AChecklistFragment value;
        /**
         * Returns null for a null value, so the listener is only ever installed with a target it
         * can call.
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
        flag 3 (0x8L): info.title_2 == null ? "?" : info.title_2
        flag 4 (0x10L): info.title_2 == null ? "?" : info.title_2
    flag mapping end*/
}
