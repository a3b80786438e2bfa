/*
 * Gives typed access to the views of the zhuan_dialog layout: the commit button, three row
 * containers for tag, start time and duration, their texts, and the tag colour view. inflate
 * builds the layout and passes it to bind. bind finds each of the eight children by id and throws
 * NullPointerException with the resource name of the first one missing. The root must be a
 * ConstraintLayout, because bind casts it.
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

import com.google.android.material.textview.MaterialTextView;
import com.jiasheng.fanqie.R;

/**
 * Holds the views of zhuan_dialog: the tag, start time and duration rows and the commit button.
 */
public final class ZhuanDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCommit;

  /**
   * The containers of the duration, start time and tag rows, each holding the matching text view.
   */
  @NonNull
  public final ConstraintLayout layoutDuration;

  @NonNull
  public final ConstraintLayout layoutStartTime;

  @NonNull
  public final ConstraintLayout layoutTag;

  @NonNull
  public final MaterialTextView tvDuration;

  @NonNull
  public final MaterialTextView tvStartTime;

  @NonNull
  public final MaterialTextView tvTag;

  /**
   * A plain View, so any view type carrying the id v_tag_color fits here.
   */
  @NonNull
  public final View vTagColor;

  /**
   * Private, so instances exist only after bind has found all eight views, and every public field
   * is therefore non-null.
   */
  private ZhuanDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton btnCommit, @NonNull ConstraintLayout layoutDuration, @NonNull ConstraintLayout layoutStartTime, @NonNull ConstraintLayout layoutTag, @NonNull MaterialTextView tvDuration, @NonNull MaterialTextView tvStartTime, @NonNull MaterialTextView tvTag, @NonNull View vTagColor) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.layoutDuration = layoutDuration;
    this.layoutStartTime = layoutStartTime;
    this.layoutTag = layoutTag;
    this.tvDuration = tvDuration;
    this.tvStartTime = tvStartTime;
    this.tvTag = tvTag;
    this.vTagColor = vTagColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZhuanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZhuanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the parent still supplies layout params. The view is added to
    // the parent only when asked, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.zhuan_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZhuanDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a break leaves this block, id holds the view that was
    // missing. With btn_commit and tv_tag both absent, only btn_commit is named.
    missingId: {
      id = R.id.btn_commit;
      AppCompatImageButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.layout_duration;
      ConstraintLayout layoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (layoutDuration == null) {
        break missingId;
      }

      id = R.id.layout_start_time;
      ConstraintLayout layoutStartTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartTime == null) {
        break missingId;
      }

      id = R.id.layout_tag;
      ConstraintLayout layoutTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      MaterialTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      MaterialTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.v_tag_color;
      View vTagColor = ViewBindings.findChildViewById(rootView, id);
      if (vTagColor == null) {
        break missingId;
      }

      return new ZhuanDialogBinding((ConstraintLayout) rootView, btnCommit, layoutDuration, layoutStartTime, layoutTag, tvDuration, tvStartTime, tvTag, vTagColor);
    }
    // Turns the numeric id into its resource name so the message names the view, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
