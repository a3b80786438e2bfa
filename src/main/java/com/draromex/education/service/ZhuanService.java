/*
 * Runs a one-second countdown as a foreground service. It reports each tick to registered
 * listeners, refreshes a progress notification, and saves a ZhuanData record through ZhuanDao when
 * the timer stops. A client starts the service so that onStartCommand promotes it to the
 * foreground, then binds through LocalBinder to call startTimer, addListener and stopTimer.
 * tickRunnable on the Handler shares remainingTime, stopped and currentRecord with the public
 * methods. A record exists only from startTimer until the next stopTimer, which stores it with a
 * type code: tick passes 1 when time runs out, and onDestroy passes 3.
 */
package com.draromex.education.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jiasheng.fanqie.R;
import com.draromex.education.activity.main.MainActivity;
import com.draromex.education.activity.other.ZhuanActivity;
import com.draromex.education.db.entity.ZhuanData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.database.DatabaseProvider;
import app.database.ZhuanDao;

public class ZhuanService extends Service {
    private final static String TAG = ZhuanService.class.getSimpleName();
    private ZhuanDao zhuanDao;
    private final IBinder binder = new LocalBinder();
    private List<TickListener> listeners;
    private long totalTime;
    private long remainingTime;
    private boolean stopped = true;
    private Handler handler;
    /**
     * Reposts itself at the next whole second of the uptime clock, so ticks do not drift by
     * however long tick() takes. The first run comes directly from startTimer, so the first 1000
     * ms are subtracted at once.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // 在暂停计时器后，防止最后一个这个推送任务稍后执行
            if (stopped) {
                return;
            }
            tick();
            long now = SystemClock.uptimeMillis();
            // 精准计时
            long next = now + (1000 - now % 1000);
            handler.postAtTime(tickRunnable, next);
        }
    };
    private ZhuanData currentRecord;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        zhuanDao = DatabaseProvider.getInstance(this).getDatabase().getZhuanDao();
        listeners = new ArrayList<>();
        // The no-argument Handler binds to the looper of the thread calling onCreate, which is the
        // main thread, so ticks and listener callbacks run there.
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command reposts notification 1 and re-enters the foreground. START_STICKY
        // asks the system to recreate the service if it is killed.
        startForegroundNotification();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Saves any record still in progress with type 3 before the listeners are dropped.
        stopTimer(3);
        clearListeners();
        stopForeground(true);
        super.onDestroy();
    }

    private void createChannel() {
        NotificationChannelCompat channel = new NotificationChannelCompat.Builder("zhuanzhu", NotificationManagerCompat.IMPORTANCE_LOW)
                .setName("专注倒计时服务")
                .build();
        NotificationManagerCompat.from(this).createNotificationChannel(channel);
    }

    private void startForegroundNotification() {
        createChannel();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, "zhuanzhu")
                .setSmallIcon(R.mipmap.launcher)
                .setContentTitle("专注倒计时服务")
                .setContentText("正在运行...")
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .build();
        // All three notification builders use id 1, so the progress and finished notifications
        // replace this one in place.
        startForeground(1, notification);
    }

    private void tick() {
        remainingTime -= 1000;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTick(remainingTime);
        }
        // Progress is the elapsed share in percent. With totalTime 60000 and remainingTime 45000,
        // 45000 / 60000 * 100 = 75, so the bar shows 25. On the last tick it shows 100.
        showProgressNotification(100, 100 - (int) ((double) remainingTime / totalTime * 100));
        if (remainingTime <= 0) {
            // stopTimer runs before onFinish, so the record is already saved and isRunning() is
            // false inside the callbacks. The runnable still posts once more after this tick, and
            // that run returns at the stopped check.
            stopTimer(1);
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onFinish();
            }
        }
    }

    /**
     * Replaces the progress bar with a plain notification that opens MainActivity instead of
     * ZhuanActivity.
     */
    private void showFinishedNotification() {
        createChannel();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "zhuanzhu")
                .setSmallIcon(R.mipmap.launcher)
                .setContentTitle("专注倒计时服务")
                .setContentText("正在运行...")
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true);
        NotificationManagerCompat.from(this).notify(1, builder.build());
    }

    private void showProgressNotification(int max, int progress) {
        createChannel();
        Intent intent = new Intent(this, ZhuanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "zhuanzhu")
                .setSmallIcon(R.mipmap.launcher)
                .setContentTitle("专注倒计时服务")
                .setContentText("专注中...")
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setProgress(max, progress, false);
        // setOnlyAlertOnce keeps these once-per-second updates from sounding or vibrating again.
        NotificationManagerCompat.from(this).notify(1, builder.build());
    }

    public void addListener(@NonNull TickListener l) {
        // A listener that is already registered is ignored, so it never gets two callbacks per
        // tick.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public boolean isRunning() {
        return !stopped;
    }

    public void removeListener(@NonNull TickListener l) {
        listeners.remove(l);
    }

    /**
     * Starts a new record and fires the first tick at once. duration is in milliseconds, since
     * each tick subtracts 1000.
     */
    public void startTimer(long duration, int tagId) {
        // duration is in milliseconds. remainingTime counts down from it, while totalTime stays
        // fixed as the divisor for the percentage.
        totalTime = duration;
        remainingTime = duration;
        currentRecord = new ZhuanData();
        currentRecord.tagId = tagId;
        currentRecord.startTime = Calendar.getInstance().getTimeInMillis();
        stopped = false;
        tickRunnable.run();
    }

    public void stopTimer(int type) {
        // With no current record, stopTimer only marks the timer stopped and removes pending
        // ticks, so calling it twice writes only one row.
        if (currentRecord != null) {
            currentRecord.endTime = Calendar.getInstance().getTimeInMillis();
            currentRecord.type = type;
            zhuanDao.insert(currentRecord);
            currentRecord = null;
            showFinishedNotification();
        }
        stopped = true;
        handler.removeCallbacks(tickRunnable);
    }

    public interface TickListener {
        /**
         * remaining is the remaining time in milliseconds. It is zero or below on the last tick,
         * just before onFinish.
         */
        void onTick(long remaining);

        void onFinish();
    }

    /**
     * Returns the service object itself, so only clients in the same process can use this binder.
     */
    public class LocalBinder extends Binder {
        public ZhuanService getService() {
            return ZhuanService.this;
        }
    }
}
