/*
 * Bottom-anchored dialog listing stored tags in a two-column grid, used either to return a chosen
 * tag or to manage tags. loadTags queries the tag DAO and prepends a blank placeholder, so
 * position 0 renders as the new-tag button and real tags start at 1. The editMode flag is read by
 * both the cell binder and the click handler. When it is off, tapping a tag dismisses and passes
 * it to the listener; when it is on, delete buttons show and a tap opens TagEditDialog on that
 * tag.
 */
package com.draromex.education.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.GridLayoutManager;

import app.database.DatabaseProvider;
import app.database.TagDao;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;
import com.jiasheng.fanqie.R;
import com.draromex.education.databinding.TagDialogBinding;
import com.draromex.education.db.entity.TagData;

import java.util.List;

import display.DisplayUtil;

/**
 * 标签
 */
public class TagDialog extends AppCompatDialog {

    private TagDialogBinding binding;
    private BaseQuickAdapter<TagData, BaseViewHolder> adapter;

    private TagSelectListener listener;

    private TagDao tagDao;
    /**
     * Starts false and flips in toggleEditMode; it is read when binding tag cells and handling
     * title taps to decide delete visibility and what a tap does.
     */
    private boolean editMode;

    public TagDialog(Context context, TagSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    private void loadTags() {
        List<TagData> tags = tagDao.query();
        // The placeholder only occupies position 0 for the new-tag button, shifting real tags down
        // by one.
        tags.add(0, new TagData());
        adapter.setList(tags);
    }

    private void toggleEditMode(View view) {
        editMode = !editMode;
        binding.ivEdit.setImageResource(editMode ? R.mipmap.tag_dialog_done : R.mipmap.tag_dialog_edit);
        // Rebinds all cells so delete buttons appear or hide to match the new mode.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TagDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setBackgroundDrawable(null);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.BottomInOut);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        tagDao = DatabaseProvider.getInstance(getContext()).getDatabase().getTagDao();

        binding.ivEdit.setOnClickListener(this::toggleEditMode);

        // Computed once here and captured by the binder to size each tag's colored dot.
        int buttonIconSize = DisplayUtil.dpToPx(getContext(), 12.0f);

        adapter = new BaseQuickAdapter<TagData, BaseViewHolder>(R.layout.tag_dialog_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, TagData data) {
                // Cells are recycled, so both branches set text, tint, icon, text color and delete
                // visibility explicitly rather than relying on earlier state.
                MaterialButton btnTitle = holder.getView(R.id.btn_title);
                AppCompatImageButton btnDelete = holder.getView(R.id.btn_delete);

                // 第一项为“新建”按钮
                if (holder.getAdapterPosition() == 0) {
                    btnTitle.setText("新建");
                    btnTitle.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E76142")));
                    btnTitle.setIconResource(R.mipmap.tag_dialog_item_add);
                    btnTitle.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
                    btnTitle.setIconTint(ColorStateList.valueOf(Color.WHITE));
                    btnTitle.setTextColor(Color.WHITE);
                    btnDelete.setVisibility(View.GONE);
                } else {
                    btnTitle.setText(data.title);
                    btnTitle.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F2EB")));
                    // A fresh oval drawable in the tag's color is built on each bind, sized to the
                    // 12dp computed above, and serves as the button icon.
                    GradientDrawable dot = new GradientDrawable();
                    dot.setColor(data.color);
                    dot.setSize(buttonIconSize, buttonIconSize);
                    dot.setShape(GradientDrawable.OVAL);
                    btnTitle.setIcon(dot);
                    btnTitle.setIconGravity(MaterialButton.ICON_GRAVITY_START);
                    btnTitle.setIconTint(ColorStateList.valueOf(data.color));
                    btnTitle.setTextColor(Color.parseColor("#322D28"));

                    if (editMode) {
                        btnDelete.setVisibility(View.VISIBLE);
                    } else {
                        btnDelete.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Only these two child views report clicks to the listener below.
        adapter.addChildClickViewIds(R.id.btn_title, R.id.btn_delete);
        adapter.setOnItemChildClickListener((base, view, position) -> {
            TagData item = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.btn_title:
                    // Position 0 is the placeholder, so a new empty tag is edited, and on save the
                    // list is reloaded from the database to pick up the stored row.
                    if (position == 0) {
                        new TagEditDialog(getContext(), this::reloadTags).showForTag(null);
                    } else {
                        if (editMode) {
                            // The edit dialog mutates this same item, so a redraw is enough
                            // without re-querying.
                            new TagEditDialog(getContext(), this::refreshList).showForTag(item);
                        } else {
                            dismiss();
                            listener.onTagSelected(item);
                        }
                    }
                    break;
                case R.id.btn_delete:
                    // Removes the row from the database and then from the adapter, so no reload is
                    // needed.
                    tagDao.delete(item);
                    adapter.remove(item);
                    break;
            }
        });
        binding.rvTags.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.rvTags.setAdapter(adapter);

        // Runs last, after the adapter and layout manager are attached.
        loadTags();
    }

    private void reloadTags() {
        loadTags();
    }

    private void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface TagSelectListener {
        void onTagSelected(TagData tag);
    }
}
