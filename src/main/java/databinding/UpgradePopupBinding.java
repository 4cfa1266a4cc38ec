/*
 * Inflates upgrade_popup and exposes its RelativeLayout root and the card, text and two buttons as
 * fields, found once in the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellaren.theblamegame.R;

/**
 * The views of upgrade_popup, found once after inflating.
 */
public final class UpgradePopupBinding {
    public final RelativeLayout root;
    public final LinearLayout card;
    public final TextView popupText;
    public final View buyButton;
    public final View closeButton;

    private UpgradePopupBinding(RelativeLayout root) {
        this.root = root;
        card = root.findViewById(R.id.popup_card);
        popupText = root.findViewById(R.id.popup_text);
        buyButton = root.findViewById(R.id.popup_buy_button);
        closeButton = root.findViewById(R.id.popup_close_button);
    }

    public static UpgradePopupBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so setContentView attaches it; the cast requires a
        // RelativeLayout root.
        return new UpgradePopupBinding((RelativeLayout) inflater.inflate(R.layout.upgrade_popup, null, false));
    }
}
