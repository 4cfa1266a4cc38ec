/*
 * Clears the main screen's animating flag as the animation ends and, only while that screen is
 * active, picks one thing to show. It reads and writes MainActivity's flags, RemoteConfig limits,
 * stored timestamps and ReviewPrompter's shared counter. Two local flags carry the outcome:
 * shownHere records whether the popup, offer or promotion appeared, and handled records whether
 * anything, a review step included, ran. When handled ends false, a delayed follow-up may be
 * posted. The promotion branch contains an inline comma split of a remote list and three ordinal
 * mappings.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import app.animation.AnimationHelper;
import app.ads.GameMode;
import app.ads.RemoteConfig;
import app.ads.ReviewPrompter;
import com.vellaren.theblamegame.App;
import com.vellaren.theblamegame.ui.activities.AppPromotionActivity;
import com.vellaren.theblamegame.ui.activities.MainActivity;
import com.vellaren.theblamegame.ui.activities.UpgradePopupActivity;
import app.lambda.AppPreferences;
import review.ReviewFlow;
import text.DelimitedRangeSequence;
import text.DelimiterLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * Runs when the main screen's animation ends and decides what to show next. Precedence is the
 * upgrade popup, then the offer, then an app promotion, then a review request, and at most one of
 * them is shown per call.
 */
public final class StatementAnimationEndListener implements AnimationHelper.AnimationEndListener {
    /**
     * The main screen whose flags this listener reads and clears, held for the listener's
     * lifetime.
     */
    public final MainActivity activity;

