// Stand-in for Material Dialogs' DialogAction (com.afollestad.material-dialogs), which can't load here:
// the button of a dialog that a callback is called for.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
