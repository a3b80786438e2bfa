/*
 * Binds the edit_activity layout: a date picker, an add icon, a RecyclerView with id rv_tag, a
 * Toolbar and a top text view. inflate builds the view tree from that layout and hands it to bind.
 * bind checks the five children in the order the fields are declared and returns them with the
 * root, or throws at the first one not found.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.aigestudio.datepicker.views.DatePicker;

import com.google.android.material.textview.MaterialTextView;
import com.jiasheng.fanqie.R;

public final class EditActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the DatePicker from the cn.aigestudio.datepicker package, not the
   * android.widget.DatePicker held by DatePickerDialogBinding.
   */
  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvTop;

  private EditActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePicker datePicker, @NonNull AppCompatImageView ivAdd,
      @NonNull RecyclerView rvTag, @NonNull Toolbar toolbar, @NonNull MaterialTextView tvTop) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.ivAdd = ivAdd;
    this.rvTag = rvTag;
    this.toolbar = toolbar;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; attaching is done by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id set to the id just searched, e.g. R.id.toolbar when the
    // first three views exist but the toolbar does not.
    missingId: {
      id = R.id.date_picker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new EditActivityBinding((ConstraintLayout) rootView, datePicker, ivAdd, rvTag, toolbar,
          tvTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
