// Stand-in for Material's cut corner (com.google.android.material.shape.CutCornerTreatment), one of the two kinds AppUtils.createCornerTreatment makes.
package com.google.android.material.shape;

public class CutCornerTreatment extends CornerTreatment {
}
