// The start command's harness, not one of the tests: starts the app under Robolectric as a phone
// would (Host) and prints what happens. Run with: mvn -q test -Dtest=AppStart
package com.raldador.stubs;

import android.app.Activity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		GameServer server = Host.server();
		System.out.println("== game server stand-in on 127.0.0.1:" + Host.SERVER_PORT);
		Host.install(Host.IMSI_CM);
		System.out.println("== SIM " + Host.IMSI_CM + ", launching");
		Activity game = Host.launch();
		for (Activity a : Host.started) {
			System.out.println("== activity started: " + a.getClass().getName());
		}
		String[] libs = new File(game.getFilesDir(), "libs").list();
		System.out.println("== libraries loaded from files/libs: " + Arrays.toString(libs));
		for (int i = 0; i < 50 && server.getRecords().isEmpty(); i++) {
			Thread.sleep(100);
		}
		System.out.println("== records at the game server: " + server.getRecords());
		Host.stopServer();
	}
}
