// Stand-in for Material Dialogs' MaterialDialog (com.afollestad.material-dialogs), which can't load here:
// a platform AlertDialog whose buttons call a SingleButtonCallback with the dialog and the button's DialogAction.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public MaterialDialog(Context context) {
        super(context);
    }

    public void setButton(final DialogAction action, CharSequence text, final SingleButtonCallback callback) {
        int which = action == DialogAction.POSITIVE ? BUTTON_POSITIVE
                : action == DialogAction.NEGATIVE ? BUTTON_NEGATIVE : BUTTON_NEUTRAL;
        setButton(which, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (callback != null) callback.onClick(MaterialDialog.this, action);
            }
        });
    }
}
