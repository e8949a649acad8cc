/*
 * Stand-in for the support library's AppCompatActivity: g(), getSupportActionBar(), over the
 * framework action bar of the activity's theme.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    /** getSupportActionBar() */
    public ActionBar g() {
        return new ActionBar(getActionBar());
    }
}
