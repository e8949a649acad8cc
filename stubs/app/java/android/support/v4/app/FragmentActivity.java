/*
 * Stand-in for the support library's FragmentActivity (android.support.v4.app), which no registry
 * serves as a jar. Only the members the app calls, under the obfuscated names it calls them by,
 * handed on to the framework Activity.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    /** getSupportFragmentManager() */
    public FragmentManager f() {
        return new FragmentManager(getFragmentManager());
    }
}
