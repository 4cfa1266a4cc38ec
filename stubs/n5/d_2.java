// Stand-in for a library delegate (n5.d_2), one of the two c4.bf kinds AppUtils.createDelegate makes.
package n5;

import c4.bf;

public class d_2 implements bf {
}
