package com.draromex.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.draromex.education.activity.main.MainActivity;
import com.draromex.education.service.ZhuanService;

import app.database.DatabaseProvider;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import config.AppConfig;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import music.MusicConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays the part of the Android system for ZhuanService: Robolectric records startService and
 * bindService but runs no service, so this creates the real one, starts it and hands its binder to
 * whoever binds it.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * A new process for each test: Robolectric keeps static fields from one test to the next, so
     * the database, the music choice and the background scheduler start over here. Work sent to
     * Schedulers.io() runs at once on the calling thread, and its result still reaches the main
     * thread through the main looper. The API's address is the system property fanqie.api.url
     * (the README's start with the server), else a loopback port that nothing answers, so a
     * server left running on the default port cannot reach a test.
     */
    public static void reset() throws Exception {
        RxJavaPlugins.reset();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Field instance = DatabaseProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        DatabaseProvider provider = (DatabaseProvider) instance.get(null);
        if (provider != null) {
            provider.getDatabase().close();
            instance.set(null, null);
        }
        MusicConfig.select(0);
        MusicConfig.setMusicEnabled(false);
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConfig.baseUrl = System.getProperty("fanqie.api.url",
                    "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    public static ServiceController<ZhuanService> startZhuanService() {
        ServiceController<ZhuanService> controller = Robolectric.buildService(ZhuanService.class).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZhuanService.class),
                controller.get().onBind(null));
        return controller;
    }

    /**
     * Launches the app as a user does: the service first, then MainActivity, bound to it.
     */
    public static ActivityController<MainActivity> launch() {
        startZhuanService();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }
}
