/*
 * Holds typed references to the views of the checklist layout and to the two bound variables, info
 * and handler, and offers static factories that inflate or bind that layout. Callers get an
 * instance through inflate or bind, then call setInfo and setHandler. A concrete subclass stores
 * those values in mInfo and mHandler and refreshes title1, title2 and the confirm button from
 * them. Every view field is fixed once in the constructor, and which fields point at real views
 * depends on the layout variant the subclass was built for.
 */
package com.torvalin.cvs_fragments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_fragments.checklist.AChecklistFragment;
import com.torvalin.cvs_fragments.checklist.ChecklistInfo;
import com.torvalin.cvs_resources.views.CRecyclerView;

/**
 * Abstract so that ChecklistBindingImpl and ChecklistBindingLandImpl can each wire their own
 * layout variant while callers code against this one type.
 */
public abstract class ChecklistBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout checklistInfo;

  @NonNull
  public final TextView checksCount;

  @NonNull
  public final TextView checksTotal;

  @NonNull
  public final Button confirmChecklistBtn;

  @NonNull
  public final FrameLayout confirmChecklistBtnContainer;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ScrollView constraintLayoutScrollView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView errorCount;

  @NonNull
  public final ImageView iconErrorLeft;

  @NonNull
  public final ImageView iconNotAvailableLeft;

  @NonNull
  public final ImageView iconOkLeft;

  @NonNull
  public final ImageView iconWarningLeft;

  @NonNull
  public final TextView noDataLayout;

  @NonNull
  public final TextView notAvailableCount;

  @NonNull
  public final TextView okCount;

  @NonNull
  public final CRecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView title1;

  @NonNull
  public final ImageView title1Icon;

  @NonNull
  public final TextView title2;

  @NonNull
  public final ImageView title2Icon;

  @NonNull
  public final FrameLayout vehicleChecklistChildFragmentPlaceholder;

  @NonNull
  public final TextView warningCount;

  /**
   * Last value passed to setInfo, read when the subclass refreshes the two title texts; it is null
   * until setInfo is called, and again after setInfo is called with null.
   */
  @Bindable
  protected ChecklistInfo mInfo;

  /**
   * Last value passed to setHandler; once bindings run, its onConfirmClick receives clicks on
   * confirmChecklistBtn, and a null value leaves the button with no click listener.
   */
  @Bindable
  protected AChecklistFragment mHandler;

  /**
   * Receives every view already cast by the subclass from its mapped bindings array. A view that a
   * layout variant lacks arrives as null, and the field keeps that null for the binding's
   * lifetime. _localFieldCount is the number of observable fields the base class tracks; both
   * subclasses pass 0.
   */
  protected ChecklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout checklistInfo, TextView checksCount, TextView checksTotal, Button confirmChecklistBtn,
      FrameLayout confirmChecklistBtnContainer, ConstraintLayout constraintLayout,
      ScrollView constraintLayoutScrollView, View divider1, View divider2, TextView errorCount,
      ImageView iconErrorLeft, ImageView iconNotAvailableLeft, ImageView iconOkLeft,
      ImageView iconWarningLeft, TextView noDataLayout, TextView notAvailableCount, TextView okCount,
      CRecyclerView recyclerView, TextView textView, TextView textView2, TextView textView4,
      TextView textView5, TextView textView7, TextView textView9, TextView title1, ImageView title1Icon,
      TextView title2, ImageView title2Icon, FrameLayout vehicleChecklistChildFragmentPlaceholder,
      TextView warningCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checklistInfo = checklistInfo;
    this.checksCount = checksCount;
    this.checksTotal = checksTotal;
    this.confirmChecklistBtn = confirmChecklistBtn;
    this.confirmChecklistBtnContainer = confirmChecklistBtnContainer;
    this.constraintLayout = constraintLayout;
    this.constraintLayoutScrollView = constraintLayoutScrollView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.errorCount = errorCount;
    this.iconErrorLeft = iconErrorLeft;
    this.iconNotAvailableLeft = iconNotAvailableLeft;
    this.iconOkLeft = iconOkLeft;
    this.iconWarningLeft = iconWarningLeft;
    this.noDataLayout = noDataLayout;
    this.notAvailableCount = notAvailableCount;
    this.okCount = okCount;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView9 = textView9;
    this.title1 = title1;
    this.title1Icon = title1Icon;
    this.title2 = title2;
    this.title2Icon = title2Icon;
    this.vehicleChecklistChildFragmentPlaceholder = vehicleChecklistChildFragmentPlaceholder;
    this.warningCount = warningCount;
  }

  /**
   * Subclasses store the value in mInfo, mark it dirty and schedule a rebind, so the title texts
   * change on the next binding pass rather than during this call.
   */
  public abstract void setInfo(@Nullable ChecklistInfo info);

  /**
   * Returns the stored field directly, so it reflects setInfo at once, even before the views have
   * been refreshed.
   */
  @Nullable
  public ChecklistInfo getInfo() {
    return mInfo;
  }

  /**
   * Works like setInfo, but for mHandler and the confirm button's click listener.
   */
  public abstract void setHandler(@Nullable AChecklistFragment handler);

  @Nullable
  public AChecklistFragment getHandler() {
    return mHandler;
  }

  /**
   * Uses the library's default binding component, then inflates the checklist layout into root,
   * attaching the result only when attachToRoot is true.
   */
  @NonNull
  public static ChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.torvalin.cvs_fragments.R.layout.checklist, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.checklist and returns the binding created for the inflated
    // root, whose concrete type is a subclass of this class.
    return ViewDataBinding.<ChecklistBinding>inflateInternal(inflater, R.layout.checklist, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied and the
   * caller must add the root view itself.
   */
  @NonNull
  public static ChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.torvalin.cvs_fragments.R.layout.checklist, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ChecklistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ChecklistBinding>inflateInternal(inflater, R.layout.checklist, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from the checklist layout, using the default binding
   * component.
   */
  public static ChecklistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ChecklistBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for view against R.layout.checklist; the cast holds only
    // when the view came from that layout.
    return (ChecklistBinding)bind(component, view, R.layout.checklist);
  }
}
