/*
 * Holds the title, icon, text field and confirm button of the fragment_text_input layout as typed
 * fields, with no bindable variables. Instances come only from the static inflate and bind
 * methods. Those methods call into ViewDataBinding with the layout id and cast the result, and the
 * constructor just keeps the views.
 */
package com.torvalin.cvs_fragments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.R;

public abstract class FragmentTextInputBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final ImageView inputIcon;

  /**
   * No binding expression reads or writes this EditText; the binding only holds the reference.
   */
  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView inputTitle;

  /**
   * _localFieldCount is passed up to ViewDataBinding, and the subclass passes 0 because it tracks
   * no observable fields.
   */
  protected FragmentTextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmBtn, ImageView inputIcon, EditText inputText, TextView inputTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBtn = confirmBtn;
    this.inputIcon = inputIcon;
    this.inputText = inputText;
    this.inputTitle = inputTitle;
  }

  @NonNull
  public static FragmentTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so the deprecated overload below
    // performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_text_input under root and returns its binding
    // typed as FragmentTextInputBinding.
    return ViewDataBinding.<FragmentTextInputBinding>inflateInternal(inflater, R.layout.fragment_text_input, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for placing getRoot() in a view
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTextInputBinding>inflateInternal(inflater, R.layout.fragment_text_input, null, false, component);
  }

  @NonNull
  public static FragmentTextInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextInputBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for view, so the view must come from R.layout.fragment_text_input.
    return (FragmentTextInputBinding)bind(component, view, R.layout.fragment_text_input);
  }
}
