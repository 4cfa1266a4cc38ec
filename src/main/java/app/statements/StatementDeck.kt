/*
 * Builds the playable deck of statements for the current language and keeps it in shared mutable
 * state. loadStatements picks the language's array and splits it into a basic first part sized
 * from basicCount and the remainder. It then builds the list from one or both parts according to
 * statementsSetting; statements receives an array copy, while selectedStatements is the list
 * object itself. Initialisation reads the stored setting, loads once and subscribes to
 * "config_updated", so each config change copies the new count, reloads and reports the basic
 * part's size through onChange. refreshStatements reloads and can drop statements that had already
 * left the selection.
 */
package app.statements

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.RemoteConfig
import app.lambda.AppPreferences
import app.modes.StatementsMode
import app.util.AppUtils
import app.util2.Mapper
import com.vellaren.theblamegame.App
import com.vellaren.theblamegame.R

object StatementDeck {
    /**
     * Array snapshot of the list built by the latest loadStatements; refreshStatements does not
     * filter it, so it can hold entries that selectedStatements no longer has.
     */
    @JvmField
    var statements = arrayOf<String>()
    /**
     * After each load this is the same ArrayList that loadStatements built, and in-place edits to
     * it do not reach statements.
     */
    @JvmField
    var selectedStatements: ArrayList<String> = ArrayList()
    @JvmField
    var statementsPerRound: Boolean = true
    /**
     * Mode value passed to StatementsMode.ordinal in loadStatements; init sets it from preferences
     * before the first load, falling back to 3.
     */
    @JvmField
    var statementsSetting = 3
    /**
     * Copied from RemoteConfig when this object initialises and again on each "config_updated".
     * loadStatements reads this field, not RemoteConfig, so this copy is what sizes the basic set.
     */
    @JvmField
    var basicCount = RemoteConfig.basicStatementsCount
    /**
     * Sizes of the two parts from the latest split, set whatever the mode, so firstHalfCount
     * reports the basic part even when the list holds only the second part.
     */
    @JvmField
    var firstHalfCount = 0
    @JvmField
    var secondHalfCount = 0
    @JvmField
    var reserveCount = 0
    /**
     * Called with firstHalfCount after each config-driven reload; the default CountChangeListener
     * ignores it, so nothing happens until another Mapper is assigned.
     */
    @JvmField
    var onChange: Mapper<Int, Unit> = CountChangeListener
    @JvmField
    var currentLocale: String? = null
    /**
     * The statement shown last, kept so a refill does not repeat it at once, and how many have
     * been shown in all.
     */
    @JvmField
    var lastStatement: String? = null
    @JvmField
    var shownCount = 0

