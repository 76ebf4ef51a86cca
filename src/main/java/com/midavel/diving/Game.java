/*
 * Builds the game. Width is fixed at 480 units and height keeps the screen's aspect ratio. It then
 * opens the package-named preferences and loads assets and sound. Next it creates the menu and
 * game scenes, hands the scene to the native engine from the "fg" library, builds the achievements
 * screen and returns the menu as the first screen.
 */
package com.midavel.diving;

import com.midavel.ag.BaseActivity;
import com.midavel.ag.BaseGame;
import com.midavel.ag.Platform;
import com.midavel.ag.Preferences;
import com.midavel.ag.Screen;

public class Game extends BaseGame {

    @Override
    public final Screen create() {
        width = 480;
        // For a 1080 by 1920 screen this gives 1920 / 1080 * 480, about 853.3.
        height = Platform.graphics.getHeight() / (float) Platform.graphics.getWidth() * width;
        updateViewport();
        appInfo = ((BaseActivity) Platform.app).openPreferences(((BaseActivity) Platform.app).getPackageName());
        // initialize assets
        AssetLoader.load(Assets.class, "image/pack");
        // initialize sound
        SoundManager.init(this);
        // create screens
        menuScreen = new MenuScreen(this);
        gameScene = new GameScene(this);
        // initialize native engine.
        gameScene = jniInitEngine(this, gameScene);
        achievements = new Achievements(this);
        return menuScreen;
    }

    public GameScene gameScene;
    public Achievements achievements;
    public MenuScreen menuScreen;
    Preferences appInfo;
    private native GameScene jniInitEngine(Game game, GameScene gameState);

    static {
        System.loadLibrary("fg");
    }
}
