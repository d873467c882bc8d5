/*
 * Exposes typed references to the views of the fragment_login layout, so callers reach them as
 * fields instead of looking each up by id. The static inflate overloads build the view tree from
 * that layout and return the binding, while bind wraps a view that is already inflated. Overloads
 * without a component argument pass DataBindingUtil's default component. Every field is final and
 * set once in the constructor, so the set of views is fixed for the life of the binding.
 */
package com.torvalin.cvs_login.databinding;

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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_login.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView loadingTxt;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final ConstraintLayout loginForm;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final EditText usernameInput;

  @NonNull
  public final TextInputLayout usernameInputLayout;

  /**
   * Takes each view already resolved by a subclass and stores it; the three leading arguments go
   * to the base binding unchanged.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView imgLogo, LinearLayout loadingLayout, TextView loadingTxt,
      Button loginBtn, ConstraintLayout loginForm, EditText passwordInput,
      TextInputLayout passwordInputLayout, AppCompatSpinner spinner, TextView txtError,
      EditText usernameInput, TextInputLayout usernameInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.imgLogo = imgLogo;
    this.loadingLayout = loadingLayout;
    this.loadingTxt = loadingTxt;
    this.loginBtn = loginBtn;
    this.loginForm = loginForm;
    this.passwordInput = passwordInput;
    this.passwordInputLayout = passwordInputLayout;
    this.spinner = spinner;
    this.txtError = txtError;
    this.usernameInput = usernameInput;
    this.usernameInputLayout = usernameInputLayout;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; this is the usual entry point when inflating with a
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_login, attaching it to root only when
    // attachToRoot is true, and returns the binding typed to this class.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed along with the view and the result is cast, so the view should come
    // from fragment_login.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
