/*
 * Holds one LevelPackLocked panel and passes itself to it, so the panel can size this group and
 * keep it over its pack. After construction it pops in: it waits one second at zero scale around
 * its centre, overshoots to 1.05 and settles at 1.0.
 */
package com.calrovo.Actors.LevelSelectActors.LockWidget;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.calrovo.Actors.LevelSelectActors.LevelTableActors.LevelTables;
import com.calrovo.DotBridge;
import com.calrovo.UIHelpers.SnapScrollPlane;

public class LevelPackLockedWrapper extends Group{

    private LevelPackLocked levelPackLocked;
    private SnapScrollPlane allPacks;
    private Stage stage;
    private int whichPack;
    private LevelTables allTables;
    private DotBridge game;

    public LevelPackLockedWrapper(SnapScrollPlane allPacks, Stage stage, LevelTables allTables, DotBridge game, int whichPack){
        // The panel is built first because its constructor sets this group's width and height,
        // which scaleUp needs for a centred origin.
        levelPackLocked = new LevelPackLocked(allPacks,stage,allTables,game,whichPack,this);
        this.allPacks=allPacks;
        this.stage=stage;
        this.game=game;
        this.whichPack=whichPack;
        this.addActor(levelPackLocked);
        scaleUp();
    }

    private void scaleUp(){
        this.setOrigin(this.getWidth()/2,this.getHeight()/2);
        this.setScale(0);

        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(1f);

        ScaleToAction scaleToAction = new ScaleToAction();
        // After the 1 s wait, the group grows to 1.05 in 0.3 s, then drops to 1.0 in 0.1 s.
        scaleToAction.setScale(1.05f);
        scaleToAction.setDuration(0.3f);
        scaleToAction.setInterpolation(Interpolation.sineOut);

        ScaleToAction scaleDownAction = new ScaleToAction();
        scaleDownAction.setScale(1.0f);
        scaleDownAction.setDuration(0.1f);
        scaleDownAction.setInterpolation(Interpolation.sineIn);

        SequenceAction sequenceAction = new SequenceAction(delayAction,scaleToAction,scaleDownAction);

        this.addAction(sequenceAction);
    }


}
