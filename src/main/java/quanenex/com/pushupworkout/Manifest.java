/*
 * Holds one permission name as a string constant in a nested class.
 */
package quanenex.com.pushupworkout;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "quanenex.com.pushupworkout.permission.C2D_MESSAGE";
    }
}
