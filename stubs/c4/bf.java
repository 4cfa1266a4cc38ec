// Stand-in for an ads-library delegate type (c4.bf), the type AppUtils.createDelegate returns.
package c4;

public interface bf {
}
