/*
 * Repeats forever: wait 2 seconds, then pick a random direction and give every neutral dot a
 * bounce delayed by its grid position along that direction. The result is a wave that sweeps
 * across the grid. It reads the dot array it was given each time it runs.
 */
package com.calrovo.Actors.MainScreenActors.BackgroundAnimations.ThirdBackgroundEngine;

import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.Random;

public class ThirdBackgroundRippleAction extends SequenceAction {
	private ThirdBackgroundDot[][] gameDots;
	private ThirdBackgroundMap levelMaps;
	private float xDirection;
	private float yDirection;
	private float xDelay;
	private float yDelay;

	public ThirdBackgroundRippleAction(ThirdBackgroundDot[][] gameDots,
			ThirdBackgroundMap levelMaps) {
		this.gameDots = gameDots;
		this.levelMaps = levelMaps;

		SequenceAction everything;

		RunnableAction rippleAction = new RunnableAction() {
			@Override
			public void run() {
				runRipple();
			}
		};

		DelayAction delay = new DelayAction();
		delay.setDuration(2);
		everything = new SequenceAction();
		everything.addAction(delay);
		everything.addAction(rippleAction);

		// The runnable takes no time, so a new ripple is started every 2 seconds.
		RepeatAction repeatEverything = new RepeatAction();
		repeatEverything.setAction(everything);
		repeatEverything.setCount(RepeatAction.FOREVER);

		this.addAction(repeatEverything);
	}

	/**
	 * xDirection lies in [-1, 1), and yDirection takes the rest of a unit sum with a random sign,
	 * so |x| + |y| = 1. Each neutral dot waits 2 + xDirection·j/5 + yDirection·i/5 seconds. For
	 * xDirection 0.5 and yDirection -0.5, the dot at i = 10, j = 4 waits 2 + 0.4 - 1 = 1.4 s.
	 */
	public void runRipple() {
		Random random = new Random();
		xDirection = random.nextFloat() * 2 - 1;
		if (random.nextBoolean()) {
			yDirection = 1 - Math.abs(xDirection);
		} else {
			yDirection = -(1 - Math.abs(xDirection));
		}
		for (int i = 0; i < levelMaps.getLevelSize().x; i++) {
			for (int j = 0; j < levelMaps.getLevelSize().y; j++) {
				if (gameDots[i][j] != null
						&& gameDots[i][j].getDotType() == ThirdBackgroundDot.ThirdBackgroundDotType.NEUTRAL) {
					xDelay = xDirection * j / 5;
					yDelay = yDirection * i / 5;
					DelayAction delayAction = new DelayAction(2 + xDelay
							+ yDelay);
					gameDots[i][j].bounceNeutral(delayAction);
				}
			}
		}
		
	}
}
