package com.telrenix.forceteller.start;

import stub.offerwall.OfferwallServer;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as Android would run it, under Robolectric: the Application, then the
 * launcher activity; then it plays the web layer's part. It reads one JSON message a line from
 * standard input and hands it to the bridge ({"pluginId","methodName","options","callbackId"}),
 * or taps the view showing a text ({"tap":"text"}) or presses back ({"back":true}) or installs an
 * app ({"install":"package"}: the device lists it and tells the apps) or takes the offerwall
 * server's stand-in down or up ({"server":"stop"} / {"server":"start"}) or waits ({"wait":ms}) or
 * opens a link from outside the app ({"open":"url"}: Android's VIEW intent for it), and prints
 * what comes back: "WEB" lines for the bridge's results, rejections and events, "SCREEN" lines
 * with the visible texts of each screen it starts (again when the top screen's texts change), "DIALOG", "TOAST" and "INTENT" lines.
 * Screens pause, stop, restart and resume as on a device; an intent that leaves the app covers it until back.
 * With -Dstart.log=true it prints Android's log too; -Dstart.signature=HEX installs the app signed
 * with that certificate (its bytes in hex), as a device would hold it; -Dstub.offerwall.data=FILE
 * starts the offerwall server's stand-in on that data file before the app; -Dstart.permissions=grant
 * makes the user grant the app's permission requests (deny, the default, refuses them);
 * -Dstart.androidId=HEX is the device's ANDROID_ID (else one is made for this install).
 */
public final class Start {

    /** The device: Android gives it its ANDROID_ID before any app runs. */
    public static class Device extends RobolectricTestRunner {
        public Device(Class<?> test) throws InitializationError {
            super(test);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrapped) throws Throwable {
            String androidId = System.getProperty("start.androidId", String.format("%016x", new SecureRandom().nextLong()));
            ClassLoader android = sandbox.getRobolectricClassLoader();
            android.loadClass("android.provider.Settings$Secure")
                    .getMethod("putString", android.loadClass("android.content.ContentResolver"), String.class, String.class)
                    .invoke(null, null, "android_id", androidId);
            super.beforeTest(sandbox, method, bootstrapped);
        }
    }

    @RunWith(Device.class)
    public static class Host {
        private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        private final Deque<Object[]> startedBy = new ArrayDeque<>();
        private Bridge bridge;
        private int printedWeb;
        private Dialog shownDialog;
        private boolean dialogShowing;
        private CharSequence shownToast;
        private Activity printedActivity;
        private List<String> printedTexts;
        private ShadowActivity.PermissionsRequest answeredRequest;
        /** The top screen is stopped: another app's screen covers it, or the one above it closed itself to open another. */
        private boolean topStopped;

        private static String logLetter(int priority) {
            switch (priority) {
                case android.util.Log.VERBOSE: return "V";
                case android.util.Log.DEBUG: return "D";
                case android.util.Log.INFO: return "I";
                case android.util.Log.WARN: return "W";
                case android.util.Log.ERROR: return "E";
                default: return "A";
            }
        }

        @Test
        public void run() throws Exception {
            if (Boolean.getBoolean("start.log")) {
                // The Application was made before this runs: its log lines so far print first.
                for (ShadowLog.LogItem item : new ArrayList<>(ShadowLog.getLogs())) {
                    System.out.println(logLetter(item.type) + "/" + item.tag + ": " + item.msg);
                    if (item.throwable != null) item.throwable.printStackTrace(System.out);
                }
                ShadowLog.stream = System.out;
            }
            // Robolectric's MediaPlayer decodes nothing: every source plays as ten seconds of media.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
            String signature = System.getProperty("start.signature");
            if (signature != null) {
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                        .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                        .signatures = new android.content.pm.Signature[] {new android.content.pm.Signature(signature)};
            }
            OfferwallServer.startFromSettings();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launch, 0).get(0);
            launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            open(launch, launch, -1);
            settle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) continue;
                System.out.println("> " + line);
                try {
                    JSONObject message = new JSONObject(line);
                    if (message.has("tap")) {
                        tap(message.getString("tap"));
                    } else if (message.optBoolean("back")) {
                        back();
                    } else if (message.has("server")) {
                        OfferwallServer server = OfferwallServer.current();
                        if ("stop".equals(message.getString("server"))) server.stop(); else server.start();
                    } else if (message.has("install")) {
                        install(message.getString("install"));
                    } else if (message.has("open")) {
                        openLink(message.getString("open"));
                    } else if (message.has("wait")) {
                        waitFor(message.getLong("wait"));
                    } else if (bridge == null) {
                        System.out.println("ERROR no bridge");
                    } else {
                        bridge.postMessage(line);
                    }
                } catch (Exception e) {
                    System.out.println("ERROR " + e);
                }
                settle();
            }
        }

        @SuppressWarnings("unchecked")
        private void open(Intent intent, Intent requested, int requestCode) throws ClassNotFoundException {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // As Android does: the screen underneath pauses, the new one starts, then the one underneath stops.
            ActivityController<? extends Activity> under = topStopped ? null : screens.peek();
            if (under != null) under.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            if (under != null) under.stop();
            topStopped = false;
            screens.push(controller);
            startedBy.push(new Object[] {requested, requestCode});
            Activity activity = controller.get();
            if (activity instanceof BridgeActivity && bridge == null) {
                bridge = ((BridgeActivity) activity).getBridge();
            }
            printScreen(activity);
        }

        private Activity top() {
            return screens.isEmpty() ? null : screens.peek().get();
        }

        private void printScreen(Activity activity) {
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            printedActivity = activity;
            printedTexts = texts;
            System.out.println("SCREEN " + activity.getClass().getSimpleName() + " " + texts);
        }

        /** Prints the top screen again when what it shows has changed since it was last printed. */
        private boolean printIfChanged(Activity activity) {
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            if (activity == printedActivity && texts.equals(printedTexts)) return false;
            printScreen(activity);
            return true;
        }

        private static void collectTexts(View view, List<String> out) {
            if (view == null || view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) out.add(text.toString());
            }
            if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
                out.add(shadowOf((WebView) view).getLastLoadedUrl());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
            }
        }

        private static View findByText(View view, String text) {
            if (view == null || view.getVisibility() != View.VISIBLE) return null;
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
            if (text.contentEquals(String.valueOf(view.getContentDescription()))) return view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View found = findByText(group.getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private void tap(String text) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : top() == null ? null : top().getWindow().getDecorView();
            View view = findByText(root, text);
            if (view == null) {
                System.out.println("ERROR nothing shows \"" + text + "\"");
                return;
            }
            // A finger taps the view itself, or the nearest parent that takes taps.
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
        }

        /** An app is installed: the package manager lists it and the apps hear of it, as Android tells them. */
        private void install(String packageName) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
            RuntimeEnvironment.getApplication().sendBroadcast(added);
            // Robolectric hands the manifest's receivers only intents without data: those declared
            // for this one are told here, as Android would.
            for (ResolveInfo declared : RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(added, 0)) {
                try {
                    BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(declared.activityInfo.name).getDeclaredConstructor().newInstance();
                    receiver.onReceive(RuntimeEnvironment.getApplication(), added);
                } catch (ReflectiveOperationException e) {
                    System.out.println("ERROR " + e);
                }
            }
        }

        /** A link opened from outside the app: Android's VIEW intent for it, to the app that takes such links. */
        private void openLink(String url) throws ClassNotFoundException {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
            List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (handlers.isEmpty()) {
                System.out.println("INTENT " + intent.toUri(0));
                return;
            }
            ActivityInfo handler = handlers.get(0).activityInfo;
            intent.setClassName(handler.packageName, handler.name);
            // A singleTask activity already running takes it as a new intent, the screens above it closed.
            for (ActivityController<? extends Activity> screen : screens) {
                if (handler.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && screen.get().getClass().getName().equals(handler.name)) {
                    while (top() != screen.get()) {
                        top().finish();
                        finishTop(true);
                    }
                    // Covered by another app's screen, it takes the link while stopped and then comes back, as Android delivers it.
                    screen.newIntent(intent);
                    if (topStopped) screen.restart().resume();
                    topStopped = false;
                    return;
                }
            }
            open(intent, intent, -1);
        }

        /** The user answers the top screen's permission request as -Dstart.permissions says (grant or deny). */
        private boolean answerPermissions(Activity top) {
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request == null || request == answeredRequest) return false;
            answeredRequest = request;
            boolean grant = "grant".equals(System.getProperty("start.permissions", "deny"));
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) shadowOf(top.getApplication()).grantPermissions(request.requestedPermissions);
            System.out.println("PERMISSIONS " + Arrays.toString(request.requestedPermissions) + (grant ? " granted" : " denied"));
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return true;
        }

        private void back() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (topStopped && !screens.isEmpty()) {
                // Back from another app's screen: the app's top screen comes back.
                screens.peek().restart().resume();
                topStopped = false;
                printScreen(top());
            } else if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else if (top() != null) {
                top().onBackPressed();
            }
        }

        /**
         * Runs the main looper until nothing has happened for a while, then prints what changed.
         * The looper's clock moves on with the time that passes, so delayed work and animations run.
         */
        private void settle() throws Exception {
            long quietSince = System.currentTimeMillis();
            long deadline = quietSince + Long.getLong("start.settleMs", 8000L);
            long ran = quietSince;
            while (System.currentTimeMillis() < deadline) {
                boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
                long now = System.currentTimeMillis();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - ran));
                ran = now;
                busy |= printChanges();
                if (busy) quietSince = System.currentTimeMillis();
                if (System.currentTimeMillis() - quietSince > 500) break;
                Thread.sleep(20);
            }
        }

        /** Runs the main looper for that many milliseconds, e.g. while the app waits for a server. */
        private void waitFor(long millis) throws Exception {
            long end = System.currentTimeMillis() + millis;
            long ran = System.currentTimeMillis();
            while (System.currentTimeMillis() < end) {
                long now = System.currentTimeMillis();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - ran));
                ran = now;
                printChanges();
                Thread.sleep(20);
            }
        }

        private boolean printChanges() throws Exception {
            boolean changed = false;
            if (bridge != null) {
                while (printedWeb < bridge.sentToWeb.size()) {
                    System.out.println("WEB " + bridge.sentToWeb.get(printedWeb++));
                    changed = true;
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && (dialog != shownDialog || !dialogShowing) && dialog.isShowing()) {
                shownDialog = dialog;
                dialogShowing = true;
                List<String> texts = new ArrayList<>();
                collectTexts(dialog.getWindow().getDecorView(), texts);
                System.out.println("DIALOG " + dialog.getClass().getSimpleName() + " " + texts);
                changed = true;
            } else if (dialog != null && dialog == shownDialog && dialogShowing && !dialog.isShowing()) {
                dialogShowing = false;
                System.out.println("DIALOG " + dialog.getClass().getSimpleName() + " hidden");
                changed = true;
            }
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(shownToast)) {
                shownToast = toast;
                System.out.println("TOAST " + toast);
                changed = true;
            }
            Activity top = top();
            if (top != null) {
                changed |= answerPermissions(top);
                ShadowActivity shadow = shadowOf(top);
                ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
                Intent next = shadow.getNextStartedActivity();
                // A start for a result is also listed among the plain starts: follow it once.
                if (started != null) next = started.intent;
                if (next == null) next = shadowOf(top.getApplication()).getNextStartedActivity();
                // A screen that opens the next one and closes itself is closed first.
                boolean finishing = top.isFinishing();
                if (finishing) {
                    changed = true;
                    finishTop(next == null);
                }
                if (next != null) {
                    changed = true;
                    follow(next, started == null ? -1 : started.requestCode);
                } else if (!finishing) {
                    changed |= printIfChanged(top);
                }
            }
            return changed;
        }

        private void follow(Intent requested, int requestCode) throws ClassNotFoundException {
            Intent intent = requested;
            // Android's own screen asking for permissions: answerPermissions gives the user's answer.
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return;
            ComponentName component = intent.getComponent();
            if (component == null) {
                List<ResolveInfo> handlers = top().getPackageManager().queryIntentActivities(intent, 0);
                if (handlers.isEmpty()) {
                    System.out.println("INTENT " + intent.toUri(0));
                    // Another app's screen covers the app's top screen until back returns to it.
                    if (!topStopped && !screens.isEmpty()) screens.peek().pause().stop();
                    topStopped = true;
                    return;
                }
                intent = new Intent(intent).setClassName(handlers.get(0).activityInfo.packageName, handlers.get(0).activityInfo.name);
            }
            open(intent, requested, requestCode);
        }

        /** Closes the top screen; the one underneath comes back (restarts, gets its result, resumes) when uncovered. */
        private void finishTop(boolean uncovered) {
            ActivityController<? extends Activity> done = screens.pop();
            Object[] by = startedBy.pop();
            Intent intent = (Intent) by[0];
            int requestCode = (Integer) by[1];
            Activity activity = done.get();
            ShadowActivity shadow = shadowOf(activity);
            if (!topStopped) done.pause();
            ActivityController<? extends Activity> under = screens.peek();
            if (under != null && uncovered) under.restart();
            if (under != null && requestCode >= 0) {
                shadowOf(under.get()).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (under != null && uncovered) under.resume();
            if (!topStopped) done.stop();
            done.destroy();
            topStopped = !uncovered;
            System.out.println("CLOSED " + activity.getClass().getSimpleName());
            if (under != null) printScreen(under.get());
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
