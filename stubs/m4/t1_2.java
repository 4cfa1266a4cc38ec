// Stand-in for a library supplier interface (m4.t1_2) that AppUtils implements.
package m4;

public interface t1_2 {
    Object zza_2();
}
