package com.draromex.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.draromex.education.activity.main.MainActivity;
import com.draromex.education.service.ZhuanService;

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
