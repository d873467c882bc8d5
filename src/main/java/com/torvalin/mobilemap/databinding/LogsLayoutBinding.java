/*
 * Declares the typed view holder for the logs screen layout, with one final field for each view
 * that has an id. LogsLayoutBindingImpl fills these fields through the constructor. Static
 * factories either inflate R.layout.logs_layout or wrap a view tree that is already inflated. Each
 * overload without a component argument forwards to the overload that takes one, passing
 * DataBindingUtil's default component.
 */
package com.torvalin.mobilemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvalin.mobilemap.R;

/**
 * Abstract: LogsLayoutBindingImpl in this package finds the views in the inflated tree and passes
 * them to the constructor below.
 */
public abstract class LogsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText logFilterInput;

  @NonNull
  public final ScrollView logsScroller;

  @NonNull
  public final TextView logsTxt;

  @NonNull
  public final SwitchCompat onOffSwitch;

  @NonNull
  public final RadioButton radioButtonAllLogs;

  @NonNull
  public final RadioButton radioButtonCommunicationLogs;

  @NonNull
  public final RadioGroup radioGroup2;

  /**
   * The views arrive already found. _localFieldCount is the number of observed fields the
   * superclass tracks, and LogsLayoutBindingImpl passes 0.
   */
  protected LogsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText logFilterInput, ScrollView logsScroller, TextView logsTxt, SwitchCompat onOffSwitch,
      RadioButton radioButtonAllLogs, RadioButton radioButtonCommunicationLogs,
      RadioGroup radioGroup2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logFilterInput = logFilterInput;
    this.logsScroller = logsScroller;
    this.logsTxt = logsTxt;
    this.onOffSwitch = onOffSwitch;
    this.radioButtonAllLogs = radioButtonAllLogs;
    this.radioButtonCommunicationLogs = radioButtonCommunicationLogs;
    this.radioGroup2 = radioGroup2;
  }

  /**
   * attachToRoot follows LayoutInflater rules: the new tree is added to root only when it is true
   * and root is non-null.
   */
  @NonNull
  public static LogsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.<layoutName>, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LogsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LogsLayoutBinding>inflateInternal(inflater, R.layout.logs_layout, root, attachToRoot, component);
  }

  /**
   * Inflates a detached tree, because root is null and attachToRoot is false, so the caller must
   * add the returned root view to a parent itself.
   */
  @NonNull
  public static LogsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.<layoutName>, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LogsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LogsLayoutBinding>inflateInternal(inflater, R.layout.logs_layout, null, false, component);
  }

  /**
   * For a view that was already inflated from logs_layout, since the overload below passes that
   * layout id.
   */
  public static LogsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LogsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (LogsLayoutBinding)bind(component, view, R.layout.logs_layout);
  }
}
