/*
 * Inflates activity_app_promotion and keeps its views as final fields. inflate is the only way in,
 * since the constructor is private, and each lookup happens once there.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaren.theblamegame.R;

/**
 * The views of activity_app_promotion, found once after inflating.
 */
public final class ActivityAppPromotionBinding {
    public final FrameLayout root;
    public final View promoBackground;
    public final LinearLayout promoCard;
    public final ImageView promoIcon;
    public final TextView promoTitle;
    public final TextView promoDescription;
    public final View promoStoreButton;
    public final View promoDismissButton;

    private ActivityAppPromotionBinding(FrameLayout root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks, so that field would be null, with
        // no error at this point.
        promoBackground = root.findViewById(R.id.promo_background);
        promoCard = root.findViewById(R.id.promo_card);
        promoIcon = root.findViewById(R.id.promo_icon);
        promoTitle = root.findViewById(R.id.promo_title);
        promoDescription = root.findViewById(R.id.promo_description);
        promoStoreButton = root.findViewById(R.id.promo_store_button);
        promoDismissButton = root.findViewById(R.id.promo_dismiss_button);
    }

    public static ActivityAppPromotionBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so setContentView adds the root later; the cast fails unless
        // the layout's root is a FrameLayout.
        return new ActivityAppPromotionBinding((FrameLayout) inflater.inflate(R.layout.activity_app_promotion, null, false));
    }
}
