/*
 * Runs the diving levels. startLevel rebuilds the stage for a target height, the camera rises to
 * the top, the player taps to dive, and finishJump scores the landing from the hero's rotation.
 * state moves from 1 (camera rising) to ST_START (2) once the camera reaches maxY, to ST_DIVING
 * (3) on the first tap, and to ST_FINISH (4) in finishJump. In state 4 a touch or back press goes
 * to the next level, retries with a life lost, or restarts at level 0. Best score and achievements
 * persist through game.appInfo.
 */
package com.midavel.diving;

import android.content.SharedPreferences;

import com.midavel.ag.graphics.Camera;
import com.midavel.ag.graphics.g2d.HAlignment;
import com.midavel.ag.math.MathUtils;
import com.midavel.ag.math.Vector;
import com.midavel.ag.scenes.scene2d.Group;
import com.midavel.ag.scenes.scene2d.Stage;
import com.midavel.ag.scenes.scene2d.actions.Delay;
import com.midavel.ag.scenes.scene2d.actions.FadeIn;
import com.midavel.ag.scenes.scene2d.actions.FadeOut;
import com.midavel.ag.scenes.scene2d.actions.MoveTo;
import com.midavel.ag.scenes.scene2d.actions.Sequence;
import com.midavel.ag.scenes.scene2d.actors.Image;
import com.midavel.ag.scenes.scene2d.actors.Label;
import com.midavel.ag.utils.Pool;
import com.midavel.diving.sprites.Bubble;
import com.midavel.diving.sprites.Hero;
import com.midavel.diving.sprites.Plane;
import com.midavel.diving.sprites.ResultDialog;
import com.midavel.diving.sprites.Water;
import com.midavel.diving.sprites.Windows;

import java.util.List;

public class GameScene extends BaseScreen {

    /** points multiplier, indexed by the number of failed attempts. **/
    private static final float[] SOMERSAULT_MULTIPLIERS = new float[] {
            1.5f, 1.0f, 0.8f
    };

    /**
     * Points of the last jump before they are added to score. Being an int, the multiplied value
     * is truncated.
     */
    int points;

    int level = 0;

    boolean landed;

    /**
     * World y of the level's top: 800 at level 0, plus 500 per level.
     */
    public int targetHeight;

    Stage stage;

    public Camera camera;

    float tilt;


    /**
     * 1 camera rising, 2 ready, 3 jumping, 4 result
     **/
    int state;

    float velocity;


    int score;

    int bestScore;

    int lives;
    /**
     * Highest camera y for the level: targetHeight minus half a screen, but never below half a
     * screen.
     */
    float maxY;
    /**
     * Constant rate set in startLevel for the camera's rise in state 1.
     */
    float acceleration;
    Windows windows;
    Image bath;
    Image dart;
    Image faucet;
    Hero hero;
    Image platformActor;
    ResultDialog resultDialog;
    Image light;
    Image moon;
    Group hud;
    Image ball;
    Image floor;
    Image window;
    Water water;
    Group flowers;
    Group planes;
    Group bubbles;

    Pool flowerPool;
    Pool planePool;
    Pool bubblePool;

    Label goalLabel;
    Label scoreLabel;

    private Label achievementText;
    private Group achievementGroup;

