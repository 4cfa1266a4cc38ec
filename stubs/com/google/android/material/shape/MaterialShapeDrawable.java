// Stand-in for Material's shape drawable (com.google.android.material.shape.MaterialShapeDrawable), whose parent elevation AppUtils.setParentAbsoluteElevation recomputes.
package com.google.android.material.shape;

import android.view.View;

import com.google.android.material.elevation.ElevationOverlayProvider;

public class MaterialShapeDrawable {

    public final MaterialShapeDrawableState drawableState = new MaterialShapeDrawableState();

    private final View view;

    public MaterialShapeDrawable(View view) {
        this.view = view;
    }

    /**
     * Applies the summed elevation of the anchor's ancestors as the view's elevation.
     */
    public void updateZ() {
        // The library's updateZ recomputes the drawable's own shadow rather than setting a view's
        // elevation.
        view.setElevation(drawableState.parentAbsoluteElevation);
    }

    public static class MaterialShapeDrawableState {
        /** The elevation overlay; the parent elevation is kept only when it is set and enabled. */
        public ElevationOverlayProvider elevationOverlayProvider;
        public float parentAbsoluteElevation;
    }
}
