/*
 * Names five card kinds as plain constants with no fields or behavior.
 */
package quanenex.com.pushupworkout;

public enum  CardType {
    WORKOUT,
    GUIDE_EXERCISES,
    PLANK_TIMER,
    DAY_EXERCISES,
    TRAINING
}
