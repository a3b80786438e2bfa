/*
 * Binds the splash_activity layout, whose ConstraintLayout root holds an ImageView and a
 * FrameLayout. The inflate overloads produce the tree and then call bind. bind finds both children
 * and returns the immutable binding, or throws naming whichever required view was not found first.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jiasheng.fanqie.R;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Container bound from R.id.layout_ad; this class only hands it out.
   */
  @NonNull
  public final FrameLayout layoutAd;

  private SplashActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull FrameLayout layoutAd) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.layoutAd = layoutAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is left unattached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which is what bind needs.
    // Attaching is done below instead.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // iv_logo is checked before layout_ad, so when both are absent the error names iv_logo.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast.
      return new SplashActivityBinding((ConstraintLayout) rootView, ivLogo, layoutAd);
    }
    // After a break, id holds the failed ID, resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
