/*
 * Binds a checklist pick item to a ChecklistItem. setCheckItem stores the item, marks it dirty and
 * requests a rebind. executeBindings later reads the photo list and fault explanation and drives
 * three views from them: the photo count text, the pictures group's visibility and the comment
 * icon's visibility. The dirty flags live in mDirtyFlags and are guarded by the object's lock.
 * Each pass copies and clears them first, so a setCheckItem that arrives during a pass sets a new
 * bit and causes another pass instead of being lost.
 */
package com.torvalin.cvs_fragments.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torvalin.cvs_fragments.BR;
import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_fragments.checklist.ChecklistItem;
import com.torvalin.cvs_fragments.checklist.UploadPhoto;

import java.util.List;

public class ChecklistPickItemBindingImpl extends ChecklistPickItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 are absent here because the views in them carry expressions. mapBindings
        // places them by marker tag, and the constructor then clears those tags.
        sViewsWithIds.put(R.id.item_description, 4);
        sViewsWithIds.put(R.id.barrier, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.radioGroup, 7);
        sViewsWithIds.put(R.id.ok, 8);
        sViewsWithIds.put(R.id.warning, 9);
        sViewsWithIds.put(R.id.error, 10);
        sViewsWithIds.put(R.id.not_available, 11);
        sViewsWithIds.put(R.id.divider_line, 12);
        sViewsWithIds.put(R.id.camera_icon, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ChecklistPickItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover the root at index 0 and the mapped or tagged views at indexes 1
        // through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ChecklistPickItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Barrier) bindings[5]
            , (ImageView) bindings[13]
            , (ImageView) bindings[3]
            , (View) bindings[12]
            , (RadioButton) bindings[10]
            , (Guideline) bindings[6]
            , (TextView) bindings[4]
            , (RadioButton) bindings[11]
            , (RadioButton) bindings[8]
            , (TextView) bindings[2]
            , (Group) bindings[1]
            , (RadioGroup) bindings[7]
            , (RadioButton) bindings[9]
            );
        // The commentIcon, picCount and picturesGroup views, like the root, were found by marker
        // tags. Clearing the tags leaves them as plain views once their slots are filled.
        this.commentIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.picCount.setTag(null);
        this.picturesGroup.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x2 rather than the item bit, and executeBindings treats either
        // as a reason to update the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including the derived bits executeBindings ORs into its local
     * copy, because those never reach the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.checkItem is accepted; any other id returns false and leaves the binding unchanged.
     * A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.checkItem == variableId) {
            setCheckItem((ChecklistItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckItem(@Nullable ChecklistItem CheckItem) {
        // The field is written before the flag is set, so the pass that the flag triggers reads
        // the new item.
        this.mCheckItem = CheckItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers registered for BR.checkItem are told before the rebind is queued.
        notifyPropertyChanged(BR.checkItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside one locked block. A setCheckItem after the block
        // sets a fresh bit and schedules another pass, while the views below are updated outside
        // the lock.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChecklistItem checkItem = mCheckItem;
        List<UploadPhoto> checkItemPhotosDir = null;
        String checkItemFaultExplanation = null;
        int checkItemPhotosDirSize = 0;
        int checkItemFaultExplanationLength = 0;
        String checkItemPhotosDirSizeString = null;
        boolean checkItemPhotosDirSizeInt0 = false;
        boolean checkItemFaultExplanationLengthInt0 = false;
        int picturesGroupVisibility = 0;
        int commentIconVisibility = 0;

        // 0x3 matches bit 0x1 from setCheckItem or bit 0x2 from invalidateAll. For example 0x2 &
        // 0x3 = 0x2, so a full invalidate also runs these reads.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves both the list and the text null, so the size and length below
                // stay 0.
                if (checkItem != null) {
                    // read checkItem.photosDir
                    checkItemPhotosDir = checkItem.getPhotosDir();
                    // read checkItem.faultExplanation
                    checkItemFaultExplanation = checkItem.getFaultExplanation();
                }

                if (checkItemPhotosDir != null) {
                    // read checkItem.photosDir.size()
                    checkItemPhotosDirSize = checkItemPhotosDir.size();
                }
                if (checkItemFaultExplanation != null) {
                    // read checkItem.faultExplanation.length()
                    checkItemFaultExplanationLength = checkItemFaultExplanation.length();
                }
                // Count text for picCount, for example a list of 3 photos yields "3", and a null
                // item or a null list yields "0".
                checkItemPhotosDirSizeString = Integer.toString(checkItemPhotosDirSize);

                // read checkItem.photosDir.size() > 0
                checkItemPhotosDirSizeInt0 = checkItemPhotosDirSize > 0;
                // read checkItem.faultExplanation.length() > 0
                checkItemFaultExplanationLengthInt0 = checkItemFaultExplanationLength > 0;
            // Records the outcome of each comparison as a bit in the local copy: 0x20 when there
            // are photos, otherwise 0x10, and then 0x8 or 0x4 for the explanation.
            if((dirtyFlags & 0x3L) != 0) {
                if(checkItemPhotosDirSizeInt0)
                    dirtyFlags |= 0x20L;
                else dirtyFlags |= 0x10L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(checkItemFaultExplanationLengthInt0)
                    dirtyFlags |= 0x8L;
                else dirtyFlags |= 0x4L;
            }
                // With 3 photos the group is VISIBLE, and with 0 photos or a null item it is GONE.
                picturesGroupVisibility = checkItemPhotosDirSizeInt0 ? View.VISIBLE : View.GONE;
                // commentIconVisibility starts at 0, the value of View.VISIBLE, so only an empty
                // or null explanation needs an assignment. An explanation of length 12 keeps the
                // icon visible.
                if (!checkItemFaultExplanationLengthInt0) {
                    commentIconVisibility = View.GONE;
                }
        }

        // The view writes use the same mask as the reads, so a pass with no relevant bit leaves
        // the views as they were.
        if ((dirtyFlags & 0x3L) != 0) {
            this.commentIcon.setVisibility(commentIconVisibility);
            TextViewBindingAdapter.setText(this.picCount, checkItemPhotosDirSizeString);
            this.picturesGroup.setVisibility(picturesGroupVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkItem
        flag 1 (0x2L): null
        flag 2 (0x4L): checkItem.faultExplanation.length() > 0 is false
        flag 3 (0x8L): checkItem.faultExplanation.length() > 0 is true
        flag 4 (0x10L): checkItem.photosDir.size() > 0 is false
        flag 5 (0x20L): checkItem.photosDir.size() > 0 is true
    flag mapping end*/
}
