/*
 * One-shot water splash animation. start rewinds and enables it, and act keeps advancing the
 * clock. draw shows the frame for that time until the last frame appears, then stops playing and
 * tells the scene to update the diver.
 */
package com.midavel.diving.sprites;

import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.scenes.scene2d.Actor;
import com.midavel.diving.Animation;
import com.midavel.diving.Assets;
import com.midavel.diving.Game;

public final class Water extends Actor {

	float time;
	
	Game game; 
	
	Animation animation;
	int lastFrame;
	
	boolean playing;
	
	public Water(Game game) {
		super("water");
		this.game = game;
		animation = new Animation(0.12f, Assets.water);
		
		lastFrame = Assets.water.size() - 1;
		
		playing = false;
	}

	public void start() {
		// time keeps running in act even while idle, so it must be zeroed here for the splash to
		// begin at its first frame.
		time = 0;
		playing = true;
	}
	
	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		if (playing) {
			TextureRegion frame = animation.getFrame(time, 0, lastFrame, 1);
			batch.draw(frame, x + frame.offsetX, y + frame.offsetY);
			
			if (frame.index == lastFrame) {
				playing = false;
				game.gameScene.updateDiver();
			}
		}
	}
	

	@Override
	protected void act(float delta) {
		super.act(delta);
		time += delta;
	}

	@Override protected boolean touchDown(float x, float y, int pointer) {return false;}
	@Override protected boolean touchUp(float x, float y, int pointer) {return false;}
	@Override protected boolean touchDragged(float x, float y, int pointer) {return false;}
}
