/*
 * Binds the tag_dialog layout, whose ConstraintLayout root holds an edit icon, a RecyclerView and
 * a title text view. The inflate overloads create the tree and hand it to bind. bind resolves the
 * three children in order and returns an immutable binding whose fields are all non-null. A
 * missing child makes bind throw a NullPointerException that names its resource ID.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.jiasheng.fanqie.R;

public final class TagDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEdit;

  /**
   * Bound from R.id.rv_biaoqian, not an ID matching the field name, so the two must be kept
   * consistent when the layout changes.
   */
  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Only bind constructs instances, after each view has passed its null check.
   */
  private TagDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivEdit,
      @NonNull RecyclerView rvTags, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.rvTags = rvTags;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the returned view is the layout root rather than parent; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.tag_dialog, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Order is iv_edit, rv_biaoqian, tv_title. For example, with iv_edit present and rv_biaoqian
    // absent, id is R.id.rv_biaoqian at the break, and tv_title is never looked up.
    missingId: {
      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.rv_biaoqian;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws.
      return new TagDialogBinding((ConstraintLayout) rootView, ivEdit, rvTags, tvTitle);
    }
    // id identifies the lookup that failed, turned into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
