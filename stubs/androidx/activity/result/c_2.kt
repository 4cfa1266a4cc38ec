// Stand-in for the ads SDK's callback base (load and full-screen content callbacks), obfuscated as androidx.activity.result.c_2.
package androidx.activity.result

/**
 * Every callback does nothing unless a subclass overrides it.
 */
abstract class c_2 {
    /** The ad was clicked. */
    open fun b() {}

    /** The full-screen ad was dismissed. */
    open fun c() {}

    /** Loading failed. */
    open fun d(error: x2.j_2) {}

    /** Showing the full-screen ad failed. */
    open fun e(error: x2.a_2) {}

    /** An impression was recorded. */
    open fun f() {}

    /** Loading finished with the ad. */
    open fun g(loadedAd: Any) {}

    /** The full-screen ad was shown. */
    open fun h() {}
}
