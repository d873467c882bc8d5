/*
 * Exposes the views of the date-input checklist item layout as typed fields and provides static
 * factories that inflate or bind that layout. The layout has no bound variables. The binding only
 * gives callers direct access to the description text, the date EditText, the divider and the two
 * constraint helpers.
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

public abstract class ChecklistInputDateItemBinding extends ViewDataBinding {
  @NonNull
  public final Barrier descriptionOrInputBottomBarrier;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final EditText itemInputDate;

  @NonNull
  public final Guideline verticalGuideline05;

  /**
   * Stores the views handed over by the subclass; _localFieldCount is the number of observable
   * fields the base class tracks, and the subclass passes 0.
   */
  protected ChecklistInputDateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier descriptionOrInputBottomBarrier, View dividerLine, TextView itemDescription,
      EditText itemInputDate, Guideline verticalGuideline05) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionOrInputBottomBarrier = descriptionOrInputBottomBarrier;
    this.dividerLine = dividerLine;
    this.itemDescription = itemDescription;
    this.itemInputDate = itemInputDate;
    this.verticalGuideline05 = verticalGuideline05;
  }

  /**
   * Inflates R.layout.checklist_input_date_item with the default binding component. When
   * attachToRoot is false, the caller must add the returned root to its parent.
   */
  @NonNull
  public static ChecklistInputDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.torvalin.cvs_fragments.R.layout.checklist_input_date_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ChecklistInputDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item layout and returns the binding created for its root view.
    return ViewDataBinding.<ChecklistInputDateItemBinding>inflateInternal(inflater, R.layout.checklist_input_date_item, root, attachToRoot, component);
  }

  /**
   * Inflates detached and with no parent, so no parent layout params are applied to the root.
   */
  @NonNull
  public static ChecklistInputDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.torvalin.cvs_fragments.R.layout.checklist_input_date_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ChecklistInputDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChecklistInputDateItemBinding>inflateInternal(inflater, R.layout.checklist_input_date_item, null, false, component);
  }

  /**
   * Binds to a view already inflated from the item layout, using the default binding component.
   */
  public static ChecklistInputDateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ChecklistInputDateItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from checklist_input_date_item.
    return (ChecklistInputDateItemBinding)bind(component, view, R.layout.checklist_input_date_item);
  }
}