    public GameScene(Game game) {
        super(game);
        float kBackgroundWidth = game.width;
        float kBackgroundHeight = game.height;
        stage = new Stage(kBackgroundWidth, kBackgroundHeight);
        camera = stage.getCamera();

        resultDialog = new ResultDialog(game);
        resultDialog.x = 0.5f * (kBackgroundWidth - resultDialog.width);

        platformActor = new Image("platform", Assets.platform);

        windows = new Windows(this);

        hero = new Hero(game);

        bath = new Image("bath", Assets.bath);
        bath.x = 97;

        dart = new Image("dart", Assets.dart);
        dart.x = 2;
        dart.y = 270;

        faucet = new Image("faucet", Assets.faucet);
        faucet.x = kBackgroundWidth - faucet.width - 5;
        faucet.y = 70;

        moon = new Image("moon", Assets.moon);
        moon.x = 190;
        moon.y = 106;

        window = new Image("window", Assets.window);
        window.x = .5f * (kBackgroundWidth - window.width);
        window.y = 550;


        floor = new Image("floor", Assets.floor);


        ball = new Image("ball", Assets.ball);
        ball.x = 10;
        ball.y = floor.height - ball.height - 20;


        flowers = new Group();
        planes = new Group();
        bubbles = new Group();

        light = new Image("light", Assets.light);
        light.x = .5f * (kBackgroundWidth - light.width) + 30;

        flowerPool = new FlowerPool(this);
        planePool = new DiverPool(this, game);
        bubblePool = new BubblePool(this, game);


        hud = new Group();
        goalLabel = new Label("goal", Assets.font);
        scoreLabel = new Label("score", Assets.font);

        goalLabel.color.set(MenuScreen.GREEN);
        goalLabel.x = 5;
        scoreLabel.color.set(MenuScreen.GREEN);
        scoreLabel.x = 475;
        scoreLabel.y = -40;

        hud.addActor(goalLabel);
        hud.addActor(scoreLabel);


        achievementGroup = new Group("achievement.hint.group");
        Image background = new Image("achievement.hint.background", Assets.achi_dialog);
        Assets.font.setScale(0.9f);
        Label achievement_label = new Label("achievement.hint.title", Assets.font, "Congratulations!");
        Assets.font.setScale(0.9f);
        achievement_label.width = Assets.font.getBounds("Congratulations").width;
        achievement_label.height = Assets.font.getBounds("Congratulations").height;
        achievement_label.x = (background.width - achievement_label.width) / 2;
        achievement_label.y = background.height - 36;
        achievement_label.color.set(MenuScreen.RED);

        achievementGroup.width = background.width;
        achievementGroup.height = background.height;
        achievementText = new Label("hint", Assets.font);
        achievementText.y = 5;

        achievementGroup.y = kBackgroundHeight;
        achievementGroup.x = (kBackgroundWidth - background.width) / 2;

        achievementGroup.addActor(background);
        achievementGroup.addActor(achievement_label);
        achievementGroup.addActor(achievementText);
        achievementGroup.color.set(MenuScreen.WHITE_TRANSPARENT);
    }


