package com.calrovo.Actors.LevelSelectActors.LevelTableActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.LevelSelectActors.LockWidget.ReachedEnd;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DotBridge;
import com.calrovo.Screens.LevelSelectScreen;

/**
 * A horizontal strip of four level packs, each a title over a 5x5 grid of buttons. Pack n holds
 * levels (n-1)*25+1 to n*25, and button index k in a pack is level k+1 of that pack.
 */
public class LevelTables extends Table {

    private Table firstPack;
    private LevelSelectButton[] firstPackButtons;
    private PackTitle firstPackTitle;

    private Table secondPack;
    private LevelSelectButton[] secondPackButtons;
    private PackTitle secondPackTitle;

    private Table thirdPack;
    private LevelSelectButton[] thirdPackButtons;
    private PackTitle thirdPackTitle;

    private Table fourthPack;
    private LevelSelectButton[] fourthPackButtons;
    private PackTitle fourthPackTitle;

    private int completedLevel;
    private int numberOfPreviousStars;
    private DotBridge game;
    private Stage stage;
    private LevelSelectScreen screen;
    private Skin skin;

    public LevelTables(DotBridge game, Stage stage, int completedLevel, int numberOfPreviousStars,
                       LevelSelectScreen screen) {

        this.game = game;
        this.completedLevel = completedLevel;
        this.numberOfPreviousStars = numberOfPreviousStars;
        this.stage = stage;
        this.screen = screen;

        skin = AssetLoader.skin;
        
        // Create the first pack of levels:
        // ---------------------------------------------------
        firstPack = new Table();
        // Length 25 must match the 5x5 loop in addPack.
        firstPackButtons = new LevelSelectButton[25];
        firstPackTitle = new PackTitle("Building Bridges", skin, 1);

        // Add each level to the table:
        // ----------------------------
        firstPack.setWidth(Gdx.graphics.getWidth()*3/4);
        // Height also uses the screen width, so each pack is square. With a 1080-pixel screen,
        // 1080*3/4 is 810 in integer arithmetic.
        firstPack.setHeight(Gdx.graphics.getWidth()*3/4);
        // Only the first pack gets this left padding and only the fourth gets right padding, which
        // frames the outer edges of the strip.
        firstPack.padLeft(Gdx.graphics.getWidth()/8);
        addPack(firstPack, firstPackTitle, 1, firstPackButtons, LevelSelectButton.ButtonColour.RED);

        // Create the second pack of levels:
        // ---------------------------------------------------
        secondPack = new Table();
        secondPackButtons = new LevelSelectButton[25];
        secondPackTitle = new PackTitle("Diverging Rivers", skin, 2);

        // Add each level to the table:
        // ----------------------------
        secondPack.setWidth(Gdx.graphics.getWidth()*3/4);
        secondPack.setHeight(Gdx.graphics.getWidth()*3/4);
        addPack(secondPack, secondPackTitle, 2, secondPackButtons, LevelSelectButton.ButtonColour.BLUE);

        // Create the third pack of levels:
        // ---------------------------------------------------
        thirdPack = new Table();
        thirdPackButtons = new LevelSelectButton[25];
        thirdPackTitle = new PackTitle("Crossing Paths", skin, 3);

        // Add each level to the table:
        // ----------------------------
        thirdPack.setWidth(Gdx.graphics.getWidth()*3/4);
        thirdPack.setHeight(Gdx.graphics.getWidth()*3/4);
        addPack(thirdPack, thirdPackTitle, 3, thirdPackButtons, LevelSelectButton.ButtonColour.GREEN);

        // Create the fourth pack of levels:
        // ---------------------------------------------------
        fourthPack = new Table();
        fourthPackButtons = new LevelSelectButton[25];
        fourthPackTitle = new PackTitle("Grouping Dots", skin, 4);

        // Add each level to the table:
        // ----------------------------
        fourthPack.setWidth(Gdx.graphics.getWidth()*3/4);
        fourthPack.setHeight(Gdx.graphics.getWidth()*3/4);
        fourthPack.padRight(Gdx.graphics.getWidth()/8);
        addPack(fourthPack, fourthPackTitle, 4, fourthPackButtons, LevelSelectButton.ButtonColour.GREEN);

        // Add each Pack Table to the LevelTables Table:
        // ---------------------------------------------
        this.add(firstPack).padLeft(Gdx.graphics.getWidth()/8).padRight(firstPack.getPrefWidth()*0.05f);
        this.add(secondPack).padLeft(secondPack.getPrefWidth()*0.05f).padRight(Gdx.graphics.getWidth()/8);
        this.add(thirdPack).padLeft(thirdPack.getPrefWidth()*0.05f).padRight(Gdx.graphics.getWidth()/8);
        this.add(fourthPack).padLeft(fourthPack.getPrefWidth()*0.05f).padRight(Gdx.graphics.getWidth()/8);

        // Position the entire LevelTables Table:
        // --------------------------------------
        this.setPosition(Gdx.graphics.getWidth()/8+this.getPrefWidth()/2, Gdx.graphics.getHeight()/2, Align.left);

    }

