/*
 * One exercise: its catalogue data (name, video and icon name, HTML description, timed or not) and
 * the count of reps or seconds it is done for. It travels in intents and bundles, so it is
 * Serializable.
 */
package quanenex.com.pushupworkout.Entity;

import java.io.Serializable;

public class Exercise implements Serializable, ClickAble {
    private int id;
    private String name;
    private String imgUrl;
    private String description;
    /**
     * True for an exercise held for a number of seconds, such as a plank.
     */
    private boolean isTime;
    /**
     * Reps, or seconds for a timed exercise.
     */
    private int time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isTime() {
        return isTime;
    }

    public void setTime(boolean isTime) {
        this.isTime = isTime;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
