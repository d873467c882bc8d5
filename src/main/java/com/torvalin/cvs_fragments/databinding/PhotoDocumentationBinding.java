/*
 * Exposes the views of the photo_documentation layout as typed fields. It also carries two
 * bindable values, a DocumentationInfo and an APhotoDocumentationFragment handler, for the
 * layout's expressions. Instances are created through the static inflate and bind methods, which
 * pass the layout id to ViewDataBinding and cast the result. The getters read the protected
 * mDocumentationInfo and mHandler fields, while the matching setters are abstract, so a concrete
 * subclass must implement how those fields are assigned.
 */
package com.torvalin.cvs_fragments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_fragments.checklist.APhotoDocumentationFragment;

/**
 * Documentation Photo Layout databinding
 */
public abstract class PhotoDocumentationBinding extends ViewDataBinding {
  /**
   * All eleven view fields are final and non-null, and each is set only in the constructor.
   */
  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final EditText explanationInput;

  @NonNull
  public final TextView extraDetails;

  @NonNull
  public final TextView faultDescription;

  @NonNull
  public final ImageView faultLevelIcon;

  /**
   * A Guideline only positions constraints inside a ConstraintLayout and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final FrameLayout photoDocumentationFragmentPlaceholder;

  @NonNull
  public final GridView picGalery;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button takePicBtn;

  @NonNull
  public final View view3;

  /**
   * getDocumentationInfo returns this field, which stays null until a subclass's
   * setDocumentationInfo stores a value.
   */
  @Bindable
  protected APhotoDocumentationFragment.DocumentationInfo mDocumentationInfo;

  @Bindable
  protected APhotoDocumentationFragment mHandler;

  /**
   * The views must be passed in exactly this order, and each one must match the type of its
   * parameter, because the fields are assigned positionally.
   */
  protected PhotoDocumentationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmBtn, EditText explanationInput, TextView extraDetails,
      TextView faultDescription, ImageView faultLevelIcon, Guideline guideline4,
      FrameLayout photoDocumentationFragmentPlaceholder, GridView picGalery, TextView subtitle,
      Button takePicBtn, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBtn = confirmBtn;
    this.explanationInput = explanationInput;
    this.extraDetails = extraDetails;
    this.faultDescription = faultDescription;
    this.faultLevelIcon = faultLevelIcon;
    this.guideline4 = guideline4;
    this.photoDocumentationFragmentPlaceholder = photoDocumentationFragmentPlaceholder;
    this.picGalery = picGalery;
    this.subtitle = subtitle;
    this.takePicBtn = takePicBtn;
    this.view3 = view3;
  }

  /**
   * Abstract, so the implementing class is responsible for assigning mDocumentationInfo; null is
   * accepted.
   */
  public abstract void setDocumentationInfo(
      @Nullable APhotoDocumentationFragment.DocumentationInfo DocumentationInfo);

  @Nullable
  public APhotoDocumentationFragment.DocumentationInfo getDocumentationInfo() {
    return mDocumentationInfo;
  }

  /**
   * Abstract like setDocumentationInfo. getHandler returns whatever the subclass stored in
   * mHandler.
   */
  public abstract void setHandler(@Nullable APhotoDocumentationFragment Handler);

  @Nullable
  public APhotoDocumentationFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static PhotoDocumentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root view is added to root only when attachToRoot is true. If attachToRoot is false and
    // root is non-null, root still supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoDocumentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return a PhotoDocumentationBinding for
    // R.layout.photo_documentation.
    return ViewDataBinding.<PhotoDocumentationBinding>inflateInternal(inflater, R.layout.photo_documentation, root, attachToRoot, component);
  }

  @NonNull
  public static PhotoDocumentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoDocumentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add getRoot() to a hierarchy.
    return ViewDataBinding.<PhotoDocumentationBinding>inflateInternal(inflater, R.layout.photo_documentation, null, false, component);
  }

  @NonNull
  public static PhotoDocumentationBinding bind(@NonNull View view) {
    // Uses the default component to bind a view that is already inflated, without inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoDocumentationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from R.layout.photo_documentation.
    return (PhotoDocumentationBinding)bind(component, view, R.layout.photo_documentation);
  }
}
