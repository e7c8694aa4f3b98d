/*
 * Empty marker interface; it declares no methods and adds no behavior.
 */
package quanenex.com.pushupworkout.Entity;

public interface CheckChangeAble {

}
