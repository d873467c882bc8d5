/*
 * Implements the signature binding by finding its views once, recording a pending rebind, and
 * clearing that record when bindings run. The constructor calls mapBindings to walk the root and
 * collect the views into a ten-slot array. It then passes them to the superclass, tags the root
 * with this binding and calls invalidateAll. setVariable accepts only the handler variable, and no
 * view expression depends on it, so executeBindings does no more than reset mDirtyFlags.
 */
package com.torvalin.cvs_fragments.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.BR;
import com.torvalin.cvs_fragments.R;

public class FragmentSignatureBindingImpl extends FragmentSignatureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, leaving slot 0 for the root. For
        // example, R.id.capture_signature_clear maps to 8, so bindings[8] is passed as
        // captureSignatureClear.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.capture_signature_header, 1);
        sViewsWithIds.put(R.id.capture_signature_name_container, 2);
        sViewsWithIds.put(R.id.capture_signature_name_label, 3);
        sViewsWithIds.put(R.id.capture_signature_name, 4);
        sViewsWithIds.put(R.id.capture_signature_canvas, 5);
        sViewsWithIds.put(R.id.capture_signature_sign_label, 6);
        sViewsWithIds.put(R.id.capture_signature_buttons, 7);
        sViewsWithIds.put(R.id.capture_signature_clear, 8);
        sViewsWithIds.put(R.id.capture_signature_getsign, 9);
    }

    public FragmentSignatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length: one root slot plus the nine ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSignatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Removes the tag that mapBindings used to recognise the root. setRootTag then puts this
        // binding on the root, so later lookups by view return it.
        this.captureSignatureContainer.setTag(null);
        setRootTag(root);
        // Marks the binding as dirty and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings treats any nonzero value as pending. Every read and write of
                // mDirtyFlags happens under this object's lock, so this write cannot interleave
                // with the clear in executeBindings.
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
        // Any other id returns false so the caller knows the variable was not taken. The cast
        // throws ClassCastException if the object is not a CaptureSignatureFragment.
        if (BR.handler == variableId) {
            setHandler((com.torvalin.cvs_fragments.CaptureSignatureFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.torvalin.cvs_fragments.CaptureSignatureFragment Handler) {
        this.mHandler = Handler;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No layout expression reads a variable, so running the bindings only marks them as up
            // to date.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable fields, so a change notice never triggers a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
