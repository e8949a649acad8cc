/*
 * Collects g items in insertion order, along with a Context and an int set through a(int); b()
 * hands back the live list itself, so changes made by callers reach it.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class c {
    private Context a;
    private List b;
    private int c;

    public c(Context context) {
        this.a = context;
        b = new ArrayList();
    }

    public Context a() {
        return a;
    }

    public void a(int viewType) {
        this.c = viewType;
    }

    public void a(g item) {
        b.add(item);
    }

    public List b() {
        return b;
    }

    public int c() {
        return c;
    }

}