    /**
     * Fills one pack with a title row spanning the five columns, then five rows of five buttons.
     * Each button's style follows the save file's current level and stars.
     */
    public void addPack(Table whichPack, PackTitle title, int packNumber, LevelSelectButton[] buttons, LevelSelectButton.ButtonColour whichColour) {

        // getWidth()*3/4/5 is integer division, done before the float factor. For 1080 it is 162,
        // giving 145.8-pixel buttons with 8.1 padding each side, 162 per cell.
        whichPack.add(title).colspan(5).padBottom(Gdx.graphics.getWidth()*3/4/5*0.05f);
        whichPack.row();

        for (int i=0; i<5; i++){
            for (int j=0; j<5; j++){
                // The level number comes from row i, column j and the pack: pack 2, row 1, column
                // 2 is 1*5+2+1+25 = 33. Levels below the current one count as completed.
                if (i*5+j+1+(packNumber-1)*25 < AssetLoader.saveFile.getCurrentLevel()) { // If the level has been completed previously, display the level as "completed":
                    // Five or more stars earns the medallion look.
                    if (AssetLoader.saveFile.getStarsForLevel(i * 5 + j + 1 + (packNumber-1)*25) >= 5) { // Display the button with a medallion:
                        buttons[i * 5 + j] = new LevelSelectButton((i * 5 + j + 1)+(packNumber-1)*25, whichColour, LevelSelectButton.ButtonState.MEDALLION, game);
                        whichPack.add(buttons[i * 5 + j]).width(Gdx.graphics.getWidth()*3/4/5*0.9f).height(Gdx.graphics.getWidth()*3/4/5*0.9f).pad(Gdx.graphics.getWidth()*3/4/5*0.05f);
                    } else { // Display the button without a medallion:
                        buttons[i * 5 + j] = new LevelSelectButton((i * 5 + j + 1)+(packNumber-1)*25, whichColour, LevelSelectButton.ButtonState.COMPLETED, game);
                        whichPack.add(buttons[i * 5 + j]).width(Gdx.graphics.getWidth()*3/4/5*0.9f).height(Gdx.graphics.getWidth()*3/4/5*0.9f).pad(Gdx.graphics.getWidth()*3/4/5*0.05f);
                    }
                } else if (i*5+j+1+(packNumber-1)*25 == (AssetLoader.saveFile.getCurrentLevel()) && !AssetLoader.saveFile.isLevelPackLocked(packNumber)) { // If the level is the current level to play and the level pack is unlocked:
                    buttons[i*5+j] = new LevelSelectButton((i*5+j+1)+(packNumber-1)*25, whichColour, LevelSelectButton.ButtonState.CURRENT, game);
                    whichPack.add(buttons[i*5+j]).width(Gdx.graphics.getWidth()*3/4/5*0.9f).height(Gdx.graphics.getWidth()*3/4/5*0.9f).pad(Gdx.graphics.getWidth()*3/4/5*0.05f);
                } else { // If the level is locked or a part of a locked pack of levels:
                    buttons[i*5+j] = new LevelSelectButton((i*5+j+1)+(packNumber-1)*25, whichColour, LevelSelectButton.ButtonState.GREY, game);
                    whichPack.add(buttons[i*5+j]).width(Gdx.graphics.getWidth()*3/4/5*0.9f).height(Gdx.graphics.getWidth()*3/4/5*0.9f).pad(Gdx.graphics.getWidth()*3/4/5*0.05f);
                }
            }
            whichPack.row();
        }
    }

