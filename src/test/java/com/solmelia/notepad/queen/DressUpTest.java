/*
 * Drives the dress-up screen end to end. serve runs an HTTP server on the host and port of the
 * app's server_address string, so the app's requests reach a local folder. openDressUp waits for
 * DataLoader's item-list load to leave channel "1", goes home, then gifts, then clothing, and taps
 * past the opening. buy picks outfit 3, a pay button and the confirm, then polls progressDialog
 * until it is null. The tests cover a paid download, a replay from files already on disk, a
 * diamond shortfall, and three failures that cost nothing.
 */
package com.solmelia.notepad.queen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solmelia.notepad.queen.util.AppUtils;
import com.solmelia.notepad.queen.util.PlayerWallet;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class DressUpTest extends AppRun {
	/**
	 * Set only by serve. JUnit makes a new instance for each test, so a test that never calls
	 * serve leaves this null and nothing listens at the server address.
	 */
	private HttpServer server;
	private MyApp app;

	/** Serves the files of folder at the content server's address, as stubs/server is served. */
	private void serve(File folder) throws IOException {
		// The address is read from the app's own string, so the app needs no change to talk to
		// this server.
		URI address = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_address));
		server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
		server.createContext("/", exchange -> {
			// The request path is resolved under folder, so a request for /items.json reads
			// folder/items.json.
			File file = new File(folder, exchange.getRequestURI().getPath());
			// A missing file gets 404 with length -1, which HttpServer takes as no body. A found
			// file sends its exact length.
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? file.length() : -1);
			if (file.isFile()) {
				Files.copy(file.toPath(), exchange.getResponseBody());
			}
			// Closing ends the exchange in both the 200 case and the 404 case.
			exchange.close();
		});
		server.start();
	}

	/**
	 * Outfit 3's folder under the base dir. The tests look for a checksum record there to tell
	 * whether the outfit was unpacked.
	 */
	private static String outfit() {
		return AppUtils.getBaseDir() + "/nvwang_huanzhuang/3";
	}

	@After
	public void stopServer() {
		// The server is null in tests that never served, and stopping it frees the port for the
		// next test.
		if (server != null) {
			server.stop(0);
		}
	}

	/** Home, with the item list loaded or failed, then the dress-up screen after its opening. */
	private DressUpActivity openDressUp() throws InterruptedException {
		MainActivity home = startHomeAfterOpening();
		app = (MyApp) home.getApplication();
		// DataLoader sets channel "1" when it is created and "2" when run ends, whether or not it
		// failed. Waiting here means the item list is either on disk or known to be missing before
		// any purchase starts.
		while (app.getChannel().equals("1")) {
			Thread.sleep(20);
		}
		// The clothing button sits in the gift menu, so that menu is opened first.
		click(home, R.id.giftButton);
		click(home, R.id.clothingButton);
		DressUpActivity dress = follow(home, DressUpActivity.class);
		assertEquals("fu-kaichang.mp4", dress.videoView.currentVideo);
		idle(VIDEO_MS);
		// A touch at (10,10) after the opening has ended moves the screen to its idle loop,
		// fu0.mp4.
		dress.findViewById(R.id.menu_layout).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals("fu0.mp4", dress.videoView.currentVideo);
		return dress;
	}

	/** Outfit 3: pays with payButton of the choice, confirms, and waits for the download. */
	private static void buy(DressUpActivity dress, int payButton, String confirmText)
			throws InterruptedException {
		click(dress, R.id.dressUpButton3);
		// dialog_postbtn leads to the gold confirm and dialog_negabtn to the diamond confirm, as
		// the callers' confirm texts show.
		ShadowDialog.getLatestDialog().findViewById(payButton).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(confirmText, ((TextView) confirm.findViewById(R.id.dialog_prompt)).getText());
		// In the confirm dialog, the negative button is the one that goes ahead with the purchase.
		confirm.findViewById(R.id.dialog_negabtn).performClick();
		// At most 1000 sleeps of 20 ms, about 20 s. The download goes on while the test thread
		// sleeps, and progressDialog turns null when it ends.
		for (int i = 0; i < 1000 && dress.progressDialog != null; i++) {
			Thread.sleep(20);
		}
		// Runs the tasks already queued on the main looper, so that their effects show before the
		// caller asserts.
		idle(0);
	}

	@Test
	public void buyDownloadAndPlayAnOutfit() throws Exception {
		serve(new File("stubs/server"));
		DressUpActivity dress = openDressUp();
		buy(dress, R.id.dialog_postbtn, "确定花费600金币支付，为她换上第三套服装吗？");
		// The name has no ".mp4", which marks it as a name part that playFromDir set for a folder
		// video. busy means it plays once.
		assertEquals("fu3+huanzhuang", dress.videoView.currentVideo);
		assertTrue(dress.videoView.busy);
		// 1000 starting gold minus the 600-gold price leaves 400.
		assertEquals(400, PlayerWallet.getInstance().getCoins());
		assertNotNull(AppUtils.readChecksumRecord(outfit()));
		assertEquals(View.INVISIBLE, dress.findViewById(R.id.buttonLayout2).getVisibility());

		idle(VIDEO_MS);
		assertTrue(dress.secondStage);
		assertEquals(View.VISIBLE, dress.findViewById(R.id.buttonLayout2).getVisibility());
		click(dress, R.id.backButton);
		// Back from the second stage loops fu30, also from the folder, so busy is false.
		assertEquals("fu30", dress.videoView.currentVideo);
		assertFalse(dress.videoView.busy);
		click(dress, R.id.backButton);
		assertEquals("fu0.mp4", dress.videoView.currentVideo);
		assertEquals(View.VISIBLE, dress.findViewById(R.id.gameLayout).getVisibility());
		click(dress, R.id.backButton);
		assertTrue(dress.isFinishing());

		// init reloads from SharedPreferences, so seeing 400 again shows that the spend was saved.
		PlayerWallet.init(dress);
		assertEquals("saved", 400, PlayerWallet.getInstance().getCoins());
	}

	@Test
	public void aDownloadedOutfitPlaysAtOnceUntilAFileChanges() throws Exception {
		DressUpActivity dress = openDressUp();
		// With no server, the outfit is unpacked straight from the zip. The screen then finds it
		// complete and skips the payment dialog, so the latest dialog is still the same object.
		assertTrue(AppUtils.unzip(dress, new File("stubs/server/drssup.zip"), AppUtils.getBaseDir(),
				"nvwang_huanzhuang", "3"));
		Dialog before = ShadowDialog.getLatestDialog();
		click(dress, R.id.dressUpButton3);
		assertSame("no payment", before, ShadowDialog.getLatestDialog());
		assertEquals("fu3+huanzhuang", dress.videoView.currentVideo);
		idle(VIDEO_MS);

		// Changing one unpacked file's content makes the screen treat the outfit as not
		// downloaded, so the next tap asks for a payment choice again.
		Files.write(new File(outfit(), "fu30.mp4").toPath(), new byte[] { 1 });
		click(dress, R.id.dressUpButton3);
		assertEquals(dress.getString(R.string.choose_buy), ((TextView) ShadowDialog
				.getLatestDialog().findViewById(R.id.dialog_prompt)).getText());
	}

	@Test
	public void shortOfDiamondsOpensTheCart() throws Exception {
		serve(new File("stubs/server"));
		DressUpActivity dress = openDressUp();
		// The diamond price is 60 and a new wallet has 0 diamonds, so the purchase is refused and
		// the cart opens showing 1000/0 with nothing unpacked.
		buy(dress, R.id.dialog_negabtn, "确定花费60钻石支付，为她换上第三套服装吗？");
		assertEquals(dress.getString(R.string.diamond_inadequate), ShadowToast.getTextOfLatestToast());
		assertEquals("1000/0", WalletTest.cart());
		assertEquals("fu0.mp4", dress.videoView.currentVideo);
		assertEquals(null, AppUtils.readChecksumRecord(outfit()));
	}

	@Test
	public void failuresSayWhatWentWrong() throws Exception {
		String confirm = "确定花费600金币支付，为她换上第三套服装吗？";
		DressUpActivity dress = openDressUp();
		// No server and no item list on disk, so the item data is reported missing.
		buy(dress, R.id.dialog_postbtn, confirm);
		assertEquals("server down, no item list", dress.getString(R.string.game_data_exception),
				ShadowToast.getTextOfLatestToast());

		new File(AppUtils.getBaseDir()).mkdirs();
		// With items.json in the base dir the item list is present, so the next failure comes from
		// the download itself.
		Files.copy(new File("stubs/server/items.json").toPath(),
				new File(AppUtils.getBaseDir(), "items.json").toPath());
		buy(dress, R.id.dialog_postbtn, confirm);
		assertEquals(dress.getString(R.string.download_abnormalities),
				ShadowToast.getTextOfLatestToast());

		File broken = Files.createTempDirectory("server").toFile();
		// The server now answers with a file that is not a zip, so the download succeeds and the
		// unpacking fails.
		Files.write(new File(broken, "drssup.zip").toPath(), "not a zip".getBytes());
		serve(broken);
		buy(dress, R.id.dialog_postbtn, confirm);
		assertEquals(dress.getString(R.string.extracting_abnormal), ShadowToast.getTextOfLatestToast());
		// None of the three failures charged gold or changed the idle video.
		assertEquals("nothing paid", 1000, PlayerWallet.getInstance().getCoins());
		assertEquals("fu0.mp4", dress.videoView.currentVideo);
	}
}
