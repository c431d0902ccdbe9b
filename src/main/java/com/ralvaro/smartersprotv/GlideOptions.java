package com.ralvaro.smartersprotv;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b4.j_2;

import i4.p_2;

import q4.a_2;
import q4.h_2;

import z3.b_2;
import z3.f_2;
import z3.m_2;

/**
 * The overrides here only narrow the return type to GlideOptions, so chained calls keep this type.
 * Each static factory starts from a new instance, except the cached transform ones.
 */
@SuppressWarnings({"unused", "deprecation"})
public final class GlideOptions extends h_2 {
  // Built lazily on first request and then shared. Access is unsynchronized, so concurrent first
  // calls may each build an instance, and the last assignment is kept.
  private static GlideOptions centerCropTransform2;
  private static GlideOptions centerInsideTransform1;
  private static GlideOptions circleCropTransform3;
  private static GlideOptions fitCenterTransform0;
  private static GlideOptions noAnimation5;
  private static GlideOptions noTransformation4;

  /** @see h_2#diskCacheStrategy(j_2) */
  @CheckResult
  public static GlideOptions diskCacheStrategyOf(
      j_2 strategy) {
    return new GlideOptions().diskCacheStrategy(strategy);
  }

  /** @see h_2#skipMemoryCache(boolean) */
  @CheckResult
  public static GlideOptions skipMemoryCacheOf(boolean skip) {
    return new GlideOptions().skipMemoryCache(skip);
  }

  /** @see h_2#overrideOf(int) */
  @CheckResult
  public static GlideOptions overrideOf(int size) {
    return new GlideOptions().override(size);
  }

  /** @see h_2#overrideOf(int, int) */
  @CheckResult
  public static GlideOptions overrideOf(int width, int height) {
    return new GlideOptions().override(width, height);
  }

  /** @see h_2#sizeMultiplierOf(float) */
  @CheckResult
  public static GlideOptions sizeMultiplierOf(float sizeMultiplier) {
    return new GlideOptions().sizeMultiplier(sizeMultiplier);
  }

  /** @see h_2#priorityOf(com.bumptech.glide.h_2) */
  @CheckResult
  public static GlideOptions priorityOf(
      com.bumptech.glide.h_2 priority) {
    return new GlideOptions().priority(priority);
  }

