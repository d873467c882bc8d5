/*
 * Declares the view fields shared by bindings of R.layout.checklist_input_item and the static
 * entry points that create one. Each inflate overload goes through ViewDataBinding.inflateInternal
 * with that layout id, and bind attaches to a view that is already inflated. In both cases the
 * caller receives the concrete subclass the data binding library matches to the layout and then
 * reaches the views through these final fields. The non-deprecated overloads only supply
 * DataBindingUtil.getDefaultComponent() and delegate to the overloads that take the component
 * explicitly.
 */
package com.torvalin.cvs_fragments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.R;

public abstract class ChecklistInputItemBinding extends ViewDataBinding {
    @NonNull
    public final Barrier descriptionOrInputBottomBarrier;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final TextView itemDescription;
    @NonNull
    public final EditText itemInput;
    @NonNull
    public final TextView unit;
    @NonNull
    public final Guideline verticalGuideline05;

    /**
     * Subclasses pass the views in this exact parameter order after casting them from their
     * binding slots. _localFieldCount is the number of observed local fields, and the shown
     * subclasses pass 0.
     */
    protected ChecklistInputItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier descriptionOrInputBottomBarrier
        , View dividerLine
        , TextView itemDescription
        , EditText itemInput
        , TextView unit
        , Guideline verticalGuideline05
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionOrInputBottomBarrier = descriptionOrInputBottomBarrier;
        this.dividerLine = dividerLine;
        this.itemDescription = itemDescription;
        this.itemInput = itemInput;
        this.unit = unit;
        this.verticalGuideline05 = verticalGuideline05;
    }

    /**
     * With attachToRoot false, root only lends layout parameters and the caller adds the returned
     * root view itself, following the LayoutInflater contract.
     */
    public static ChecklistInputItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChecklistInputItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only because inflateInternal builds the binding class registered for this
        // layout id.
        return (ChecklistInputItemBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.checklist_input_item, root, attachToRoot, bindingComponent
        );
    }

    /**
     * Inflates with no parent, so the root gets no container layout parameters until something
     * adds it to a parent.
     */
    public static ChecklistInputItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChecklistInputItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent)
    {
        return (ChecklistInputItemBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.checklist_input_item, null, false, bindingComponent);
    }


    /**
     * The view must come from checklist_input_item, because the cast to this type depends on the
     * layout id check inside bind.
     */
    public static ChecklistInputItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChecklistInputItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ChecklistInputItemBinding)bind(bindingComponent, view, R.layout.checklist_input_item);
    }
}
