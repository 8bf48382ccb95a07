/*
 * Lets callers observe every activity of the application through a LifecycleListener. Each
 * listener is wrapped in an ActivityLifecycleCallbacks that forwards each event to the listener's
 * matching method. A CallbackRegistrar exists only on API 14 or later; on older versions register
 * returns false and unregister does nothing. The registrar remembers each callback it added, so
 * unregister can remove them all at once.
 */
package app.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

// Registers activity lifecycle listeners on the application
public class ActivityLifecycleHelper {
    private final Application application;
    private CallbackRegistrar registrar;

    public ActivityLifecycleHelper(Context context) {
        // The cast relies on getApplicationContext returning the Application, so the helper can be
        // built from any Context without keeping that Context.
        this.application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.registrar = new CallbackRegistrar(this.application);
        }

    }

    public boolean register(ActivityLifecycleHelper.LifecycleListener listener) {
        // False either when there is no registrar (below ICE_CREAM_SANDWICH) or when the registrar
        // skipped registration.
        return this.registrar != null && this.registrar.register(listener);
    }

    public void unregister() {
        if (this.registrar != null) {
            this.registrar.unregisterAll();
        }

    }

    private static class CallbackRegistrar {
        private final Application application;
        /**
         * Each register call adds a new wrapper object, so the same listener registered twice is
         * stored, and called, twice.
         */
        private final Set<ActivityLifecycleCallbacks> callbacks = new HashSet<>();

        CallbackRegistrar(Application application) {
            this.application = application;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void unregisterAll() {
            Iterator<ActivityLifecycleCallbacks> iterator = this.callbacks.iterator();

            while (iterator.hasNext()) {
                ActivityLifecycleCallbacks callback = iterator.next();
                this.application.unregisterActivityLifecycleCallbacks(callback);
            }
            // Clearing after unregistering lets the helper take new listeners without trying to
            // remove old wrappers again.
            this.callbacks.clear();

        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean register(final ActivityLifecycleHelper.LifecycleListener listener) {
            boolean didRegister = false;
            // With no application, nothing is registered and false is returned.
            if (this.application != null) {
                ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        listener.onActivityCreated2(activity, bundle);
                    }

                    public void onActivityStarted(Activity activity) {
                        listener.onActivityStarted2(activity);
                    }

                    public void onActivityResumed(Activity activity) {
                        listener.onActivityResumed2(activity);
                    }

                    public void onActivityPaused(Activity activity) {
                        listener.onActivityPaused2(activity);
                    }

                    public void onActivityStopped(Activity activity) {
                        listener.onActivityStopped2(activity);
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                        listener.onActivitySaveInstanceState2(activity, bundle);
                    }

                    public void onActivityDestroyed(Activity activity) {
                        listener.onActivityDestroyed2(activity);
                    }
                };
                // The wrapper is registered with the system first and then kept, so unregisterAll
                // can later pass the same object back.
                this.application.registerActivityLifecycleCallbacks(callbacks);
                this.callbacks.add(callbacks);
                didRegister = true;
            }

            return didRegister;
        }
    }

    /**
     * Created, resumed and started must be implemented; the other four events default to doing
     * nothing.
     */
    public abstract static class LifecycleListener {
        public LifecycleListener() {
        }

        public abstract void onActivityCreated2(Activity activity, Bundle bundle);

        public abstract void onActivityResumed2(Activity activity);

        public abstract void onActivityStarted2(Activity activity);

        public void onActivityStopped2(Activity activity) {
        }

        public void onActivityPaused2(Activity activity) {
        }

        public void onActivitySaveInstanceState2(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed2(Activity activity) {
        }
    }
}
