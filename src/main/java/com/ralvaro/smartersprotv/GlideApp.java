package com.ralvaro.smartersprotv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.e_2;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import java.io.File;

/**
 * Static entry points that forward to c_2; the private constructor keeps the class from being
 * instantiated.
 */
@SuppressWarnings({"unused", "deprecation"})
public final class GlideApp {

	private GlideApp() {}

	@SuppressLint("VisibleForTests")
	public static void enableHardwareBitmaps() {
		c_2.c();
	}

	public static c_2 get(
		Context context) {
		return c_2.d(context);
	}

	public static File getPhotoCacheDir(Context context) {
		return c_2.k(context);
	}

	public static File getPhotoCacheDir(Context context, String cacheName) {
		return c_2.l(context, cacheName);
	}

	@SuppressLint("VisibleForTests")
	public static void init(Context context, d_2 builder) {
		c_2.p(context, builder);
	}

	@SuppressLint("VisibleForTests")
	@Deprecated
	public static void init(c_2 glide) {
		c_2.q(glide);
	}

	@SuppressLint("VisibleForTests")
	public static void tearDown() {
		c_2.v();
	}

	@SuppressWarnings("deprecation")
	@Deprecated
	public static GlideRequests with(Activity activity) {
		// Each with overload casts its result, so it throws ClassCastException if c_2 returns
		// anything other than a GlideRequests.
		return (GlideRequests) c_2.z(activity);
	}

	public static GlideRequests with(
		Context context) {
		return (GlideRequests) c_2.B(context);
	}

	@SuppressWarnings("deprecation")
	@Deprecated
	public static GlideRequests with(
		Fragment fragment) {
		return (GlideRequests) c_2.A(fragment);
	}

	public static GlideRequests with(e_2 activity) {
		return (GlideRequests) c_2.E(activity);
	}

	public static GlideRequests with(
		androidx.fragment.app.Fragment fragment) {
		return (GlideRequests) c_2.D(fragment);
	}

	public static GlideRequests with(View view) {
		return (GlideRequests) c_2.C(view);
	}
}
