/*
 * Gives typed, cast-free access to the main_activity layout: its ConstraintLayout root plus eight
 * required children, including a button, four image views, a SandGlassView and two text views.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up each child by ID
 * and either returns a fully populated instance or throws. No binding can exist with a missing
 * child, and the fields never change after construction.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.jiasheng.fanqie.R;
import com.draromex.education.widget.SandGlassView;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out only through getRoot, which is the view
   * to pass to setContentView or to a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final AppCompatImageView ivBottom;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivHistory;

  @NonNull
  public final AppCompatImageView ivSetting;

  /**
   * Declared as the project's SandGlassView type, so the layout must use that class for this ID or
   * the typed lookup in bind fails with a cast error.
   */
  @NonNull
  public final SandGlassView sandGlassView;

  @NonNull
  public final MaterialTextView tvDuration;

  @NonNull
  public final MaterialTextView tvTip;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private MainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnStart,
      @NonNull AppCompatImageView ivBottom, @NonNull AppCompatImageView ivEdit,
      @NonNull AppCompatImageView ivHistory, @NonNull AppCompatImageView ivSetting,
      @NonNull SandGlassView sandGlassView, @NonNull MaterialTextView tvDuration,
      @NonNull MaterialTextView tvTip) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.ivBottom = ivBottom;
    this.ivEdit = ivEdit;
    this.ivHistory = ivHistory;
    this.ivSetting = ivSetting;
    this.sandGlassView = sandGlassView;
    this.tvDuration = tvDuration;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so inflate returns the layout's own root rather than the
    // parent, which is the view bind expects. A non-null parent still supplies layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each step stores the ID before searching, so a break leaves id naming the first absent view.
    // For example, if btn_start and iv_bottom are found but iv_edit is not, the block exits with
    // id equal to R.id.iv_edit.
    missingId: {
      id = R.id.btn_start;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      AppCompatImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_history;
      AppCompatImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.sand_glass_view;
      SandGlassView sandGlassView = ViewBindings.findChildViewById(rootView, id);
      if (sandGlassView == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      MaterialTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new MainActivityBinding((ConstraintLayout) rootView, btnStart, ivBottom, ivEdit,
          ivHistory, ivSetting, sandGlassView, tvDuration, tvTip);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
