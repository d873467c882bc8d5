/*
 * Gives typed access to the tab strip, its ViewPager and a button in the fragment_tab_layout
 * layout, with no bindable variables. The static inflate and bind methods pass the layout id to
 * ViewDataBinding and cast the binding it returns. The constructor only stores the three views it
 * is given.
 */
package com.torvalin.cvs_fragments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.torvalin.cvs_fragments.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentTabLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Button tabsButton;

  @NonNull
  public final ViewPager tabsViewpager;

  /**
   * The argument order is tabs, tabsButton, tabsViewpager, but the subclass takes them from slots
   * 1, 3 and 2. Both sides must change together if a view is added or removed.
   */
  protected FragmentTabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabs, Button tabsButton, ViewPager tabsViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.tabsButton = tabsButton;
    this.tabsViewpager = tabsViewpager;
  }

  @NonNull
  public static FragmentTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the root view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument tells inflateInternal which binding type to return for
    // R.layout.fragment_tab_layout.
    return ViewDataBinding.<FragmentTabLayoutBinding>inflateInternal(inflater, R.layout.fragment_tab_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false means the root view is not added anywhere and
    // gets no parent layout parameters.
    return ViewDataBinding.<FragmentTabLayoutBinding>inflateInternal(inflater, R.layout.fragment_tab_layout, null, false, component);
  }

  @NonNull
  public static FragmentTabLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from R.layout.fragment_tab_layout.
    return (FragmentTabLayoutBinding)bind(component, view, R.layout.fragment_tab_layout);
  }
}
