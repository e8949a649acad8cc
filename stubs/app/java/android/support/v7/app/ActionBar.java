/*
 * Stand-in for the support library's ActionBar, under the obfuscated names the app calls, handed
 * on to the framework ActionBar.
 */
package android.support.v7.app;

import android.view.View;

public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** setCustomView */
    public void a(View view) {
        bar.setCustomView(view);
    }

    /** setDisplayShowTitleEnabled */
    public void a(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    /** setDisplayOptions */
    public void a(int options) {
        bar.setDisplayOptions(options);
    }

    /** setDisplayShowCustomEnabled */
    public void b(boolean showCustom) {
        bar.setDisplayShowCustomEnabled(showCustom);
    }
}
