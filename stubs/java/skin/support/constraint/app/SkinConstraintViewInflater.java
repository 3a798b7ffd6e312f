/*
 * Stands in for SkinConstraintViewInflater of skin-support-constraint-layout (not served): a plain
 * inflater that MyApplication registers with SkinCompatManager; the replacement re-colours no views at
 * inflation.
 */
package skin.support.constraint.app;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
}
