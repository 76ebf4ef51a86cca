/*
 * Actor that shows a sound-on or sound-off icon and toggles the game's sound setting when touched
 * inside its bounds. The flag is read from and written back to game.appInfo under KEY_SOUND,
 * defaulting to on. SoundManager checks this flag before playing any effect or music. Turning
 * sound on starts the music through SoundManager. Turning it off calls b() on the music when c()
 * returns true, ignoring any exception.
 */
package com.midavel.diving;

import com.midavel.ag.a.a;
import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.scenes.scene2d.Actor;

public final class SoundButton extends Actor {
	private com.midavel.ag.graphics.g2d.TextureRegion soundOnIcon;
	private com.midavel.ag.graphics.g2d.TextureRegion soundOffIcon;
	public boolean soundOn;
	Game game;

	public SoundButton(final String name, final Game game) {
		super(name);
		this.soundOn = game.appInfo.getBoolean("KEY_SOUND", true);
		this.game = game;
		this.soundOnIcon = Assets.btn_sound_on;
		this.soundOffIcon = Assets.btn_sound_off;
		// Size comes from the on icon alone, so the off icon is drawn into the same box.
		this.width = this.soundOnIcon.getWidth();
		this.height = this.soundOnIcon.getHeight();
		// The centred origin makes scale and rotation act around the middle of the icon.
		this.originX = this.width / 2.0f;
		this.originY = this.height / 2.0f;
	}

	@Override
	protected final void draw(final SpriteBatch batch, final float parentAlpha) {
		final com.midavel.ag.graphics.g2d.TextureRegion icon = this.soundOn ? this.soundOnIcon : this.soundOffIcon;
		// Nothing is drawn when the chosen icon has no texture.
		if (icon.getTexture() != null) {
			batch.setColor(this.color.r, this.color.g, this.color.b, this.color.a * parentAlpha);
			// The transformed overload is used only when scaleX, scaleY or rotation is non-zero.
			if (this.scaleX == 0.0f && this.scaleY == 0.0f && this.rotation == 0.0f) {
				batch.draw(icon, this.x, this.y, this.width, this.height);
			} else {
				batch.draw(icon, this.x, this.y, this.originX, this.originY, this.width,
						this.height, this.scaleX, this.scaleY, this.rotation);
			}
		}
	}

	@Override
	protected final boolean touchDown(final float x, final float y, final int pointer) {
		// The test runs against 0 to width and 0 to height, so x and y are expected in the actor's
		// own coordinates. A touch exactly on an edge misses.
		final boolean hit = x > 0.0f && y > 0.0f && x < this.width
				&& y < this.height;
		if (hit) {
			this.soundOn = !this.soundOn;
			// The new value is stored before the music reacts, so the setting is saved even if the
			// music call fails.
			this.game.appInfo.putBoolean("KEY_SOUND", this.soundOn);
			if (this.soundOn) {
				SoundManager.playMusic(SoundManager.music);
			} else {
				final a music = SoundManager.music;
				if (music != null) {
					try {
						if (music.c()) {
							music.b();
						}
					} catch (Exception ex) {
					}
				}
			}
		}
		return hit;
	}

	@Override
	protected final boolean touchUp(final float x, final float y, final int pointer) {
		// Up and drag events are never claimed, so the toggle happens on touch down alone.
		return false;
	}

	@Override
	protected final boolean touchDragged(final float x, final float y, final int pointer) {
		return false;
	}
}
