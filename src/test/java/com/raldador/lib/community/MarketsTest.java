/*
 * Checks, under Robolectric, how the community layer behaves on each market channel: the exit
 * confirmation, score submission, more-games actions and lifecycle forwarding. Each test launches
 * the game through Host with the IMSI_CM SIM, then writes the market under test into PayConfig's
 * private gameInfo field so the code reads that channel. Static fields on EgameSns, CheckTool and
 * GameHall collect what the game called, and they are cleared around every test. Dialogs and
 * posted work only run when the main looper is idled, so each action is followed by idle() before
 * its effects are checked.
 */
package com.raldador.lib.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.play.dserv.CheckTool;
import cn.sina.youxi.pay.sdk.GameHall;

import com.brivotor.lib.cpp.A5LibCpp;
import com.raldador.lib.GLib;
import com.raldador.lib.config.PayConfig;
import com.raldador.lib.types.ChannelType;
import com.raldador.stubs.Host;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketsTest {

	/**
	 * Runs both before and after each test, because these fields are static and would otherwise
	 * carry values from one test into the next.
	 */
	@Before
	@After
	public void resetStandIns() {
		EgameSns.gameId = 0;
		EgameSns.packageName = null;
		EgameSns.floatViewShown = false;
		EgameSns.moreGamesCount = 0;
		EgameSns.lastScore = 0;
		EgameSns.lastEncryptedScore = null;
		EgameSns.lastScoreMessage = null;
		CheckTool.moreCount = 0;
		GameHall.calls.clear();
	}

	@Test
	public void exitAsksAndOnConfirmEndsOnEachChannelPath() throws Exception {
		// The same exit path is checked for three channels, and the channel name is the assertion
		// message so a failure shows which one broke.
		ChannelType[] markets = { ChannelType.CHINAMOBILE, ChannelType.BAIDUSTORE, ChannelType.HUAWEI };
		for (ChannelType m : markets) {
			market(m);
			GLib.GLibMenu.exitGame();
			// The dialog is shown through the main looper, so it exists only after idling.
			idle();
			assertTrue(m.name(), confirmEnds());
		}
	}

	@Test
	public void exitCancelKeepsTheGame() throws Exception {
		Activity clover = market(ChannelType.HUAWEI);
		GLib.GLibMenu.exitGame();
		idle();
		final AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button must dismiss the dialog without Host.endsProcess reporting an ended
		// process, and the game activity must keep running.
		assertFalse(Host.endsProcess(() -> {
			d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
		}));
		assertFalse(d.isShowing());
		assertFalse(clover.isFinishing());
	}

	@Test
	public void telecomSnsShowsFloatViewTakesDefaultBoardScoresAndMoreGames() throws Exception {
		market(ChannelType.CHINATELECOM_SNS);
		// This runs after market() has forced CHINATELECOM_SNS, so it sees that channel.
		GLib.initCommunity();
		assertTrue(EgameSns.floatViewShown);
		assertEquals(200001, EgameSns.gameId);
		// Only the null-board submission must reach EgameSns: after both calls the last score is
		// still 1234, not 99.
		A5LibCpp.submitScore(null, 1234);
		A5LibCpp.submitScore("7", 99);
		assertEquals(1234, EgameSns.lastScore);
		assertTrue(EgameSns.lastScoreMessage.contains("1234"));
		A5LibCpp.menuMoreGameAction();
		idle();
		assertEquals(1, EgameSns.moreGamesCount);
	}

	@Test
	public void telecomMoreGamesAndExitThroughCheckTool() throws Exception {
		market(ChannelType.CHINATELECOM);
		GLib.initCommunity();
		A5LibCpp.menuMoreGameAction();
		idle();
		assertEquals(1, CheckTool.moreCount);
		// There is no idle here, so on this channel the exit dialog must already be showing right
		// after exitGame returns.
		GLib.GLibMenu.exitGame();
		assertTrue(confirmEnds());
	}

	@Test
	public void duokooMoreGamesOpensItsPage() throws Exception {
		market(ChannelType.DUOKOO);
		GLib.initCommunity();
		A5LibCpp.menuMoreGameAction();
		idle();
		// Robolectric records the activities started on the application, and the next one must be
		// a VIEW intent for the duokoo host.
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("duokoo.baidu.com", page.getData().getHost());
	}

	@Test
	public void sinaGameHallFollowsTheLifecycle() throws Exception {
		market(ChannelType.SINA);
		GLib.initCommunity();
		// GameHall.calls must list the onCreate from initCommunity, then the pause and the resume,
		// in that order.
		A5LibCpp.onPause();
		A5LibCpp.onResume();
		assertEquals(Arrays.asList("onCreate", "onPause", "onResume"), GameHall.calls);
	}

	/** The started game, set to the market as PayConfig would read it. */
	private static Activity market(ChannelType m) throws Exception {
		Host.server();
		Host.install(Host.IMSI_CM);
		Activity clover = Host.launch();
		// gameInfo is private, so reflection writes it on the PayConfig singleton after the launch
		// and replaces the value the started game had.
		Field f = PayConfig.class.getDeclaredField("gameInfo");
		f.setAccessible(true);
		f.set(PayConfig.getInstance(), m);
		return clover;
	}

	private static void idle() {
		// Runs every task queued on the main looper, which is where dialogs and clicks take
		// effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The exit dialog is shown; true when its positive button ends the process. */
	private static boolean confirmEnds() {
		// Fails at once if no dialog is showing; otherwise it clicks the positive button inside
		// Host.endsProcess and returns whether the process ended.
		final AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		return Host.endsProcess(() -> {
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		});
	}
}
