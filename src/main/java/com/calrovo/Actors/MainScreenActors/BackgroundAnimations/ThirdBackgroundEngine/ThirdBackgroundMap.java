package com.calrovo.Actors.MainScreenActors.BackgroundAnimations.ThirdBackgroundEngine;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Map of the third background, shown once the rivers pack is done: three rivers come in at the
 * top, merge on their way down and flow out at the bottom as one.
 */
public class ThirdBackgroundMap {

    private Vector2 levelSize;
    private int[][] levelMap;
    private ArrayList<Vector2> startingPositions;

    public ThirdBackgroundMap() {
        // 11 columns span 90% of the screen width, and 20 rows keep the same spacing on a 9:16
        // screen (19/10 of 90% of the width, 1847 of 1920 px on a 1080 px wide screen).
        levelSize = new Vector2(11, 20);

        // 1 = neutral, 2 = connector, 3 = source (hidden), 4 = end. The top row comes first.
        levelMap = new int[][]{
                {1,3,1,1,1,3,1,1,1,3,1},
                {1,2,1,1,1,2,1,1,1,2,1},
                {1,2,1,1,1,2,1,1,1,2,1},
                {1,2,2,1,1,2,1,1,2,2,1},
                {1,1,2,1,1,2,1,1,2,1,1},
                {1,1,2,1,2,2,1,1,2,1,1},
                {1,1,2,1,2,1,1,1,2,1,1},
                {1,1,2,2,2,1,1,1,2,2,1}, // first two rivers meet
                {1,1,1,1,2,1,1,1,1,2,1},
                {1,1,1,1,2,1,1,1,1,2,1},
                {1,1,1,1,2,2,1,1,1,2,1},
                {1,1,1,1,1,2,1,1,1,2,1},
                {1,1,1,1,1,2,1,1,2,2,1},
                {1,1,1,1,1,2,2,2,2,1,1}, // the third joins them
                {1,1,1,1,1,2,1,1,1,1,1},
                {1,1,1,1,1,2,1,1,1,1,1},
                {1,1,1,1,2,2,1,1,1,1,1},
                {1,1,1,1,2,1,1,1,1,1,1},
                {1,1,1,1,2,1,1,1,1,1,1},
                {1,1,1,1,4,1,1,1,1,1,1}
        };

        // The sources of the top row, as (column, row counted from the bottom)
        startingPositions = new ArrayList<Vector2>();
        startingPositions.add(new Vector2(1, 19));
        startingPositions.add(new Vector2(5, 19));
        startingPositions.add(new Vector2(9, 19));
    }

    public Vector2 getLevelSize() {
        return levelSize;
    }

    public int[][] getLevelMap() {
        return levelMap;
    }

    public ArrayList<Vector2> getStartingPositions() {
        return startingPositions;
    }
}
