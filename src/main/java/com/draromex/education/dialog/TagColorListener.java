/*
 * Color callback for TagEditDialog: writes the picked color into the dialog's tag object and tints
 * its color swatch to match.
 */
package com.draromex.education.dialog;

import android.content.res.ColorStateList;

class TagColorListener implements ColorPickerDialog.ColorPickListener {
    final TagEditDialog dialog;

    TagColorListener(TagEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorPicked(int color) {
        dialog.tag.color = color;
        dialog.binding.vColor.setBackgroundTintList(ColorStateList.valueOf(dialog.tag.color));
    }
}
