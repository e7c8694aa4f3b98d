/*
 * Callback that receives the ClickAble item that was clicked.
 */
package quanenex.com.pushupworkout.listener;

import quanenex.com.pushupworkout.Entity.ClickAble;

public interface OnItemClickListener {
    void onItemClick(ClickAble clickable);

}