  /** @see h_2#placeholderOf(Drawable) */
  @CheckResult
  public static GlideOptions placeholderOf(Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  /** @see h_2#placeholderOf(int) */
  @CheckResult
  public static GlideOptions placeholderOf(int id) {
    return new GlideOptions().placeholder(id);
  }

  /** @see h_2#errorOf(Drawable) */
  @CheckResult
  public static GlideOptions errorOf(Drawable drawable) {
    return new GlideOptions().error(drawable);
  }

  /** @see h_2#errorOf(int) */
  @CheckResult
  public static GlideOptions errorOf(int id) {
    return new GlideOptions().error(id);
  }

  /** @see h_2#timeout(int) */
  @CheckResult
  public static GlideOptions timeoutOf(int value) {
    return new GlideOptions().timeout(value);
  }

  /** @see h_2#signature(f_2) */
  @CheckResult
  public static GlideOptions signatureOf(f_2 signature) {
    return new GlideOptions().signature(signature);
  }

  /** @see h_2#bitmapTransform(m_2) */
  @CheckResult
  public static GlideOptions bitmapTransform(m_2 transformation) {
    return new GlideOptions().transform(transformation);
  }

  /** @see h_2#centerCropTransform() */
  @CheckResult
  public static GlideOptions centerCropTransform() {
    if (centerCropTransform2 == null) {
      // autoClone is applied before caching because this one object is returned to every caller.
      centerCropTransform2 =
          new GlideOptions().centerCrop().autoClone();
    }
    return centerCropTransform2;
  }

  /** @see h_2#centerInsideTransform() */
  @CheckResult
  public static GlideOptions centerInsideTransform() {
    if (centerInsideTransform1 == null) {
      centerInsideTransform1 =
          new GlideOptions().centerInside().autoClone();
    }
    return centerInsideTransform1;
  }

  /** @see h_2#circleCropTransform() */
  @CheckResult
  public static GlideOptions circleCropTransform() {
    if (circleCropTransform3 == null) {
      circleCropTransform3 =
          new GlideOptions().circleCrop().autoClone();
    }
    return circleCropTransform3;
  }

  /** @see h_2#fitCenterTransform() */
  @CheckResult
  public static GlideOptions fitCenterTransform() {
    if (fitCenterTransform0 == null) {
      fitCenterTransform0 =
          new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterTransform0;
  }

  /** @see h_2#formatOf(b_2) */
  @CheckResult
  public static GlideOptions formatOf(b_2 arg) {
    return new GlideOptions().format(arg);
  }

  /** @see h_2#frameOf(long) */
  @CheckResult
  public static GlideOptions frameOf(long value) {
    return new GlideOptions().frame(value);
  }

  /** @see h_2#decodeTypeOf(Class) */
  @CheckResult
  public static GlideOptions decodeTypeOf(Class<?> clazz) {
    return new GlideOptions().decode(clazz);
  }

  /** @see h_2#downsampleOf(p_2) */
  @CheckResult
  public static GlideOptions downsampleOf(p_2 strategy) {
    return new GlideOptions().downsample(strategy);
  }

  /** @see h_2#encodeFormatOf(Bitmap.CompressFormat) */
  @CheckResult
  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat arg) {
    return new GlideOptions().encodeFormat(arg);
  }

  /** @see h_2#encodeQualityOf(int) */
  @CheckResult
  public static GlideOptions encodeQualityOf(int value) {
    return new GlideOptions().encodeQuality(value);
  }

  /** @see h_2#noAnimation() */
  @CheckResult
  public static GlideOptions noAnimation() {
    if (noAnimation5 == null) {
      noAnimation5 = new GlideOptions().dontAnimate().autoClone();
    }
    return noAnimation5;
  }

  /** @see h_2#noTransformation() */
  @CheckResult
  public static GlideOptions noTransformation() {
    if (noTransformation4 == null) {
      noTransformation4 = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformation4;
  }

  /** @see h_2#option(z3.h_2,Object) */
  @CheckResult
  public static <T> GlideOptions option(z3.h_2<T> option, T arg) {
    return new GlideOptions().set(option, arg);
  }

  @NonNull
  @Override
  public GlideOptions clone() {
    // This cast, like the one in every override below, holds only while the superclass returns an
    // object of this runtime class.
    return (GlideOptions) super.clone();
  }

  @NonNull
  @Override
  public GlideOptions sizeMultiplier(float arg) {
    return (GlideOptions) super.sizeMultiplier(arg);
  }

  @NonNull
  @Override
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @NonNull
  @Override
  public GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @NonNull
  @Override
  public GlideOptions onlyRetrieveFromCache(boolean flag) {
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  @NonNull
  @Override
  public GlideOptions diskCacheStrategy(@NonNull j_2 strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @Override
  public GlideOptions priority(@NonNull com.bumptech.glide.h_2 priority) {
    return (GlideOptions) super.priority(priority);
  }

  @NonNull
  @Override
  public GlideOptions placeholder(@Nullable Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @NonNull
  @Override
  public GlideOptions placeholder(@DrawableRes int id) {
    return (GlideOptions) super.placeholder(id);
  }

  @NonNull
  @Override
  public GlideOptions fallback(@Nullable Drawable drawable) {
    return (GlideOptions) super.fallback(drawable);
  }

  @NonNull
  @Override
  public GlideOptions fallback(@DrawableRes int id) {
    return (GlideOptions) super.fallback(id);
  }

  @NonNull
  @Override
  public GlideOptions error(@Nullable Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @NonNull
  @Override
  public GlideOptions error(@DrawableRes int id) {
    return (GlideOptions) super.error(id);
  }

  @NonNull
  @Override
  public GlideOptions theme(@Nullable Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  @NonNull
  @Override
  public GlideOptions skipMemoryCache(boolean flag) {
    return (GlideOptions) super.skipMemoryCache(flag);
  }

  @NonNull
  @Override
  public GlideOptions override(int size) {
    return (GlideOptions) super.override(size);
  }

  @NonNull
  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @NonNull
  @Override
  public GlideOptions signature(@NonNull f_2 key) {
    return (GlideOptions) super.signature(key);
  }

  @NonNull
  @Override
  public <T> GlideOptions set(@NonNull z3.h_2<T> option, @NonNull T value) {
    return (GlideOptions) super.set(option, value);
  }

  @NonNull
  @Override
  public GlideOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @NonNull
  @Override
  public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  @NonNull
  @Override
  public GlideOptions encodeQuality(int quality) {
    return (GlideOptions) super.encodeQuality(quality);
  }

  // IntRange is checked by lint only; a negative value still reaches the superclass at run time.
  @NonNull
  @Override
  public GlideOptions frame(@IntRange(from = 0) long value) {
    return (GlideOptions) super.frame(value);
  }

  @NonNull
  @Override
  public GlideOptions format(@NonNull b_2 format) {
    return (GlideOptions) super.format(format);
  }

  @NonNull
  @Override
  public GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @NonNull
  @Override
  public GlideOptions downsample(@NonNull p_2 strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  // As with frame, the lower bound of 0 is checked by lint only.
  @NonNull
  @Override
  public GlideOptions timeout(@IntRange(from = 0) int value) {
    return (GlideOptions) super.timeout(value);
  }

  @NonNull
  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @NonNull
  @Override
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @NonNull
  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @NonNull
  @Override
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @NonNull
  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @NonNull
  @Override
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @NonNull
  @Override
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @NonNull
  @Override
  public GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @NonNull
  @Override
  public GlideOptions transform(@NonNull m_2 transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  // The method must be final because @SafeVarargs is allowed only on final, static or private
  // methods and on constructors.
  @NonNull
  @SafeVarargs
  @SuppressWarnings("varargs")
  @Override
  public final GlideOptions transform(@NonNull m_2... transformations) {
    return (GlideOptions) super.transform(transformations);
  }

  @Deprecated
  @NonNull
  @SafeVarargs
  @SuppressWarnings("varargs")
  @Override
  public final GlideOptions transforms(@NonNull m_2... transformations) {
    return (GlideOptions) super.transforms(transformations);
  }

  @NonNull
  @Override
  public GlideOptions optionalTransform(@NonNull m_2 transformation) {
    return (GlideOptions) super.optionalTransform(transformation);
  }

  @NonNull
  @Override
  public <Y> GlideOptions optionalTransform(
      @NonNull Class<Y> resourceClass, @NonNull m_2 transformation) {
    return (GlideOptions) super.optionalTransform(resourceClass, transformation);
  }

  @NonNull
  @Override
  public <Y> GlideOptions transform(
      @NonNull Class<Y> resourceClass, @NonNull m_2 transformation) {
    return (GlideOptions) super.transform(resourceClass, transformation);
  }

  @NonNull
  @Override
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @NonNull
  @Override
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @NonNull
  @Override
  public GlideOptions apply(@NonNull a_2<?> options) {
    return (GlideOptions) super.apply(options);
  }

  @NonNull
  @Override
  public GlideOptions lock() {
    return (GlideOptions) super.lock();
  }

  @NonNull
  @Override
  public GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }
}
