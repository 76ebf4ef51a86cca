/*
 * Static holder for the game's sound effects and background music, all loaded by init from the
 * internal sound folder. playSound and playMusic check the menu's sound button through the stored
 * Game. init must therefore have run, and game.menuScreen with its soundButton must exist, before
 * playSound is called. playMusic swallows any exception, including that case.
 */
package com.midavel.diving;

import com.midavel.ag.a.a;
import com.midavel.ag.a.b;

public final class SoundManager {
	public static b clickSound;
	public static b cheerSound;
	public static b diveLoseSound;
	public static b diveWinSound;
	public static b upgradeSound;
	public static b jumpSound;
	public static a music;
	private static Game game;

	private static b loadSound(final String fileName) {
		// Each effect is read as an internal file under sound/; for example, click.ogg resolves to
		// sound/click.ogg.
		return com.midavel.ag.Platform.audio.newSound(com.midavel.ag.Platform.files.getFileHandle("sound/" + fileName, com.midavel.ag.j.Internal));
	}

	public static void init(final Game game) {
		SoundManager.game = game;
		SoundManager.music = com.midavel.ag.Platform.audio.newMusic(com.midavel.ag.Platform.files.getFileHandle("sound/music.ogg", com.midavel.ag.j.Internal));
		SoundManager.music.d();
		SoundManager.music.e();
		SoundManager.clickSound = loadSound("click.ogg");
		SoundManager.cheerSound = loadSound("cheer.ogg");
		SoundManager.diveLoseSound = loadSound("dive_lose.ogg");
		SoundManager.diveWinSound = loadSound("dive_win.ogg");
		SoundManager.upgradeSound = loadSound("upgrade.ogg");
		SoundManager.jumpSound = loadSound("jump.ogg");
	}

	public static void playSound(final b sound) {
		// An effect plays only while the sound button is on and the sound is non-null; a null
		// sound is skipped silently.
		if (SoundManager.game.menuScreen.soundButton.soundOn 
			&& sound != null
		) {
			sound.a();
		}
	}

	public static void playMusic(final a track) {
		try {
			// When c() returns true, b() runs before a(); any exception thrown here is ignored.
			if (SoundManager.game.menuScreen.soundButton.soundOn && track != null) {
				if (track.c()) {
					track.b();
				}
				track.a();
			}
		} catch (Exception ex) {
		}
	}
}
