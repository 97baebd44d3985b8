package app.calendar.style;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Tints surface-coloured backgrounds with the overlay colour. The tint gets stronger with
 * elevation.
 */
public class ElevationOverlayProvider {

  public final boolean overlayEnabled;
  public final int overlayColor;
  public final int surfaceColor;
  public final float displayDensity;

  /**
   * Creates a new ElevationOverlayProvider for use with the specified context.
   *
   * @param context A context.
   */
  public ElevationOverlayProvider(Context context) {
    // Each missing theme attribute falls back to false or colour 0.
    this.overlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);

    this.overlayColor =
        MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
    this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }

  /**
   * Indicates whether an overlay will be applied to surface colors.
   */
  public boolean isOverlayEnabled() {
    return overlayEnabled;
  }

  /**
   * Returns a new color that results from overlaying the specified surface color with the overlay
   * color, taking elevation into account. If {@code isOverlayEnabled()} is false or the color is
   * not the surface color, returns {@code color} unchanged.
   *
   * @param color The color of the surface that the overlay will be drawn on top of.
   * @param elevation The elevation, which is used to determine the opacity value of the overlay.
   * @return A new color int that results from overlaying the specified surface color with the
   *     overlay color at the given elevation, or {@code color} unchanged.
   */
  public int applyOverlay(int color, float elevation) {
    return overlayEnabled && isSurfaceColor(color) ? compositeOverlay(color, elevation) : color;
  }

  public int compositeOverlay(int backgroundColor, float elevation) {
    float overlayAlpha = calculateAlpha(elevation);
    // The background alpha is kept aside. Blending happens on the opaque colour, then the alpha is
    // put back, so a translucent surface stays translucent.
    int backgroundAlpha = Color.alpha(backgroundColor);
    int colorWithoutAlpha = ColorUtils.setAlphaComponent(backgroundColor, 255);
    int composited = MaterialColors.layer(colorWithoutAlpha, overlayColor, overlayAlpha);
    return ColorUtils.setAlphaComponent(composited, backgroundAlpha);
  }

  /**
   * Calculates the opacity value of the overlay at the given elevation.
   *
   * @param elevation The elevation, which is used to determine the opacity value of the overlay.
   * @return The opacity value of the overlay at the given elevation.
   */
  public float calculateAlpha(float elevation) {
    // A zero or negative density or elevation gives no overlay, and this also avoids dividing by
    // zero density. Worked example: elevation 8 at density 2 gives (ln 5 * 4.5 + 2) / 100, about
    // 0.092.
    if (displayDensity <= 0 || elevation <= 0) {
      return 0f;
    }
    // Grows logarithmically with the elevation in density-independent units, capped at 1.
    return Math.min(((float) Math.log1p(elevation / displayDensity) * 4.5f + 2.0f) / 100f, 1.0f);
  }

  public final boolean isSurfaceColor(int color) {
    // Only the argument's alpha is forced to 255. This can match only when the theme's surface
    // colour is itself opaque.
    return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
  }
}
