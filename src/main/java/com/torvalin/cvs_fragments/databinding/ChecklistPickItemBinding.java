/*
 * Declares the view fields and the ChecklistItem variable for bindings of
 * R.layout.checklist_pick_item, together with the static inflate and bind factories for that
 * layout. A caller inflates or binds, then calls setCheckItem, and the concrete subclass stores
 * the item and schedules a pass that reads it back through mCheckItem. getCheckItem returns
 * whatever was last set, which may be null. The inflate and bind overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms that
 * take one.
 */
package com.torvalin.cvs_fragments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_fragments.checklist.ChecklistItem;

/**
 * The public final view fields are assigned once in the constructor and never replaced. They
 * expose the radio buttons, icons, photo count and group of the inflated layout.
 */
public abstract class ChecklistPickItemBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final ImageView cameraIcon;
    @NonNull
    public final ImageView commentIcon;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final RadioButton error;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final TextView itemDescription;
    @NonNull
    public final RadioButton notAvailable;
    @NonNull
    public final RadioButton ok;
    @NonNull
    public final TextView picCount;
    @NonNull
    public final Group picturesGroup;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton warning;
    // variables
    @Bindable
    protected ChecklistItem mCheckItem;

    /**
     * Subclasses supply the thirteen views in this parameter order from their binding slots; the
     * shown subclasses pass 0 for _localFieldCount.
     */
    protected ChecklistPickItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier barrier
        , ImageView cameraIcon
        , ImageView commentIcon
        , View dividerLine
        , RadioButton error
        , Guideline guideline
        , TextView itemDescription
        , RadioButton notAvailable
        , RadioButton ok
        , TextView picCount
        , Group picturesGroup
        , RadioGroup radioGroup
        , RadioButton warning
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.cameraIcon = cameraIcon;
        this.commentIcon = commentIcon;
        this.dividerLine = dividerLine;
        this.error = error;
        this.guideline = guideline;
        this.itemDescription = itemDescription;
        this.notAvailable = notAvailable;
        this.ok = ok;
        this.picCount = picCount;
        this.picturesGroup = picturesGroup;
        this.radioGroup = radioGroup;
        this.warning = warning;
    }

    /**
     * Concrete bindings store the item in mCheckItem and schedule a rebind, so the change reaches
     * the views on the next pass rather than at once.
     */
    public abstract void setCheckItem(@Nullable ChecklistItem CheckItem);

    /**
     * Returns mCheckItem as last set through setCheckItem or setVariable, and null before either
     * is called.
     */
    @Nullable
    public ChecklistItem getCheckItem() {
        return mCheckItem;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the returned root view is
     * not yet added to it.
     */
    public static ChecklistPickItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChecklistPickItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on inflateInternal building the binding class registered for
        // checklist_pick_item.
        return (ChecklistPickItemBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.checklist_pick_item, root, attachToRoot, bindingComponent
        );
    }

    /**
     * Inflates without a parent, leaving the caller to attach the root view.
     */
    public static ChecklistPickItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChecklistPickItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent)
    {
        return (ChecklistPickItemBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.checklist_pick_item, null, false, bindingComponent);
    }


    /**
     * The view passed must have been inflated from checklist_pick_item, since the cast to this
     * type depends on it.
     */
    public static ChecklistPickItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChecklistPickItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ChecklistPickItemBinding)bind(bindingComponent, view, R.layout.checklist_pick_item);
    }
}
