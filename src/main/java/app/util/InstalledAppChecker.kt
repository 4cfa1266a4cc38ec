/*
 * Ties each GameMode to a package id looked up on the device and to a short name that keys the
 * game in the promotion list. Both are exhaustive whens, so a new GameMode fails to compile until
 * it has both.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import app.ads.GameMode

/**
 * The maker's games by GameMode: their store package and the key apps_to_promote uses.
 */
object InstalledAppChecker {
    fun getPackageId(mode: GameMode): String = when (mode) {
        GameMode.MostLikely -> "com.example.theblamegame"
        GameMode.NeverHaveIEver -> "com.example.ihavenever"
        GameMode.BackToBack -> "com.example.backtoback"
        GameMode.WouldYouRather -> "com.example.wouldyourather"
        GameMode.Charades -> "com.example.charades"
    }

    fun getAppName(mode: GameMode): String = when (mode) {
        GameMode.MostLikely -> "most_likely"
        GameMode.NeverHaveIEver -> "never_have_i_ever"
        GameMode.BackToBack -> "back_to_back"
        GameMode.WouldYouRather -> "would_you_rather"
        GameMode.Charades -> "charades"
    }

    /**
     * Installed means the package manager knows the game's package.
     */
    fun isInstalled(mode: GameMode, context: Context): Boolean = try {
        // getPackageInfo throws NameNotFoundException for an unknown package, which becomes false;
        // the returned info is ignored, and flags 0 ask for nothing extra.
        context.packageManager.getPackageInfo(getPackageId(mode), 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
