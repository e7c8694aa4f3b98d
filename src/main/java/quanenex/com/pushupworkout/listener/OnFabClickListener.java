/*
 * Single click callback with no arguments; implementations decide the reaction.
 */
package quanenex.com.pushupworkout.listener;

public interface OnFabClickListener {
    void onClick();
}
