/*
 * Plain holder for an item's id, title, two drawables, width and height. Setter and getter letters
 * differ: a(int) stores the id that b() returns, b(int) the width read by a(), c(int) the height
 * read by f(), a(String) the title read by c(), and a(Drawable) the background read by e().
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class g {
	private int f;
	private Context a;
	private String b;
	private Drawable c;
	private Drawable d;
	private int e;
	private int g;

	public g(Context context) {
		this.a = context;
	}

	public int a() {
	    return this.e;
	}

    public void a(int id) {
        this.f = id;
    }

    public void a(Drawable background) {
        this.d = background;
    }

    public void a(String title) {
        this.b = title;
    }

    public int b() {
        return this.f;
    }

    public void b(int width) {
        this.e = width;
    }

    public String c() {
        return this.b;
    }

	public void c(int height) {
		this.g = height;
	}

	public Drawable d() {
	    return this.c;
	}

    public Drawable e() {
        return this.d;
    }

    public int f() {
        return this.g;
    }

}
