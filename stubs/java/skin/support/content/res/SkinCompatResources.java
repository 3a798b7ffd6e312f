/*
 * Stands in for skin-support's SkinCompatResources (not served): getColor answers the current skin's
 * colour for the resource's name (see SkinCompatManager for the skin file format), and the app's own
 * colour when the skin does not set it or the default skin is in use.
 */
package skin.support.content.res;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import skin.support.SkinCompatManager;

public class SkinCompatResources {

    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public int getColor(int resId) {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        Context context = manager.getContext();
        Integer color = manager.getSkinColor(context.getResources().getResourceEntryName(resId));
        return color != null ? color : ContextCompat.getColor(context, resId);
    }
}
