package com.og.superstar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.og.superstar.game.GameBaseActivity;
import com.og.superstar.game.effect.Effect;
import com.og.superstar.laucher.SuperStarActivity;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone's part for tests and the start harness: starts SuperStarActivity as Android would, lets
 * time run (main looper and clock in step with real time), finds views by id name and acts on them.
 */
public class Phone {
	/** Length the media decoder reports for every sound, in ms. */
	public static int mediaMillis = 40000;
	/**
	 * Each step runs the looper for 20 ms and sleeps as long, keeping looper time in step with the
	 * app's own threads.
	 */
	private static final int STEP = 20;
	public final ActivityController<SuperStarActivity> controller;
	public final SuperStarActivity activity;
	public boolean exited;
	/** Exceptions that ended a thread of the app: on a phone each would end the app. */
	public static final List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();
	private int toastsSeen;
	/** The phones started in the running test; each ends at its end. */
	private static final List<Phone> started = new ArrayList<Phone>();
	/** Classes whose run loops are the engine thread and the receive threads. */
	private static final List<String> ENDED_THREADS = java.util.Arrays.asList("org.anddev.andengine.engine.Engine",
			"com.og.superstar.net.conn.GameInput", "com.og.superstar.net.conn.LoginInput");

	public Phone(String deviceId) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every sound reports mediaMillis as its length, so music positions can run up to it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(mediaMillis, 0));
		// Crashes are reset per phone. A second phone in one test drops the first one's crashes.
		crashes.clear();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		// With the choreographer paused, frame callbacks run only as the looper clock is moved.
		ShadowChoreographer.setPaused(true);
		// Installed before setup, so an exit during start is trapped too.
		trapExit();
		controller = Robolectric.buildActivity(SuperStarActivity.class).setup();
		activity = controller.get();
		started.add(this);
		// One step runs the work posted during start. Focus then comes as for a shown window.
		step();
		controller.windowFocusChanged(true);
	}

	/**
	 * Ends the test's phones as the end of their process would, so that nothing their apps post runs in a
	 * later test: the timers of the open screens are cancelled, each activity is paused, stopped and
	 * destroyed (its engine ends; the exit is trapped) and its connections close; then the engine and
	 * receive threads are waited for, and the main looper runs what they posted.
	 */
	public static void endAll() throws Exception {
		// Copy, then clear, so the list is empty for the next test even if ending throws.
		List<Phone> phones = new ArrayList<Phone>(started);
		started.clear();
		for (Phone phone : phones) {
			for (Object scene : phone.activity.sceneActivities) {
				// Timer fields are looked for on every class up the chain, since a parent's
				// private field is not in getDeclaredFields of the subclass.
				for (Class<?> c = scene.getClass(); c != Object.class; c = c.getSuperclass()) {
					for (Field field : c.getDeclaredFields()) {
						// An exact type match. A field declared as a Timer subclass is not
						// cancelled.
						if (field.getType() == Timer.class) {
							field.setAccessible(true);
							Timer timer = (Timer) field.get(scene);
							if (timer != null) {
								timer.cancel();
							}
						}
					}
				}
			}
			try {
				// destroy may reach System.exit, which the trap turns into a SecurityException.
				phone.controller.pause().stop().destroy();
			} catch (SecurityException e) {
				// the exit after onDestroy
				phone.exited = true;
			}
			// Connections stop whether or not destroy ended in the exit.
			phone.activity.getGameContent().getLoginConn().stopConn();
			phone.activity.getGameContent().getGameConn().stopConn();
		}
		// Every thread whose stack shows one of ENDED_THREADS gets up to 5 s to finish. One that
		// has not finished is left running.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : thread.getStackTrace()) {
				if (ENDED_THREADS.contains(e.getClassName())) {
					thread.join(5000);
					break;
				}
			}
		}
		// Runs what the ended threads posted, so it does not spill into the next test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** System.exit in the app ends the phone, not the JVM. */
	private void trapExit() {
		// Installed once per JVM, and later phones reuse it.
		if (System.getSecurityManager() == null) {
			System.setSecurityManager(new SecurityManager() {
				// All other permission checks pass.
				@Override
				public void checkPermission(Permission perm) {
				}

				@Override
				public void checkExit(int status) {
					// Only an exit called from com.og.superstar.base code is refused. Any other
					// caller still exits.
					for (StackTraceElement e : new Throwable().getStackTrace()) {
						if (e.getClassName().startsWith("com.og.superstar.base")) {
							throw new SecurityException("exit " + status);
						}
					}
				}
			});
		}
	}

	/** Lets the given time pass on the main looper and the clock, in real time. */
	public void run(double seconds) {
		// Steps are seconds * 1000 / 20, so 2 s is 100 steps. An exit stops early.
		for (int i = 0; i < seconds * 1000 / STEP && !exited; i++) {
			step();
		}
	}

	/** Moves the clock on at once, as if the phone had run that long. */
	public void skip(double seconds) {
		// Moves the looper clock without sleeping, so timers due within that span fire now. Half a
		// second of real steps follows for their work.
		shadowOf(Looper.getMainLooper()).idleFor((long) (seconds * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
		run(0.5);
	}

	public void step() {
		try {
			// The looper runs first, then the sleep: posted work sees the clock 20 ms on, while
			// other threads get 20 ms of real time.
			shadowOf(Looper.getMainLooper()).idleFor(STEP, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(STEP);
		} catch (SecurityException e) {
			// The trapped exit surfaces here when a looped task calls it.
			exited = true;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Runs until the condition holds; false when it still does not after the given seconds. */
	public boolean until(Callable<Boolean> condition, double seconds) {
		// The condition is checked before each step, so one already true returns without stepping.
		for (int i = 0; i < seconds * 1000 / STEP; i++) {
			try {
				if (condition.call()) {
					return true;
				}
			} catch (Exception e) {
				// not yet
			}
			// an exit ends the wait only after the step it came in has been looked at
			if (exited) {
				return false;
			}
			step();
		}
		return false;
	}

	public boolean untilShown(String idName, double seconds) {
		return until(() -> find(idName) != null, seconds);
	}

	/** The top screen's class. */
	public Class<?> top() {
		// Index 0 of sceneActivities is the top screen. An empty list gives null.
		return activity.sceneActivities.isEmpty() ? null : activity.sceneActivities.get(0).getClass();
	}

	private List<View> roots() {
		List<View> roots = new ArrayList<View>();
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// The latest showing dialogs come first, and the activity window comes last.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				roots.add(dialogs.get(i).getWindow().getDecorView());
			}
		}
		roots.add(activity.getWindow().getDecorView());
		return roots;
	}

	/** The shown view with this id name, dialogs first, the latest screen first; null if none. */
	public View find(String idName) {
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		// Falls back to android ids, such as button1 of system dialogs.
		if (id == 0) {
			id = activity.getResources().getIdentifier(idName, "id", "android");
		}
		for (View root : roots()) {
			View v = find(root, id);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	private View find(View view, int id) {
		// Hidden subtrees are skipped whole.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are walked last-first, so the one drawn on top wins.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View v = find(group.getChildAt(i), id);
				if (v != null) {
					return v;
				}
			}
		}
		// A group matches itself only when no child matched.
		return view.getId() == id ? view : null;
	}

	private View need(String idName) {
		View v = find(idName);
		if (v == null) {
			throw new IllegalStateException("not on screen: " + idName);
		}
		return v;
	}

	public void tap(String idName) {
		need(idName).performClick();
		step();
	}

	/** Taps row pos of a list, or the pos-th tappable cell of another container (a page grid), in reading order. */
	public void item(String idName, int pos) {
		View v = need(idName);
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			// Builds a fresh row with a null convertView and clicks it through the list's own
			// listener.
			list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getItemIdAtPosition(pos));
		} else {
			List<View> cells = new ArrayList<View>();
			cells((ViewGroup) v, cells);
			cells.sort((a, b) -> {
				int[] p = new int[2], q = new int[2];
				a.getLocationOnScreen(p);
				b.getLocationOnScreen(q);
				// Sorted by screen y, then x: reading order.
				return p[1] != q[1] ? Integer.compare(p[1], q[1]) : Integer.compare(p[0], q[0]);
			});
			// Throws when pos is past the last cell.
			cells.get(pos).performClick();
		}
		step();
	}

	private void cells(ViewGroup group, List<View> cells) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getVisibility() != View.VISIBLE) {
				continue;
			}
			// A clickable container counts as one cell, and its children are not searched.
			if (child.hasOnClickListeners()) {
				cells.add(child);
			} else if (child instanceof ViewGroup) {
				cells((ViewGroup) child, cells);
			}
		}
	}

	/** Slides a seek bar to the given progress. */
	public void seek(String idName, int progress) {
		((SeekBar) need(idName)).setProgress(progress);
		step();
	}

	public void type(String idName, String text) {
		((EditText) need(idName)).setText(text);
		step();
	}

	public String text(String idName) {
		return ((TextView) need(idName)).getText().toString();
	}

	/** Back goes to the top dialog if one shows, else to the activity. */
	public void back() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// getShownDialogs lists the oldest first, so the last one is on top.
		Dialog top = dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
		if (top != null && top.isShowing()) {
			top.onBackPressed();
		} else {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
		step();
	}

	/** A finger on the game screen at camera point (x, y) of the 800x480 view, held for ms. */
	public void touch(float x, float y, int ms) {
		View view = activity.findViewById(R.id.main_renderSurfaceView);
		// Scales 800x480 camera points to the view. Before layout, points pass unscaled.
		float sx = view.getWidth() > 0 ? view.getWidth() / 800f : 1;
		float sy = view.getHeight() > 0 ? view.getHeight() / 480f : 1;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0));
		run(ms / 1000.0);
		// The up keeps the down time, so both belong to one gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x * sx, y * sy, 0));
		step();
	}

	/** Toast texts shown since the last call. */
	public List<String> newToasts() {
		List<String> texts = new ArrayList<String>();
		List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
		// toastsSeen moves past every toast, so each is reported once.
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			Toast toast = toasts.get(toastsSeen);
			View v = toast.getView();
			// A text-only toast has no view, so its text is taken from the latest toast.
			texts.add(v == null ? ShadowToast.getTextOfLatestToast() : texts(v));
		}
		return texts;
	}

	public Intent nextStartedActivity() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Music time of the game, in ms (0 when no game music plays). */
	public int musicTime() {
		return activity.getMusicsManager().getGameMusicCurrentPosition();
	}

	/** The running game's effect (score, combo, life), or null. */
	public Effect effect() {
		try {
			Field field = GameBaseActivity.class.getDeclaredField("mEffect");
			field.setAccessible(true);
			// Reflection, because mEffect is not public. Any failure, such as no screen or a
			// screen without the field, gives null.
			return (Effect) field.get(activity.sceneActivities.get(0));
		} catch (Exception e) {
			return null;
		}
	}

	/** What the engine shows: the visible texts of its scenes, and a game's score, combo and life. */
	public String engine() {
		StringBuilder out = new StringBuilder();
		engineTexts(activity.getEngine().getScene(), out);
		Effect effect = effect();
		if (effect != null) {
			out.append(" score=").append(effect.getScore()).append(" combo=").append(effect.getCombo())
					.append(" life=").append(effect.getLife());
		}
		return out.toString();
	}

	private static void engineTexts(Object entity, StringBuilder out) {
		try {
			Field visible = Entity.class.getDeclaredField("mVisible");
			visible.setAccessible(true);
			// Invisible entities and all their children are left out.
			if (entity == null || !(Boolean) visible.get(entity)) {
				return;
			}
			if (entity instanceof ChangeableText) {
				out.append(" \"").append(((ChangeableText) entity).getText()).append('"');
			}
			Field children = Entity.class.getDeclaredField("mChildren");
			children.setAccessible(true);
			for (Object child : (List<?>) children.get(entity)) {
				engineTexts(child, out);
			}
			// A scene's child scene is walked after its own children.
			if (entity instanceof Scene) {
				Field child = Scene.class.getDeclaredField("mChildScene");
				child.setAccessible(true);
				engineTexts(child.get(entity), out);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** What is on screen: the top screen, then each shown view with an id name and its text. */
	public String screen() {
		StringBuilder out = new StringBuilder("[" + (top() == null ? "-" : top().getSimpleName()) + "]");
		out.append(engine());
		List<View> roots = roots();
		for (int i = roots.size() - 1; i >= 0; i--) {
			out.append(i == roots.size() - 1 ? "" : "\n  dialog:");
			describe(roots.get(i), out);
		}
		return out.toString();
	}

	private void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only app ids (package 0x7f) are named. main_menuLayout is left out.
		if (view.getId() > 0 && view.getId() != R.id.main_menuLayout && view.getId() >>> 24 == 0x7f) {
			try {
				out.append(" ").append(activity.getResources().getResourceEntryName(view.getId()));
				if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
					out.append("=\"").append(((TextView) view).getText()).append('"');
				}
			} catch (RuntimeException e) {
				// no name
			}
		}
		// Lists are shown by their rows' texts, not by walking their children.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), out);
			}
		} else if (view instanceof AdapterView) {
			out.append(" ").append(texts(view));
		}
	}

	/** The texts of a view's shown text views, joined. */
	public static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder out = new StringBuilder();
		// Every adapter row is built anew, so rows off screen are included.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				out.append(" {").append(texts(list.getAdapter().getView(i, null, list))).append("}");
			}
			return out.toString();
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				String t = texts(group.getChildAt(i));
				if (t.length() > 0) {
					// Texts are joined with single spaces. Empty ones add nothing.
					out.append(out.length() > 0 ? " " : "").append(t);
				}
			}
		}
		return out.toString();
	}
}
