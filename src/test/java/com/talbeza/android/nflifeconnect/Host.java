package com.talbeza.android.nflifeconnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.activity.NFLifeConnectActivity;
import com.talbeza.android.nflifeconnect.widget.ContextArena;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part of running the app under Robolectric, what a phone does for it: Wi-Fi, the SD
 * card, the native module where the installer puts it, and the activity stack (start, finish,
 * return with a result).
 */
public final class Host {
    private static final long TIMEOUT_MS = 15000;

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<Entry>();
    /** Intents for other apps (a browser, say), which the phone would hand to them. */
    public final List<Intent> otherApps = new ArrayList<Intent>();

    /** A phone with Wi-Fi connected, the SD card mounted and the native module installed. */
    public static Host phone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File library = new File(context.getApplicationInfo().dataDir, "lib/libnflc.so");
        library.getParentFile().mkdirs();
        Files.copy(new File(System.getProperty("nflc.library", "target/libnflc.so")).toPath(), library.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return new Host();
    }

    /** Starts the app from its launcher. */
    public Activity launch() {
        return start(new Intent(RuntimeEnvironment.getApplication(), NFLifeConnectActivity.class), -1);
    }

    public Activity start(Intent intent, int requestCode) {
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.stopped) {
            below.controller.pause();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the main looper, starting and finishing activities, until nothing more happens. */
    public void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Activity top = current();
            if (top != null) {
                ShadowActivity shadow = shadowOf(top);
                Intent intent = shadow.getNextStartedActivity();
                if (intent != null) {
                    ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
                    if (intent.getComponent() == null) {
                        otherApps.add(intent);
                    } else {
                        start(intent, forResult == null ? -1 : forResult.requestCode);
                    }
                    changed = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                if (stack.get(i).controller.get().isFinishing()) {
                    finish(i);
                    changed = true;
                }
            }
        }
    }

    private void finish(int index) {
        Entry entry = stack.remove(index);
        boolean wasTop = index == stack.size();
        if (!entry.stopped) {
            entry.controller.pause();
        }
        if (wasTop && !stack.isEmpty()) {
            Entry back = stack.get(stack.size() - 1);
            back.controller.restart();
            back.stopped = false;
            if (entry.requestCode >= 0) {
                ShadowActivity finished = shadowOf(entry.controller.get());
                shadowOf(back.controller.get()).callOnActivityResult(entry.requestCode, finished.getResultCode(), finished.getResultIntent());
            }
            back.controller.resume();
        }
        if (!entry.stopped) {
            entry.controller.stop();
        }
        entry.controller.destroy();
    }

    /** Starts the app, agrees to the EULA in its dialog if it asks, and waits for the main screen. */
    public Activity open() {
        launch();
        settle();
        if (screen().contains("Agree")) {
            tap("Agree");
        }
        waitForActivity(com.talbeza.android.nflifeconnect.activity.ContentsActivity.class);
        return current();
    }

    /** The list or grid shown on the current screen. */
    public android.widget.AbsListView shownList() {
        List<android.widget.AbsListView> lists = new ArrayList<android.widget.AbsListView>();
        find(current().getWindow().getDecorView(), android.widget.AbsListView.class, lists);
        return lists.isEmpty() ? null : lists.get(0);
    }

