/*
 * Inflates activity_upgrade and looks up each named child once in the constructor, so callers read
 * fields instead of searching the tree again. The layout's root must be a ConstraintLayout. An id
 * that is missing leaves its field null, and a child whose type differs from its field's throws
 * ClassCastException on assignment.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaren.theblamegame.R;

/**
 * The views of activity_upgrade, found once after inflating; the included completion screen has
 * its own binding.
 */
public final class UpgradeBinding {
    /**
     * Wraps only the root of the included completion view; nothing inside it is looked up.
     */
    public static final class UpgradeCompleteBinding {
        public final ConstraintLayout root;

        UpgradeCompleteBinding(ConstraintLayout root) {
            this.root = root;
        }
    }

    public final ConstraintLayout root;
    public final View closeButton;
    public final View imageView;
    public final View imageStars;
    public final TextView titleText;
    public final View firstCheckmark;
    public final View secondCheckmark;
    public final View thirdCheckmark;
    public final TextView firstFeatureText;
    public final TextView secondFeatureText;
    public final TextView thirdFeatureText;
    public final View buttonContainer;
    public final Button purchaseButton;
    public final ProgressBar loadingProgressBar;
    public final UpgradeCompleteBinding upgradeCompleteBinding;

    /**
     * Private, so every binding comes from inflate and holds a freshly inflated tree.
     */
    private UpgradeBinding(ConstraintLayout root) {
        this.root = root;
        closeButton = root.findViewById(R.id.upgrade_close_button);
        imageView = root.findViewById(R.id.upgrade_image_view);
        imageStars = root.findViewById(R.id.upgrade_image_stars);
        titleText = root.findViewById(R.id.upgrade_title_text);
        firstCheckmark = root.findViewById(R.id.upgrade_first_checkmark);
        secondCheckmark = root.findViewById(R.id.upgrade_second_checkmark);
        thirdCheckmark = root.findViewById(R.id.upgrade_third_checkmark);
        firstFeatureText = root.findViewById(R.id.upgrade_first_feature_text);
        secondFeatureText = root.findViewById(R.id.upgrade_second_feature_text);
        thirdFeatureText = root.findViewById(R.id.upgrade_third_feature_text);
        buttonContainer = root.findViewById(R.id.upgrade_button_container);
        purchaseButton = root.findViewById(R.id.upgrade_purchase_button);
        loadingProgressBar = root.findViewById(R.id.upgrade_loading_progress_bar);
        // The included view must itself be a ConstraintLayout, since root has that type.
        upgradeCompleteBinding = new UpgradeCompleteBinding(root.findViewById(R.id.upgrade_complete_view));
    }

    public static UpgradeBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the returned tree unattached, so the caller must place root on
        // screen.
        return new UpgradeBinding((ConstraintLayout) inflater.inflate(R.layout.activity_upgrade, null, false));
    }
}
