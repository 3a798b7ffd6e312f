/*
 * Stands in for SkinCardViewInflater of skin-support-cardview (not served): a plain inflater that MyApplication registers
 * with SkinCompatManager; the replacement re-colours no views at inflation.
 */
package skin.support.app;

public class SkinCardViewInflater implements SkinLayoutInflater {
}
