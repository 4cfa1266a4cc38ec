/*
 * Closes the upgrade popup on every tap via closePopup, with no guard, so each repeated tap calls
 * it again.
 */
package app.ui;

import android.view.View;

import com.vellaren.theblamegame.ui.activities.UpgradePopupActivity;

public final class UpgradePopupCloseListener implements View.OnClickListener {
    public final UpgradePopupActivity popup;

    public UpgradePopupCloseListener(UpgradePopupActivity upgradePopupActivity) {
        this.popup = upgradePopupActivity;
    }

    @Override
    public final void onClick(View view) {
        popup.closePopup();
    }
}
