/*
 * Gives typed access to the views of the time_picker_dialog layout. inflate builds the layout and
 * passes it to bind, which finds each required child by id and throws NullPointerException naming
 * the first id it can't find. The root is cast to ConstraintLayout, so the layout's top element
 * must be one.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jiasheng.fanqie.R;

/**
 * Holds the views of time_picker_dialog: the platform TimePicker and the commit button.
 */
public final class TimePickerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCommit;

  @NonNull
  public final TimePicker timePicker;

  /**
   * Private, so instances come only from bind, and every field is non-null.
   */
  private TimePickerDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton btnCommit, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still supply layout params, then adds the view
    // only when asked. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.time_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that failed,
    // which the exception then names by its resource name.
    missingId: {
      id = R.id.btn_commit;
      AppCompatImageButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      return new TimePickerDialogBinding((ConstraintLayout) rootView, btnCommit, timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
