/*
 * Gives typed access to the image view and text view of the fragment_select_list_item layout, and
 * creates the binding either by inflating that layout or by attaching to a view already inflated
 * from it. The overloads without a component argument fetch DataBindingUtil's default component
 * and pass it to the overloads that take one. Those overloads hand the layout id to
 * ViewDataBinding.
 */
package com.torvalin.cvs_fragments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.R;

public abstract class FragmentSelectListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView selectListImage;

  @NonNull
  public final TextView selectListText;

  /**
   * Called by a concrete subclass with the two views it found in the layout; the local field count
   * goes unchanged to ViewDataBinding.
   */
  protected FragmentSelectListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView selectListImage, TextView selectListText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectListImage = selectListImage;
    this.selectListText = selectListText;
  }

  @NonNull
  public static FragmentSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root and attachToRoot false, as the two-argument overload passes, the returned
    // layout has no parent yet, so the caller adds it to one.
    return ViewDataBinding.<FragmentSelectListItemBinding>inflateInternal(inflater, R.layout.fragment_select_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectListItemBinding>inflateInternal(inflater, R.layout.fragment_select_list_item, null, false, component);
  }

  @NonNull
  public static FragmentSelectListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding from the layout id given here, so the view is expected to be the
    // root of fragment_select_list_item for the cast to hold.
    return (FragmentSelectListItemBinding)bind(component, view, R.layout.fragment_select_list_item);
  }
}
