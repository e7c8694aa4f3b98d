/*
 * Callback that receives the ClickAble item whose checked state changed.
 */
package quanenex.com.pushupworkout.listener;

import quanenex.com.pushupworkout.Entity.ClickAble;

public interface OnCheckChangeListener {
    void onCheckChanged(ClickAble clickable);
}
