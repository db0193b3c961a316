package app.color;

import app.theme.ThemeAttributes;
import app.colors.ColorHelper;
import app.graphics.ColorAlpha;

import app.res.ResAttr;

import android.content.Context;
import android.graphics.Color;

public class ElevationOverlay {
  /**
   * Rounds to 5, the alpha out of 255 used for the overlay color layer.
   */
  private static final int OVERLAY_ALPHA_STEP = (int) Math.round(5.1000000000000005);

  private final boolean enabled;
  private final int surfaceColor;
  private final int overlayColor;
  private final int primaryColor;

  /**
   * Elevation is divided by this, so equal elevations in dp give the same alpha at any screen
   * density.
   */
  private final float density;

  /** Reads the overlay settings from the theme of {@code context}. */
  public ElevationOverlay(Context context) {
    this(
        ThemeAttributes.getBoolean(context, ResAttr.overlayEnabled, false),
        ColorHelper.resolveColor(context, ResAttr.surfaceColor, 0),
        ColorHelper.resolveColor(context, ResAttr.overlayColor, 0),
        ColorHelper.resolveColor(context, ResAttr.primaryColor, 0),
        context.getResources().getDisplayMetrics().density);
  }

  public ElevationOverlay(
      boolean enabled,
      int surfaceColor,
      int overlayColor,
      int primaryColor,
      float density) {
    this.enabled = enabled;
    this.surfaceColor = surfaceColor;
    this.overlayColor = overlayColor;
    this.primaryColor = primaryColor;
    this.density = density;
  }

  /** Returns whether the overlay is enabled. */
  public boolean getEnabled() {
    return enabled;
  }

  /**
   * Returns {@code backgroundColor} unaltered when the overlay is disabled or the color is not the
   * primary color, otherwise the color with the overlay for {@code elevation} applied.
   *
   * @see #compositeOverlay(int, float)
   */
  public int compositeOverlayIfNeeded(int backgroundColor, float elevation) {
    if (!enabled || !hasPrimaryColor(backgroundColor)) {
      return backgroundColor;
    }

    return compositeOverlay(backgroundColor, elevation);
  }

  /**
   * Returns the overlay alpha for {@code elevation}, between 0 and 1; 0 when the density or the
   * elevation is not positive.
   */
  public float calculateOverlayAlpha(float elevation) {
    // Alpha grows logarithmically and is capped at 1. For example, elevation 8 at density 2 gives
    // (ln(5) * 4.5 + 2) / 100 ≈ 0.092.
    return density <= 0 || elevation <= 0
        ? 0
        : Math.min(((float) Math.log1p(elevation / density) * 4.5f + 2) / 100, 1);
  }

  /**
   * Blends the surface color in by the elevation alpha whether or not the overlay is enabled. Only
   * compositeOverlayIfNeeded checks that.
   */
  public int compositeOverlay(int backgroundColor, float elevation) {
    float overlayAlpha = calculateOverlayAlpha(elevation);
    int backgroundAlpha = Color.alpha(backgroundColor);

    // The blend is done fully opaque, and the original alpha is put back at the end.
    int opaqueBackgroundColor = ColorAlpha.setAlpha(backgroundColor, 255);
    int compositeColor = ColorHelper.blendColors(opaqueBackgroundColor, surfaceColor, overlayAlpha);

    if (overlayAlpha > 0 && overlayColor != Color.TRANSPARENT) {
      // Layer the overlay color, at a low alpha, on top of the blended color.
      compositeColor = ColorHelper.compositeColors(compositeColor, ColorAlpha.setAlpha(overlayColor, OVERLAY_ALPHA_STEP));
    }

    // Set the composite color to be as transparent as the original background color.
    return ColorAlpha.setAlpha(compositeColor, backgroundAlpha);
  }

  /** Returns whether {@code color}, ignoring its alpha, equals the primary color. */
  private boolean hasPrimaryColor(int color) {
    // Compares only the RGB of color against primaryColor, which is used exactly as resolved, so a
    // translucent primary never matches.
    return ColorAlpha.setAlpha(color, 255) == primaryColor;
  }
}
