/*
 * Abstract data-binding class for the fragment_item_list_dialog layout. It exposes the title and
 * subtitle texts, a wrapper around an apply-to-all checkbox, and the recycler list. It has one
 * bindable variable, the ItemListDialogFragment handler, whose setter a generated subclass
 * implements. Static inflate and bind overloads build instances from an inflater or an existing
 * view, using DataBindingUtil's default component unless one is given.
 */
package com.torvalin.cvs_fragments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvalin.cvs_fragments.ItemListDialogFragment;
import com.torvalin.cvs_fragments.R;

public abstract class FragmentItemListDialogBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox itemListCbApplyToAll;

  @NonNull
  public final RecyclerView itemListList;

  @NonNull
  public final LinearLayout itemListLlCbWrapper;

  @NonNull
  public final TextView itemListTvSubtitle;

  @NonNull
  public final TextView itemListTvTitle;

  /**
   * Written by the subclass's setHandler and read back by getHandler; null until set.
   */
  @Bindable
  protected ItemListDialogFragment mHandler;

  protected FragmentItemListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox itemListCbApplyToAll, RecyclerView itemListList, LinearLayout itemListLlCbWrapper,
      TextView itemListTvSubtitle, TextView itemListTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemListCbApplyToAll = itemListCbApplyToAll;
    this.itemListList = itemListList;
    this.itemListLlCbWrapper = itemListLlCbWrapper;
    this.itemListTvSubtitle = itemListTvSubtitle;
    this.itemListTvTitle = itemListTvTitle;
  }

  /**
   * Implemented by the generated subclass; getHandler returns whatever value it stored.
   */
  public abstract void setHandler(@Nullable ItemListDialogFragment handler);

  @Nullable
  public ItemListDialogFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentItemListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<FragmentItemListDialogBinding>inflateInternal(inflater, R.layout.fragment_item_list_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent ViewGroup.
    return ViewDataBinding.<FragmentItemListDialogBinding>inflateInternal(inflater, R.layout.fragment_item_list_dialog, null, false, component);
  }

  @NonNull
  public static FragmentItemListDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemListDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of this layout, because bind resolves the binding by
    // the layout ID.
    return (FragmentItemListDialogBinding)bind(component, view, R.layout.fragment_item_list_dialog);
  }
}