    /**
     * Sets state 1 and rebuilds the whole level from the current level field. The caller must set
     * level, score and lives first.
     */
    private void startLevel() {
        state = 1;
        // Removes every actor, so the additions at the end of this method rebuild the scene
        // without duplicates.
        stage.clear();
        hero.reset();

        // With level 2, targetHeight is 1800 and the hero starts at 1600.
        targetHeight = 800 + level * 500;
        hero.y = targetHeight - 200;

        camera.position.y = game.height * .5f;
        // With a screen height of 800 at level 0, maxY = max(400, 800 - 400) = 400, so the camera
        // barely moves.
        maxY = Math.max(game.height * .5f, targetHeight - game.height * .5f);
        velocity = 0;
        // Velocity was just reset, so this is 2 * maxY / 9, and a * t² / 2 reaches maxY at t = 3.
        // The camera starts half a screen up, so it hits maxY in at most about 3 seconds.
        acceleration = (maxY - velocity * 3.0f) * 2.0f / 3.0f / 3.0f;
        platformActor.y = hero.y - platformActor.height - hero.height * .5f + 5;

        // reset jump
        List oldFlowerGroup = flowers.getActors();
        // Returns each flower, plane and bubble of the last attempt to its pool before the groups
        // are cleared.
        for (int i = 0, n = oldFlowerGroup.size(); i < n; i++) {
            Image b = (Image) oldFlowerGroup.get(i);
            flowerPool.free(b);
        }
        flowers.clear();

        List oldPlaneGroup = planes.getActors();
        for (int i = 0, n = oldPlaneGroup.size(); i < n; i++) {
            Plane plane = (Plane) oldPlaneGroup.get(i);
            planePool.free(plane);
        }
        planes.clear();

        List oldBubbleGroup = bubbles.getActors();
        for (int i = 0, n = oldBubbleGroup.size(); i < n; i++) {
            Bubble bubble = (Bubble) oldBubbleGroup.get(i);
            bubblePool.free(bubble);
        }
        bubbles.clear();

        // decorations alternate between the left and right walls

        float y = game.height;
        // Places one flower per half screen from one screen up to below maxY, alternating walls.
        // Right-wall flowers get scaleX -1. With height 800 and maxY 1400, flowers land near y 800
        // and 1200. Each step also adds two new planes and two new bubbles.
        float dir = 1;

        while (y < maxY) {

            Image _flower = (Image) flowerPool.obtain();
            if (dir > 0) {
                _flower.x = 0;
            } else {
                _flower.x = game.width - _flower.width;
                _flower.scaleX = dir;
            }
            dir *= -1;
            // Jitter of 0 to 20 units, both ends included.
            _flower.y = y + MathUtils.randomInt(20);
            y += game.height * .5f;
            flowers.addActor(_flower);

            for (int i = 0; i < 2; i++) {
                Plane _plane = new Plane(game);
                planes.addActor(_plane);
                Bubble _bubble = new Bubble(game);
                bubbles.addActor(_bubble);
            }
        }


        // A new Water actor each level, positioned from the bath.
        water = new Water(game);
        water.x = bath.x - 76;
        water.y = bath.y + 95;
        light.y = targetHeight - light.height;
        // Puts the goal dialog near the top of the level, but no lower than y 107.
        resultDialog.y = Math.max(107, targetHeight - game.height + 50);
        resultDialog.color.set(MenuScreen.WHITE);
        // Integer division: 800 gives 8 and 1300 gives 13. The achievement conditions compare
        // against this value.
        height = targetHeight / 100;

        // Goal somersaults are fixed for levels 0 and 1, then derived from targetHeight. At level
        // 2: a = 1200, t = 4, v = 1040, s = (int)(5.78) / 2 = 2.5. That is above 2, so 0.5 or 1.0
        // is taken off, giving 2.0 or 1.5.
        if (level == 0) {
            somersaults = 1;
        } else if (level == 1) {
            somersaults = 1.5f;
        } else {

            float a = targetHeight - 600;
            float t = (float) Math.sqrt(a * 2.0f / 150.0f);

            float v = t * 260.0f;
            float s = (int) (v / 180.0f) / 2.f;
            if (s > 5) {
                s -= MathUtils.randomIntRange(1, 4) * .5f;
            } else if (s > 2) {
                s -= MathUtils.randomIntRange(1, 2) * .5f;
            }

            somersaults = s;
        }
        updateHud();
        resultDialog.showGoal(somersaults, level);


        // The fixed actors and groups are re-added after the clear. The HUD and the achievement
        // pop-up go in last.
        stage.addActor(windows);
        stage.addActor(light);
        stage.addActor(floor);
        stage.addActor(ball);
        stage.addActor(window);
        stage.addActor(moon);
        stage.addActor(platformActor);
        stage.addActor(flowers);
        stage.addActor(bath);
        stage.addActor(dart);
        stage.addActor(faucet);
        stage.addActor(hero);
        stage.addActor(water);
        stage.addActor(resultDialog);
        stage.addActor(planes);
        stage.addActor(bubbles);

        stage.addActor(hud);
        stage.addActor(achievementGroup);
    }

    int height;

    float somersaults;

    /**
     * Sets the shared font to 0.7 before the labels lay out text, since the constructor leaves it
     * at 0.9.
     */
    private void updateHud() {
        Assets.font.setScale(.7f);
        goalLabel.setText(String.format("Height: %s M\nSomersaults: %s", height, somersaults));
        scoreLabel.setText(String.format("Life: %s\nScore: %s\nBest: %s", lives, score, bestScore), HAlignment.RIGHT);
    }


    @Override
    public final void show() {
        super.show();
        tracker.trackPageView("/game");

        // Each time the screen is shown, it loads the stored best score and starts again from
        // level 0.
        bestScore = game.appInfo.getInt("KEY_BEST_SCORE");
        restartLevel();

    }

