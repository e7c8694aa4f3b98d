/*
 * FloatingActionButton behavior subclass that adds nothing to the inherited default.
 */
package quanenex.com.pushupworkout.FAB;

import android.support.design.widget.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
}
