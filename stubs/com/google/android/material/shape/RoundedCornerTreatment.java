// Stand-in for Material's rounded corner (com.google.android.material.shape.RoundedCornerTreatment), the other kind AppUtils.createCornerTreatment makes.
package com.google.android.material.shape;

public class RoundedCornerTreatment extends CornerTreatment {
}
