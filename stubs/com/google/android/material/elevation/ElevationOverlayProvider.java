// Stand-in for Material's elevation overlay provider (com.google.android.material.elevation.ElevationOverlayProvider).
package com.google.android.material.elevation;

public class ElevationOverlayProvider {
    /** Whether the theme turns the elevation overlay on. */
    public boolean elevationOverlayEnabled;
}
