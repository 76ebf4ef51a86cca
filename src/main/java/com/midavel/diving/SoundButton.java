package com.midavel.diving;

import com.midavel.ag.a.a;
import com.midavel.ag.d.a.b_2;
import com.midavel.ag.graphics.g2d.f;

public final class SoundButton extends b_2 {
	private com.midavel.ag.graphics.g2d.i soundOnIcon;
	private com.midavel.ag.graphics.g2d.i soundOffIcon;
	public boolean soundOn;
	Game game;

	public SoundButton(final String name, final Game game) {
		super(name);
		this.soundOn = true;
		this.game = game;
		this.soundOnIcon = Assets.btn_sound_on;
		this.soundOffIcon = Assets.btn_sound_off;
		// Size and half-size come from the on icon alone.
		this.f_2 = this.soundOnIcon.b();
		this.g_2 = this.soundOnIcon.c();
		this.h_2 = this.f_2 / 2.0f;
		this.i = this.g_2 / 2.0f;
	}

	@Override
	protected final void a(final f batch, final float parentAlpha) {
		final com.midavel.ag.graphics.g2d.j icon = this.soundOn ? this.soundOnIcon : this.soundOffIcon;
		if (icon.a() != null) {
			batch.a(this.m.f, this.m.g, this.m.h, this.m.i * parentAlpha);
			// The transformed overload is used only when j, k_2 or l_2 is non-zero.
			if (this.j == 0.0f && this.k_2 == 0.0f && this.l_2 == 0.0f) {
				batch.a(icon, this.d_3, this.e, this.f_2, this.g_2);
			} else {
				batch.a(icon, this.d_3, this.e, this.h_2, this.i, this.f_2,
						this.g_2, this.j, this.k_2, this.l_2);
			}
		}
	}

	@Override
	protected final boolean a(final float x, final float y, final int pointer) {
		// Strict comparisons, so a touch exactly on the edge misses.
		final boolean hit = x > 0.0f && y > 0.0f && x < this.f_2
				&& y < this.g_2;
		if (hit) {
			this.soundOn = !this.soundOn;
			// Saved before the music changes, so the setting persists even if stopping fails.
			this.game.appInfo.a("KEY_SOUND", this.soundOn);
			if (this.soundOn) {
				SoundManager.playMusic(SoundManager.music);
			} else {
				final a music = SoundManager.music;
				if (music != null) {
					// Errors while stopping music are ignored; the toggle has already flipped.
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
	protected final boolean b(final float x, final float y, final int pointer) {
		// Only the other touch callback flips the toggle; this one returns false.
		return false;
	}

	@Override
	protected final boolean c(final float x, final float y, final int pointer) {
		return false;
	}
}
