package com.solmelia.notepad.queen.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmelia.notepad.queen.R;

/**
 * The player's gold and diamonds, kept in SharedPreferences.
 */
public class PlayerWallet {
	private static final String PREFS = "wallet";
	private static PlayerWallet instance;
	private int coins;
	private int diamonds;

	/**
	 * Loads the wallet; a new player starts with 1000 gold and no diamonds.
	 */
	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		instance = new PlayerWallet();
		instance.coins = prefs.getInt("coins", 1000);
		instance.diamonds = prefs.getInt("diamonds", 0);
	}

	public static void save(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putInt("coins", instance.coins).putInt("diamonds", instance.diamonds).commit();
	}

	public static PlayerWallet getInstance() {
		return instance;
	}

	/**
	 * Exchanges 10 diamonds for 100 gold; with fewer than 10 diamonds nothing changes.
	 * 
	 * @return the message to show
	 */
	public static String buyGold(Context context) {
		if (instance.diamonds < 10) {
			return context.getString(R.string.diamonds_short);
		}
		instance.diamonds -= 10;
		instance.coins += 100;
		return context.getString(R.string.gold_bought);
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getDiamonds() {
		return diamonds;
	}

	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}
}
