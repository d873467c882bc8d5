/*
 * Gives typed access to the preview ImageView of the pic_preview layout. It creates the binding by
 * inflating that layout or by attaching to a view already inflated from it. The overloads without
 * a component argument supply DataBindingUtil's default component and delegate to the ones that
 * take one, which pass the layout id to ViewDataBinding.
 */
package com.torvalin.cvs_fragments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.R;

public abstract class PicPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView previewHolder;

  /**
   * A concrete subclass passes in the ImageView it found; the local field count goes unchanged to
   * ViewDataBinding.
   */
  protected PicPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView previewHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewHolder = previewHolder;
  }

  @NonNull
  public static PicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root right away or only sized
    // for it.
    return ViewDataBinding.<PicPreviewBinding>inflateInternal(inflater, R.layout.pic_preview, root, attachToRoot, component);
  }

  @NonNull
  public static PicPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the layout comes back unattached and the caller adds it.
    return ViewDataBinding.<PicPreviewBinding>inflateInternal(inflater, R.layout.pic_preview, null, false, component);
  }

  @NonNull
  public static PicPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PicPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is resolved by the pic_preview layout id, so the view should be that layout's
    // root for the cast to hold.
    return (PicPreviewBinding)bind(component, view, R.layout.pic_preview);
  }
}
