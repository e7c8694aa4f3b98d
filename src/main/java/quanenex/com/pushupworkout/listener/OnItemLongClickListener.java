/*
 * Callback that receives the ClickAble item that was long-clicked.
 */
package quanenex.com.pushupworkout.listener;

import quanenex.com.pushupworkout.Entity.ClickAble;

public interface OnItemLongClickListener {
    void onItemLongClick(ClickAble item);

}
