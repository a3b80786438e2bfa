/*
 * Gives typed access to the commit button and ColorPickerView of the color_picker_dialog layout.
 * inflate builds the view tree and hands it to bind, or callers pass a tree they already hold
 * straight to bind. bind returns an instance with both fields set or throws, and since the
 * constructor is private, instances come only from bind.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flask.colorpicker.ColorPickerView;
import com.jiasheng.fanqie.R;

public final class ColorPickerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCommit;

  @NonNull
  public final ColorPickerView colorPickerView;

  private ColorPickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnCommit, @NonNull ColorPickerView colorPickerView) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.colorPickerView = colorPickerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives the root fitting layout params here; the inflater does not attach it, the
    // next lines do, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.color_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a check breaks out it still holds the id that
    // was not found, e.g. R.id.color_picker_view if only the button exists.
    missingId: {
      id = R.id.btn_commit;
      AppCompatImageButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.color_picker_view;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      return new ColorPickerDialogBinding((ConstraintLayout) rootView, btnCommit, colorPickerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
