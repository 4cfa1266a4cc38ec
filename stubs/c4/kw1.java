// Stand-in for a library operation result (c4.kw1): null failure means it succeeded.
package c4;

public final class kw1 {
    public final Throwable failure;

    public kw1(Throwable failure) {
        this.failure = failure;
    }
}
