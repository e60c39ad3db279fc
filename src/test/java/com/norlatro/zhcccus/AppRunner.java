/*
 * Drives the app under Robolectric the way a device would, so a test can walk from screen to
 * screen. The constructor brings up StandInServer unless its port is taken. It creates CoreService
 * once and registers that instance's binder for every bind to it. start, follow and tap then feed
 * activities and input to the app, and all of them rely on run, which advances the paused main
 * looper, hands queued service commands to that same CoreService and destroys activities that
 * finished. The started list and the one service are the shared state, and close must be called
 * last to undo both.
 */
package com.norlatro.zhcccus;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlatro.zhcccus.fragment.FragmentFactory;
import com.norlatro.zhcccus.xmpp.CoreService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as a device would: the stand-in server (unless test.sh started it), CoreService
 * bound for real, and every activity the app starts is created in turn. Each screen reached is saved as a PNG under
 * target/screens and printed with its visible texts.
 */
public class AppRunner implements AutoCloseable {

    /**
     * Null when the port was already bound, so close only closes a server this runner opened.
     */
    private StandInServer server;
    private final ServiceController<CoreService> service;
    /**
     * Counts saved screenshots, numbering the PNG files in the order show saved them.
     */
    private int shot;
    /**
     * Every activity controller still alive: run drops the ones that finish and close destroys the
     * rest.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppRunner() throws Exception {
        try {
            // Binding the port is the check for an already running server: a BindException leaves
            // server null, and the app talks to whatever listens there.
            server = new StandInServer(Integer.getInteger("http.proxyPort"), "stubs/server/data.json");
        } catch (BindException running) {
            // test.sh has started it
        }
        // a fresh process: no tab fragments left cached by a MainActivity of an earlier test in this JVM
        FragmentFactory.reset();
        // a device plays the app's sounds (NoticeVoicePlayer's R.raw.msg); Robolectric's MediaPlayer needs their media info
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        MyApplication app = MyApplication.getInstance();
        // Only onCreate runs here; commands for the service arrive through run, never through this
        // controller.
        service = Robolectric.buildService(CoreService.class).create();
        ShadowApplication shadowApp = shadowOf(app);
        // Robolectric does not call onBind on its own, so registering this binder makes every
        // bindService for CoreService connect to the one instance the runner drives and later
        // destroys.
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                service.get().onBind(CoreService.getIntent()));
    }

    /** Starts an activity the way the launcher or another activity does. */
    public Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit; an implicit
        // one has no component and fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate, resume and visible, as the
        // system does before the first frame.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        // 300 ms of pumping lets the work the activity posted while starting run before the caller
        // inspects it.
        run(300);
        return controller.get();
    }

    /** Lets the app run for up to maxMs; returns the next activity it starts (created), or null. */
    public Activity follow(long maxMs) throws Exception {
        // The wait runs in 100 ms slices, so maxMs rounds up to a multiple of 100: 250 gives three
        // checks and 300 ms of clock, while 0 returns null without checking at all.
        for (long waited = 0; waited < maxMs; waited += 100) {
            Intent next = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
            // getNextStartedActivity has already taken the intent off the queue, so one without a
            // component is dropped for good and the wait goes on.
            if (next != null && next.getComponent() != null) {
                return start(next);
            }
            run(100);
        }
        return null;
    }

    /** Runs the main looper for ms of clock time, giving the app's background threads real time too. */
    public void run(long ms) throws InterruptedException {
        // Steps of 50 ms, so ms rounds up: run(100) is two steps and run(120) is three. Each step
        // moves the looper clock 50 ms but sleeps only 20 ms of wall time.
        for (long i = 0; i < ms; i += 50) {
            // idleFor runs every task due within the next 50 ms on the paused main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            // a started CoreService gets its command, as on a device
            for (Intent command; (command = shadowOf(MyApplication.getInstance()).getNextStartedService()) != null; ) {
                if (command.getComponent() != null && command.getComponent().getClassName().equals(CoreService.class.getName())) {
                    // Every command gets flags 0 and start id 1, whatever number of commands came
                    // before.
                    service.get().onStartCommand(command, 0, 1);
                }
            }
            // an activity that finished goes away as on a device
            for (ActivityController<? extends Activity> controller : new ArrayList<>(started)) {
                if (controller.get().isFinishing()) {
                    started.remove(controller);
                    controller.pause().stop().destroy();
                }
            }
        }
    }

    /**
     * A finger's down and up at the middle of the view, on the window that shows it: the tap reaches whatever the
     * screen shows there (a 0 px or hidden control is missed), then the app runs a moment.
     */
    public void tap(View view) throws InterruptedException {
        // Fills at with the view's left and top in window pixels; a 200×100 view at (40, 300) is
        // tapped at (140, 350).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching from the root hit-tests like a real touch, so a view drawn on top takes the
        // event. Both events share the down time, and the up is stamped 80 ms later as a short
        // press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        run(200);
    }

    /** The TextView under view that reads the text, or null. */
    public static TextView find(View view, String text) {
        // Only the whole text matches, so a longer label is not found; text must not be null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // A depth-first walk in child order where the first match wins; visibility is not checked,
        // so hidden views count too.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Saves the screen as target/screens/NN-Activity.png and prints the activity and its visible texts. */
    public List<String> show(Activity activity) throws Exception {
        // The decor view is the root of the whole window, so both the text walk and the picture
        // cover more than the activity's content view.
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[screen] " + activity.getClass().getName() + " " + texts);
        // A window not yet laid out has zero size: its texts are still printed, but no picture is
        // saved and shot does not advance.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // Numbers start at 01 for each runner; %02d pads to two digits, so a 100th shot gets a
            // three-digit prefix.
            File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with its whole subtree, so children of a GONE
        // group add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, so an empty field adds nothing.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Ends the app as a device would: its screens are destroyed and CoreService logs out, so a next run starts afresh. */
    @Override
    public void close() {
        // the activities go away as on a device (MainActivity then clears its cached tab fragments)
        for (ActivityController<? extends Activity> controller : started) {
            // Activities still open are destroyed in the order they were started.
            controller.pause().stop().destroy();
        }
        started.clear();
        // signs out of the XMPP server, as the app does when it goes away, so the next sign-in of the user is no conflict
        service.get().logoutWithOutStopSelf();
        // Waits at most 30 × 100 ms, three seconds, for the sign-out to clear isAuthenticated
        // before the service is destroyed; an interrupt ends the wait early.
        for (int i = 0; i < 30 && service.get().isAuthenticated(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        service.destroy();
        // Null when another process held the port; that server is left running.
        if (server != null) {
            server.close();
        }
    }
}
