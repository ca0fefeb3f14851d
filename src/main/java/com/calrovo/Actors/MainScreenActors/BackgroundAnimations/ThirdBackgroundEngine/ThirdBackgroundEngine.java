/*
 * Builds an animated dot grid as a scene2d Group. The map's codes become neutral, connector,
 * source and end dots. A layer-by-layer search from the map's starting positions then gives each
 * reachable connector and end dot a distance and a preceding dot, and those dots start their flow.
 * The constructor sizes and centres the group, then runs setUpDots, setUpDistance and startFlow in
 * that order, because each step needs the state the previous one filled in. The finished dot array
 * is shared with a ripple action that keeps bouncing the neutral dots.
 */
package com.calrovo.Actors.MainScreenActors.BackgroundAnimations.ThirdBackgroundEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine.Connector2;
import com.calrovo.DBHelpers.AssetLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The third background animation: a grid of dots with flowing connector
 * paths and a repeating ripple over the neutral dots.
 * 
 */
public class ThirdBackgroundEngine extends Group {
	/**
	 * Indexed [i][j], with i the column and j counting up from the bottom of the map. Cells whose
	 * map code isn't 1 to 4 stay null.
	 */
	private ThirdBackgroundDot[][] dot;
	private List<Connector2> connector2List;
	private ThirdBackgroundMap thirdBackgroundMap;
	private ThirdBackgroundRippleAction rippleAction;

	private List<Boolean> closestDotFound;
	private int closestDistance;
	private int furthestDistanceFromEnd;

	private Random random;

	public ThirdBackgroundEngine() {
		random = new Random();
		thirdBackgroundMap = new ThirdBackgroundMap();
		connector2List = new ArrayList<Connector2>();

		// Width grows with the column count so that ten gaps span 90% of the screen width, and
		// height keeps the same spacing per gap. Example: an 11 by 6 map gives 0.9 of the screen
		// width, and half of that as height.
		this.setWidth((Gdx.graphics.getWidth() * 0.9f)
				* (thirdBackgroundMap.getLevelSize().x - 1) / 10);
		this.setHeight((thirdBackgroundMap.getLevelSize().y - 1)
				/ (thirdBackgroundMap.getLevelSize().x - 1) * this.getWidth());
		// Align.center makes the given point the group's centre, so the grid sits in the middle of
		// the screen.
		this.setPosition(Gdx.graphics.getWidth() / 2,
				Gdx.graphics.getHeight() / 2, Align.center);

		this.setUpDots();
		this.setUpDistance();
		this.startFlow();

		// Created after setUpDots, so it receives the filled dot array.
		rippleAction = new ThirdBackgroundRippleAction(dot, thirdBackgroundMap);
		this.addAction(rippleAction);
	}

	public void setUpDots() {
		int sizeX = (int) thirdBackgroundMap.getLevelSize().x;
		int sizeY = (int) thirdBackgroundMap.getLevelSize().y;
		dot = new ThirdBackgroundDot[sizeX][sizeY];

		for (int i = 0; i < thirdBackgroundMap.getLevelSize().x; i++) {
			for (int j = 0; j < thirdBackgroundMap.getLevelSize().y; j++) {
				// The map is read with its rows flipped. For 6 rows, j = 0 reads map row 5, so the
				// map's last row becomes the bottom row of the grid.
				if (thirdBackgroundMap.getLevelMap()[(int) thirdBackgroundMap
						.getLevelSize().y
						- j - 1][i] == 1) { // Neutral
					dot[i][j] = new ThirdBackgroundDot(AssetLoader.greenDot, i,
							j, ThirdBackgroundDot.ThirdBackgroundDotType.NEUTRAL, this);
					dot[i][j].appearAction();
					this.addActor(dot[i][j]);
				} else if (thirdBackgroundMap.getLevelMap()[(int) thirdBackgroundMap
						.getLevelSize().y
						- j - 1][i] == 2) { // Connector
					dot[i][j] = new ThirdBackgroundDot(AssetLoader.blueDot, i,
							j, ThirdBackgroundDot.ThirdBackgroundDotType.CONNECTOR, this);
					dot[i][j].appearAction();
					this.addActor(dot[i][j]);
				} else if (thirdBackgroundMap.getLevelMap()[(int) thirdBackgroundMap
						.getLevelSize().y
						- j - 1][i] == 3) { // Source
					dot[i][j] = new ThirdBackgroundDot(AssetLoader.blueDot, i,
							j, ThirdBackgroundDot.ThirdBackgroundDotType.SOURCE, this);
					dot[i][j].appearAction();
					this.addActor(dot[i][j]);
				} else if (thirdBackgroundMap.getLevelMap()[(int) thirdBackgroundMap
						.getLevelSize().y
						- j - 1][i] == 4) { // End
					dot[i][j] = new ThirdBackgroundDot(AssetLoader.blueDot, i,
							j, ThirdBackgroundDot.ThirdBackgroundDotType.END, this);
					dot[i][j].appearAction();
					this.addActor(dot[i][j]);
				}
			}
		}
	}

