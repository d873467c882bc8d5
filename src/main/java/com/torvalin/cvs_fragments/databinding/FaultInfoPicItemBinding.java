/*
 * Data-binding class for the fault_info_pic_item layout, exposing its delete icon, progress
 * spinner and small preview image as non-null fields. The static inflate and bind methods create
 * an instance from a LayoutInflater or an existing view. The overloads without a component use
 * DataBindingUtil's default component. The deprecated overloads that take a component call
 * ViewDataBinding's internal inflate or bind with this layout's ID.
 */
package com.torvalin.cvs_fragments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.R;

public abstract class FaultInfoPicItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deletePic;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ImageView smallPicPreview;

  /**
   * Receives views already looked up by the concrete subclass; the local field count is passed
   * straight to ViewDataBinding.
   */
  protected FaultInfoPicItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deletePic, ProgressBar progressCircular, ImageView smallPicPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deletePic = deletePic;
    this.progressCircular = progressCircular;
    this.smallPicPreview = smallPicPreview;
  }

  @NonNull
  public static FaultInfoPicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaultInfoPicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<FaultInfoPicItemBinding>inflateInternal(inflater, R.layout.fault_info_pic_item, root, attachToRoot, component);
  }

  @NonNull
  public static FaultInfoPicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaultInfoPicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent ViewGroup.
    return ViewDataBinding.<FaultInfoPicItemBinding>inflateInternal(inflater, R.layout.fault_info_pic_item, null, false, component);
  }

  @NonNull
  public static FaultInfoPicItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaultInfoPicItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fault_info_pic_item layout, because bind
    // resolves the binding for that layout ID.
    return (FaultInfoPicItemBinding)bind(component, view, R.layout.fault_info_pic_item);
  }
}
