/*
 * Stands in for SkinMaterialViewInflater of skin-support-design (not served): a plain inflater that MyApplication registers
 * with SkinCompatManager; the replacement re-colours no views at inflation.
 */
package skin.support.design.app;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
}
