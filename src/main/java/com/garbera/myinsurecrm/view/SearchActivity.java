/*
 * Search screen that only inflates its layout and, like the other activities, points
 * AppGlobals.context at itself on create and on every resume.
 */
package com.garbera.myinsurecrm.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.util.AppGlobals;

public class SearchActivity extends AppCompatActivity {

    private Activity activity = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        AppGlobals.context = this;
        activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppGlobals.context = activity; //重新设置Activity的context
    }
}
