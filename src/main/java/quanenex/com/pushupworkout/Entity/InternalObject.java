/*
 * Serializable container for a map from progress key to ExerciseData. The static strings are
 * exercise type prefixes, which ExercisesActivity joins with a level to build those keys.
 */
package quanenex.com.pushupworkout.Entity;

import java.io.Serializable;
import java.util.Map;

public class InternalObject implements Serializable {
    public static String DAY = "day_exercise";
    public static String CUSTOM = "custom_exercise";
    public static String TRAINING = "training_exercise";

    Map<String, ExerciseData> maps;

    public Map<String, ExerciseData> getMaps() {
        return maps;
    }

    public void setMaps(Map<String, ExerciseData> maps) {
        this.maps = maps;
    }
}
