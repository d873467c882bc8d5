/*
 * Connects a DocumentationInfo and an APhotoDocumentationFragment handler to the photo
 * documentation views, two-way for the comment field. Each setter sets its own bit in mDirtyFlags
 * and requests a rebind. executeBindings then reads and clears the bits under the object's lock.
 * It rewrites the texts and the hint when the info bit is set, and the button listeners when the
 * handler bit is set. The setup bit makes it rewrite all of them and attach the text watcher.
 * Typing in the explanation field runs the inverse listener, which writes the text back through
 * setComment.
 */
package com.torvalin.cvs_fragments.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.BR;
import com.torvalin.cvs_fragments.R;

public class PhotoDocumentationBindingImpl extends PhotoDocumentationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression get the fixed slots 7 to 10 in the
        // bindings array. Slots 0 to 6 hold the root and the six other views whose tags are
        // cleared in the constructor.
        sViewsWithIds.put(R.id.fault_level_icon, 7);
        sViewsWithIds.put(R.id.view3, 8);
        sViewsWithIds.put(R.id.guideline4, 9);
        sViewsWithIds.put(R.id.pic_galery, 10);
    }
    /**
     * One listener object per button is created the first time a handler is bound. It is kept and
     * re-pointed at each later handler instead of being rebuilt.
     */
    private OnClickListenerImpl mHandlerOnConfirmClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnTakePictureClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener explanationInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of documentationInfo.comment
            //         is documentationInfo.setComment((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(explanationInput);
            // localize variables for thread safety
            // documentationInfo
            com.torvalin.cvs_fragments.checklist.APhotoDocumentationFragment.DocumentationInfo documentationInfo = mDocumentationInfo;
            // documentationInfo != null
            boolean documentationInfoJavaLangObjectNull = false;

            documentationInfoJavaLangObjectNull = (documentationInfo) != (null);
            // If no info is bound yet, the typed text is not stored anywhere.
            if (documentationInfoJavaLangObjectNull) {
                documentationInfo.setComment(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public PhotoDocumentationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array: the seven tagged views in slots 0 to 6 plus the
        // four id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PhotoDocumentationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.GridView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[8]
            );
        // The layout's lookup tags were only needed by mapBindings to find these views. Clearing
        // them leaves each view's tag null.
        this.confirmBtn.setTag(null);
        this.explanationInput.setTag(null);
        this.extraDetails.setTag(null);
        this.faultDescription.setTag(null);
        this.photoDocumentationFragmentPlaceholder.setTag(null);
        this.subtitle.setTag(null);
        this.takePicBtn.setTag(null);
        // Links the root view to this binding so a later bind on the same root can find it.
        setRootTag(root);
        // Starts the first pass, so every view is filled and the text watcher is attached before
        // anything else is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 still passes both the 0x5 and 0x6 tests in executeBindings (0x4
                // & 0x5 = 0x4, 0x4 & 0x6 = 0x4), so one bit refreshes every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id that this layout does not declare falls through to false, which tells the caller
        // the value was ignored.
        if (BR.documentationInfo == variableId) {
            setDocumentationInfo((com.torvalin.cvs_fragments.checklist.APhotoDocumentationFragment.DocumentationInfo) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.torvalin.cvs_fragments.checklist.APhotoDocumentationFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDocumentationInfo(@Nullable com.torvalin.cvs_fragments.checklist.APhotoDocumentationFragment.DocumentationInfo DocumentationInfo) {
        this.mDocumentationInfo = DocumentationInfo;
        synchronized(this) {
            // Bit 0x1 makes the next pass rewrite the four texts and the hint. A null info leaves
            // all five strings null there, so the views are set to null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.documentationInfo);
        super.requestRebind();
    }
    public void setHandler(@Nullable com.torvalin.cvs_fragments.checklist.APhotoDocumentationFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 makes the next pass rebuild the click listeners. A null handler gives both
            // buttons a null listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields (count 0), so changes made inside a DocumentationInfo
        // after it is set reach the views only when it is set again or invalidateAll runs.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared together under the lock. A setter that runs during
            // this pass sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String documentationInfoTopExtraDetails = null;
        java.lang.String documentationInfoTitle = null;
        java.lang.String documentationInfoSubTitle = null;
        java.lang.String documentationInfoComment = null;
        java.lang.String documentationInfoInputHint = null;
        com.torvalin.cvs_fragments.checklist.APhotoDocumentationFragment.DocumentationInfo documentationInfo = mDocumentationInfo;
        com.torvalin.cvs_fragments.checklist.APhotoDocumentationFragment handler = mHandler;
        android.view.View.OnClickListener handlerOnConfirmClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnTakePictureClickAndroidViewViewOnClickListener = null;

        // 0x5 tests the info bit and the setup bit. For example, after setHandler alone the bits
        // are 0x2; 0x2 & 0x5 is 0, so the info reads and the text updates are skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                if (documentationInfo != null) {
                    // read documentationInfo.topExtraDetails
                    documentationInfoTopExtraDetails = documentationInfo.getTopExtraDetails();
                    // read documentationInfo.title
                    documentationInfoTitle = documentationInfo.getTitle();
                    // read documentationInfo.subTitle
                    documentationInfoSubTitle = documentationInfo.getSubTitle();
                    // read documentationInfo.comment
                    documentationInfoComment = documentationInfo.getComment();
                    // read documentationInfo.inputHint
                    documentationInfoInputHint = documentationInfo.getInputHint();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // setValue returns null for a null handler, so in that case the listener variables
                // stay null.
                if (handler != null) {
                    // read handler::onConfirmClick
                    handlerOnConfirmClickAndroidViewViewOnClickListener = (((mHandlerOnConfirmClickAndroidViewViewOnClickListener == null) ? (mHandlerOnConfirmClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnConfirmClickAndroidViewViewOnClickListener).setValue(handler));
                    // read handler::onTakePictureClick
                    handlerOnTakePictureClickAndroidViewViewOnClickListener = (((mHandlerOnTakePictureClickAndroidViewViewOnClickListener == null) ? (mHandlerOnTakePictureClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnTakePictureClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.confirmBtn.setOnClickListener(handlerOnConfirmClickAndroidViewViewOnClickListener);
            this.takePicBtn.setOnClickListener(handlerOnTakePictureClickAndroidViewViewOnClickListener);
        }
        // The info values were all read above before any view is touched. setText from the binding
        // adapter skips the write when the text equals what is shown, so writing back a comment
        // the user just typed does not loop through the inverse listener.
        if ((dirtyFlags & 0x5L) != 0) {

            this.explanationInput.setHint(documentationInfoInputHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.explanationInput, documentationInfoComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraDetails, documentationInfoTopExtraDetails);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faultDescription, documentationInfoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, documentationInfoSubTitle);
        }
        // Only the setup bit attaches the watcher, and only invalidateAll sets that bit. Ordinary
        // variable changes leave the watcher as it is.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.explanationInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, explanationInputandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torvalin.cvs_fragments.checklist.APhotoDocumentationFragment value;
        public OnClickListenerImpl setValue(com.torvalin.cvs_fragments.checklist.APhotoDocumentationFragment value) {
            this.value = value;
            // Returning null for a null handler lets executeBindings pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the handler's onConfirmClick.
            this.value.onConfirmClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torvalin.cvs_fragments.checklist.APhotoDocumentationFragment value;
        public OnClickListenerImpl1 setValue(com.torvalin.cvs_fragments.checklist.APhotoDocumentationFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern as OnClickListenerImpl, but forwards the click to onTakePictureClick.
            this.value.onTakePictureClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): documentationInfo
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
