/*
 * Binds the music_activity layout, whose ConstraintLayout root holds a RecyclerView, a Toolbar and
 * a MaterialTextView. The inflate overloads create the tree and delegate to bind. bind resolves
 * the three children in order and builds the immutable binding only if every lookup succeeds.
 * Otherwise it throws, naming the first missing ID.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.jiasheng.fanqie.R;

public final class MusicActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvTop;

  /**
   * Only bind calls this, after confirming that every view is non-null.
   */
  private MusicActivityBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvMusic,
      @NonNull Toolbar toolbar, @NonNull MaterialTextView tvTop) {
    this.rootView = rootView;
    this.rvMusic = rvMusic;
    this.toolbar = toolbar;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root rather than the parent; parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.music_activity, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true, so in that case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order rv_music, toolbar, tv_top. If both the toolbar and tv_top are
    // absent, only toolbar is reported, because the break happens at the first failure.
    missingId: {
      id = R.id.rv_music;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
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

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new MusicActivityBinding((ConstraintLayout) rootView, rvMusic, toolbar, tvTop);
    }
    // id still holds the ID whose lookup failed, and it is turned into a resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
