/*
 * Binds the tag_edit_dialog layout: a ConstraintLayout root with an image button, an edit text and
 * a plain View. The inflate overloads build the tree and call bind. bind looks up the three
 * children in order and constructs the immutable binding only if all are found, otherwise it
 * throws with the first missing ID.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jiasheng.fanqie.R;

public final class TagEditDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCommit;

  @NonNull
  public final AppCompatEditText etTitle;

  /**
   * Typed as a plain View, so the layout may use any view class for v_color and the lookup still
   * succeeds.
   */
  @NonNull
  public final View vColor;

  /**
   * Only bind calls this, passing views it has already null-checked.
   */
  private TagEditDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnCommit, @NonNull AppCompatEditText etTitle,
      @NonNull View vColor) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etTitle = etTitle;
    this.vColor = vColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the returned view the layout root rather than parent, so
    // bind receives the ConstraintLayout.
    View root = inflater.inflate(R.layout.tag_edit_dialog, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagEditDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Lookups run btn_commit, et_title, v_color. A break at any step leaves id set to that step's
    // ID, so only the first absent view is reported.
    missingId: {
      id = R.id.btn_commit;
      AppCompatImageButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_title;
      AppCompatEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.v_color;
      View vColor = ViewBindings.findChildViewById(rootView, id);
      if (vColor == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TagEditDialogBinding((ConstraintLayout) rootView, btnCommit, etTitle, vColor);
    }
    // Converts the failed numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
