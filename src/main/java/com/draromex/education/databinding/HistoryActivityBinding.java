/*
 * Binds the history_activity layout: two inner ConstraintLayouts, a RecyclerView with id rv_fq, a
 * TabLayout with id tl_date, a Toolbar, nine MaterialTextViews and two plain views. inflate builds
 * the view tree and hands it to bind, which looks up all sixteen children one after another and
 * fills the fields through the private constructor. A single absent child makes bind throw, so an
 * instance exists only when the layout has every one of them. The fields are public and final, so
 * callers read the views straight from the instance and cannot swap them.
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

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.jiasheng.fanqie.R;

public final class HistoryActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ConstraintLayout layout3;

  @NonNull
  public final RecyclerView rvFq;

  @NonNull
  public final TabLayout tlDate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tv1;

  @NonNull
  public final MaterialTextView tv2;

  @NonNull
  public final MaterialTextView tv5;

  @NonNull
  public final MaterialTextView tv6;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvFangqiCount;

  @NonNull
  public final MaterialTextView tvFqCount;

  @NonNull
  public final MaterialTextView tvZhuanCount;

  @NonNull
  public final MaterialTextView tvZhuanDuration;

  @NonNull
  public final View v1;

  @NonNull
  public final View v3;

  /**
   * Arguments are positional and nine share the type MaterialTextView, so swapping two of them in
   * the call in bind still compiles but binds the wrong views; that call's order must match this
   * list.
   */
  private HistoryActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout1, @NonNull ConstraintLayout layout3,
      @NonNull RecyclerView rvFq, @NonNull TabLayout tlDate, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView tv1, @NonNull MaterialTextView tv2, @NonNull MaterialTextView tv5,
      @NonNull MaterialTextView tv6, @NonNull MaterialTextView tvDate,
      @NonNull MaterialTextView tvFangqiCount, @NonNull MaterialTextView tvFqCount,
      @NonNull MaterialTextView tvZhuanCount, @NonNull MaterialTextView tvZhuanDuration,
      @NonNull View v1, @NonNull View v3) {
    this.rootView = rootView;
    this.layout1 = layout1;
    this.layout3 = layout3;
    this.rvFq = rvFq;
    this.tlDate = tlDate;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tvDate = tvDate;
    this.tvFangqiCount = tvFangqiCount;
    this.tvFqCount = tvFqCount;
    this.tvZhuanCount = tvZhuanCount;
    this.tvZhuanDuration = tvZhuanDuration;
    this.v1 = v1;
    this.v3 = v3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true the root is added by hand
    // below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.history_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryActivityBinding bind(@NonNull View rootView) {
    int id;
    // The sixteen lookups run in the order the fields are declared, and id is updated before each
    // one, so a break leaves id holding the first id not found; for example, if every view up to
    // tv_date exists but tv_fangqi_count does not, id is R.id.tv_fangqi_count and the five later
    // lookups never run.
    missingId: {
      id = R.id.layout_1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_3;
      ConstraintLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.rv_fq;
      RecyclerView rvFq = ViewBindings.findChildViewById(rootView, id);
      if (rvFq == null) {
        break missingId;
      }

      id = R.id.tl_date;
      TabLayout tlDate = ViewBindings.findChildViewById(rootView, id);
      if (tlDate == null) {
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

      id = R.id.tv_5;
      MaterialTextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      MaterialTextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_date;
      MaterialTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_fangqi_count;
      MaterialTextView tvFangqiCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFangqiCount == null) {
        break missingId;
      }

      id = R.id.tv_fq_count;
      MaterialTextView tvFqCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFqCount == null) {
        break missingId;
      }

      id = R.id.tv_zhuan_count;
      MaterialTextView tvZhuanCount = ViewBindings.findChildViewById(rootView, id);
      if (tvZhuanCount == null) {
        break missingId;
      }

      id = R.id.tv_zhuan_duration;
      MaterialTextView tvZhuanDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvZhuanDuration == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with id v_1 satisfies this lookup.
      id = R.id.v_1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v_3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      // Reached only once all sixteen checks pass, so every field of the returned binding is
      // non-null.
      return new HistoryActivityBinding((ConstraintLayout) rootView, layout1, layout3, rvFq, tlDate,
          toolbar, tv1, tv2, tv5, tv6, tvDate, tvFangqiCount, tvFqCount, tvZhuanCount,
          tvZhuanDuration, v1, v3);
    }
    // getResourceName gives the full package:type/entry name of id, so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
