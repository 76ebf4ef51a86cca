/*
 * Bubble decoration that rises straight up with a slow spin from a random point below the screen.
 * reset rolls its start, speed and spin; act moves it each frame and calls reset once it leaves
 * its bounds.
 */
package com.midavel.diving.sprites;

import com.midavel.ag.math.MathUtils;
import com.midavel.ag.scenes.scene2d.actors.Image;
import com.midavel.diving.Assets;
import com.midavel.diving.Game;

public final class Bubble extends Image {
	
	float velocityX;
	float velocityY;
	float spin;
	
	float minX;
	float minY;
	float maxX;
	float maxY;
	
	private Game game;

	public Bubble(Game game) {
		super("bubble", Assets.bubble.get(MathUtils.randomInt(Assets.bubble
				.size() - 1)));
		
		this.game = game;
		
		reset();
	}
	
	private void reset() {
		minX = -game.width * 0.30F;
		maxX = game.width;
		
		minY = minX;
		maxY = game.gameScene.targetHeight;
		
		x = MathUtils.randomFloat(game.width);
		// Starting exactly at minY still passes the bounds check, because only y < minY counts as
		// out.
		y = minY;
		rotation = MathUtils.randomInt(180);
		
		velocityX = 0;
		velocityY = 10 + MathUtils.randomInt(100);
		
		spin = MathUtils.randomInt(10) + 5;
	}
	
	@Override
	protected void act(float delta) {
		super.act(delta);
		
		if (x < minX || x > maxX || y < minY || y > maxY) {
			reset();
			return;
		}
		
		x += velocityX * delta;
		y += velocityY * delta;
		
		rotation += spin * delta;
	}
}
