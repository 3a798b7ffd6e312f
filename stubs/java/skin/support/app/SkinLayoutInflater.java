/*
 * Stands in for skin-support's SkinLayoutInflater (not served). The replacement re-colours no views at
 * inflation, so an inflater is only registered with SkinCompatManager.addInflater.
 */
package skin.support.app;

public interface SkinLayoutInflater {
}
