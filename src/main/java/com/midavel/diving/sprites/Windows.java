/*
 * Vertical strip of brick tiles that follows the camera. The constructor stacks enough tiles to
 * cover the screen height plus two, and act moves the whole group in whole-tile steps.
 */
package com.midavel.diving.sprites;

import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.scenes.scene2d.Group;
import com.midavel.ag.scenes.scene2d.actors.Image;
import com.midavel.diving.Assets;
import com.midavel.diving.GameScene;

public final class Windows extends Group {

	GameScene scene;
	
	int tileSize;
	
	public Windows(GameScene scene) {
		this.scene = scene;
		
		TextureRegion tile = Assets.brick;
		tileSize = tile.getHeight();
		
		int numTiles = (int)(scene.game.height / tileSize + 2);
		
		for (int i = 0; i < numTiles; i++) {
			Image tileActor = new Image("window", tile);
			tileActor.y = i * tile.getHeight();
			addActor(tileActor);
		}
	}
	
	protected void act(float delta) {
		super.act(delta);
		
		// follow the camera, snapped to whole tiles
		float yOffset = scene.camera.position.y - scene.game.height * 0.5F;
		// Example: an offset of 250 with 100-pixel tiles gives y = 200.
		y = yOffset - yOffset % tileSize;
	}
}
