// Stand-in for the phone that runs the app under Robolectric: the installer's part (libgame.so in
// the app's lib folder, the phone-state permission), a SIM, the running task the launcher counts, a
// fresh process for each start, and the game's server (GameServer) on this machine.
package com.raldador.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.raldador.lib.userrecord.UserRecordManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class Host {

	/** A China Mobile SIM. */
	public static final String IMSI_CM = "460001234567890";
	public static final int SERVER_PORT = 18080;

	private static GameServer server;

	/** Every activity the last launch or follow() built, in start order. */
	public static final List<Activity> started = new ArrayList<Activity>();

	private Host() {
	}

	/** The game's server on 127.0.0.1, started once for the whole run. */
	public static synchronized GameServer server() {
		if (server == null) {
			server = GameServer.start(SERVER_PORT);
		}
		return server;
	}

	/** The server goes down; the next server() starts a new one. */
	public static synchronized void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/**
	 * A fresh process: the app's static state as a new start of the app finds it.
	 */
	public static void newProcess() throws Exception {
		// the old process's threads end with it
		UserRecordManager records = UserRecordManager.getInstance();
		if (records != null) {
			records.stop();
		}
		String[][] fields = {
				{ "com.raldador.lib.config.PayConfig", "instance" },
				{ "com.raldador.lib.storage.PreferenceStore", "instance" },
				{ "com.raldador.lib.storage.MemoryDataStore", "instance" },
				{ "com.raldador.lib.CumtPayTypeClient", "instance" },
				{ "com.raldador.lib.GLib", "payType" },
				{ "com.raldador.lib.GLib", "a5Pay" },
				{ "com.raldador.lib.GLib", "community" },
				{ "com.raldador.lib.GLib", "userRecord" },
				{ "com.raldador.lib.GLib$GLibMenu", "moreGamesMenu" },
				{ "com.raldador.lib.GLib$GLibMenu", "recommendMenu" },
				{ "com.raldador.lib.GLib$GLibMenu", "communityMenu" },
				{ "com.raldador.lib.GLibNoticeControl", "instance" },
				{ "com.raldador.lib.userrecord.UserRecordManager", "instance" },
		};
		for (String[] f : fields) {
			set(f[0], f[1], null);
		}
		set("com.raldador.lib.GLibStartActivity", "initialized", 0);
		set("com.raldador.lib.GLib", "exitDialogPending", false);
		set("com.raldador.lib.GLib", "operator", enumValue("com.raldador.lib.types.Operator", "OTHER"));
		set("com.raldador.lib.GLib", "payOperator", enumValue("com.raldador.lib.types.Operator", "OTHER"));
	}

	/**
	 * Installs the app on a phone with the given SIM: libgame.so in the app's lib folder, the
	 * phone-state permission granted, the SIM's IMSI, and one running task.
	 */
	public static void install(String imsi) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File libDir = new File(app.getFilesDir().getParentFile(), "lib");
		libDir.mkdirs();
		Files.copy(Paths.get(System.getProperty("libgame.so")), new File(libDir, "libgame.so").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.numActivities = 1;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/**
	 * Taps the launcher icon: a fresh process starts GLibStartActivity, the logos run their time,
	 * and each activity started is built in turn. Returns the last one (the game's Clover).
	 */
	public static Activity launch() throws Exception {
		newProcess();
		started.clear();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		started.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get());
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		return follow();
	}

	/** Builds each activity that has been started since, as the system would. */
	public static Activity follow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity last = started.isEmpty() ? null : started.get(started.size() - 1);
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			last = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			started.add(last);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return last;
	}

	/** Thrown in place of ending the VM when the app ends its process. */
	public static final class Exited extends SecurityException {
		Exited() {
			super("the app ended its process");
		}
	}

	/**
	 * Runs the action as the phone would, with the end of the process turned into Exited; true
	 * when the app ended its process.
	 */
	public static boolean endsProcess(Runnable action) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exited();
			}
		});
		try {
			action.run();
			return false;
		} catch (Exited e) {
			return true;
		} finally {
			System.setSecurityManager(before);
		}
	}

	private static void set(String className, String field, Object value) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object enumValue(String className, String name) throws Exception {
		return Enum.valueOf((Class) Class.forName(className), name);
	}
}
