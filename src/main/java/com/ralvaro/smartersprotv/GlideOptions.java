/*
 * Subclasses Glide's RequestOptions so that every chained setter returns GlideOptions instead of
 * the base type, letting a chain keep this type to its end. Static factories ending in Of start
 * from a new instance and apply one setting. Six common presets are built once, on first use, and
 * kept in static fields. Each instance override calls the superclass and casts the result; the
 * cast holds because the base methods return this object or a clone of it, and cloning keeps the
 * runtime class GlideOptions.
 */
package com.ralvaro.smartersprotv;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings({"unused", "deprecation"})
public final class GlideOptions extends RequestOptions {
  // These six fields each cache one preset; each stays null until its factory is first called and
  // then holds that same shared instance.
  private static GlideOptions centerCropTransform2;
  private static GlideOptions centerInsideTransform1;
  private static GlideOptions circleCropTransform3;
  private static GlideOptions fitCenterTransform0;
  private static GlideOptions noAnimation5;
  private static GlideOptions noTransformation4;

  /** @see RequestOptions#diskCacheStrategy(DiskCacheStrategy) */
  @CheckResult
  public static GlideOptions diskCacheStrategyOf(
      DiskCacheStrategy strategy) {
    // A new instance per call, so a caller can go on chaining setters without affecting anyone
    // else's options.
    return new GlideOptions().diskCacheStrategy(strategy);
  }

  /** @see RequestOptions#skipMemoryCache(boolean) */
  @CheckResult
  public static GlideOptions skipMemoryCacheOf(boolean skip) {
    return new GlideOptions().skipMemoryCache(skip);
  }

  /** @see RequestOptions#overrideOf(int) */
  @CheckResult
  public static GlideOptions overrideOf(int size) {
    // One size sets both dimensions, so overrideOf(200) loads the same as overrideOf(200, 200).
    return new GlideOptions().override(size);
  }

  /** @see RequestOptions#overrideOf(int, int) */
  @CheckResult
  public static GlideOptions overrideOf(int width, int height) {
    return new GlideOptions().override(width, height);
  }

  /** @see RequestOptions#sizeMultiplierOf(float) */
  @CheckResult
  public static GlideOptions sizeMultiplierOf(float sizeMultiplier) {
    // Glide accepts a multiplier from 0 to 1 and rejects others with IllegalArgumentException; 0.5
    // loads at half the target's width and height.
    return new GlideOptions().sizeMultiplier(sizeMultiplier);
  }

  /** @see RequestOptions#priorityOf(Priority) */
  @CheckResult
  public static GlideOptions priorityOf(
      Priority priority) {
    return new GlideOptions().priority(priority);
  }

