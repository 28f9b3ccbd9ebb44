/*
 * End-to-end checks of the Clover game activity and the GLib library around it: the logo sequence
 * and native library copy on start, payment on the shipped channel, menus and about texts,
 * community scores and challenges, the exit screen and lifecycle forwarding. System.out is
 * redirected into nativeOut for every test, because the game's native side reports its callbacks
 * by printing lines that start with "libgame:". launch remembers how many server records existed,
 * so record() looks only at records sent after that. GameCommunity and GameInterface keep what the
 * game called in static fields, which reset() clears after each test.
 */
package com.raldador.raiden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cmgame.billing.api.GameInterface;
import cn.emagsoftware.gamecommunity.api.GameCommunity;

import com.brivotor.lib.cpp.A5LibCpp;
import com.raldador.lib.GLib;
import com.raldador.lib.GLibExitActivity;
import com.raldador.lib.GLibStartActivity;
import com.raldador.stubs.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloverTest {

	/**
	 * Receives everything printed during a test; the stream wrapping it autoflushes, so printed
	 * lines are readable right away.
	 */
	private final ByteArrayOutputStream nativeOut = new ByteArrayOutputStream();
	private PrintStream stdout;
	/**
	 * Size of the server record list at launch; record() starts searching from this index.
	 */
	private int records;

	@Before
	public void start() {
		stdout = System.out;
		System.setOut(new PrintStream(nativeOut, true));
	}

	@After
	public void reset() {
		// Restores the real System.out first so later output is not captured.
		System.setOut(stdout);
		GameCommunity.scores.clear();
		GameCommunity.challengeScore = null;
		GameCommunity.delegate = null;
		GameCommunity.achievementsOpened.clear();
		GameCommunity.communityLaunched = false;
		GameCommunity.recommendLaunched = false;
		GameCommunity.initialized = false;
		GameCommunity.clearChallengeState();
		GameInterface.moreGamesViewed = 0;
	}

	private Activity launch() throws Exception {
		records = Host.server().getRecords().size();
		Host.install(Host.IMSI_CM);
		return Host.launch();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first record of the type that reached the server since launch, waiting up to 5 s. */
	private Map<String, String> record(String type) throws Exception {
		// Polls up to 100 rounds, each a 50 ms sleep and a main-looper idle, about 5 s, and
		// returns null instead of failing.
		for (int i = 0; i < 100; i++) {
			List<Map<String, String>> all = Host.server().getRecords();
			for (int j = records; j < all.size(); j++) {
				if (type.equals(all.get(j).get("type"))) {
					return all.get(j);
				}
			}
			Thread.sleep(50);
			idle();
		}
		return null;
	}

	@Test
	public void startShowsLogosLoadsLibraryAndSetsUpClover() throws Exception {
		Activity game = launch();
		List<String> logos = new ArrayList<String>();
		// Each logo name is logged after a five-character prefix, four characters and a space,
		// which substring(5) removes; the three must appear in this order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GLib")) {
			if (item.msg.startsWith("当前展示 ")) {
				logos.add(item.msg.substring(5));
			}
		}
		assertEquals(Arrays.asList("glibres/glib_logo_pub.png", "glibres/glib_logo_sp.png",
				"glibres/glib_logo_cp.png"), logos);
		// The first started activity is the logo screen and must show an image, the second is
		// GameEntry, and the game itself is Clover.
		Activity launcher = Host.started.get(0);
		assertNotNull(((ImageView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0))
				.getDrawable());
		assertEquals(GameEntry.class, Host.started.get(1).getClass());
		assertTrue(game instanceof Clover);
		// The native library must have been copied into files/libs and its init must have run, and
		// the first record must have first=1.
		assertTrue(new File(game.getFilesDir(), "libs/libgame.so").exists());
		assertTrue(nativeOut.toString().contains("libgame: init()"));
		assertEquals("1", record("1").get("first"));
	}

	@Test
	public void leavingTheLogosOrLackingTheLibFolderStartsNoGame() throws Exception {
		Host.install(Host.IMSI_CM);
		Host.newProcess();
		// In a fresh process the logo screen is finished and destroyed before it moves on; even
		// after ten seconds of main-looper time, no activity may be started.
		ActivityController<GLibStartActivity> logos = Robolectric.buildActivity(GLibStartActivity.class).setup();
		logos.get().finish();
		logos.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// a first start with no lib folder opens no game, and the next start copies the library
		File lib = new File(logos.get().getFilesDir().getParentFile(), "lib");
		// Deletes the library file and then the lib folder beside the files directory; the &&
		// skips the folder if the file delete fails, and the assert needs both to succeed.
		assertTrue(new File(lib, "libgame.so").delete() && lib.delete());
		assertTrue(Host.launch() instanceof GameEntry);
		Activity game = launch();
		assertTrue(game instanceof Clover);
		assertTrue(new File(game.getFilesDir(), "libs/libgame.so").exists());
	}

	@Test
	public void payAnItemOnTheShippedChannel() throws Exception {
		launch();
		A5LibCpp.pay(1);
		idle();
		assertTrue(nativeOut.toString().contains("libgame: onPayResult(payresult=0, feeindex=1)"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		Map<String, String> fee = record("2");
		// The fee record fields are joined as feeid/feename/price/activate/success/paytype, so one
		// assert checks all six.
		assertEquals("1/购买护盾/200/0/0/0", fee.get("feeid") + "/" + fee.get("feename") + "/" + fee.get("price") + "/"
				+ fee.get("activate") + "/" + fee.get("success") + "/" + fee.get("paytype"));
		assertEquals("1", A5LibCpp.getPayType());
	}

	@Test
	public void menusReachTheCommunityAndExitEndsTheGame() throws Exception {
		launch();
		assertEquals("glibres/glib_menu_community.png", A5LibCpp.menuCommunityMenu());
		assertEquals("glibres/glib_menu_more_games.png", A5LibCpp.menuMoreGame());
		assertEquals("glibres/glib_menu_recommend.png", A5LibCpp.menuRecommend());
		A5LibCpp.menuCommunityMenuAction();
		A5LibCpp.menuMoreGameAction();
		A5LibCpp.menuRecommendAction();
		idle();
		assertTrue(GameCommunity.communityLaunched);
		assertEquals(1, GameInterface.moreGamesViewed);
		assertTrue(GameCommunity.recommendLaunched);
		assertTrue(A5LibCpp.menuIsBackToMainMenuNeedsConfirm());
		assertTrue(A5LibCpp.menuIsStartGameNeedsMusic());

		// Exit from the menu shows a dialog, and its positive button must end the process.
		A5LibCpp.menuExitAction();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(Host.endsProcess(new Runnable() {
			public void run() {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				idle();
			}
		}));
	}

	@Test
	public void aboutHelpTextsAndPayFlags() throws Exception {
		launch();
		assertEquals("Raiden", A5LibCpp.aboutGameName());
		assertEquals("Raldador", A5LibCpp.aboutCompanyName());
		// The disclaimer, SMS prompt and pay info must be empty strings, and every pay-UI flag
		// must be off.
		assertEquals("", A5LibCpp.aboutDisClainmer());
		assertFalse(A5LibCpp.helpNetworkFlowDesc().isEmpty());
		assertFalse(A5LibCpp.canRemindBeforePay());
		assertFalse(A5LibCpp.isNeedsDrawPayUi());
		assertFalse(A5LibCpp.isPayUiNeedsConfirm());
		assertFalse(A5LibCpp.needsSaveActiveInfoToServer());
		assertEquals("", A5LibCpp.getSmsPrompt());
		assertEquals("", A5LibCpp.getA5PayInfo(0));
	}

	@Test
	public void communityScoresChallengeAndAchievement() throws Exception {
		launch();
		A5LibCpp.submitScore("board1", 120);
		assertEquals(Long.valueOf(120), GameCommunity.scores.get("board1"));
		assertTrue(A5LibCpp.needsSubmitScoreOnExit());
		A5LibCpp.setChallengeDelegate();
		// Starts challenge c1; the delegate set above must forward it to the game as a printed
		// onChallenge().
		GameCommunity.beginChallengeForTest("c1");
		assertTrue(nativeOut.toString().contains("libgame: onChallenge()"));
		A5LibCpp.submitChallengeScore(77);
		assertEquals(Long.valueOf(77), GameCommunity.challengeScore);
		A5LibCpp.clearChallengeState();
		assertNull(GameCommunity.getCurrentChallengeId());
		A5LibCpp.openAchievement("a1");
		assertEquals(Arrays.asList("a1"), GameCommunity.achievementsOpened);
	}

	/** Builds the exit screen and touches its bottom row fromLeft px in (negative: from the right). */
	private static boolean touchExitScreen(final int fromLeft, final Activity[] screen) {
		final Activity exit = Robolectric.buildActivity(GLibExitActivity.class).setup().get();
		// The built activity is handed back through screen so the caller can check that it
		// finished.
		screen[0] = exit;
		final DisplayMetrics m = exit.getResources().getDisplayMetrics();
		return Host.endsProcess(new Runnable() {
			public void run() {
				// A negative offset counts from the right edge, so on a 480 px wide screen -10
				// gives x = 470; the touch lands 10 px above the bottom.
				int x = fromLeft >= 0 ? fromLeft : m.widthPixels + fromLeft;
				((ViewGroup) exit.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(
						MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, m.heightPixels - 10, 0));
			}
		});
	}

	@Test
	public void exitScreenCancelReturnsConfirmEnds() throws Exception {
		launch();
		Activity[] screen = new Activity[1];
		// A touch near the bottom left cancels, closing the screen while the process lives; a
		// touch near the bottom right confirms and ends the process.
		assertFalse(touchExitScreen(10, screen));
		assertTrue(screen[0].isFinishing());
		assertTrue(touchExitScreen(-10, screen));
		assertTrue(screen[0].isFinishing());
	}

	@Test
	public void lifecycleReachesPayAndCommunity() throws Exception {
		launch();
		// A second Clover built directly, and setup must initialize the community.
		ActivityController<Clover> clover = Robolectric.buildActivity(Clover.class).setup();
		assertTrue(GameCommunity.initialized);
		// The log is cleared so only the lifecycle lines below are collected.
		ShadowLog.clear();
		clover.pause().resume().stop().destroy();
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GLib")) {
			if (item.msg.startsWith("GLib on")) {
				lines.add(item.msg);
			}
		}
		// Each lifecycle step logs a start line and a finish line in call order; after destroy the
		// community is no longer initialized and GLib.a5Pay is null.
		assertEquals(Arrays.asList("GLib onPause", "GLib onPause finish", "GLib onResume",
				"GLib onResume finish", "GLib onStop", "GLib onStop finish", "GLib onDestroy",
				"GLib onDestroy finish"), lines);
		assertFalse(GameCommunity.initialized);
		assertNull(GLib.a5Pay);
	}
}
