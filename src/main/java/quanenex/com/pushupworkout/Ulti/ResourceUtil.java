/*
 * Looks up an integer resource ID by field name through reflection on a generated resource class.
 */
package quanenex.com.pushupworkout.Ulti;

import java.lang.reflect.Field;

public class ResourceUtil {
    public static int getResId(String resName, Class<?> resClass) {

        try {
            Field idField = resClass.getDeclaredField(resName);
            // For a static field the object argument is ignored; a missing field or failed access
            // returns -1.
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
