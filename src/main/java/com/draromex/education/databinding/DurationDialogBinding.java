/*
 * Binds the duration_dialog layout: a commit button, two NumberPickers for hours and minutes, and
 * the label view with id tv_1. inflate builds the tree and passes it to bind. bind looks up each
 * of the four children in turn and either returns an instance holding all of them or throws,
 * naming the first one absent.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.jiasheng.fanqie.R;

public final class DurationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCommit;

  @NonNull
  public final NumberPicker hoursPicker;

  @NonNull
  public final NumberPicker minutesPicker;

  @NonNull
  public final MaterialTextView tvLabel;

  private DurationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnCommit, @NonNull NumberPicker hoursPicker,
      @NonNull NumberPicker minutesPicker, @NonNull MaterialTextView tvLabel) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.hoursPicker = hoursPicker;
    this.minutesPicker = minutesPicker;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DurationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent; when attachToParent is true the root is added below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.duration_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DurationDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id searched for, which is the missing one when a check breaks out
    // of this block.
    missingId: {
      id = R.id.btn_commit;
      AppCompatImageButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.np_hours;
      NumberPicker hoursPicker = ViewBindings.findChildViewById(rootView, id);
      if (hoursPicker == null) {
        break missingId;
      }

      id = R.id.np_minutes;
      NumberPicker minutesPicker = ViewBindings.findChildViewById(rootView, id);
      if (minutesPicker == null) {
        break missingId;
      }

      // The field tvLabel is bound to the view with id tv_1, so the field name and the layout id
      // differ.
      id = R.id.tv_1;
      MaterialTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new DurationDialogBinding((ConstraintLayout) rootView, btnCommit, hoursPicker,
          minutesPicker, tvLabel);
    }
    // Reached only through a break; the message joins the fixed text with the resource name of id,
    // e.g. the np_minutes entry when only the minutes picker is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