    /**
     * Compares against the save file, which must already reflect this completion. A current level
     * one past completedLevel with no earlier stars means a first clear.
     */
    public void levelChangeAnimations() {

        if (completedLevel <= 25) {
            // completedLevel < 25 is required because for level 25 the next button, index
            // completedLevel, would fall outside this 25-button array.
            if (completedLevel == AssetLoader.saveFile.getCurrentLevel() - 1 && numberOfPreviousStars == 0 && completedLevel < 25) { // If level is newly unlocked:
                // Disable touches while the animations are happening:
                // ---------------------------------------------------
                stage.getRoot().findActor("scrollPane").setTouchable(Touchable.disabled);
                stage.getRoot().findActor("optionsMenu").setTouchable(Touchable.disabled);
                // Change the state of the buttons:
                // --------------------------------
                firstPackButtons[completedLevel - 1].changeStyle(LevelSelectButton.ButtonState.CURRENT);
                firstPackButtons[completedLevel].changeStyle(LevelSelectButton.ButtonState.GREY);
                // Complete the level and unlock the next one:
                // -------------------------------------------
                firstPackButtons[completedLevel - 1].completeLevel(false, completedLevel);
                // The unlock starts 2.5 seconds in and the pulse at 3.5, so they play one after
                // another.
                firstPackButtons[completedLevel].unlockLevel(2.5f);
                // Start pulsing:
                // --------------
                startDelayedPulse(3.5f);
            } else if (completedLevel < AssetLoader.saveFile.getCurrentLevel() && numberOfPreviousStars < 5 && AssetLoader.saveFile.getStarsForLevel(completedLevel) == 5) { // If this is the first time the player has 5 stars for this level:
                // Disable touches while the animations are happening:
                // ---------------------------------------------------
                stage.getRoot().findActor("scrollPane").setTouchable(Touchable.disabled);
                stage.getRoot().findActor("optionsMenu").setTouchable(Touchable.disabled);
                // Change the state of the buttons:
                // --------------------------------
                firstPackButtons[completedLevel - 1].changeStyle(LevelSelectButton.ButtonState.COMPLETED);

                // Complete the level:
                // -------------------
                firstPackButtons[completedLevel - 1].completeLevel(true, completedLevel);
                // Start pulsing:
                // --------------
                startDelayedPulse(3.5f);
            } else {
                // Nothing changed, so only the current level pulses, after a shorter delay.
                startDelayedPulse(1.5f);
            }
        } else if (completedLevel > 25 && completedLevel <= 50) {
            if (completedLevel == AssetLoader.saveFile.getCurrentLevel() - 1 && numberOfPreviousStars == 0 && completedLevel < 50) { // If level is newly unlocked:
                // Disable touches while the animations are happening:
                // ---------------------------------------------------
                stage.getRoot().findActor("scrollPane").setTouchable(Touchable.disabled);
                stage.getRoot().findActor("optionsMenu").setTouchable(Touchable.disabled);
                // Change the state of the buttons:
                // --------------------------------
                secondPackButtons[completedLevel - 26].changeStyle(LevelSelectButton.ButtonState.CURRENT);
                secondPackButtons[completedLevel - 25].changeStyle(LevelSelectButton.ButtonState.GREY);
                // Complete the level and unlock the next one:
                // -------------------------------------------
                secondPackButtons[completedLevel - 26].completeLevel(false, completedLevel);
                secondPackButtons[completedLevel - 25].unlockLevel(2.5f);
                // Start pulsing:
                // --------------
                startDelayedPulse(3.5f);
            } else if (completedLevel < AssetLoader.saveFile.getCurrentLevel() && numberOfPreviousStars < 5 && AssetLoader.saveFile.getStarsForLevel(completedLevel) == 5) { // If this is the first time the player has 5 stars for this level:
                // Disable touches while the animations are happening:
                // ---------------------------------------------------
                stage.getRoot().findActor("scrollPane").setTouchable(Touchable.disabled);
                stage.getRoot().findActor("optionsMenu").setTouchable(Touchable.disabled);
                // Change the state of the buttons:
                // --------------------------------
                secondPackButtons[completedLevel - 26].changeStyle(LevelSelectButton.ButtonState.COMPLETED);

                // Complete the level:
                // -------------------
                secondPackButtons[completedLevel - 26].completeLevel(true, completedLevel);
                // Start pulsing:
                // --------------
                startDelayedPulse(3.5f);
            } else {
                startDelayedPulse(1.5f);
            }
        } else if (completedLevel > 50 && completedLevel <= 75) {
            if (completedLevel == AssetLoader.saveFile.getCurrentLevel() - 1 && numberOfPreviousStars == 0 && completedLevel < 75) { // If level is newly unlocked:
                // Disable touches while the animations are happening:
                // ---------------------------------------------------
                stage.getRoot().findActor("scrollPane").setTouchable(Touchable.disabled);
                stage.getRoot().findActor("optionsMenu").setTouchable(Touchable.disabled);
                // Change the state of the buttons:
                // --------------------------------
                thirdPackButtons[completedLevel - 51].changeStyle(LevelSelectButton.ButtonState.CURRENT);
                thirdPackButtons[completedLevel - 50].changeStyle(LevelSelectButton.ButtonState.GREY);
                // Complete the level and unlock the next one:
                // -------------------------------------------
                thirdPackButtons[completedLevel - 51].completeLevel(false, completedLevel);
                thirdPackButtons[completedLevel - 50].unlockLevel(2.5f);
                // Start pulsing:
                // --------------
                startDelayedPulse(3.5f);
            } else if (completedLevel < AssetLoader.saveFile.getCurrentLevel() && numberOfPreviousStars < 5 && AssetLoader.saveFile.getStarsForLevel(completedLevel) >= 5) { // If this is the first time the player has 5 stars for this level:
                // Disable touches while the animations are happening:
                // ---------------------------------------------------
                stage.getRoot().findActor("scrollPane").setTouchable(Touchable.disabled);
                stage.getRoot().findActor("optionsMenu").setTouchable(Touchable.disabled);
                // Change the state of the buttons:
                // --------------------------------
                thirdPackButtons[completedLevel - 51].changeStyle(LevelSelectButton.ButtonState.COMPLETED);
                // Complete the level:
                // -------------------
                thirdPackButtons[completedLevel - 51].completeLevel(true, completedLevel);
                // Start pulsing:
                // --------------
                startDelayedPulse(3.5f);
            } else {
                startDelayedPulse(1.5f);
            }
        }

    }

