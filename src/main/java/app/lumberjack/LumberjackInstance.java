/*
 * Pairs a context with the process-wide DrawableLocals store and a new MultiTypeTask dispatcher.
 * The store is created at most once, under DrawableLocals.lock.
 */
package app.lumberjack;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.ui.MultiTypeTask;

import java.util.HashMap;

public final class LumberjackInstance {
    public static final HashMap instances = new HashMap<>();
    public final MultiTypeTask dispatcher;
    public final Context context;
    public final DrawableLocals storage;

    public LumberjackInstance(Context context) {

        this.context = context;

        synchronized (DrawableLocals.lock) {
            if (DrawableLocals.instance == null) {
                Context applicationContext = context.getApplicationContext();
                String packageName = applicationContext.getPackageName();

                try {

                    // If the app's own package cannot be looked up, construction fails with a
                    // RuntimeException before the shared store is set.
                    if (applicationContext.getPackageManager().getApplicationInfo(packageName, 128).metaData == null) {
                        new Bundle();
                    }

                    DrawableLocals.instance = new DrawableLocals();

                } catch (PackageManager.NameNotFoundException exception) {

                    throw new RuntimeException("Can't configure Lumberjack with package name " + packageName, exception);
                }
            }
        }

        this.storage = DrawableLocals.instance;
        this.dispatcher = new MultiTypeTask(this);
    }
}
