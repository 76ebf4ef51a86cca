/*
 * Shows six achievements on a 320 by 480 camera and keeps their unlock flags in the "ACHIEVEMENTS"
 * preference. The constructor reads that preference as comma-separated flags. After a landing,
 * GameScene calls collectNewAchievement. That method asks each achievement's unlockIfMet. On every
 * hit it writes the full flag array back, so the next construction restores it.
 */
package com.midavel.diving;

public final class Achievements extends BaseScreen {

    private Achievement achievementList[];
    private boolean unlocked[];

    public Achievements(Game game) {
        super(game);
        screenCamera.viewportWidth =  320f;
        screenCamera.viewportHeight =  480f;
        screenCamera.position.set(screenCamera.viewportWidth / 2,screenCamera.viewportHeight / 2,0);
        setBackground(Assets.achi_background);

        achievementList = new Achievement[6];
        achievementList[0] = new FirstJumpAchievement(this, "Newbie", "Win the first jump!");
        achievementList[1] = new LuckyBoyAchievement(this, "Lucky Boy", "Jump above 25 meter!");
        achievementList[2] = new Depth100Achievement(this, "Experienced", "Jump above 100 meter!");
        achievementList[3] = new Distance1000Achievement(this, "Veteran", "Win 1000 points.");
        achievementList[4] = new Distance2000Achievement(this, "Genius", "Win 2000 points.");
        achievementList[5] = new Distance5000Achievement(this, "Master", "Win 5000 points.");
        // An entry counts as unlocked only when it trims to exactly "1". Any other text leaves
        // that flag false.
        String str[] = this.game.appInfo.getString("ACHIEVEMENTS", "").split(",");
        boolean[] b = new boolean[str.length];
        for (int i = 0; i < str.length; i++) {
            b[i] = str[i].trim().equals("1");
        }
        unlocked = b;
        // A shorter saved list is padded with false so the loop below can index every achievement.
        // A longer one is kept as is, and its extra flags are saved again on the next unlock.
        if (unlocked.length < achievementList.length) {
            boolean[] unlocked2 = new boolean[achievementList.length];
            for (int i = 0; i < unlocked.length; i++) {
                unlocked2[i] = unlocked[i];
            }
            unlocked = unlocked2;
        }
        for (int i = 0; i < achievementList.length; i++) {
            achievementList[i].unlocked = unlocked[i];
        }
    }

    @Override
    public final void update(float delta) {
    }

    @Override
    public final void draw() {
        for (int i = 0; i < achievementList.length; i++) {
            achievementList[i].draw(batch);
        }
    }


    /**
     * Returns the title of the last achievement whose unlockIfMet returned true in this pass, or
     * null when none did. The whole array is re-saved after each such hit; flags true, false, true
     * are saved as "1,0,1".
     */
    public final String collectNewAchievement() {
        String temp = null;
        for (int i = 0; i < achievementList.length; i++) {
            if (achievementList[i].unlockIfMet(game)) {
                temp = achievementList[i].title;
                unlocked[i] = true;
                boolean[] unlockedValues = unlocked;
                if (unlockedValues != null && unlockedValues.length > 0) {
                    StringBuilder builder = new StringBuilder(unlockedValues.length * 2);
                    for (int i1 = 0; i1 < unlockedValues.length; i1++) {
                        builder.append(unlockedValues[i1] ? "1," : "0,");
                    }
                    // Removes the trailing comma the loop leaves. The length check above
                    // guarantees at least one character.
                    builder.deleteCharAt(builder.length() - 1);
                    game.appInfo.putString("ACHIEVEMENTS", builder.toString());
                }

            }
        }
        return temp;
    }

}
