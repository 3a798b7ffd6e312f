/*
 * Stands in for skin-support's SkinSDCardLoader (not served): the base of a loader that reads a skin file
 * from storage. The file format is described in SkinCompatManager: "colour_resource_name=#AARRGGBB" lines.
 * A subclass answers the file path for a skin name and its strategy type.
 */
package skin.support.load;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import skin.support.SkinCompatManager;

public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {

    protected abstract String getSkinPath(Context context, String skinName);

    @Override
    public Map<String, Integer> loadSkinColors(Context context, String skinName) {
        File file = new File(getSkinPath(context, skinName));
        if (!file.isFile()) {
            return null;
        }
        Map<String, Integer> colors = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.isEmpty() || line.startsWith("#") || eq < 0) {
                    continue;
                }
                colors.put(line.substring(0, eq).trim(), Color.parseColor(line.substring(eq + 1).trim()));
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e("SkinSDCardLoader", "cannot read skin " + file, e);
            return null;
        }
        return colors;
    }
}