    @Override
    public final void draw() {
        stage.draw();
    }

    int angle;

    @Override
    public final void update(float delta) {
        stage.act(delta);

        switch (state) {
            case 1:

                // Simple velocity integration; once past maxY the camera is clamped and the tap
                // that starts the dive is awaited.
                velocity += acceleration * delta;

                camera.position.y += velocity * delta;
                if (camera.position.y >= maxY) {
                    camera.position.y = maxY;
                    state = ST_START;
                }

                break;

            case ST_DIVING:

                // keep the camera between the screen center and the hero
                if (hero.state != 1) {
                    // While hero.state is not 1, the camera is held between the screen centre and
                    // the hero. The local maxY shadows the field. The lower bound is applied last,
                    // so it wins when the hero is below the centre.
                    float minY = game.height * .5f;

                    Vector p = camera.position;
                    float maxY = hero.y;
                    if (isGreater(p.y, maxY)) {
                        p.y = maxY;
                    }
                    if (isGreater(minY, p.y)) {
                        p.y = minY;
                    }
                }
                break;
        }

        // Keeps the HUD 60 units below the top of the visible area in every state.
        hud.y = camera.position.y + game.height * .5f - 60;

    }

    public final void finishJump() {
        state = ST_FINISH;
        water.start();

        float rotation = hero.rotation;

        // Rotation -540 gives quadrant 3, angle 90 and tilt 1.5. Rotation -500 gives quadrant
        // round(2.78) = 3, angle 90 - |540 - 500| = 50, and points 100 - 40 = 60.
        int quadrant = MathUtils.round(-rotation / 180);
        angle = 90 - Math.abs(MathUtils.round(quadrant * 180 - -rotation));

        tilt = quadrant * .5f;

        points = 100 - (90 - angle);
        // The multiplier table is indexed by 3 - lives: 1.5 with 3 lives, 1.0 with 2, 0.8 with 1.
        // lives must be 1 to 3 here. The compound assignment truncates, so 60 * 0.8 gives 48.
        points *= SOMERSAULT_MULTIPLIERS[3 - lives];

        // ResultDialog decides success from the goal somersaults, tilt, angle and level.
        landed = ResultDialog.isSuccess(somersaults, tilt, angle, level);
        if (landed) {
            SoundManager.playSound(SoundManager.diveWinSound);
            score += points;
            if (score > bestScore) {
                bestScore = score;
                game.appInfo.putInt("KEY_BEST_SCORE", bestScore);
            }
            // A landing refills lives to 3, so the next jump starts again at the 1.5 multiplier.
            lives = 3;
            String title = game.achievements.collectNewAchievement();
            if (title != null) {
                SoundManager.playSound(SoundManager.upgradeSound);
                Assets.font.setScale(.7f);
                achievementText.setText("You win achievement\n\"" + title + "\"", HAlignment.CENTER);
                achievementText.x = achievementGroup.width / 2;

                // Fades the pop-up in, moves it down by its height plus 60, and after 3 seconds
                // moves it back to game.height before fading it out.
                achievementGroup.action(Sequence.obtain(FadeIn.obtain(.1f),
                        MoveTo.obtain(
                                achievementGroup.x,
                                achievementGroup.y - achievementGroup.height
                                        - 60, 1f),
                        Delay.obtain(MoveTo.obtain(achievementGroup.x, game.height, 1f), 3f),
                        FadeOut.obtain(.1f)));
            }

            // Counts landings in the "apprater" preferences unless key_neverShow is set, then
            // calls the activity's rating check.
            SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
            if (!prefs.getBoolean("key_neverShow", false)) {
                SharedPreferences.Editor editor = prefs.edit();
                long play_count = prefs.getLong("key_playCount", 0) + 1;
                editor.putLong("key_playCount", play_count);
                editor.commit();
            }
            activity.checkAppRating();
        } else {
            SoundManager.playSound(SoundManager.diveLoseSound);
            // A failure costs one life. At 0, the next touch or back press ends the run.
            lives--;
        }

        updateHud();

    }