  /** @see RequestOptions#placeholderOf(Drawable) */
  @CheckResult
  public static GlideOptions placeholderOf(Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  /** @see RequestOptions#placeholderOf(int) */
  @CheckResult
  public static GlideOptions placeholderOf(int id) {
    return new GlideOptions().placeholder(id);
  }

  /** @see RequestOptions#errorOf(Drawable) */
  @CheckResult
  public static GlideOptions errorOf(Drawable drawable) {
    return new GlideOptions().error(drawable);
  }

  /** @see RequestOptions#errorOf(int) */
  @CheckResult
  public static GlideOptions errorOf(int id) {
    return new GlideOptions().error(id);
  }

  /** @see RequestOptions#timeout(int) */
  @CheckResult
  public static GlideOptions timeoutOf(int value) {
    // The value is in milliseconds and bounds the network fetch of a URL.
    return new GlideOptions().timeout(value);
  }

  /** @see RequestOptions#signature(Key) */
  @CheckResult
  public static GlideOptions signatureOf(Key signature) {
    return new GlideOptions().signature(signature);
  }

  /** @see RequestOptions#bitmapTransform(Transformation) */
  @CheckResult
  public static GlideOptions bitmapTransform(Transformation<Bitmap> transformation) {
    // Goes through transform, so it replaces any transformation set earlier on this instance
    // rather than adding to it.
    return new GlideOptions().transform(transformation);
  }

  /** @see RequestOptions#centerCropTransform() */
  @CheckResult
  public static GlideOptions centerCropTransform() {
    // autoClone locks the shared preset and makes any later setter work on a copy, so
    // centerCropTransform().override(100) returns a changed clone and the cached preset stays as
    // built for every later caller.
    if (centerCropTransform2 == null) {
      centerCropTransform2 =
          new GlideOptions().centerCrop().autoClone();
    }
    return centerCropTransform2;
  }

  /** @see RequestOptions#centerInsideTransform() */
  @CheckResult
  public static GlideOptions centerInsideTransform() {
    if (centerInsideTransform1 == null) {
      centerInsideTransform1 =
          new GlideOptions().centerInside().autoClone();
    }
    return centerInsideTransform1;
  }

  /** @see RequestOptions#circleCropTransform() */
  @CheckResult
  public static GlideOptions circleCropTransform() {
    if (circleCropTransform3 == null) {
      circleCropTransform3 =
          new GlideOptions().circleCrop().autoClone();
    }
    return circleCropTransform3;
  }

  /** @see RequestOptions#fitCenterTransform() */
  @CheckResult
  public static GlideOptions fitCenterTransform() {
    if (fitCenterTransform0 == null) {
      fitCenterTransform0 =
          new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterTransform0;
  }

  /** @see RequestOptions#formatOf(DecodeFormat) */
  @CheckResult
  public static GlideOptions formatOf(DecodeFormat arg) {
    return new GlideOptions().format(arg);
  }

  /** @see RequestOptions#frameOf(long) */
  @CheckResult
  public static GlideOptions frameOf(long value) {
    // The frame time is in microseconds and picks which video frame is decoded as the still image.
    return new GlideOptions().frame(value);
  }

  /** @see RequestOptions#decodeTypeOf(Class) */
  @CheckResult
  public static GlideOptions decodeTypeOf(Class<?> clazz) {
    return new GlideOptions().decode(clazz);
  }

  /** @see RequestOptions#downsampleOf(DownsampleStrategy) */
  @CheckResult
  public static GlideOptions downsampleOf(DownsampleStrategy strategy) {
    return new GlideOptions().downsample(strategy);
  }

  /** @see RequestOptions#encodeFormatOf(Bitmap.CompressFormat) */
  @CheckResult
  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat arg) {
    return new GlideOptions().encodeFormat(arg);
  }

  /** @see RequestOptions#encodeQualityOf(int) */
  @CheckResult
  public static GlideOptions encodeQualityOf(int value) {
    // Quality runs from 0 to 100 and is used when a decoded bitmap is written back to the disk
    // cache.
    return new GlideOptions().encodeQuality(value);
  }

  /** @see RequestOptions#noAnimation() */
  @CheckResult
  public static GlideOptions noAnimation() {
    // Same lazy, auto-cloned pattern as the transform presets, here turning off the transition
    // animation.
    if (noAnimation5 == null) {
      noAnimation5 = new GlideOptions().dontAnimate().autoClone();
    }
    return noAnimation5;
  }

  /** @see RequestOptions#noTransformation() */
  @CheckResult
  public static GlideOptions noTransformation() {
    if (noTransformation4 == null) {
      noTransformation4 = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformation4;
  }

  /** @see RequestOptions#option(Option,Object) */
  @CheckResult
  public static <T> GlideOptions option(Option<T> option, T arg) {
    // The type parameter ties the value's type to the option's, so a mismatched value is rejected
    // at compile time.
    return new GlideOptions().set(option, arg);
  }

  @NonNull
  @Override
  public GlideOptions clone() {
    // The clone is unlocked and has auto-clone turned off, so it can be changed freely even when
    // this instance is locked.
    return (GlideOptions) super.clone();
  }

  @NonNull
  @Override
  public GlideOptions sizeMultiplier(float arg) {
    // Every instance override below follows this form: delegate, then cast, so the subclass type
    // flows on through the chain.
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
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @Override
  public GlideOptions priority(@NonNull Priority priority) {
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
    // The single-size form calls the two-size form with the same value for width and height.
    return (GlideOptions) super.override(size);
  }

  @NonNull
  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @NonNull
  @Override
  public GlideOptions signature(@NonNull Key key) {
    return (GlideOptions) super.signature(key);
  }

  @NonNull
  @Override
  public <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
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

  @NonNull
  @Override
  public GlideOptions frame(@IntRange(from = 0) long value) {
    return (GlideOptions) super.frame(value);
  }

  @NonNull
  @Override
  public GlideOptions format(@NonNull DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @NonNull
  @Override
  public GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @NonNull
  @Override
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @NonNull
  @Override
  public GlideOptions timeout(@IntRange(from = 0) int value) {
    return (GlideOptions) super.timeout(value);
  }

  // The optional forms apply only where a transformation exists for the decoded resource type and
  // skip others, while centerCrop below makes one required, so a load of a type without one fails.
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
  public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  // Applies the transformations in the given order as one combined transformation; the method is
  // final because the language allows @SafeVarargs only on methods that cannot be overridden.
  @NonNull
  @SafeVarargs
  @SuppressWarnings("varargs")
  @Override
  public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.transform(transformations);
  }

  @Deprecated
  @NonNull
  @SafeVarargs
  @SuppressWarnings("varargs")
  @Override
  public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
    // Delegates to the deprecated base form with the same list of transformations.
    return (GlideOptions) super.transforms(transformations);
  }

  @NonNull
  @Override
  public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.optionalTransform(transformation);
  }

  @NonNull
  @Override
  public <Y> GlideOptions optionalTransform(
      @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
    return (GlideOptions) super.optionalTransform(resourceClass, transformation);
  }

  @NonNull
  @Override
  public <Y> GlideOptions transform(
      @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
    return (GlideOptions) super.transform(resourceClass, transformation);
  }

  @NonNull
  @Override
  public GlideOptions dontTransform() {
    // Clears every transformation, including ones Glide would add by default from the view's scale
    // type.
    return (GlideOptions) super.dontTransform();
  }

  @NonNull
  @Override
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @NonNull
  @Override
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    // Copies in each value set on the given options, overriding the same values already set here.
    return (GlideOptions) super.apply(options);
  }

  @NonNull
  @Override
  public GlideOptions lock() {
    // After locking, a setter throws IllegalStateException unless auto-clone is on; clone gives a
    // modifiable copy.
    return (GlideOptions) super.lock();
  }

  @NonNull
  @Override
  public GlideOptions autoClone() {
    // Locks this instance and makes later setters work on a clone, which is what lets the static
    // presets above be shared.
    return (GlideOptions) super.autoClone();
  }
}