    public StatementAnimationEndListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAnimationEnd() {
        // Set true when a screen or a review step ran; together with shownCount it decides the
        // follow-up post.
        boolean handled = false;
        // Cleared first so the next and show-next click listeners, which ignore taps while
        // isAnimating is set, accept input again even when the activity is not active.
        activity.isAnimating = false;
        // When the activity is not active nothing is launched; handled stays false and only the
        // delayed follow-up at the end can run.
        if (activity.isActive()) {
            // Assigned on every branch below, so it is definite before the review check reads it.
            boolean shownHere;
            // The popup takes priority even over a due offer or promotion, and it leaves
            // promotionPending untouched for a later call.
            if (activity.showUpgradePopup) {
                // Holds the current orientation while the popup is open.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                Intent intent = new Intent(activity, UpgradePopupActivity.class);
                intent.putExtra("statements_count", activity.statementsCount);
                // Started from the main screen itself, so the popup joins that screen's task.
                activity.startActivity(intent);
                // The platform's built-in fades replace the default activity transition.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Cleared so one request opens the popup only once.
                activity.showUpgradePopup = false;
                shownHere = true;
            } else if (activity.offerSuppressed || !activity.shouldShowOffer()) {
                // Reached only when no popup was requested and the offer is suppressed or declined
                // by shouldShowOffer; without a pending promotion nothing is shown here and the
                // review check decides.
                if (activity.promotionPending) {
                    // Promotion waits until shownCount reaches the remote limit; with a limit of
                    // 3, counts of 3 and above qualify. Below the limit promotionPending stays
                    // set.
                    if (activity.shownCount >= RemoteConfig.appPromotionShowLimit) {
                        // Built fresh on each call, so the remote list is parsed every time a
                        // promotion is due.
                        ArrayList<GameMode> promotedApps = new ArrayList<>();
                        // appsToPromote is a comma-separated list of mode keys in priority order;
                        // e.g. "charades,back_to_back" gives [Charades, BackToBack]. Unknown keys
                        // are dropped, and an empty string yields one empty part that matches
                        // nothing.
                        String appsToPromote = RemoteConfig.appsToPromote;
                        // A single-delimiter array; its one entry drives the split below.
                        String[] delimiters = {","};
                        String delimiter = delimiters[0];
                        // Receives exactly one list, from whichever split branch runs.
                        List<String> parts;
                        // The comma is not empty, so this branch always runs here.
                        if (delimiter.length() != 0) {
                            // Checks the split limit of 0, which puts no cap on the number of
                            // parts.
                            StringsKt.requireNonNegativeLimit(0);
                            // Splits at every comma and keeps empty parts: "a,,b" gives "a", "",
                            // "b", and a trailing comma adds a final "".
                            int index = StringsKt.indexOf(appsToPromote, delimiter, 0, false);
                            if (index != -1) {
                                // The capacity of 10 only sizes the backing array; more parts
                                // still fit.
                                ArrayList<String> pieces = new ArrayList<>(10);
                                int start = 0;
                                while (true) {
                                    // Adds the text between the end of the previous comma and this
                                    // one; for "a,b" the first pass adds "a".
                                    pieces.add(appsToPromote.subSequence(start, index).toString());
                                    // Moves past the delimiter's length, so the next search starts
                                    // just after this comma.
                                    start = delimiter.length() + index;
                                    index = StringsKt.indexOf(appsToPromote, delimiter, start, false);
                                    if (index == -1) {
                                        break;
                                    }
                                }
                                // The text after the last comma is added once the loop ends; for
                                // "a,b" this is "b".
                                pieces.add(appsToPromote.subSequence(start, appsToPromote.length()).toString());
                                parts = pieces;
                            } else {
                                // A list with no comma, such as "charades", becomes a single part
                                // holding the whole string.
                                parts = CollectionsKt.listOf(appsToPromote);
                            }
                        } else {
                            StringsKt.requireNonNegativeLimit(0);
                            List<String> delimiterList = ArraysKt.asList(delimiters);
                            DelimitedRangeSequence rangeSequence = new DelimitedRangeSequence(appsToPromote, 0, 0, new DelimiterLocator(delimiterList, false));
                            Iterable<IntRange> rangeIterable = SequencesKt.asIterable(rangeSequence);
                            // Sizes the list from the ranges only when they form a Collection;
                            // otherwise the capacity falls back to 10.
                            ArrayList<String> pieces = new ArrayList<>(rangeIterable instanceof Collection ? ((Collection<?>) rangeIterable).size() : 10);
                            Iterator<IntRange> it = rangeIterable.iterator();
                            while (it.hasNext()) {
                                IntRange range = it.next();
                                // IntRange's last index is inclusive, so adding 1 gives
                                // subSequence its exclusive end.
                                pieces.add(appsToPromote.subSequence(range.getFirst(), range.getLast() + 1).toString());
                            }
                            parts = pieces;
                        }
                        // Keys must match exactly, so surrounding spaces such as " charades" make
                        // a key unknown.
                        for (String part : parts) {
                            GameMode mode;
                            // A switch on a String compares with equals, so matching is
                            // case-sensitive and "Charades" is unknown.
                            switch (part) {
                                case "would_you_rather":
                                    mode = GameMode.WouldYouRather;
                                    break;
                                case "never_have_i_ever":
                                    mode = GameMode.NeverHaveIEver;
                                    break;
                                case "back_to_back":
                                    mode = GameMode.BackToBack;
                                    break;
                                case "charades":
                                    mode = GameMode.Charades;
                                    break;
                                case "most_likely":
                                    // MostLikely is kept in the list but the selection loop below
                                    // always skips it.
                                    mode = GameMode.MostLikely;
                                    break;
                                default:
                                    mode = null;
                                    break;
                            }
                            if (mode != null) {
                                // Duplicates are kept, so "charades,charades" tries Charades
                                // twice; candidates are tried in the order of the remote list.
                                promotedApps.add(mode);
                            }
                        }
                        // Pick the first promoted app that is not installed and was not promoted within the cooldown.
                        Iterator<GameMode> promotedIterator = promotedApps.iterator();
                        GameMode selected;
                        while (true) {
                            // Running out of candidates without a break leaves selected null,
                            // meaning no app qualified.
                            if (!promotedIterator.hasNext()) {
                                selected = null;
                                break;
                            }
                            // Each break below leaves selected holding the chosen app, while
                            // continue moves on to the next candidate.
                            selected = promotedIterator.next();
                            if (selected == GameMode.MostLikely) {
                                continue;
                            }
                            // Installation is checked through the application context, not through
                            // the activity.
                            Context context = App.appContext;
                            int ordinal = selected.ordinal();
                            String packageName;
                            // Ordinals 0 to 4 must follow GameMode's declaration order. The same
                            // mapping appears three times in this method, so reordering GameMode
                            // or adding a constant means changing all three; an unmapped ordinal
                            // throws NoWhenBranchMatchedException.
                            if (ordinal == 0) {
                                packageName = "com.example.theblamegame";
                            } else if (ordinal == 1) {
                                packageName = "com.example.ihavenever";
                            } else if (ordinal == 2) {
                                packageName = "com.example.backtoback";
                            } else if (ordinal == 3) {
                                packageName = "com.example.wouldyourather";
                            } else if (ordinal == 4) {
                                packageName = "com.example.charades";
                            } else {
                                throw new NoWhenBranchMatchedException();
                            }
                            // getPackageInfo throws NameNotFoundException when the package is
                            // absent, so installed stays false only then; installed apps are never
                            // selected.
                            boolean installed = false;
                            try {
                                // Flags of 0 request no extra package details, because only
                                // whether the package exists matters.
                                context.getPackageManager().getPackageInfo(packageName, 0);
                                installed = true;
                            } catch (PackageManager.NameNotFoundException unused) {
                            }
                            // An installed app is skipped even when its cooldown has passed.
                            if (installed) {
                                continue;
                            }
                            // The second mapping turns the same ordinal into the preference key
                            // that holds this app's last promotion time.
                            int ordinal2 = selected.ordinal();
                            String promoKey;
                            if (ordinal2 == 0) {
                                promoKey = "PromoMostLikely";
                            } else if (ordinal2 == 1) {
                                promoKey = "PromoNeverHaveIEver";
                            } else if (ordinal2 == 2) {
                                promoKey = "PromoBackToBack";
                            } else if (ordinal2 == 3) {
                                promoKey = "PromoWouldYouRather";
                            } else if (ordinal2 == 4) {
                                promoKey = "PromoCharades";
                            } else {
                                throw new NoWhenBranchMatchedException();
                            }
                            Date date = null;
                            // A missing or non-positive timestamp counts as never promoted, which
                            // makes the app eligible at once.
                            long lastPromoted = AppPreferences.preferences.getLong(promoKey, -1);
                            if (lastPromoted > 0) {
                                date = new Date(lastPromoted);
                            }
                            // Whole days elapsed, truncated: 47 hours gives 1. A clock moved
                            // backwards gives a negative count.
                            Integer daysSincePromotion = date != null ? Integer.valueOf((int) TimeUnit.DAYS.convert(new Date().getTime() - date.getTime(), TimeUnit.MILLISECONDS)) : null;
                            if (daysSincePromotion != null) {
                                // Eligible once at least appPromotionCooldown days have passed;
                                // with a cooldown of 7, exactly 7 days elapsed selects the app.
                                if (daysSincePromotion >= RemoteConfig.appPromotionCooldown) {
                                    // The break leaves the loop with selected set to this app.
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (selected != null) {
                            // promotionShowing prevents opening a second promotion screen; the
                            // timestamp below is still written when one is already showing.
                            if (!activity.promotionShowing) {
                                activity.promotionShowing = true;
                                // Orientation is locked before the promotion opens, just as for
                                // the upgrade popup.
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                                Intent intent2 = new Intent(activity, AppPromotionActivity.class);
                                // An enum is Serializable, so putExtra stores the chosen mode
                                // directly.
                                intent2.putExtra("promotion_app", selected);
                                activity.startActivity(intent2);
                                // Zero transitions open the promotion with no animation, unlike
                                // the fades used for the popup.
                                activity.overridePendingTransition(0, 0);
                            }
                            // Storing the current time starts this app's cooldown.
                            Date date2 = new Date();
                            // The third copy of the ordinal-to-key mapping; it must name the same
                            // key that was read for the cooldown.
                            int ordinal3 = selected.ordinal();
                            String promoKey;
                            if (ordinal3 == 0) {
                                promoKey = "PromoMostLikely";
                            } else if (ordinal3 == 1) {
                                promoKey = "PromoNeverHaveIEver";
                            } else if (ordinal3 == 2) {
                                promoKey = "PromoBackToBack";
                            } else if (ordinal3 == 3) {
                                promoKey = "PromoWouldYouRather";
                            } else if (ordinal3 == 4) {
                                promoKey = "PromoCharades";
                            } else {
                                throw new NoWhenBranchMatchedException();
                            }
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background.
                            AppPreferences.preferences.edit().putLong(promoKey, date2.getTime()).apply();
                            // Counts as shown even when promotionShowing kept a new screen from
                            // opening.
                            shownHere = true;
                        } else {
                            // No candidate qualified, so the review check below gets its chance on
                            // this call.
                            shownHere = false;
                        }
                        // Once the limit is reached the pending promotion is cleared even when no
                        // app qualified, so it is attempted only once.
                        activity.promotionPending = false;
                    } else {
                        // Below the limit nothing is shown, so the review path may still run.
                        shownHere = false;
                    }
                } else {
                    shownHere = false;
                }
            } else {
                // showOffer is called without looking at promotionPending, which stays set for a
                // later call.
                activity.showOffer();
                // A shown offer counts like the popup: it resets the review counter and prevents
                // the follow-up.
                shownHere = true;
            }
            // Anything shown here resets the review event counter, restarting the count toward the
            // review threshold.
            if (shownHere) {
                ReviewPrompter.eventCount = 0;
                handled = shownHere;
            } else {
                // A review is requested only if canRequestReview holds, an earlier request time is
                // stored, the event count has reached statementsForReviewLimit and a review flow is
                // already loaded.
                if (ReviewPrompter.INSTANCE.canRequestReview()) {
                    // A missing key reads as -1 and fails the check below, so no review is asked
                    // for until a request time has been stored.
                    long lastRequested = AppPreferences.preferences.getLong("LastTimeRequestedReview", -1L);
                    if (lastRequested > 0L) {
                        // With a limit of 10, an eventCount of 10 or more qualifies; a flow that
                        // is still loading counts as absent.
                        if (ReviewPrompter.eventCount >= RemoteConfig.statementsForReviewLimit && ReviewPrompter.reviewFlow != null) {
                            handled = true;
                        }
                    }
                }
                if (handled) {
                    // Checked again before launching; if no flow is present it is loaded instead,
                    // and the call still counts as handled.
                    if (ReviewPrompter.INSTANCE.canRequestReview()) {
                        // Read into a local so that the null check and the launch use the same
                        // flow.
                        ReviewFlow reviewFlow = ReviewPrompter.reviewFlow;
                        if (reviewFlow != null) {
                            reviewFlow.launch(activity);
                        } else {
                            ReviewPrompter.INSTANCE.loadReviewFlow();
                        }
                    }
                    // Set whichever inner path ran, so no follow-up is posted after a review step.
                    handled = true;
                } else {
                    // shownHere is false on this path, so handled stays false and the follow-up
                    // may be posted.
                    handled = shownHere;
                }
            }
        }
        // When nothing was shown and shownCount is positive, MainFollowUpTask runs 100 ms later on
        // the main thread.
        if (!handled && activity.shownCount > 0) {
            // The delay of 100 is in milliseconds, and the task captures the same activity this
            // listener holds.
            new Handler(Looper.getMainLooper()).postDelayed(new MainFollowUpTask(activity), 100);
        }
    }
}
