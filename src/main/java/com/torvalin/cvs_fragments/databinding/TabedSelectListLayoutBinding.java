/*
 * Gives typed access to the TabLayout and ViewPager of the tabed_select_list_layout layout. It
 * creates the binding by inflating that layout or by attaching to a view already inflated from it.
 * The overloads without a component argument fetch DataBindingUtil's default component and
 * delegate to the ones that take one, which hand the layout id to ViewDataBinding.
 */
package com.torvalin.cvs_fragments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torvalin.cvs_fragments.R;

public abstract class TabedSelectListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager tabsViewpager;

  /**
   * A concrete subclass passes in the tab strip and the pager it found; the local field count goes
   * unchanged to ViewDataBinding.
   */
  protected TabedSelectListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabs, ViewPager tabsViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.tabsViewpager = tabsViewpager;
  }

  @NonNull
  public static TabedSelectListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabedSelectListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root now; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<TabedSelectListLayoutBinding>inflateInternal(inflater, R.layout.tabed_select_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TabedSelectListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabedSelectListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Called with no parent, so the returned layout is detached until the caller adds it
    // somewhere.
    return ViewDataBinding.<TabedSelectListLayoutBinding>inflateInternal(inflater, R.layout.tabed_select_list_layout, null, false, component);
  }

  @NonNull
  public static TabedSelectListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabedSelectListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by the tabed_select_list_layout id, so the view must be that
    // layout's root for the cast to succeed.
    return (TabedSelectListLayoutBinding)bind(component, view, R.layout.tabed_select_list_layout);
  }
}
