/*
 * Static holders for the game's texture regions, region lists and bitmap font, read directly by
 * screens and sprites. Game.create hands this class to AssetLoader.load before it constructs any
 * screen. Those constructors read these fields, so that load has to run first.
 */
package com.midavel.diving;

import com.midavel.ag.graphics.g2d.BitmapFont;
import com.midavel.ag.graphics.g2d.TextureRegion;

import java.util.List;

public class Assets {

	public static TextureRegion yes;
	public static TextureRegion no;
	public static TextureRegion menu_background;
	public static List<TextureRegion> plane;
	public static List<TextureRegion> water;
	public static TextureRegion floor;
	/**
	 * One shared font. GameScene rescales it before its text calls, so each caller sets the scale
	 * it needs instead of relying on the current one.
	 */
	public static BitmapFont font;
	public static TextureRegion ball;

	public static TextureRegion light;
	public static TextureRegion moon;
	public static TextureRegion platform;
	public static TextureRegion room;

	public static TextureRegion window;
	public static List<TextureRegion> bubble;
	public static TextureRegion faucet;
	public static TextureRegion dart;
	public static TextureRegion bath;
	public static List<TextureRegion> hero;
	public static TextureRegion brick;
	public static TextureRegion flower;
	public static TextureRegion dialog;
	public static TextureRegion btn_more;
	public static TextureRegion btn_share;
	public static TextureRegion btn_bubble;
	public static TextureRegion btn_fb_like;
	public static TextureRegion btn_twitter;
	/**
	 * achi_background backs the achievements screen, and achi_dialog backs the in-game unlock
	 * pop-up built in GameScene.
	 */
	public static TextureRegion achi_background;
	public static TextureRegion achi_dialog;
	public static TextureRegion achieve;
	public static TextureRegion achieve_locked;
	public static TextureRegion btn_sound_off;
	public static TextureRegion btn_sound_on;
	public static TextureRegion btn_play_down;
	public static TextureRegion btn_play_up;
	public static TextureRegion btn_score_up;
	public static TextureRegion btn_score_down;
}
