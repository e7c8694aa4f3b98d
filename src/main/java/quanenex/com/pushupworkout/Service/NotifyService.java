/*
 * Posts a fixed reminder notification each time the service is started, and tapping the
 * notification opens the app through SplashActivity, which loads the data and opens MainActivity.
 * The service cannot be bound and keeps no state between starts, so every start builds the
 * notification from scratch.
 */
package quanenex.com.pushupworkout.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import quanenex.com.pushupworkout.Entity.Reminder;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.activity.SplashActivity;

public class NotifyService extends Service {

    public static String INTENT_REMINDER = "INTENT_REMINDER";

    Reminder reminder;

    @Override
    public void onCreate() {

        // The service is being created
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only ever started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_plank)
                .setContentTitle(getString(R.string.reminder_notification_title))
                .setContentText("No Pain No Gain");

        Intent iNotify = new Intent(this, SplashActivity.class);

        // Request code 0 with no flags, so every start yields an equivalent pending intent that
        // opens SplashActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, iNotify, 0);

        mBuilder.setContentIntent(pendingIntent);

        mBuilder.setAutoCancel(true); // sets notification to auto cancel when user clicks on it
        // The fixed ID 1 means a later start replaces the earlier reminder instead of adding a
        // second one.
        mNM.notify(1, mBuilder.build());
        // Nothing is left to do once the notification is posted.
        stopSelf(startId);

        return START_NOT_STICKY; // Mean: if service be killed, do not restart service
    }

    private void onCancelReminder(Reminder reminder) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
