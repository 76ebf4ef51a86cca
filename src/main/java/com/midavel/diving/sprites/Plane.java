/*
 * Background plane that enters from the left or right edge at a random height and flies a straight
 * diagonal at a random speed. act moves it, and reset re-rolls the spawn once it leaves its
 * bounds.
 */
package com.midavel.diving.sprites;

import com.midavel.ag.math.MathUtils;
import com.midavel.ag.scenes.scene2d.actors.Image;
import com.midavel.diving.Assets;
import com.midavel.diving.Game;

public final class Plane extends Image {
	
	float velocityX, velocityY;

	float minX, minY, maxX, maxY;
	
	private Game game;

	public Plane(Game game) {
		super("plane", Assets.plane.get(MathUtils.randomInt(Assets.plane
				.size() - 1)));
		this.game = game;
		reset();
	}
	
	private void reset() {
		minX = -game.width * 0.3F;
		maxX = game.width;
		
		minY = minX;
		maxY = game.gameScene.targetHeight;
		
		x = MathUtils.randomBoolean() ? minX : maxX;
		y = MathUtils.randomFloatRange(minY, maxY);
		
		velocityX = MathUtils.randomIntRange(50, 100) * (MathUtils.randomBoolean() ? 1 : -1);
		velocityY = MathUtils.randomIntRange(25,  50) * (MathUtils.randomBoolean() ? 1 : -1);
		
		// heading in degrees (radians * 57.295776), offset by -90
		rotation = MathUtils.atan2(velocityY, velocityX) * 57.295776F - 90;
		
	}
	
	@Override
	protected void act(float delta) {
		super.act(delta);
		
		// Bounds are checked before moving. A plane spawned at an edge but heading outward steps
		// out once and is respawned on the next act.
		if (x < minX || x > maxX || y < minY || y > maxY) {
			reset();
			return;
		}
		
		x += velocityX * delta;
		y += velocityY * delta;
	}
}
