/*
 * Stand-in for the support library's Fragment. The framework Fragment's lifecycle calls are handed
 * to the obfuscated names the app overrides, and the app's calls are handed back to it.
 */
package android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        o();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        b(hidden);
    }

    @Override
    public final void onStop() {
        super.onStop();
        q();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    /** onCreate */
    public void a(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityCreated */
    public void d(Bundle savedInstanceState) {
    }

    /** onResume */
    public void o() {
    }

    /** onHiddenChanged */
    public void b(boolean hidden) {
    }

    /** onStop */
    public void q() {
    }

    /** onActivityResult */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** getActivity() */
    public final FragmentActivity g() {
        return (FragmentActivity) getActivity();
    }

    /** startActivity(intent) */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** startActivityForResult(intent, requestCode) */
    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
