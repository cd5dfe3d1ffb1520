/*
 * Launches MainActivity under Robolectric as a manual smoke run. It idles the main looper 100
 * times, 50 ms apart (about 5 s), so that network results can arrive. It then prints each recorded
 * dialog's title, message and labelled buttons, and the number of channels loaded. It asserts
 * nothing, so it passes whatever the app shows. It sets no proxy itself, so where requests go
 * depends on the JVM's settings.
 */
package ir.pelmetra.onlinetv;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app under Robolectric, as a device would, and prints what its screen shows. Run with -Dtest=Start. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("Shown dialogs: " + ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            AlertDialog alert = (AlertDialog) dialog;
            System.out.println("Dialog: " + shadowOf(alert).getTitle());
            System.out.println("  " + shadowOf(alert).getMessage());
            for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
                // Buttons that were never set may come back null or with empty text; both are
                // skipped.
                Button button = alert.getButton(which);
                if (button != null && button.getText().length() > 0) System.out.println("  [" + button.getText() + "]");
            }
        }
        System.out.println("Channels loaded: " + ClassMe.iriblist.size());
    }
}
