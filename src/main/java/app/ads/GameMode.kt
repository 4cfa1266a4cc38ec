/*
 * Names the five game modes, from MostLikely to Charades.
 */
package app.ads

enum class GameMode {
    MostLikely,
    NeverHaveIEver,
    BackToBack,
    WouldYouRather,
    Charades
}
