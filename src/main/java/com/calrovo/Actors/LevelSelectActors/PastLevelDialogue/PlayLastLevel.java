/*
 * Builds a centred dialog table for a chosen puzzle: a shadowed title, one gold star per star
 * saved for that puzzle, Cancel and Play buttons, and a story replay button when the puzzle number
 * leaves remainder 1 on division by 5. The constructor lays everything out against a starting
 * square size, then shrinks the height to fit and starts a slide-in from above. Cancel re-enables
 * touch on the stage actors named scrollPane and optionsMenu, then slides the dialog up and off
 * before removing it. Play and the story button each add a transition into a new GameScreen.
 */
package com.calrovo.Actors.LevelSelectActors.PastLevelDialogue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DotBridge;
import com.calrovo.Screens.GameScreen;
import com.calrovo.UIHelpers.DBTextButton;
import com.calrovo.UIHelpers.TransitionAnimation;

/*
This actor is responsible for moving on screen and
 displaying the puzzle number, the stars earned for it and buttons to cancel
 or to play the puzzle again (with a story replay option on every fifth puzzle).

 */
public class PlayLastLevel extends Table {

    private DotBridge game;
    private Skin skin;
    private int levelNumber;

    private NinePatchDrawable background;
    private Color backgroundTint;

    public PlayLastLevel(final int levelSelected, final DotBridge dotBridge){
        this.game = dotBridge;
        this.setTouchable(Touchable.enabled);
        skin = AssetLoader.skin;
        levelNumber = levelSelected;
        // Width and height both start at three quarters of the screen width, e.g. 810 by 810 on a
        // 1080 wide screen; sizes below are measured from this square until the height is refit at
        // the end of the constructor.
        setWidth(Gdx.graphics.getWidth() * .75f);
        setHeight(Gdx.graphics.getWidth() * .75f);

        // The region is split 90 pixels in from each side, then the drawn border widths are
        // replaced by one fifteenth of the screen width.
        final NinePatch backgroundNinePatch = new NinePatch(AssetLoader.uiAtlas.findRegion("table-background"),
                5 * 18, 5 * 18, 5 * 18, 5 * 18);
        // Integer division happens before the float conversion: a 1080 wide screen gives 72, and a
        // 1000 wide screen gives 66 rather than 66.67.
        final float edges = Gdx.graphics.getWidth() / 15;
        backgroundNinePatch.setLeftWidth(edges);
        backgroundNinePatch.setRightWidth(edges);
        backgroundNinePatch.setTopHeight(edges);
        backgroundNinePatch.setBottomHeight(edges);

        background = new NinePatchDrawable(backgroundNinePatch);
        // Channels are given on a 0 to 255 scale and divided down to the 0 to 1 range Color uses.
        backgroundTint = new Color(104f / 255f, 31f / 255f, 42f / 255f, 1f);
        this.setBackground(background.tint(backgroundTint));

        final Label.LabelStyle style = new Label.LabelStyle();
        style.font = AssetLoader.skin.getFont("titan-font");
        final Label title = new Label("Puzzle " + levelSelected, style);
        // Scales the font so the title's height becomes one eighth of the dialog height; with a
        // height of 810 the target is about 101 pixels.
        title.setFontScale((this.getHeight() / 8f) / title.getHeight());

        final Label.LabelStyle shadowStyle = new Label.LabelStyle();
        shadowStyle.font = AssetLoader.skin.getFont("titan-font");
        shadowStyle.fontColor = Color.DARK_GRAY;
        final Label titleShadow = new Label(title.getText(), shadowStyle);
        titleShadow.setFontScale(title.getFontScaleX());

        final Group titleGroup = new Group();
        // The group is widened and heightened by a twentieth of the title height so both fit: the
        // shadow is shifted right while the title is lifted. The shadow is added first so it draws
        // behind.
        titleGroup.setSize(title.getPrefWidth() + title.getPrefHeight() / 20f, title.getPrefHeight() * 1.05f);
        title.setPosition(0, title.getHeight() / 20f);
        titleShadow.setPosition(title.getHeight() / 20f, 0);

        titleGroup.addActor(titleShadow);
        titleGroup.addActor(title);

        add(titleGroup).colspan(2).padBottom(title.getPrefHeight() / 3f);
        row();

        final Table goldStarTable = new Table();
        // The loop runs once per saved star, so a puzzle with zero stars leaves this row empty.
        for(int i = 1; i <= AssetLoader.saveFile.getStarsForLevel(levelSelected); i++){
            final GoldStar star = new GoldStar(AssetLoader.goldStar, getHeight() / 8f);
            // The cell height keeps the same 248 to 261 ratio that GoldStar applies to itself.
            goldStarTable.add(star).height((getHeight() / 8f) * (248f / 261f)).width(getHeight() / 8f).padBottom(title.getPrefHeight() / 2f).
                    padLeft(title.getPrefHeight() / 12f).padRight(title.getPrefHeight() / 12f);
        }

        add(goldStarTable).colspan(2);
        row();

        DBTextButton cancelButton = new DBTextButton(game.getManager(), "Cancel", DBTextButton.ButtonColor.RED, Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 1f / 3f, getWidth() * .4f, true);
        cancelButton.addListener(
                new ClickListener(){
                    public void clicked(InputEvent event, float x, float y){
                        // Cancel relies on actors with these names existing under the stage root.
                        PlayLastLevel.this.getStage().getRoot().findActor("scrollPane").setTouchable(Touchable.enabled);
                        PlayLastLevel.this.getStage().getRoot().findActor("optionsMenu").setTouchable(Touchable.enabled);
                        finishedActions();
                    }
                }
        );


        // The height expression reduces to one eighth of the current height, which at this point
        // is still the square height.
        add(cancelButton).width(getWidth() * .4f).height((getHeight() / 8f) * 4f / 5f * 5f / 4f).padRight(getWidth() * .03f).padBottom(title.getPrefHeight() / 2f).align(Align.right);

        DBTextButton confirmButton = new DBTextButton(game.getManager(), "Play", DBTextButton.ButtonColor.GREEN, Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 1f / 3f, getWidth() * .4f, true);
        confirmButton.addListener(
                new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y){
                        // Play and the story button differ only in the first boolean passed to
                        // GameScreen: false here and true there.
                        final TransitionAnimation ta = new TransitionAnimation(game, new GameScreen(game, game.getManager(), Color.WHITE, levelNumber, false, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                        getStage().addActor(ta);
                    }
                }
        );

        add(confirmButton).width(getWidth() * .4f).
                height((getHeight() / 8f) * 4f / 5f * 5f / 4f).padBottom(title.getPrefHeight() / 2f).align(Align.left);

        // True for puzzles 1, 6, 11 and so on; puzzle 5 gives remainder 0 and gets no story
        // button.
        if(levelSelected % 5 == 1) {
            row();
            DBTextButton storyButton = new DBTextButton(game.getManager(), "Replay with story", DBTextButton.ButtonColor.PURPLE, Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 1f / 3f, getWidth() * .7f, true);
            storyButton.addListener(
                    new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            final TransitionAnimation ta = new TransitionAnimation(game, new GameScreen(game, game.getManager(), Color.WHITE, levelNumber, true, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                            getStage().addActor(ta);
                        }
                    }
            );
            add(storyButton).width(getWidth() * .7f).height((getHeight() / 8f) * 4f / 5f * 5f / 4f).align(Align.center).colspan(2);
        }

        // Runs after every row is added, so the height matches the content and the centring below
        // uses the final size.
        setHeight(getPrefHeight());

        // The screen width and height are halved with integer division before centring.
        setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, Align.center);
        addActions();
    }

    /**
     * The target is recorded from the centred position before anything moves. The MoveBy has no
     * duration, so on the first act it jumps up one screen height; the MoveTo then swings back
     * down over half a second.
     */
    private void addActions(){
        final MoveToAction endPosition = new MoveToAction();
        endPosition.setY(getY());
        endPosition.setX(getX());
        endPosition.setDuration(.5f);
        endPosition.setInterpolation(Interpolation.swingOut);

        final MoveByAction startPosition = new MoveByAction();
        startPosition.setAmountY(Gdx.graphics.getHeight());

        final SequenceAction moveSequence = new SequenceAction(startPosition,
                endPosition);
        addAction(moveSequence);
    }

    /**
     * Moves up one screen height with a swing-in over half a second, and only then removes the
     * dialog from its parent.
     */
    private void finishedActions() {
        final MoveByAction endPosition = new MoveByAction();
        endPosition.setAmountY(Gdx.graphics.getHeight());
        endPosition.setDuration(.5f);
        endPosition.setInterpolation(Interpolation.swingIn);

        final RunnableAction endActor = new RunnableAction() {
            public void run() {
                remove();
            }
        };

        final SequenceAction moveSequence = new SequenceAction(endPosition,
                endActor);
        addAction(moveSequence);
    }

}