    /** The shown views of a type, in the order of the tree. */
    public static <T extends View> void find(View view, Class<T> type, List<T> out) {
        if (!view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** The number of items of the shown list, once the app has settled. */
    public int shownCount() {
        settle();
        android.widget.AbsListView list = shownList();
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** The texts of the shown list's rows. */
    public List<String> rowTexts() {
        settle();
        List<TextView> views = new ArrayList<TextView>();
        if (shownList() != null) {
            find(shownList(), TextView.class, views);
        }
        List<String> texts = new ArrayList<String>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** Runs the app, with time passing, until the condition holds; fails after 15 s. */
    public void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what + "\n" + screen());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app run, with its events and timers, for this long. */
    public void pass(long ms) {
        long until = System.currentTimeMillis() + ms;
        waitFor("time to pass", () -> System.currentTimeMillis() > until);
    }

    public void waitForActivity(Class<? extends Activity> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(current()));
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<View>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Activity owner = dialogs.get(i).getOwnerActivity();
            if (dialogs.get(i).isShowing() && (owner == null || owner == current())) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    private static void texts(View view, List<TextView> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof AdapterView) {
            TextView count = new TextView(view.getContext());
            count.setText("(" + ((AdapterView<?>) view).getCount() + " items)");
            out.add(count);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts shown, the topmost window first. */
    public List<TextView> shownTexts() {
        List<TextView> out = new ArrayList<TextView>();
        for (View root : roots()) {
            texts(root, out);
        }
        return out;
    }

    /** The activity on screen and the texts it and its dialogs show. */
    public String screen() {
        StringBuilder out = new StringBuilder("[" + (current() == null ? "no activity" : current().getClass().getSimpleName()) + "]\n");
        for (TextView text : shownTexts()) {
            out.append("  ").append(text.getText().toString().trim().replace("\n", "\n  ")).append('\n');
        }
        return out.toString();
    }

    /**
     * Taps what shows this text: a button or a list item, or else an item of the options menu, or
     * else what shows a text containing it.
     */
    public void tap(String text) {
        TextView exact = null;
        TextView partly = null;
        for (TextView view : shownTexts()) {
            String shown = view.getText().toString().trim();
            if (exact == null && shown.equals(text)) {
                exact = view;
            } else if (partly == null && shown.contains(text)) {
                partly = view;
            }
        }
        if (exact != null) {
            tap(exact);
            return;
        }
        Menu menu = new RoboMenu(current());
        current().onCreateOptionsMenu(menu);
        current().onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && text.equals(item.getTitle().toString())) {
                shadowOf(current()).clickMenuItem(item.getItemId());
                settle();
                return;
            }
        }
        if (partly == null) {
            throw new AssertionError("nothing shows \"" + text + "\"\n" + screen());
        }
        tap(partly);
    }

    /** Taps a view: an item of a list or grid as the list reports it, anything else by touch. */
    private void tap(TextView target) {
        for (View view = target; view != null; ) {
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            view = parent instanceof View ? (View) parent : null;
        }
        touch(target);
    }

    /** Picks another category of the main screen: taps the one shown, then the one wanted. */
    public void category(String shown, String wanted) {
        tap(shown);
        tap(wanted);
    }

    /** The colour in the middle of the bitmap an image view shows. */
    public static int centerPixel(android.widget.ImageView view) {
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    /** Taps the item at this position of the shown list or grid. */
    public void tapItem(int position) {
        android.widget.AbsListView list = shownList();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        settle();
    }

    /** A finger down and up in the middle of the view, as its window receives it. */
    public void touch(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        finger(view, android.view.MotionEvent.ACTION_DOWN, now, now, 0, 0);
        finger(view, android.view.MotionEvent.ACTION_UP, now, now + 50, 0, 0);
        settle();
    }

    /** A finger down in the middle of the view, moved by (dx, dy) pixels in a fifth of a second, then up. */
    public void drag(View view, float dx, float dy) {
        long now = android.os.SystemClock.uptimeMillis();
        finger(view, android.view.MotionEvent.ACTION_DOWN, now, now, 0, 0);
        for (int step = 1; step <= 10; step++) {
            finger(view, android.view.MotionEvent.ACTION_MOVE, now, now + 20 * step, dx * step / 10, dy * step / 10);
        }
        finger(view, android.view.MotionEvent.ACTION_UP, now, now + 210, dx, dy);
        settle();
    }

    private static void finger(View view, int action, long downTime, long time, float dx, float dy) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = location[0] + view.getWidth() / 2f + dx;
        float y = location[1] + view.getHeight() / 2f + dy;
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(downTime, time, action, x, y, 0));
    }

    /**
     * Home, then back to the app: the screen is stopped, its saved state goes to the system in a
     * parcel, and it starts again.
     */
    public void homeAndBack() {
        Entry top = stack.get(stack.size() - 1);
        top.controller.pause();
        android.os.Bundle state = new android.os.Bundle();
        top.controller.saveInstanceState(state);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.recycle();
        top.controller.stop();
        settle();
        top.controller.restart();
        top.controller.resume();
        settle();
    }

    /** Turns the phone on its side. */
    public void rotate() {
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1).controller;
        Activity before = top.get();
        top.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        if (top.get() != before) {
            // A screen that doesn't handle the change itself is made again, and shown.
            top.visible();
        }
        settle();
    }

    /** Back, as the phone's key sends it. */
    public void back() {
        current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        settle();
    }

    /**
     * Closes every activity and stops the app's module, as the phone does when the process ends.
     * The answers to the commands sent before and by the closing screens arrive first, so that none
     * of the app's timers outlives this run.
     */
    public void shutdown() {
        pass(300);
        while (!stack.isEmpty()) {
            current().finish();
            finish(stack.size() - 1);
        }
        pass(500);
        ContextArena.getContextArena().destroy();
    }
}
