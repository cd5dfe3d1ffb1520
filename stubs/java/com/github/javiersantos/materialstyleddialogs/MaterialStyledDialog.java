// Stand-in for MaterialStyledDialogs' MaterialStyledDialog (com.github.javiersantos), which no registry serves:
// its Builder shows a MaterialDialog with the title, description, header, cancelable flag and buttons it was given.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence description;
        private int icon;
        private int headerDrawable;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence neutralText;
        private MaterialDialog.SingleButtonCallback positive;
        private MaterialDialog.SingleButtonCallback neutral;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        /** HEADER_WITH_ICON, the only style, shows the icon over the header drawable. */
        public Builder setStyle(Style style) {
            // The style is dropped here, unlike the library's Builder, which keeps it to choose
            // the header layout.
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setHeaderDrawable(int headerDrawable) {
            this.headerDrawable = headerDrawable;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNeutralText(CharSequence neutralText) {
            this.neutralText = neutralText;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback positive) {
            this.positive = positive;
            return this;
        }

        public Builder onNeutral(MaterialDialog.SingleButtonCallback neutral) {
            this.neutral = neutral;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(description);
            ImageView header = new ImageView(context);
            header.setImageResource(icon);
            header.setBackgroundResource(headerDrawable);
            dialog.setView(header);
            dialog.setCancelable(cancelable);
            if (positiveText != null) dialog.setButton(DialogAction.POSITIVE, positiveText, positive);
            // The negative button gets no callback, since this stub has no onNegative, unlike the
            // library's Builder.
            if (negativeText != null) dialog.setButton(DialogAction.NEGATIVE, negativeText, null);
            if (neutralText != null) dialog.setButton(DialogAction.NEUTRAL, neutralText, neutral);
            dialog.show();
            return dialog;
        }
    }
}
