/*
 * Empty marker interface; ExercisesGuideActivity casts a clicked ClickAble back to Exercise.
 */
package quanenex.com.pushupworkout.Entity;

public interface ClickAble {
}
