/*
 * Dialog for creating or editing one tag's title and color. showForTag shows the dialog, which
 * builds the binding, then either adopts the given tag and fills in its title or creates a new tag
 * with a default color, and tints the swatch. Tapping the swatch opens ColorPickerDialog, whose
 * TagColorListener writes straight into the tag field. Saving requires a non-empty title, inserts
 * the tag through the DAO, dismisses and calls the listener.
 */
package com.draromex.education.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import app.database.DatabaseProvider;
import app.database.TagDao;

import com.draromex.education.databinding.TagEditDialogBinding;
import com.draromex.education.db.entity.TagData;

import util.AppUtils;

/**
 * 编辑标签
 */
public class TagEditDialog extends AppCompatDialog {

    /**
     * Package-private so TagColorListener can tint the swatch.
     */
    TagEditDialogBinding binding;

    private SaveListener listener;

    private TagDao tagDao;
    /**
     * Package-private and shared with TagColorListener; when an existing tag is passed in, edits
     * change that caller's object directly.
     */
    TagData tag;

    public TagEditDialog(Context context, SaveListener listener) {
        super(context);
        this.listener = listener;
    }

    private void onColorClick(View view) {
        new ColorPickerDialog(getContext(), new TagColorListener(this)).showWithColor(tag.color);
    }

    private void onSaveClick(View view) {
        String title = binding.etTitle.getText().toString();
        // An empty title keeps the dialog open with a toast and saves nothing.
        if (TextUtils.isEmpty(title)) {
            AppUtils.showToast(getContext(), "请输入名称！");
            return;
        }
        tag.title = title;
        tagDao.insert(tag);
        dismiss();
        listener.onSaved();
    }

    public void showForTag(@Nullable TagData tag) {
        super.show();
        if (tag != null) {
            this.tag = tag;
            binding.etTitle.setText(tag.title);
        } else {
            this.tag = new TagData();
            this.tag.color = Color.parseColor("#E76142");
        }
        binding.vColor.setBackgroundTintList(ColorStateList.valueOf(this.tag.color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TagEditDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setBackgroundDrawable(null);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        tagDao = DatabaseProvider.getInstance(getContext()).getDatabase().getTagDao();

        binding.vColor.setOnClickListener(this::onColorClick);
        binding.btnCommit.setOnClickListener(this::onSaveClick);
    }

    public interface SaveListener {
        void onSaved();
    }
}
