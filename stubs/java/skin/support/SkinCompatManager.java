/*
 * Stands in for skin-support's SkinCompatManager (skin.support, not served): a small working replacement.
 * A skin is a text file "<name>.skin" of lines "colour_resource_name=#AARRGGBB" (blank lines and lines
 * starting with '#' are skipped); a loader strategy finds the file for a skin name. Loading a skin makes
 * SkinCompatResources.getColor answer the skin's colours. The choice is kept across starts in shared
 * preferences: loadSkin(name, type) remembers it, loadSkin() loads the remembered skin (nothing when there is
 * none) and restoreDefaultTheme() goes back to the app's own colours and forgets it. Views are not re-coloured
 * live: screens read the colours when they build their views, so inflaters and the status bar / window
 * background switches are accepted and have no further effect.
 */
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatManager {

    /** A way to find and read a named skin. */
    public interface SkinLoaderStrategy {
        int getType();

        /** The skin's colours by colour resource name, or null when it cannot be loaded. */
        Map<String, Integer> loadSkinColors(Context context, String skinName);
    }

    private static final String PREFS = "skin_support";
    private static final String KEY_NAME = "skin_name";
    private static final String KEY_TYPE = "skin_strategy_type";

    private static SkinCompatManager instance;

    private final Context context;
    private final Map<Integer, SkinLoaderStrategy> strategies = new HashMap<>();
    private Map<String, Integer> colors = new HashMap<>();
    private String curSkinName = "";

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SkinCompatManager withoutActivity(Application application) {
        instance = new SkinCompatManager(application);
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.put(strategy.getType(), strategy);
        return this;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Loads the remembered skin; the default stays when none is remembered or it cannot be loaded. */
    public SkinCompatManager loadSkin() {
        String name = prefs().getString(KEY_NAME, "");
        if (!name.isEmpty()) {
            loadSkin(name, prefs().getInt(KEY_TYPE, 0));
        }
        return this;
    }

    /** Goes back to the default skin (the app's own colours) and forgets the remembered one. */
    public void restoreDefaultTheme() {
        colors = new HashMap<>();
        curSkinName = "";
        prefs().edit().clear().apply();
    }

    /**
     * Loads the named skin with the strategy of that type and remembers it; false (and the skin unchanged) when it
     * cannot.
     */
    public boolean loadSkin(String skinName, int strategyType) {
        SkinLoaderStrategy strategy = strategies.get(strategyType);
        Map<String, Integer> loaded = strategy == null ? null : strategy.loadSkinColors(context, skinName);
        if (loaded == null) {
            return false;
        }
        colors = loaded;
        curSkinName = skinName;
        prefs().edit().putString(KEY_NAME, skinName).putInt(KEY_TYPE, strategyType).apply();
        return true;
    }

    /** The current skin's name, "" for the default skin. */
    public String getCurSkinName() {
        return curSkinName;
    }

    /** The current skin's colour for a colour resource name, or null when the skin does not set it. */
    public Integer getSkinColor(String resourceName) {
        return colors.get(resourceName);
    }
}
