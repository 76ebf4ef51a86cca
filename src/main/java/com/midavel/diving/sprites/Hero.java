/*
 * The diver actor, a small state machine driven by a tapped flag set from outside. A tap while
 * standing launches a jump. In flight, act applies gravity and horizontal drag and picks animation
 * frames for the flip, thrust and glide states. When the diver reaches y 120 it switches to the
 * hidden dive state and tells the scene the jump is over. reset returns it to standing.
 */
package com.midavel.diving.sprites;

import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.scenes.scene2d.Actor;
import com.midavel.diving.Animation;
import com.midavel.diving.Assets;
import com.midavel.diving.Game;
import com.midavel.diving.SoundManager;

public final class Hero extends Actor {

	private Animation animation;
	private float stateTime;
	
	private TextureRegion frame;

	// animation states
	public int state; // 1: stand, 2: jump, 3: thrust, 4: glide, 5: dive
	
	public boolean tapped;
	
	private float velocityX, velocityY;
	private float gravity;
	private float decelX;
	private float spin;
	
	private Game game;

	public Hero(Game game) {
		super("hero");

		this.game = game;
		
		animation = new Animation(0.04f, Assets.hero);
	}
	
	/**
	 * reset does not set y, so the standing height stays whatever it was before.
	 */
	public void reset() {
		state = 1;
		stateTime = 0;
		
		frame = animation.getFrame(stateTime, 0, 10, 0);
		x = 130;
		rotation = 0;
		
		tapped = false;
		
		width = frame.width;
		height = frame.height;
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {

		if (state == 5) return;

		float frameWidth = frame.width;
		float frameHeight = frame.height;

		originX = frameWidth * 0.5F;
		originY = frameHeight * 0.5F;

		// x and y mark the sprite's centre, and the origin is recomputed each frame so rotation
		// turns about that centre.
		float drawX = x - originX;
		float drawY = y - originY;

		batch.draw(frame,
				drawX, drawY,
				originX, originY,
				frameWidth, frameHeight,
				1, 1,
				rotation);
	}

	@Override
	protected void act(final float delta) {
		
		// Motion runs before the state switch, so velocities set by a tap in state 1 take effect
		// from the next frame.
		if (state != 1 && state != 5) {
			velocityX += decelX * delta;
			velocityY += gravity * delta;
			
			x += velocityX * delta;
			y += velocityY * delta;
	
			rotation += spin * delta;
			
			// Drag only slows forward motion. Starting from 150 at -110 per second, it reaches
			// zero after about 1.36 s and is then held at zero.
			if (velocityX < 0) {
				velocityX = 0;
				decelX = 0;
			}
			
			if (y <= 120) {
				state = 5;
				game.gameScene.finishJump();
			}
			
			stateTime += delta;
		}
		
		switch (state) {
		case 1:
			if (tapped) {
				tapped = false;

				stateTime = 0;
				state = 2;
				
				SoundManager.playSound(SoundManager.jumpSound);
				
				// initial velocity
				velocityX = 150;
				velocityY = 120;
				
				decelX = -110;
				gravity = -150;
				
				spin = 0;
			}
			break;

		case 2: // jump flip
			frame = animation.getFrame(stateTime, 0, 6, 1);
			
			if (tapped) {
				stateTime = 0;
				state = 3;
			}
			break;

		case 3: // thrust
			if (tapped) {
				frame = animation.getFrame(stateTime, 6, 10, 1);
				
				// Because spin is compared, glide is entered again only after the release branch
				// has set spin to -80. A re-tap before frame 6 keeps spin at -260, and the diver
				// stays in thrust.
				if (frame.index == 10 && spin != -260) {
					stateTime = 0;
					state = 4;
					
					spin = -260;
				}

			} else {
				frame = animation.getFrame(stateTime, 10, 6, 1);
				
				if (frame.index == 6 && spin != -80) {
					spin = -80;
				}
			}
			
			break;

		case 4: // glide
			if (!tapped) {
				stateTime = 0;
				state = 3;
			}
			break;
		}
	}

	@Override protected boolean touchDown(float x, float y, int pointer) {return false;}
	@Override protected boolean touchUp(float x, float y, int pointer) {return false;}
	@Override protected boolean touchDragged(float x, float y, int pointer) {return false;}
}
