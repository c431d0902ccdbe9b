/*
 * Forwards each static call unchanged to Glide's process-wide singleton, so callers share the same
 * instance, caches and setup that Glide itself keeps. The with overloads pick the request manager
 * for an activity, fragment, view or context and cast it to GlideRequests, so callers get that
 * type without casting at each use.
 */
package com.ralvaro.smartersprotv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry points that forward to Glide; the private constructor keeps the class from being
 * instantiated.
 */
@SuppressWarnings({"unused", "deprecation"})
public final class GlideApp {

	private GlideApp() {}

	// Glide marks these lifecycle hooks as meant for tests, so the lint check is silenced where
	// this class exposes them to app code.
	@SuppressLint("VisibleForTests")
	public static void enableHardwareBitmaps() {
		Glide.enableHardwareBitmaps();
	}

	public static Glide get(
		Context context) {
		return Glide.get(context);
	}

	// Both overloads return the directory Glide uses for its disk cache inside the context's cache
	// directory; the second names the subfolder instead of using Glide's default name.
	public static File getPhotoCacheDir(Context context) {
		return Glide.getPhotoCacheDir(context);
	}

	public static File getPhotoCacheDir(Context context, String cacheName) {
		return Glide.getPhotoCacheDir(context, cacheName);
	}

	@SuppressLint("VisibleForTests")
	public static void init(Context context, GlideBuilder builder) {
		Glide.init(context, builder);
	}

	@SuppressLint("VisibleForTests")
	@Deprecated
	public static void init(Glide glide) {
		Glide.init(glide);
	}

	// Drops the current singleton, so the next get or init builds a fresh one.
	@SuppressLint("VisibleForTests")
	public static void tearDown() {
		Glide.tearDown();
	}

	@SuppressWarnings("deprecation")
	@Deprecated
	public static GlideRequests with(Activity activity) {
		// Each with overload casts its result, so it throws ClassCastException if Glide returns
		// anything other than a GlideRequests.
		return (GlideRequests) Glide.with(activity);
	}

	public static GlideRequests with(
		Context context) {
		return (GlideRequests) Glide.with(context);
	}

	@SuppressWarnings("deprecation")
	@Deprecated
	public static GlideRequests with(
		Fragment fragment) {
		return (GlideRequests) Glide.with(fragment);
	}

	public static GlideRequests with(FragmentActivity activity) {
		return (GlideRequests) Glide.with(activity);
	}

	public static GlideRequests with(
		androidx.fragment.app.Fragment fragment) {
		return (GlideRequests) Glide.with(fragment);
	}

	public static GlideRequests with(View view) {
		return (GlideRequests) Glide.with(view);
	}
}
