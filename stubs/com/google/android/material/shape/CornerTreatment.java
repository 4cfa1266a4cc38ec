// Stand-in for Material's corner treatment (com.google.android.material.shape.CornerTreatment), the type AppUtils.createCornerTreatment returns.
package com.google.android.material.shape;

public class CornerTreatment {
}
