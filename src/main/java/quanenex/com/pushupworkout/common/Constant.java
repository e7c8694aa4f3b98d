/*
 * Keeps screen size, the exercise catalogue and the saved progress record in static fields. It
 * stores that record and a first-run flag in one private SharedPreferences file, with the record
 * held as Gson JSON. loadConstants fills in the display size and the record, and creates an empty
 * record with an empty map when none is stored. getExerciseByKey and getFinishedDateByLevel read
 * entries from that map. correctDay completes a day's exercises from the catalogue through
 * findExerciseById, so exercises must be set before either of them is called.
 */
package quanenex.com.pushupworkout.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;

import quanenex.com.pushupworkout.Entity.DayExercise;
import quanenex.com.pushupworkout.Entity.Exercise;
import quanenex.com.pushupworkout.Entity.ExerciseData;
import quanenex.com.pushupworkout.Entity.InternalObject;
import quanenex.com.pushupworkout.R;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide state shared by all screens; fields hold whatever loadConstants and the list screens
 * last set, so they are empty until that runs.
 */
public class Constant {

    /**
     * Pixel size written by loadConstants; it is 0 until that runs.
     */
    public static int DISPLAY_WIDTH;
    public static int DISPLAY_HEIGHT;
    public static List<DayExercise> dayExercises;
    /**
     * Catalogue that findExerciseById loops over directly, so it must be non-null before that
     * method or correctDay runs.
     */
    public static List<Exercise> exercises;

    /**
     * Progress record whose map links a string key to an ExerciseData; it is null until
     * loadConstants runs.
     */
    public static InternalObject internalObject;
    public static int LEVEL = 1;
    /**
     * ListCardFragment assigns InternalObject.DAY or InternalObject.TRAINING here before it opens
     * the matching list screen.
     */
    public static String TypeExercise;

    public static boolean isFirstLoad;

    /**
     * Null gives null, and a rest day comes back unchanged. Otherwise each exercise object is
     * updated in place: it keeps its own id and count but takes the name, image name, description
     * and timed flag from the catalogue entry with the same id. The updated objects then go into a
     * new list that replaces the day's list.
     */
    public static DayExercise correctDay(DayExercise dayExercise) {
        if (dayExercise == null) {
            return null;
        } else {
            if (!dayExercise.isResDay()) {
                List<Exercise> exercises = dayExercise.getExercises();
                List<Exercise> savedEx = new ArrayList<Exercise>();
                for (Exercise ex : exercises) {
                    // Each id in the day needs a catalogue entry, because the lookup gives null
                    // for an unknown id.
                    Exercise resEx = findExerciseById(ex.getId());
                    ex.setName(resEx.getName());
                    ex.setImgUrl(resEx.getImgUrl());
                    ex.setDescription(resEx.getDescription());
                    ex.setTime(resEx.isTime());
                    savedEx.add(ex);
                }
                dayExercise.setExercises(savedEx);
            }
        }
        return dayExercise;
    }

    public static void saveInternalObject(Context context, InternalObject object) {
        // The whole record is written as one JSON string under the internal_object_sp key,
        // replacing what was there; commit writes it synchronously.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_pref_code), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String internalObjectJson = gson.toJson(object, InternalObject.class);
        editor.putString(context.getResources().getString(R.string.internal_object_sp), internalObjectJson);
        editor.commit();
    }

    public static boolean getIsFirstLoad(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_pref_code), Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as a first load until changeFirstLoad stores
        // false.
        return sharedPreferences.getBoolean(context.getResources().getString(R.string.is_first_load), true);
    }

    public static void changeFirstLoad(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_pref_code), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.is_first_load), false);
        editor.commit();
    }

    public static int getFinishedDateByLevel(String key) {
        // Gives 0 when there is no record, no map or no entry for the key.
        ExerciseData exerciseData = getExerciseByKey(key);
        if (exerciseData == null) return 0;
        return exerciseData.getFinishedDates();
    }

    public static ExerciseData getExerciseByKey(String key) {
        // Null when the record, its map or the key is missing.
        if (internalObject != null) {
            if (internalObject.getMaps() != null) {
                return internalObject.getMaps().get(key);
            }
        }
        return null;
    }

    public static int getRawIdByName(Context context, String videoName) {
        // getIdentifier returns 0 when no raw resource has that name.
        return context.getResources().getIdentifier(videoName,
                "raw", context.getPackageName());
    }

    public static void loadConstants(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        DISPLAY_WIDTH = width;
        DISPLAY_HEIGHT = height;

        internalObject = loadInternalObject(activity);
        // Nothing stored yet: start from an empty record, so the screens that write progress
        // into it and those that read it share one object.
        if (internalObject == null) {
            internalObject = new InternalObject();
            internalObject.setMaps(new HashMap<String, ExerciseData>());
        }
    }

    /**
     * With nothing stored the JSON is empty, and Gson returns null for empty input, so callers
     * must handle a null result (loadConstants does).
     */
    public static InternalObject loadInternalObject(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_pref_code), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String internalObjectStr = sharedPreferences.getString(context.getString(R.string.internal_object_sp), "");
        return gson.fromJson(internalObjectStr, InternalObject.class);
    }

    /**
     * Returns null when the asset cannot be opened.
     */
    public static Drawable loadImage(AssetManager s, String url) {
        Drawable image;
        try {
            InputStream stream = s.open(url);
            image = Drawable.createFromStream(stream, null);
            stream.close();
        } catch (IOException t) {
            image = null;
        }
        return image;
    }

    public static Exercise findExerciseById(int exId) {
        // Linear scan that returns the first entry with a matching id, or null when none matches.
        Exercise resEx = null;

        for (Exercise ex : exercises) {
            if (ex.getId() == exId) {
                resEx = ex;
                break;
            }
        }
        return resEx;
    }
}