    /**
     * Packs 2 and 3 get their first button unlocked and their title regrown dark. Pack 4 has no
     * buttons to unlock and shows the ReachedEnd dialog instead. Other values do nothing.
     */
    public void unlockFirstLevelOfPack(int whichPack) {

        // Unlock the first level of the given pack and start its pulse animation after a delay:
        // -------------------------------------------------------------------------------------
        switch (whichPack) {
            case 2:
                // Unlocking the first level of the second pack...
                // -----------------------------------------------
                secondPackButtons[0].unlockLevel(0.5f);
                startDelayedPulse(1.5f);
                secondPackTitle.unlockPack();
                break;
            case 3:
                // Unlocking the first level of the third pack...
                // ---------------------------------------------
                thirdPackButtons[0].unlockLevel(0.5f);
                startDelayedPulse(1.5f);
                thirdPackTitle.unlockPack();
                break;
            case 4:
                // Creating the reached end dialog box...
                // --------------------------------------
                ReachedEnd reachedEnd = new ReachedEnd(game.getManager(), screen.getScrollPane(), fourthPack);
                stage.addActor(reachedEnd);
                break;
        }

    }

    /**
     * Pulses the button holding the save file's current level after delayAmount seconds. The index
     * is the level minus 1, minus 25 per earlier pack, so level 27 is index 1 of the second pack.
     * Levels past 75 pulse nothing.
     */
    public void startDelayedPulse(float delayAmount) {

        if (AssetLoader.saveFile.getCurrentLevel() <= 25) { // If the first pack of levels is the current pack:

            firstPackButtons[AssetLoader.saveFile.getCurrentLevel() - 1].delayedPulse(delayAmount);

        } else if (AssetLoader.saveFile.getCurrentLevel() > 25 && AssetLoader.saveFile.getCurrentLevel() <= 50) { // If the second pack of levels is the current pack:

            secondPackButtons[AssetLoader.saveFile.getCurrentLevel() - 1 - 25].delayedPulse(delayAmount);

        } else if (AssetLoader.saveFile.getCurrentLevel() > 50 && AssetLoader.saveFile.getCurrentLevel() <= 75) { // If the third pack of levels is the current pack:

            thirdPackButtons[AssetLoader.saveFile.getCurrentLevel() - 1 - 50].delayedPulse(delayAmount);

        }

    }

    /**
     * Same lookup without a delay, but packs 2 and 3 pulse only when unlocked.
     */
    public void startPulsing() {

        if (AssetLoader.saveFile.getCurrentLevel() <= 25) { // If the first pack of levels is the current pack:

            firstPackButtons[AssetLoader.saveFile.getCurrentLevel() - 1].pulse();

        } else if (AssetLoader.saveFile.getCurrentLevel() > 25 && AssetLoader.saveFile.getCurrentLevel() <= 50 && !AssetLoader.saveFile.isLevelPackLocked(2)) { // If the second pack of levels is the current pack:

            secondPackButtons[AssetLoader.saveFile.getCurrentLevel() - 1 - 25].pulse();

        } else if (AssetLoader.saveFile.getCurrentLevel() > 50 && AssetLoader.saveFile.getCurrentLevel() <= 75 && !AssetLoader.saveFile.isLevelPackLocked(3)) { // If the third pack of levels is the current pack:

            thirdPackButtons[AssetLoader.saveFile.getCurrentLevel() - 1 - 50].pulse();

        }

    }

    public Table getFirstPack() {

        return firstPack;

    }

    public Table getSecondPack() {

        return secondPack;

    }

    public Table getThirdPack() {

        return thirdPack;

    }

    public Table getFourthPack() {

        return fourthPack;

    }

}
