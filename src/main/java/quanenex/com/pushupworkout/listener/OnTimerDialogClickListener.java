/*
 * Callback given the hours, minutes and seconds when OK is pressed.
 */
package quanenex.com.pushupworkout.listener;

public interface OnTimerDialogClickListener {
    public void onTimerDialogClickOK(int hours, int minutes, int second);
}
