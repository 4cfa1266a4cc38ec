/*
 * Inflates activity_settings and holds its root and child views as final fields, each found once
 * by id in the private constructor. inflate is the only entry, and callers must attach root
 * themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaren.theblamegame.R;

/**
 * The views of activity_settings, found once after inflating.
 */
public final class ActivitySettingsBinding {
    public final ConstraintLayout root;
    public final View background;
    public final TextView animationText;
    public final View closeButton;
    public final TextView descriptionText;
    /**
     * Each findViewById result is cast to its field's type, so the layout must use SwitchCompat
     * for these ids or construction throws a ClassCastException.
     */
    public final SwitchCompat basicSwitch;
    public final SwitchCompat premiumSwitch;
    public final View separator;
    public final ConstraintLayout languageView;
    public final TextView languageTitle;
    public final TextView languageText;
    public final TextView languageDisclosure;

    private ActivitySettingsBinding(ConstraintLayout root) {
        this.root = root;
        // Field names drop the settings_ prefix and some suffixes: background reads
        // settings_background_view, so match fields to the layout by id.
        background = root.findViewById(R.id.settings_background_view);
        animationText = root.findViewById(R.id.settings_animation_text);
        closeButton = root.findViewById(R.id.settings_close_button);
        descriptionText = root.findViewById(R.id.settings_description_text);
        basicSwitch = root.findViewById(R.id.settings_basic_switch);
        premiumSwitch = root.findViewById(R.id.settings_premium_switch);
        separator = root.findViewById(R.id.settings_separator);
        languageView = root.findViewById(R.id.settings_language_view);
        languageTitle = root.findViewById(R.id.settings_language_title);
        languageText = root.findViewById(R.id.settings_language_text);
        languageDisclosure = root.findViewById(R.id.settings_language_disclosure);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        // The cast requires a ConstraintLayout at the layout's root; with a null parent, the root
        // is not attached here.
        return new ActivitySettingsBinding((ConstraintLayout) inflater.inflate(R.layout.activity_settings, null, false));
    }
}
