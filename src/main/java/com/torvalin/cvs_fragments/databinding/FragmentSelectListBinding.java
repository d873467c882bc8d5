/*
 * Abstract data-binding class for the fragment_select_list layout. It exposes a search row
 * (container, text field and icon), a no-data text, the item list and a confirm button. It has one
 * bindable variable, the SelectListFragment handler, whose setter the generated subclass
 * implements. Static inflate and bind overloads create instances from an inflater or an existing
 * view, using DataBindingUtil's default component unless one is given.
 */
package com.torvalin.cvs_fragments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_fragments.SelectListFragment;
import com.torvalin.cvs_resources.views.CRecyclerView;

public abstract class FragmentSelectListBinding extends ViewDataBinding {
  @NonNull
  public final TextView noDataLayout;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final Button selectListBtnConfirm;

  @NonNull
  public final EditText selectListEdSearch;

  @NonNull
  public final CRecyclerView selectListRvItems;

  /**
   * Written by the subclass's setHandler and read back by getHandler; null until set.
   */
  @Bindable
  protected SelectListFragment mHandler;

  /**
   * Receives the views in the order the subclass casts them from its bindings array.
   */
  protected FragmentSelectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noDataLayout, LinearLayout searchContainer, ImageView searchIcon, Button selectListBtnConfirm,
      EditText selectListEdSearch, CRecyclerView selectListRvItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataLayout = noDataLayout;
    this.searchContainer = searchContainer;
    this.searchIcon = searchIcon;
    this.selectListBtnConfirm = selectListBtnConfirm;
    this.selectListEdSearch = selectListEdSearch;
    this.selectListRvItems = selectListRvItems;
  }

  /**
   * Implemented by the generated subclass, which also schedules a rebind so the confirm click
   * listener follows the new handler.
   */
  public abstract void setHandler(@Nullable SelectListFragment handler);

  @Nullable
  public SelectListFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<FragmentSelectListBinding>inflateInternal(inflater, R.layout.fragment_select_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent ViewGroup.
    return ViewDataBinding.<FragmentSelectListBinding>inflateInternal(inflater, R.layout.fragment_select_list, null, false, component);
  }

  @NonNull
  public static FragmentSelectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of this layout, because bind resolves the binding by
    // the layout ID.
    return (FragmentSelectListBinding)bind(component, view, R.layout.fragment_select_list);
  }
}
