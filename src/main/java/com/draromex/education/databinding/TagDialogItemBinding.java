/*
 * Binds the tag_dialog_item layout: a ConstraintLayout root with an image button and a
 * MaterialButton. The inflate overloads create this tree and delegate to bind. bind returns an
 * immutable binding only when both children are found, and otherwise throws naming the missing
 * one.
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

import com.google.android.material.button.MaterialButton;
import com.jiasheng.fanqie.R;

public final class TagDialogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnDelete;

  @NonNull
  public final MaterialButton btnTitle;

  /**
   * Private; instances come only from bind once both views are confirmed present.
   */
  private TagDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnDelete, @NonNull MaterialButton btnTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnTitle = btnTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's own root. A supplied parent
    // still provides layout params, which matters when this layout is inflated into a list
    // container.
    View root = inflater.inflate(R.layout.tag_dialog_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagDialogItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // btn_delete is checked first, so if both buttons are absent the error reports btn_delete.
    missingId: {
      id = R.id.btn_delete;
      AppCompatImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_title;
      MaterialButton btnTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new TagDialogItemBinding((ConstraintLayout) rootView, btnDelete, btnTitle);
    }
    // id holds the failed lookup's ID when control arrives here via break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
