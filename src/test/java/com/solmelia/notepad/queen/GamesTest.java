/*
 * Plays the three mini-games, reached from the home game menu. open taps past a game's opening to
 * its idle loop. playRounds presses buttons in turn, reads each round's outcome from the video
 * name through a Rule, and checks the gold change, the result image 3 s into the 4 s clip, and the
 * controls once the clip ends. Rounds go on until every wanted outcome has been seen, up to 300
 * rounds, and the wallet is then reloaded to check that it was saved.
 */
package com.solmelia.notepad.queen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmelia.notepad.queen.util.PlayerWallet;
import com.solmelia.notepad.queen.view.VideoSurfaceView;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GamesTest extends AppRun {
	/**
	 * No Rule returns LOSS_WHEN_SHORT. playRounds records it for a loss that came while gold was
	 * below the stake.
	 */
	static final int WIN = 1, LOSS = -1, TIE = 0, LOSS_WHEN_SHORT = -2;

	/** What a round's video says of the round: WIN, LOSS or TIE for the button pressed. */
	interface Rule {
		int outcome(int button, String video);
	}

	private Activity game;
	private VideoSurfaceView video;

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int coins() {
		return PlayerWallet.getInstance().getCoins();
	}

	/** Opens a game from the home menu and taps through its opening to the idle loop. */
	private void open(int gameButton, Class<? extends Activity> type, String opening, String idle) {
		MainActivity home = startHomeAfterOpening();
		click(home, R.id.gameButton);
		click(home, gameButton);
		game = follow(home, type);
		// The video is read through the application's getVideoView, the same view the game plays
		// on.
		video = ((MyApp) game.getApplication()).getVideoView();
		assertEquals(opening, video.currentVideo);
		// A tap during the opening is ignored, and the same tap after the opening ends starts the
		// idle loop.
		click(game, R.id.menu_layout);
		assertEquals("ignored while the opening plays", opening, video.currentVideo);
		idle(VIDEO_MS);
		click(game, R.id.menu_layout);
		assertEquals(idle, video.currentVideo);
	}

	/**
	 * Plays rounds until each wanted outcome has come, checking the gold, the result image 3 s in
	 * and the controls when the round's video ends.
	 */
	private void playRounds(int[] buttons, Rule rule, String idleLoop, Integer... wanted) {
		ImageView result = (ImageView) game.findViewById(R.id.imageView);
		View controls = game.findViewById(R.id.gameLayout);
		Set<Integer> seen = new HashSet<Integer>();
		// Each round's video decides the outcome, so rounds repeat until all wanted outcomes
		// appear. The 300 cap makes a missing outcome fail the assert below instead of looping
		// forever.
		for (int round = 0; round < 300 && !seen.containsAll(Arrays.asList(wanted)); round++) {
			if (wanted[0] == LOSS_WHEN_SHORT) {
				// Gold is set to 10 and saved before every round, below both stakes used here (25
				// and 50), so every loss counts as short.
				PlayerWallet.getInstance().setCoins(10);
				PlayerWallet.save(game);
			}
			int before = coins();
			// The stake is read from the screen's label, so it follows the double button.
			int stake = Integer.parseInt(text(game, R.id.winnersLosersTextView));
			click(game, buttons[round % buttons.length]);
			int outcome = rule.outcome(buttons[round % buttons.length], video.currentVideo);
			seen.add(outcome == LOSS && before < stake ? LOSS_WHEN_SHORT : outcome);
			// With a stake of 50, a win gives +50 and a loss with 1000 gold gives -50. A loss with
			// 10 gold and a tie both give 0.
			int change = outcome == WIN ? stake : outcome == LOSS && before >= stake ? -stake : 0;
			assertEquals(video.currentVideo, before + change, coins());
			assertEquals(View.INVISIBLE, controls.getVisibility());
			assertTrue(video.busy);

			idle(3000);
			if (change != 0) {
				assertEquals(View.VISIBLE, result.getVisibility());
				// The image depends on the amount: winning or losing 50 or 25 gold each has its
				// own drawable.
				int image = change == 50 ? R.drawable.plus_ten : change == 25 ? R.drawable.plus_five
						: change == -50 ? R.drawable.minus_ten : R.drawable.minus_five;
				assertEquals(image, shadowOf(result.getDrawable()).getCreatedFromResId());
				assertEquals(String.valueOf(coins()), text(game, R.id.totalGoldtTextView));
			} else {
				assertEquals(View.INVISIBLE, result.getVisibility());
			}
			// Runs the rest of the 4 s clip, after which the idle loop, the hidden image and the
			// visible controls must all be back.
			idle(VIDEO_MS - 3000);
			assertEquals(idleLoop, video.currentVideo);
			assertEquals(View.INVISIBLE, result.getVisibility());
			assertEquals(View.VISIBLE, controls.getVisibility());
		}
		assertTrue(seen + " lacks one of " + Arrays.toString(wanted),
				seen.containsAll(Arrays.asList(wanted)));
		int now = coins();
		// init reloads from SharedPreferences, so an equal value shows that every round's gold was
		// saved.
		PlayerWallet.init(game);
		assertEquals("saved", now, coins());
	}

	/** Plays until a loss with less gold than the stake has come: it takes nothing. */
	private void shortOfGold(int[] buttons, Rule rule, String idleLoop) {
		playRounds(buttons, rule, idleLoop, LOSS_WHEN_SHORT);
	}

	private static final Rule MORA = (button, video) -> {
		// cloth 1, scissors 2, stone 3, against the pick the video shows
		int player = button == R.id.clothButton ? 1 : button == R.id.scissorsButton ? 2 : 3;
		int cpu = video.startsWith("jian-bu") ? 1 : video.startsWith("jian-jian") ? 2 : 3;
		int outcome = player == cpu ? TIE : (player == 1 && cpu == 3) || (player == 2 && cpu == 1)
				|| (player == 3 && cpu == 2) ? WIN : LOSS;
		assertEquals(video, outcome == TIE ? '3' : outcome == WIN ? '2' : '1', video.charAt(video.length() - 5));
		return outcome;
	};

	@Test
	public void mora() {
		open(R.id.moraButton, MoraActivity.class, "jian-kaichang.mp4", "jian0.mp4");
		click(game, R.id.doubleButton);
		// Doubling raises the stake from 25 to 50 and switches the button to its high background.
		// The second click below returns it to 25.
		assertEquals("50", text(game, R.id.winnersLosersTextView));
		assertEquals(R.drawable.shuangbei_high,
				shadowOf(game.findViewById(R.id.doubleButton).getBackground()).getCreatedFromResId());
		int[] buttons = { R.id.clothButton, R.id.scissorsButton, R.id.stoneButton };
		playRounds(buttons, MORA, "jian0.mp4", WIN, LOSS, TIE);
		click(game, R.id.doubleButton);
		assertEquals("25", text(game, R.id.winnersLosersTextView));
		shortOfGold(buttons, MORA, "jian0.mp4");

		click(game, R.id.clothButton);
		// true means the key was consumed: back during a round neither finishes the game nor
		// leaves the screen.
		assertTrue("back is ignored during a round", game.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertFalse(game.isFinishing());
		idle(VIDEO_MS);
		click(game, R.id.shouyeButton);
		assertTrue(game.isFinishing());
	}

	@Test
	public void guessCandy() {
		open(R.id.guessCandyButton, GuessCandyActivity.class, "cai-kaichang.mp4", "cai0.mp4");
		Rule rule = (button, video) -> {
			// A win video ends in "1.mp4" and starts with the guessed colour's prefix plus "1". A
			// loss video starts with that prefix plus "2". For example, red with "cai-hong1….mp4"
			// is a win.
			String guessed = button == R.id.redButton ? "cai-hong" : button == R.id.yelloButton
					? "cai-huang" : "cai-lv";
			boolean won = video.endsWith("1.mp4");
			assertEquals(video, won, video.startsWith(guessed + (won ? "1" : "2")));
			return won ? WIN : LOSS;
		};
		int[] buttons = { R.id.redButton, R.id.yelloButton, R.id.greenButton };
		playRounds(buttons, rule, "cai0.mp4", WIN, LOSS);
		shortOfGold(buttons, rule, "cai0.mp4");
	}

	@Test
	public void dice() {
		open(R.id.diceButton, DiceActivity.class, "shaizi-kaichang.mp4", "shaizi0.mp4");
		Rule rule = (button, video) -> {
			// The digit right after "shaizi" is the roll. For example, "shaizi5…" is a roll of 5,
			// and big wins on rolls 4 to 6.
			int roll = video.charAt("shaizi".length()) - '0';
			assertTrue(video, roll >= 1 && roll <= 6);
			return (button == R.id.bigButton) == (roll >= 4) ? WIN : LOSS;
		};
		int[] buttons = { R.id.bigButton, R.id.smallButton };
		playRounds(buttons, rule, "shaizi0.mp4", WIN, LOSS);
		shortOfGold(buttons, rule, "shaizi0.mp4");
	}
}
