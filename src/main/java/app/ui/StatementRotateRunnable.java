/*
 * Shows the next statement on the main screen. It draws from StatementDeck.selectedStatements,
 * refilling that deck from StatementDeck.statements when it is empty. It picks a random entry
 * other than the last one shown, removes it from the deck, stores it as lastStatement and
 * increments shownCount. It then slides the text in from the right with a spring, and
 * StatementAnimationEndListener is attached for the end of that animation.
 */
package app.ui;

import android.widget.TextView;

import com.vellaren.theblamegame.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import app.animation.ViewAnimator;
import app.lambda.AppPreferences;
import app.random.Randoms;
import app.statements.StatementDeck;

import kotlin.collections.CollectionsKt;

public final class StatementRotateRunnable implements Runnable {
    public final MainActivity activity;
    public final float offset;

    public StatementRotateRunnable(MainActivity activity, float offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override public final void run() {
        TextView statementText = activity.statementText;
        // When this preference is true, the reserveCount mapping after a refill is skipped.
        boolean noScope = AppPreferences.preferences.getBoolean("Player2048NoScope", false);
        // Refill the deck once every statement has been shown
        if (StatementDeck.selectedStatements.isEmpty()) {
            CollectionsKt.addAll(StatementDeck.selectedStatements, StatementDeck.statements);
            if (!noScope && StatementDeck.statementsPerRound) {
                StatementDeck.onChange.map(StatementDeck.reserveCount);
            }
        }
        ArrayList<String> list = new ArrayList<>();
        // Picking from a copy means that removing lastStatement below does not take it out of the
        // real deck.
        list.addAll(StatementDeck.selectedStatements);
        String statement;
        // If the deck is still empty after the refill, no statements exist: the text is cleared
        // and no deck state changes.
        if (list.isEmpty()) {
            statement = "";
        } else {
            // Avoid showing the same statement twice in a row
            if (list.contains(StatementDeck.lastStatement)) {
                list.remove(StatementDeck.lastStatement);
            }
            Randoms.BoundedRandom random = Randoms.Companion.getBoundedRandom();
            // A deck holding a single statement equal to lastStatement leaves the copy empty, so
            // this throws.
            if (list.isEmpty()) {
                throw new NoSuchElementException("Collection is empty.");
            }
            statement = list.get(random.randomInt(list.size()));
            StatementDeck.selectedStatements.remove(statement);
            StatementDeck.lastStatement = statement;
            StatementDeck.shownCount++;
        }
        statementText.setText(statement);
        // Start off-screen and spring back into place
        statementText.setTranslationX(offset / 2 + statementText.getWidth() / 2);
        ViewAnimator animator = new ViewAnimator(statementText);
        animator.spring.setDefaultStiffness();
        animator.spring.setDampingRatio(0.75F);
        animator.start();
        animator.addEndListener(new StatementAnimationEndListener(activity));
    }
}
