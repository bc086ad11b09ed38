/*
 * Callback interface through which a view reports the selected item's position.
 */
package minh095.tdt.toeflwords.listener;

public interface PositionListener {
    void onPositionSelected(int position);
}
