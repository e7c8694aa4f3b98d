/*
 * Splash screen that loads the static workout data once and then opens MainActivity. A background
 * thread parses two XML resources into Constant.exercises and Constant.dayExercises, runs
 * Constant.loadConstants and, on the first launch only, schedules a daily repeating alarm for
 * NotifyService. The thread reports back through a Handler message: what 1 starts MainActivity and
 * what 2, sent on any exception, is ignored. The splash has no layout of its own and finishes
 * itself as soon as it resumes.
 */
package quanenex.com.pushupworkout.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import quanenex.com.pushupworkout.Entity.DayExercise;
import quanenex.com.pushupworkout.Entity.Exercise;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.Service.NotifyService;
import quanenex.com.pushupworkout.common.Constant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may start an activity; any code other than 1 is consumed without action.
     */
    final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                return false;
            } else {
                return true;
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each list is parsed only while its static field is null, so a second launch
                    // in the same process reuses the lists already built.
                    if (Constant.exercises == null)
                        Constant.exercises = getExercises();
                    if (Constant.dayExercises == null)
                        Constant.dayExercises = getDayExercises();
                    Constant.loadConstants(SplashActivity.this);
                    // The alarm is scheduled before the first-load flag is changed, so an
                    // exception while scheduling leaves the flag untouched for the next launch.
                    if (Constant.getIsFirstLoad(SplashActivity.this)) {
                        addAlarmService(getApplicationContext());
                        Constant.changeFirstLoad(SplashActivity.this);
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }

            }
        }).start();

    }

    private void addAlarmService(Context context) {
        Intent intent = new Intent(context, NotifyService.class);
        // Request code 0 and no flags; the same intent always maps to this one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Date executeDate = new Date();

        // Fires now and then once a day, waking the device, using wall-clock time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, executeDate.getTime(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private List<Exercise> getExercises() throws Exception {
        List<Exercise> exerciseList = new ArrayList<>();
        try {
            XmlResourceParser xrp = this.getResources().getXml(R.xml.exercises);
            // Steps past the start of the document before the loop reads the first event.
            xrp.next();
            int event = xrp.getEventType();
            Exercise exercise = null;
            // Holds the most recent text event; each end tag applies that text to the field it
            // closes, so child elements must sit inside an open exercise element.
            String currentText = null;
            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (xrp.getName().equals("exercise")) {
                            exercise = new Exercise();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xrp.getName().equals("exercise")) {
                            // The exercise is added only at its closing tag, after all child
                            // values have been set on it.
                            exerciseList.add(exercise);
                        } else if (xrp.getName().equals("id")) {
                            // A non-numeric id throws NumberFormatException, which the catch below
                            // logs and rethrows.
                            exercise.setId(Integer.parseInt(currentText));
                        } else if (xrp.getName().equals("name")) {
                            exercise.setName(currentText);
                        } else if (xrp.getName().equals("image")) {
                            exercise.setImgUrl(currentText);
                        } else if (xrp.getName().equals("content")) {
                            exercise.setDescription(currentText);
                        } else if (xrp.getName().equals("typepractice") && currentText != null) {
                            // Only the exact text "time" marks a timed exercise; any other value
                            // leaves the default.
                            if (currentText.equals("time"))
                                exercise.setTime(true);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        currentText = xrp.getText();
                        break;
                }
                event = xrp.next();
            }
            xrp.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown so the thread's catch sends message 2 instead of reporting success with a
            // partial list.
            throw e;
        }
        return exerciseList;
    }

    /**
     * Builds the schedule from nested schedule, reps and rep elements. Start tags create the day,
     * its rep list and each rep; end tags fill in values from the last text, add each rep to the
     * current list, attach the list to the day, and add the finished day to the result.
     */
    private List<DayExercise> getDayExercises() throws Exception {
        List<DayExercise> dayExercisesList = new ArrayList<>();
        try {
            XmlResourceParser xrd = this.getResources().getXml(R.xml.schedule_exercises);
            xrd.next();
            int dayEvent = xrd.getEventType();
            DayExercise daysSchedule = null;
            List<Exercise> reps = null;
            Exercise rep = null;
            String currentText = null;
            while (dayEvent != XmlPullParser.END_DOCUMENT) {
                switch (dayEvent) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (xrd.getName().equals("schedule")) {
                            daysSchedule = new DayExercise();
                        } else if (xrd.getName().equals("reps")) {
                            reps = new ArrayList<>();
                        } else if (xrd.getName().equals("rep")) {
                            rep = new Exercise();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xrd.getName().equals("schedule")) {
                            dayExercisesList.add(daysSchedule);
                        } else if (xrd.getName().equals("idSche")) {
                            // idSche and daySche carry the day's own numbers, kept apart from id,
                            // which belongs to a rep.
                            daysSchedule.setId(Integer.valueOf(currentText));
                        } else if (xrd.getName().equals("daySche")) {
                            daysSchedule.setDay(Integer.valueOf(currentText));
                        } else if (xrd.getName().equals("reps")) {
                            daysSchedule.setExercises(reps);
                        } else if (xrd.getName().equals("rep")) {
                            reps.add(rep);
                        } else if (xrd.getName().equals("id")) {
                            rep.setId(Integer.valueOf(currentText));
                        } else if (xrd.getName().equals("time")) {
                            // Passes the parsed number to Exercise.setTime, the same setter name
                            // used with a boolean for timed exercises.
                            rep.setTime(Integer.valueOf(currentText));
                        } else if (xrd.getName().equals("restDay")) {
                            // Only the exact text "true" makes a rest day; anything else, such as
                            // "TRUE", counts as a workout day.
                            if (currentText.equals("true")) {
                                daysSchedule.setResDay(true);
                            } else {
                                daysSchedule.setResDay(false);
                            }
                        }
                        break;
                    case XmlPullParser.TEXT:
                        currentText = xrd.getText();
                        break;
                }
                dayEvent = xrd.next();
            }
            xrd.close();
        } catch (Exception e) {
            Log.e("err", e.toString());
            throw e;
        }


        return dayExercisesList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing on first resume drops the splash from the back stack, so Back from
        // MainActivity never returns here; the loading thread keeps running and still posts its
        // message.
        finish();
    }
}
