/*
 * Gives typed access to the views of the zhuan_activity layout: the music image, an inner layout,
 * the toolbar and the duration text. inflate builds the layout and passes it to bind, which finds
 * each view by id. If one is absent, bind throws NullPointerException naming the first id it can't
 * find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.jiasheng.fanqie.R;

/**
 * Holds the views of zhuan_activity: the countdown, the music switch and the long-press area.
 */
public final class ZhuanActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMusic;

  /**
   * An inner ConstraintLayout whose id is layout, separate from the root view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvDuration;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private ZhuanActivityBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivMusic, @NonNull ConstraintLayout layout, @NonNull Toolbar toolbar, @NonNull MaterialTextView tvDuration) {
    this.rootView = rootView;
    this.ivMusic = ivMusic;
    this.layout = layout;
    this.toolbar = toolbar;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZhuanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZhuanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout params still come from the parent, then adds the view only when
    // attachToParent is true; that with a null parent throws.
    View root = inflater.inflate(R.layout.zhuan_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZhuanActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, iv_music first, so only the first missing view is reported even
    // if several are absent.
    missingId: {
      id = R.id.iv_music;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // A root that isn't a ConstraintLayout fails here with ClassCastException, not with the
      // missing view error.
      return new ZhuanActivityBinding((ConstraintLayout) rootView, ivMusic, layout, toolbar, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
