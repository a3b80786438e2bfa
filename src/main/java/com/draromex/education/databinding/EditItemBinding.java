/*
 * Binds the edit_item layout, whose root is a ConstraintLayout holding a duration text and a title
 * text. inflate builds the tree and passes it to bind. bind checks tv_duration and then tv_title,
 * and either returns both with the root or throws, naming the first one missing.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.jiasheng.fanqie.R;

public final class EditItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind sets both from the one root view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialTextView tvDuration;

  @NonNull
  public final MaterialTextView tvTitle;

  private EditItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull MaterialTextView tvDuration, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself fills layout, so no lookup or null check is needed; the cast throws
      // ClassCastException if the root is not a ConstraintLayout, before either child is searched.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tv_duration;
      MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EditItemBinding((ConstraintLayout) rootView, layout, tvDuration, tvTitle);
    }
    // Only the two text lookups can break out, so id here is either R.id.tv_duration or
    // R.id.tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
