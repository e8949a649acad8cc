/*
 * Stand-in for the support library's AlertDialog.Builder, known to the app as r, handed on to the
 * framework AlertDialog.Builder.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class r {

    private final AlertDialog.Builder builder;

    public r(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** setTitle */
    public r a(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    /** setMessage */
    public r b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    /** setPositiveButton */
    public r a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** setNegativeButton */
    public r b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** setCancelable */
    public r a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** show() */
    public AlertDialog c() {
        return builder.show();
    }
}
