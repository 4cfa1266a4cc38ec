// Stand-in for a library delegate (n5.h_2), the other c4.bf kind AppUtils.createDelegate makes.
package n5;

import c4.bf;

public class h_2 implements bf {
}