    /**
     * Registered in init for "config_updated". Each reload it triggers rebuilds selectedStatements
     * from scratch, so removals made to the earlier selection are not carried over.
     */
    @JvmField
    val configReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Posting to the main looper runs the copy, the reload and the onChange call as one
            // later main-thread message, in that order, reading RemoteConfig when the message
            // runs.
            Handler(Looper.getMainLooper()).post {
                basicCount = RemoteConfig.basicStatementsCount
                loadStatements()
                // Reports the new basic part's size, for example 100 when basicCount is 100 and
                // the deck has at least 200 statements.
                onChange.map(firstHalfCount)
            }
        }
    }

    /**
     * Runs after the property initialisers above, so basicCount is already copied and
     * configReceiver exists by the time loadStatements and registerReceiver are reached.
     */
    init {
        val preferences = AppPreferences.preferences
        // A missing preference yields "All"; the stored text is compared case-insensitively with
        // StatementsSettingsCodec.nameOf for each value from StatementsMode.values(3), and the
        // first match wins.
        val storedSetting = preferences.getString("StatementsSettings", "All")
        var matchedSetting = 0
        if (storedSetting != null) {
            for (mode in StatementsMode.values(3)) {
                if (StatementsSettingsCodec.nameOf(mode).equals(storedSetting, ignoreCase = true)) {
                    matchedSetting = mode
                    break
                }
            }
        }
        // A match whose value is 0 is treated the same as no match, so both end up as 3, as does
        // stored text that matches no name.
        statementsSetting = if (storedSetting != null && matchedSetting != 0) matchedSetting else 3
        // statementsSetting has to be set before this first load, because loadStatements reads it
        // to pick the parts.
        loadStatements()
        val localBroadcastManager = LocalBroadcastManager.getInstance(App.appContext)
        // Broadcasts sent before this registration are not received; an update applied earlier
        // reaches the deck only through the basicCount copied at initialisation.
        localBroadcastManager.registerReceiver(configReceiver, IntentFilter("config_updated"))
    }

    object CountChangeListener : Mapper<Int, Unit> {
        override fun map(count: Int) {}
    }

    /**
     * Reads the language, the second-half flag, statementsSetting and basicCount on every call, so
     * it can be rerun at any time and always replaces both statements and selectedStatements.
     */
    fun loadStatements() {
        val list = ArrayList<String>()
        // The flag only matters for ordinals 1 and 2 below; when it is off, both behave like the
        // basic-only case.
        val enableSecondHalf = AppPreferences.isSecondHalfEnabled()
        val context = App.appContext
        // The language code comes from a string resource that varies with the device locale,
        // unless localeOverride returns a non-null code.
        var locale = context.getString(R.string.LOCALE_IDENTIFIER)
        val localeOverride = AppPreferences.localeOverride()
        if (localeOverride != null) locale = localeOverride

        // Exact string match, so only these six codes select an AppUtils array; any other value,
        // including a region-qualified code such as "pt-BR", gets the built-in English list.
        val statementsArray: Array<String> = when (locale) {
            "da" -> AppUtils.getDanishQuestions()
            "de" -> AppUtils.getGermanQuestions()
            "nb" -> AppUtils.getNorwegianQuestions()
            "sv" -> AppUtils.getSwedishQuestions()
            "pt" -> AppUtils.getPortugueseQuestions()
            "es" -> AppUtils.getSpanishQuestions()
            else -> arrayOf(
                "Who's the cutest?",
                "Who has the most beautiful ass?",
                "Who slacks off at work?",
                "Who's the most spoiled?",
                "Who has knocked someone down?",
                "Who farts the most?",
                "Who's been thrown out of the pub?",
                "Who \"finishes\" fastest in bed?",
                "Who has the worst self insight?",
                "Who flirts the most?",
                "Who's had sex in the weirdest place?",
                "Who's the most desperate?",
                "Who's the most self confident?",
                "Who masturbates the most?",
                "Who performs the best in bed?",
                "Who's had the most STDs?",
                "Who's the most handsome/beautiful?",
                "Who wouldn't you lend your car to?",
                "Who complains the most?",
                "Who likes to create drama?",
                "Who's the most sluttish?",
                "Who works the hardest?",
                "Who hates their life the most?",
                "Who's the laziest?",
                "Who has the ugliest hair style?",
                "Who has the prettiest feet?",
                "Who will get a beer belly?",
                "Who's the easiest to fool?",
                "Who has the most beautiful voice?",
                "Who's the most educated?",
                "Who has the most worthless education?",
                "Who should drink more?",
                "Who gets flirted with the most times?",
                "Who's the biggest conspiracy theorist?",
                "Who lost their virginity first?",
                "Who will get lucky tonight?",
                "Who's the worst driver?",
                "Who will die first?",
                "Who's the most reliable?",
                "Who sings out of tune in the shower?",
                "Who can hold their liquor the best?",
                "Who can't hold their liquor?",
                "Who has the worst sense of humour?",
                "Who's the best kisser?",
                "Who gets the most drunk?",
                "Who watches the most porn?",
                "Who's the smartest?",
                "Who's had the most relationships?",
                "Who has the most beautiful eyes?",
                "Who always falls in love with toxic people?",
                "Who's the most perverted?",
                "Who looks the oldest?",
                "Who's the coolest?",
                "Who uses Facebook the most?",
                "Who's the clumsiest?",
                "Who will become unemployed in the future?",
                "Who cries the most?",
                "Who's the most sensitive?",
                "Who's the biggest gangsta?",
                "Who has traveled the most?",
                "Who's an average Joe/Jane?",
                "Who has the most boring job?",
                "Who's the most metrosexual?",
                "Who will find the most beautiful partner?",
                "Who watches themselves the most in the mirror?",
                "Who pees in the shower?",
                "Who's the greediest?",
                "Who needs to speak to the manager? (the biggest Karen)",
                "Who speaks the worst English?",
                "Who's had sex with the most people?",
                "Who's the most nerdy?",
                "Who's the most horny?",
                "Who's the most ambitious in school?",
                "Who has the ugliest tattoo?",
                "Who's the most pedantic?",
                "Who's the most crazy?",
                "Who gossips the most?",
                "Who's the most shy?",
                "Who's had sex most recently?",
                "Who's tried the most sex positions?",
                "Who needs new friends?",
                "Who has the least self confidence?",
                "Who's the biggest hipster?",
                "Who binges Netflix the most?",
                "Who's the biggest gamer?",
                "Who's the most childish?",
                "Who laughs the most?",
                "Who's the most feminine?",
                "Who's the most masculine?",
                "Who has the ugliest nails?",
                "Who showers the least?",
                "Who cooks the best food?",
                "Who reads the most books?",
                "Who's the most creative?",
                "Who will be on the show \"90 days fiancé\"?",
                "Who's the most embarrassing?",
                "Who's the most romantic person?",
                "Who eats the most?",
                "Who has the best radio voice?",
                "Who gives the best advice?",
                "Who will be chased by the IRS?",
                "Who has the biggest vocabulary?",
                "Who's the easiest to get in bed?",
                "Who farts during sex?",
                "Who's the most generous?",
                "Who has the biggest ass?",
                "Who's the most physically fit?",
                "Who has the finest body?",
                "Who loves his/her life the most?",
                "Who doesn't give a gosh-darn about the police?",
                "Who likes getting spanked?",
                "Who's the sexiest?",
                "Who will become a crazy cat lady?",
                "Who is the most annoying when drunk?",
                "Who is the most annoying when sober?",
                "Who got the lowest requirements on who they bring back home?",
                "Who exercises the most?",
                "Who has the biggest collection of sex toys?",
                "Who goes commando? (Wearing no underwear)",
                "Who looks best naked?",
                "Who has the weirdest relationship?",
                "Who has been arrested?",
                "Who has been knocked down?",
                "Who is the biggest hypocrite?",
                "Who's been in the most dangerous situation?",
                "Who's the most jealous?",
                "Who was the most popular in school?",
                "Who is the best dancer?",
                "Who contributes the most to the world?",
                "Who's the biggest burden to the state?",
                "Who's the most charming?",
                "Who sends naked pictures to other people?",
                "Who's the biggest internet troll?",
                "Who has masturbated at someone else's place?",
                "Who has slept with a colleague?",
                "Who is the biggest henpecked husband/wife?",
                "Who is the most loyal person?",
                "Who would die first in a horror movie?",
                "Who voted for Jeb Bush?",
                "Who gets invited to the most parties?",
                "Who is selfie-addicted?",
                "Who would make the best movie?",
                "Who's been dumped the most times?",
                "Who's the kindest?",
                "Who has performance anxiety?",
                "Who has Covid-19?",
                "Who's cheap when it comes to money?",
                "Who lies while playing \"Never Have I Ever\"?",
                "Who will kill someone?",
                "Who will have the cutest children?",
                "Who will be most handsome/beautiful at old age?",
                "Who smells the worst?",
                "Who will make the most money?",
                "Who will have the coolest kids?",
                "Who will participate in a porno?",
                "Who fights with the teachers the most?",
                "Who's the biggest mama's boy?",
                "Who has Chlamydia?",
                "Who has the biggest nose?",
                "Who gets most easily offended?",
                "Who has the weirdest fetish?",
                "Who tastes the best?",
                "Who doesn't wash their hands after a bathroom visit?",
                "Who can't aim inside the toilet seat?",
                "Who gets friendzoned the most?",
                "Who sucks up to the teachers?",
                "Who has the hottest mom?",
                "Who has bleached their anus?",
                "Who has cried while masturbating? ",
                "Who's the best dresser?",
                "Who would die first on a deserted island?",
                "Who would charge for sex?",
                "Who would bring their kids to a strip club?",
                "Who's got the urge to poop right now?",
                "Who tells the worst jokes?",
                "Who has the most ancient phone?",
                "Who looks sexiest in glasses?",
                "Who hates their boss the most?",
                "Who watches the most TV shows?",
                "Who cries when watching movies?",
                "Who never answers their phone?",
                "Who answers the phone during sexual intercourse?",
                "Who likes to have threesomes?",
                "Who dances the most sexy in the club?",
                "Who pays for movies?",
                "Who is the most lonely?",
                "Who's the worst dancer?",
                "Who takes the longest time to prepare in the morning?",
                "Who has the greatest ambition in life?",
                "Who is the black sheep of their family?",
                "Who is the most successful right now?",
                "Who speaks the most languages?",
                "Who bullshits the most?",
                "Who will get divorced in the future?",
                "Who follows the others? (A sheep)",
                "Who is the most diplomatic?",
                "Who's been in love with a teacher?",
                "Who has the best job?",
                "Who needs to take hold of their life?",
                "Who needs to fall in love?",
                "Who's most likely to perform a cosmetic surgery?",
                "Who's the sportiest?",
                "Who will have the most regrets at their death bed?",
                "Who believes that Bill Gates is behind Covid-19?",
                "Who has a life crisis?",
                "Who contributes the least to the world?",
                "Who uses Tinder the most?",
                "Who has the most real friends?",
                "Who follows relationship advice from magazines or internet forums?",
                "Who sneaks a peek at other people's screens?",
                "Who hasn't come out of the closet yet?",
                "Who could become a comedian?",
                "Who follows the Eurovision Song Contest?",
                "Who is the biggest anti-feminist?",
                "Who's the biggest feminist?",
                "Who travels to the same destination every year?",
                "Who is the worst at keeping in touch?",
                "Who's gonna be a writer someday?",
                "Who is the worst in the kitchen?",
                "Who has been brainwashed by Hollywood?",
                "Who likes anal sex?",
                "Who believes in Fake News? \uD83D\uDC50\uD83D\uDC4C",
                "Who's the biggest boomer?",
                "Who would sleep with their boss?",
                "Who would have sex while others are watching?",
                "Who talks the most on the phone?",
                "Who will marry rich?",
                "Who's the most kinky in bed?",
                "Who is the most superstitious?",
                "Who has pooped themselves the most?",
                "Who's the best at giving oral sex?",
                "Who's the biggest criminal?",
                "Who falls for clickbait articles?",
                "Who's the worst at his/her job?",
                "Who has the worst taste in clothes?",
                "Who's the biggest Apple fanboy?",
                "Who applies beauty filters on their pictures?",
                "Who parties the most?",
                "Who parties the least?",
                "Who wastes the most money?",
                "Who's the most fit to become a politician?",
                "Who will become famous?",
                "Who watches The Price Is Right?",
                "Who's the biggest emo?",
                "Who has the best teeth?",
                "Who is the most picky?",
                "Who listens to the weirdest music?",
                "Who's traveled the least?",
                "Who sleeps the most?",
                "Who sleeps the least?",
                "Who will get rich?",
                "Who has the best taste in music?",
                "Who will get the most children?",
                "Who poops the largest turds?",
                "Who can get really angry?",
                "Who is the biggest failure in school?",
                "Who is sexting the most?",
                "Who writes sex stories?",
                "Who will be most hungover?",
                "Who is the biggest groupie?",
                "Who goes shopping the most?",
                "Who buys the most apps?",
                "Who is the most philosophical?",
                "Who is the biggest bully?",
                "Who has been bullied?",
                "Who is a believer?",
                "Who's best at persuading people?",
                "Who has the greatest morality?",
                "Who has the greatest leadership potential?",
                "Who lives the most extravagant life?",
                "Who breaks their New Year's resolutions first?",
                "Who makes up the best excuses?",
                "Who has the highest EQ?",
                "Who wishes that they were somewhere else right now?",
                "Who would be the best parent?",
                "Who's got an empty fridge?",
                "Who never takes initiative?",
                "Who's the most straightforward?",
                "Who's the most realistic?",
                "Who is amongst the clouds?",
                "Who whitens their teeth?",
                "Who has a bucket list?",
                "Who resembles a horse the most?",
                "Who would most likely make fools of themselves on American Idol?",
                "Who collects something silly?",
                "Who is the slowest runner?",
                "Who is constipated?",
                "Who has destroyed public properties?",
                "Who has walked into a lamppost?",
                "Who has cheated on an exam?",
                "Who steals things from hotel rooms?",
                "Who never leaves a tip?",
                "Who takes a detour in town to avoid having to greet someone?",
                "Who's had an MySpace account?",
                "Who is the most patriotic?",
                "Who gets the most drunk at Christmas?",
                "Who knocks or gets knocked up on Midsummer Eve?",
                "Who goes to the Netherlands to smoke weed?",
                "Who is the greatest anti-Apple activist?",
                "Who would undoubtedly deal drugs if they got the opportunity?",
                "Who listened to Justin Bieber back in the day?",
                "Who wastes champagne at the club?",
                "Who gives the worst gifts?",
                "Who's the most in need of confirmation?",
                "Who doesn't recycle?",
                "Who's the most evil?",
                "Who's a drama Queen?",
                "Who has the weirdest food habits?",
                "Who has the ugliest underwear?",
                "Who's had sex the most times?",
                "Who likes Hentai?",
                "Who can't put their phone away?",
                "Who's the most hairy down there?",
                "Who's the best at dirty talk?",
                "Who listens to country music?",
                "Who will pierce themselves down there?",
                "Who will become a drug-addict?",
                "Who's the best at doing the dishes? ",
                "Who strips the best?",
                "Who stays at home the most?",
                "Who's the naughtiest?",
                "Who gets high the most?",
                "Who's the best liar?",
                "Who will throw up tonight?",
                "Who is the worst at lying?",
                "Who looks the ugliest in glasses?",
                "Who is the bravest?",
                "Who is the biggest coward?",
                "Who pee the most when drunk?",
                "Who speaks the best Spanish?",
                "Who appreciates their partner the most?",
                "Who drinks the most coffee?",
                "Who is the biggest daydreamer?",
                "Who is the most mature?",
                "Who has the greatest need of a vacation?",
                "Who believes in ghosts?",
                "Who's the most snobbish?",
                "Who wants to flee the country?",
                "Who doubts about their future?",
                "Who has no goal in life?",
                "Who does not have control over their personal finances?",
                "Who owns a pair of crocs?",
                "Who turns his underwear inside out?",
                "Who has not washed their bedding in weeks?",
                "Who keeps a diary?",
                "Who has found the meaning of life?",
                "Who's the least drunk?",
                "Who has the most hideous beach outfit?",
                "Who likes candy the most?",
                "Who has seen the most movies?"
            )
        }

        // Basic set size: at least 20, at most 150, and never more than half the deck.
        var firstHalfSize = 150
        // Worked examples: basicCount 10 gives 20, 100 gives 100 and 200 gives 150; a deck of 30
        // statements then caps any of these at 15, and an empty deck gives 0, so both copyOfRange
        // calls stay in bounds.
        if (basicCount < 20) {
            firstHalfSize = 20
        } else if (basicCount <= 150) {
            firstHalfSize = basicCount
        }
        // Integer division rounds down, so a deck of 31 allows at most 15 basic statements and the
        // remainder gets 16.
        if (firstHalfSize > statementsArray.size / 2) {
            firstHalfSize = statementsArray.size / 2
        }
        // copyOfRange excludes its end index, so the two parts split the array at firstHalfSize
        // with no overlap and no gap.
        val firstHalf = statementsArray.copyOfRange(0, firstHalfSize)
        // Because firstHalfSize never exceeds half the deck, secondHalf is at least as large as
        // firstHalf and is empty only when the deck is empty; for example, a 350-statement deck
        // with a basic part of 100 leaves 250 here.
        val secondHalf = statementsArray.copyOfRange(firstHalfSize, statementsArray.size)

        firstHalfCount = firstHalf.size
        secondHalfCount = secondHalf.size

        // Every mode starts from the basic part; ordinal 1 swaps it for the second part and
        // ordinal 2 appends the second part, each only when the second half is enabled, and any
        // other ordinal keeps only the basic part.
        list.addAll(firstHalf)
        when (StatementsMode.ordinal(statementsSetting)) {
            1 -> {
                if (enableSecondHalf) {
                    // Clearing first means ordinal 1 yields the second part alone, for example 300
                    // entries from a 400-statement deck with a basic part of 100.
                    list.clear()
                    list.addAll(secondHalf)
                }
            }
            2 -> {
                if (enableSecondHalf) {
                    list.addAll(secondHalf)
                }
            }
        }
        // statements gets a copied array while selectedStatements keeps the list itself, so later
        // removals from the selection do not shrink statements.
        statements = list.toTypedArray()
        // Each call builds a fresh list instead of clearing this one, so a reference taken before
        // a reload keeps its old contents.
        selectedStatements = list
    }

    /**
     * With removeSelected false this is a plain reload. With true it records which entries of the
     * previous deck had already left selectedStatements, reloads, and then removes those same
     * strings from the fresh selection. Statements new to the deck therefore stay available, while
     * earlier removals persist across the reload.
     */
    fun refreshStatements(removeSelected: Boolean) {
        val preservedSelections = ArrayList<String>()
        if (removeSelected) {
            // Must read the old statements and selectedStatements before loadStatements replaces
            // both; it collects entries present in the old deck but absent from the selection, not
            // entries still selected.
            statements.forEach { statement ->
                if (!selectedStatements.contains(statement)) {
                    preservedSelections.add(statement)
                }
            }
        }

        // After this call selectedStatements is a new list, and preservedSelections is the only
        // record of the earlier state.
        loadStatements()

        if (removeSelected) {
            // Stable in-place filter that moves each kept entry down to writeIndex. Example: an
            // old deck [A,B,C] with selection [B,C] gives preservedSelections [A], and the reload
            // yields [A,B,C,D]. A is skipped and B, C and D move to slots 0 to 2, so writeIndex
            // ends at 3 and slot 3 is then removed, leaving [B,C,D].
            var writeIndex = 0
            for (readIndex in selectedStatements.indices) {
                val statement = selectedStatements[readIndex]
                // contains scans the whole list each time, so the filter costs roughly the product
                // of the two list sizes, and a string that appears twice in the deck is dropped in
                // both places.
                if (!preservedSelections.contains(statement)) {
                    // Skips the self-assignment while no entry has been dropped yet.
                    if (writeIndex != readIndex) {
                        selectedStatements[writeIndex] = statement
                    }
                    writeIndex += 1
                }
            }
            // Removing from the last index downward means no removeAt has to shift a remaining
            // tail, and every removed index lies beyond the kept prefix.
            if (writeIndex < selectedStatements.size) {
                for (index in selectedStatements.lastIndex downTo writeIndex) {
                    selectedStatements.removeAt(index)
                }
            }
        }
    }
}