    @Override
    public final void onBack() {
        // In state 4 a back press mirrors a tap without the native check: next level after a
        // landing, restart at 0 lives, retry otherwise. Other states use the base handling.
        if (state == ST_FINISH) {
            if (landed) {
                nextLevel();
            } else {
                if (lives == 0) {
                    restartLevel();
                } else {
                    retryLevel();
                }
            }
        } else {
            super.onBack();
        }
    }

    private void nextLevel() {
        level++;
        startLevel();
    }

    private void restartLevel() {
        level = 0;
        score = 0;
        lives = 3;
        updateHud();
        startLevel();
    }

    /**
     * Keeps level, score and scenery, and skips the rise by putting the camera at maxY and going
     * straight to ST_START.
     */
    private void retryLevel() {
        state = ST_START;
        hero.reset();
        hero.y = targetHeight - 200;
        camera.position.y = maxY;
        resultDialog.color.set(MenuScreen.WHITE_TRANSPARENT);
    }


    /**
     * Shows the dialog with the values finishJump stored, so it must run after finishJump. At 0
     * lives it also adds the game-over view.
     */
    public final void updateDiver() {
        resultDialog.y = 107;
        resultDialog.action(FadeIn.obtain(.5f));
        resultDialog.showResult(somersaults, tilt, angle, level, points);

        if (lives == 0) {
            resultDialog.showGameOver(score);
        }

        if (landed) {
            SoundManager.playSound(SoundManager.cheerSound);
        }
    }

    private boolean isGreater(float f, float g) {
        return f > g;
    }


    /**
     * Reused by both touch handlers for the unprojected point.
     */
    Vector touchPoint = new Vector();

    @Override
    public final boolean touchDown(float x, float y, int pointer, int button) {

        // Taps are ignored while the camera rises. In ST_START a tap fades the goal dialog and
        // starts the dive, then still falls through to set hero.tapped and forward the touch to
        // the stage.
        switch (state) {

            case 1:
                return false;

            case ST_START: {
                resultDialog.action(FadeOut.obtain(.5f));
                state = ST_DIVING;
                landed = false;
            }
            break;
        }
        if (state == ST_FINISH) {
            if (landed) {
                nextLevel();
                return false;
            }
            if (lives > 0) {
                retryLevel();
                return false;
            }
            // At 0 lives the native compute decides. false restarts from level 0; true leaves
            // state 4 and forwards the touch to the stage.
            boolean shouldFinish = compute(score, 0.0f);
            if (!shouldFinish) {
                restartLevel();
                return false;
            }
        }
        unproject(x, y, this, touchPoint);
        // Stays true until the matching touchUp clears it.
        hero.tapped = true;
        return stage.touchDown((int) touchPoint.x, (int) touchPoint.y, pointer, button);
    }

    @Override
    public final boolean touchUp(float x, float y, int pointer, int button) {
        switch (state) {

            case 1:
                return false;
        }

        unproject(x, y, this, touchPoint);
        hero.tapped = false;
        return stage.touchUp((int) touchPoint.x, (int) touchPoint.y, pointer, button);
    }




    /**
     * Submits the score through the activity, then resets to level 0.
     */
    public final void endGame() {
        activity.submitScore(score);
        restartLevel();
    }




    /**
     * Shows the ad only for US locales, and at most once per adInterval of 120000 ms. lastAdTime
     * starts at 0, so the first call qualifies. It restarts from level 0 whether or not the ad was
     * shown.
     */
    public final void showFullscreenAd() {
        if (activity.isUsLocale) {
            tracker.trackPageView("/al_full_tried");
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastAdTime > adInterval) {
                activity.adManager.startMultiOfferActivity();
                lastAdTime = nowTime;
                tracker.trackPageView("/al_full_shown");
            }

        }
        restartLevel();
    }


    long lastAdTime = 0;
    long adInterval = 120000;
    private native boolean compute(float score, float dt);

    private static final int ST_DIVING = 3;
    private static final int ST_FINISH = 4;
    private static final int ST_START = 2;
}