	/**
	 * Assigns distances breadth-first. Sources get 0 and their enterable neighbours get 1. Each
	 * later pass finds the dots at the current depth and labels their unlabelled neighbours with
	 * depth + 1. The loop stops at the first depth that has no dot, and every pass scans the whole
	 * grid.
	 */
	public void setUpDistance() {
		int sourceDot = 0;
		for (Vector2 position : thirdBackgroundMap.getStartingPositions()) {
			dot[(int) position.x][(int) position.y].setDistanceFromSource(0);
			findSurroundingDots(dot[(int) position.x][(int) position.y], 0);
			sourceDot++;
		}

		// Grow outward one distance step at a time until no dot is reached
		boolean stillDotsToGrow = true;
		int depth = 1;
		while (stillDotsToGrow) {
			stillDotsToGrow = false;
			for (int i = 0; i < thirdBackgroundMap.getLevelSize().x; i++) {
				for (int j = 0; j < thirdBackgroundMap.getLevelSize().y; j++) {
					if (dot[i][j] != null
							&& dot[i][j].getDistanceFromSource() == depth) {
						stillDotsToGrow = true;
						findSurroundingDots(dot[i][j], depth);
					}
				}
			}
			depth++;
		}
	}

	/**
	 * Checks the four orthogonal neighbours in the order j - 1, i - 1, j + 1, i + 1, skipping grid
	 * edges and empty cells. This order, together with the i, j scan in setUpDistance, decides
	 * which of several same-depth dots becomes a dot's predecessor.
	 */
	public void findSurroundingDots(ThirdBackgroundDot centerDot,
			int distanceFromSource) {
		if (centerDot.getJ() > 0
				&& dot[centerDot.getI()][centerDot.getJ() - 1] != null) {
			this.checkConnection(centerDot,
					dot[centerDot.getI()][centerDot.getJ() - 1],
					distanceFromSource);
		}
		if (centerDot.getI() > 0
				&& dot[centerDot.getI() - 1][centerDot.getJ()] != null) {
			this.checkConnection(centerDot,
					dot[centerDot.getI() - 1][centerDot.getJ()],
					distanceFromSource);
		}
		if (centerDot.getJ() < thirdBackgroundMap.getLevelSize().y - 1
				&& dot[centerDot.getI()][centerDot.getJ() + 1] != null) {
			this.checkConnection(centerDot,
					dot[centerDot.getI()][centerDot.getJ() + 1],
					distanceFromSource);
		}
		if (centerDot.getI() < thirdBackgroundMap.getLevelSize().x - 1
				&& dot[centerDot.getI() + 1][centerDot.getJ()] != null) {
			this.checkConnection(centerDot,
					dot[centerDot.getI() + 1][centerDot.getJ()],
					distanceFromSource);
		}
	}

	/**
	 * Only connector and end dots can be entered, so the search never passes into neutral or
	 * source dots. An end dot that is reached still spreads further on the next pass.
	 */
	public void checkConnection(ThirdBackgroundDot firstDot,
			ThirdBackgroundDot secondDot, int distanceFromSource) {
		switch (secondDot.getDotType()) {
		case CONNECTOR:
			this.connectTwoDots(firstDot, secondDot, distanceFromSource);
			break;
		case END:
			this.connectTwoDots(firstDot, secondDot, distanceFromSource);
			break;
		default:
			break;
		}
	}

	public void connectTwoDots(ThirdBackgroundDot firstDot,
			ThirdBackgroundDot secondDot, int distanceFromSource) {
		// Only a dot whose distance is still negative gets labelled. The first, shortest depth to
		// reach a dot is kept, and later passes leave it alone.
		if (secondDot.getDistanceFromSource() < 0) {
			secondDot.setDistanceFromSource(distanceFromSource + 1);
			secondDot.setDotBefore(firstDot);
		}
	}

	/**
	 * Runs after setUpDistance, so each reached connector and end dot already has its distance and
	 * dotBefore set when startConnectorFlow is called.
	 */
	public void startFlow() {
		for (int i = 0; i < thirdBackgroundMap.getLevelSize().x; i++) {
			for (int j = 0; j < thirdBackgroundMap.getLevelSize().y; j++) {
				if (dot[i][j] != null) {
					switch (dot[i][j].getDotType()) {
					case CONNECTOR:
						dot[i][j].startConnectorFlow();
						break;
					case END:
						dot[i][j].startConnectorFlow();
						break;
					default:
						break;
					}
				}
			}
		}
	}

	public ThirdBackgroundMap getThirdBackgroundMap() {
		return thirdBackgroundMap;
	}
}
