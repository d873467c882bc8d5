/*
 * Exposes the views of the fragment_signature layout as typed final fields and holds a
 * CaptureSignatureFragment handler for the layout to use. Callers get an instance only through the
 * static inflate or bind methods. Those methods hand the work to ViewDataBinding and cast the
 * result to this type. The view references are set once in the constructor and never change.
 * setHandler is left to the subclass, and getHandler reads the mHandler field that the subclass
 * writes.
 */
package com.torvalin.cvs_fragments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.CaptureSignatureFragment;
import com.torvalin.cvs_fragments.R;

public abstract class FragmentSignatureBinding extends ViewDataBinding {
  /**
   * Each view field is assigned exactly once in the constructor and marked non-null, so callers
   * can use these references directly without checks.
   */
  @NonNull
  public final LinearLayout captureSignatureButtons;

  @NonNull
  public final LinearLayout captureSignatureCanvas;

  @NonNull
  public final Button captureSignatureClear;

  @NonNull
  public final ConstraintLayout captureSignatureContainer;

  @NonNull
  public final Button captureSignatureGetsign;

  @NonNull
  public final FrameLayout captureSignatureHeader;

  @NonNull
  public final EditText captureSignatureName;

  @NonNull
  public final LinearLayout captureSignatureNameContainer;

  @NonNull
  public final TextView captureSignatureNameLabel;

  @NonNull
  public final TextView captureSignatureSignLabel;

  @Bindable
  protected CaptureSignatureFragment mHandler;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its tracking of observable
   * fields by it. The views arrive already looked up and are stored unchanged.
   */
  protected FragmentSignatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout captureSignatureButtons, LinearLayout captureSignatureCanvas,
      Button captureSignatureClear, ConstraintLayout captureSignatureContainer,
      Button captureSignatureGetsign, FrameLayout captureSignatureHeader,
      EditText captureSignatureName, LinearLayout captureSignatureNameContainer,
      TextView captureSignatureNameLabel, TextView captureSignatureSignLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captureSignatureButtons = captureSignatureButtons;
    this.captureSignatureCanvas = captureSignatureCanvas;
    this.captureSignatureClear = captureSignatureClear;
    this.captureSignatureContainer = captureSignatureContainer;
    this.captureSignatureGetsign = captureSignatureGetsign;
    this.captureSignatureHeader = captureSignatureHeader;
    this.captureSignatureName = captureSignatureName;
    this.captureSignatureNameContainer = captureSignatureNameContainer;
    this.captureSignatureNameLabel = captureSignatureNameLabel;
    this.captureSignatureSignLabel = captureSignatureSignLabel;
  }

  /**
   * The subclass implements this by storing the argument in mHandler, and null is accepted.
   */
  public abstract void setHandler(@Nullable CaptureSignatureFragment handler);

  @Nullable
  public CaptureSignatureFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so the deprecated overload below does the
    // actual inflation. With attachToRoot true the inflated view is added to root; otherwise root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal receives R.layout.fragment_signature, and the explicit type argument fixes
    // the binding type it returns.
    return ViewDataBinding.<FragmentSignatureBinding>inflateInternal(inflater, R.layout.fragment_signature, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the root view in a
    // hierarchy itself, for example by returning getRoot() from a fragment's onCreateView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSignatureBinding>inflateInternal(inflater, R.layout.fragment_signature, null, false, component);
  }

  @NonNull
  public static FragmentSignatureBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignatureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from R.layout.fragment_signature, because
    // ViewDataBinding.bind is asked for the binding of that id.
    return (FragmentSignatureBinding)bind(component, view, R.layout.fragment_signature);
  }
}
