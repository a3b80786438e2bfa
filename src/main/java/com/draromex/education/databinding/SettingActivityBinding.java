/*
 * Binds the setting_activity layout, whose ConstraintLayout root holds an image banner, a
 * FrameLayout, a Toolbar and eight MaterialTextViews. Callers either inflate, which creates the
 * tree and then calls bind, or call bind on an existing tree. bind checks all eleven children in
 * order and builds the immutable instance only when each one is found. The first absent child is
 * reported in a NullPointerException.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.jiasheng.fanqie.R;

public final class SettingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBanner;

  /**
   * FrameLayout container bound from R.id.layout_ad; this class only exposes it and adds no
   * children to it.
   */
  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final Toolbar toolbar;

  /**
   * tv1, tv2 and tv3 map one-to-one to R.id.tv_1, tv_2 and tv_3 in bind.
   */
  @NonNull
  public final MaterialTextView tv1;

  @NonNull
  public final MaterialTextView tv2;

  @NonNull
  public final MaterialTextView tv3;

  @NonNull
  public final MaterialTextView tvAbout;

  @NonNull
  public final MaterialTextView tvClear;

  @NonNull
  public final MaterialTextView tvMusic;

  /**
   * Bound from R.id.tv_top, not from an ID matching the field name, so renaming that ID in the
   * layout changes the lookup in bind.
   */
  @NonNull
  public final MaterialTextView tvTopBar;

  /**
   * Bound from R.id.tv_yinsi in bind; the field name and the layout ID differ.
   */
  @NonNull
  public final MaterialTextView tvPrivacy;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private SettingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBanner, @NonNull FrameLayout layoutAd, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView tv1, @NonNull MaterialTextView tv2, @NonNull MaterialTextView tv3,
      @NonNull MaterialTextView tvAbout, @NonNull MaterialTextView tvClear,
      @NonNull MaterialTextView tvMusic, @NonNull MaterialTextView tvTopBar,
      @NonNull MaterialTextView tvPrivacy) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.layoutAd = layoutAd;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvAbout = tvAbout;
    this.tvClear = tvClear;
    this.tvMusic = tvMusic;
    this.tvTopBar = tvTopBar;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own ConstraintLayout, which the cast
    // in bind relies on. Attaching happens below when requested.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    if (attachToParent) {
      // parent is used without a null check, so attachToParent true needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Eleven lookups run in a fixed order, and id is updated before each one. If, say, the toolbar
    // is missing, the block breaks with id equal to R.id.toolbar, and the later text views are
    // never searched.
    missingId: {
      id = R.id.iv_banner;
      AppCompatImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_1;
      MaterialTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      MaterialTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      MaterialTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_about;
      MaterialTextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      MaterialTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_music;
      MaterialTextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBar == null) {
        break missingId;
      }

      // This final lookup must succeed before the constructor runs; if it fails, the exception
      // below names tv_yinsi.
      id = R.id.tv_yinsi;
      MaterialTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Succeeds only when the root view is a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new SettingActivityBinding((ConstraintLayout) rootView, ivBanner, layoutAd, toolbar,
          tv1, tv2, tv3, tvAbout, tvClear, tvMusic, tvTopBar, tvPrivacy);
    }
    // Reachable only by break, and id then identifies the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
