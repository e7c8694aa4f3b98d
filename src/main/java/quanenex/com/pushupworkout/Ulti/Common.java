/*
 * Empty utility class with no members.
 */
package quanenex.com.pushupworkout.Ulti;

public class Common {
}
