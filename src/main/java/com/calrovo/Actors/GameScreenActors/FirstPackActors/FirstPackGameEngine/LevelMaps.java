package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Maps, turns and solutions of levels 0 to 25. A map is written top row first: 0 no dot, 1 a blue
 * river dot, 2 a red dot, 3 the source and 4 the end. Positions are given as the engine counts
 * them, i = row from the bottom and j = column. Source and end sit on the banks, outside every
 * square that turns.
 */
public class LevelMaps {

    private static final int[][][] levelMap = {
            // Level 0: the story's rotation demo. No source or end.
            {{2, 1},
             {1, 2}},
            // Level 1: the tutorial. Only square (2, 3) answers, and one turn of it bridges the river.
            {{0, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 2, 1, 1, 0},
             {3, 2, 2, 1, 2, 2, 2, 4},
             {0, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 0}},
            // Level 2: 6 columns x 4 rows, 2 turns at best.
            {{0, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 2, 4},
             {0, 2, 2, 1, 1, 0},
             {3, 2, 1, 2, 2, 0}},
            // Level 3: 6 columns x 5 rows, 2 turns at best.
            {{0, 2, 2, 2, 1, 4},
             {3, 1, 1, 2, 1, 0},
             {0, 2, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 0},
             {0, 1, 2, 1, 1, 0}},
            // Level 4: 7 columns x 5 rows, 3 turns at best.
            {{0, 1, 2, 2, 1, 2, 0},
             {0, 1, 2, 1, 2, 2, 4},
             {0, 2, 2, 2, 1, 1, 0},
             {3, 1, 1, 1, 1, 1, 0},
             {0, 1, 2, 1, 1, 1, 0}},
            // Level 5: 7 columns x 6 rows, 3 turns at best.
            {{0, 3, 0, 0, 0, 0, 0},
             {2, 1, 2, 1, 1, 1, 1},
             {2, 1, 2, 2, 1, 1, 1},
             {1, 1, 1, 2, 1, 2, 1},
             {1, 1, 2, 1, 1, 1, 1},
             {0, 0, 4, 0, 0, 0, 0}},
            // Level 6: 7 columns x 6 rows, 3 turns at best.
            {{3, 2, 1, 2, 2, 2, 0},
             {0, 2, 1, 2, 1, 1, 4},
             {0, 1, 1, 1, 2, 2, 0},
             {0, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 0},
             {0, 1, 2, 2, 1, 1, 0}},
            // Level 7: 8 columns x 5 rows, 4 turns at best.
            {{0, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 2, 1, 1, 1, 0},
             {3, 2, 2, 1, 1, 2, 2, 4},
             {0, 2, 1, 1, 2, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 0}},
            // Level 8: 8 columns x 6 rows, 4 turns at best.
            {{0, 1, 2, 2, 1, 1, 2, 4},
             {0, 1, 1, 2, 2, 1, 2, 0},
             {0, 2, 1, 1, 2, 2, 1, 0},
             {0, 2, 2, 1, 0, 1, 1, 0},
             {3, 1, 1, 1, 1, 1, 1, 0},
             {0, 2, 1, 1, 1, 1, 1, 0}},
            // Level 9: 7 columns x 7 rows, 4 turns at best.
            {{0, 0, 3, 0, 0, 0, 0},
             {1, 2, 1, 2, 2, 2, 1},
             {2, 1, 1, 2, 1, 1, 1},
             {1, 1, 1, 1, 2, 1, 2},
             {1, 1, 1, 2, 1, 1, 2},
             {1, 1, 1, 1, 1, 2, 2},
             {0, 0, 0, 0, 0, 4, 0}},
            // Level 10: 8 columns x 7 rows, 4 turns at best.
            {{0, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 2, 1, 1, 1, 1, 0},
             {3, 1, 2, 1, 1, 1, 1, 0},
             {0, 2, 2, 1, 1, 2, 2, 0},
             {0, 1, 2, 1, 1, 2, 1, 4},
             {0, 1, 2, 1, 2, 1, 2, 0},
             {0, 1, 1, 1, 2, 2, 2, 0}},
            // Level 11: 9 columns x 6 rows, 5 turns at best.
            {{0, 1, 1, 1, 1, 1, 1, 1, 0},
             {3, 2, 1, 1, 2, 2, 1, 1, 0},
             {0, 2, 1, 2, 2, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 2, 1, 0},
             {0, 1, 1, 1, 2, 2, 1, 2, 4},
             {0, 1, 1, 1, 2, 2, 1, 1, 0}},
            // Level 12: 9 columns x 7 rows, 5 turns at best.
            {{0, 1, 2, 2, 2, 2, 2, 2, 0},
             {3, 1, 2, 1, 1, 2, 1, 2, 0},
             {0, 1, 1, 2, 1, 2, 1, 2, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 2, 0},
             {0, 0, 1, 1, 1, 1, 2, 2, 0},
             {0, 2, 1, 1, 1, 1, 1, 1, 4}},
            // Level 13: 8 columns x 8 rows, 5 turns at best.
            {{0, 0, 0, 3, 0, 0, 0, 0},
             {1, 1, 2, 1, 1, 2, 1, 2},
             {2, 1, 1, 2, 2, 1, 2, 2},
             {1, 1, 1, 1, 1, 1, 1, 1},
             {1, 1, 1, 1, 1, 2, 1, 2},
             {1, 1, 1, 1, 1, 1, 2, 2},
             {1, 1, 1, 1, 1, 2, 1, 2},
             {0, 0, 0, 0, 0, 0, 0, 4}},
            // Level 14: 9 columns x 8 rows, 5 turns at best.
            {{0, 1, 1, 1, 1, 1, 1, 1, 0},
             {3, 2, 1, 1, 2, 1, 1, 2, 0},
             {0, 2, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 2, 1, 2, 1, 0},
             {0, 2, 1, 2, 1, 2, 2, 2, 4},
             {0, 2, 2, 1, 1, 1, 2, 2, 0},
             {0, 1, 1, 1, 1, 1, 2, 2, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 0}},
            // Level 15: 10 columns x 7 rows, 5 turns at best.
            {{0, 1, 1, 1, 1, 1, 1, 1, 2, 0},
             {3, 2, 2, 1, 1, 2, 1, 1, 1, 0},
             {0, 1, 2, 1, 2, 1, 1, 1, 2, 4},
             {0, 1, 2, 1, 1, 2, 2, 1, 1, 0},
             {0, 1, 1, 1, 1, 2, 1, 2, 0, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 1, 0}},
            // Level 16: 10 columns x 7 rows, 6 turns at best.
            {{0, 1, 1, 2, 1, 1, 2, 2, 2, 4},
             {0, 1, 1, 1, 1, 1, 2, 2, 1, 0},
             {0, 1, 1, 1, 1, 1, 2, 1, 1, 0},
             {0, 1, 2, 2, 2, 1, 1, 1, 1, 0},
             {0, 1, 1, 2, 2, 2, 1, 1, 1, 0},
             {0, 2, 1, 1, 1, 1, 1, 2, 1, 0},
             {3, 2, 1, 1, 1, 1, 1, 2, 1, 0}},
            // Level 17: 9 columns x 9 rows, 6 turns at best.
            {{0, 0, 0, 3, 0, 0, 0, 0, 0},
             {1, 2, 2, 1, 2, 1, 1, 1, 1},
             {1, 1, 1, 1, 1, 1, 1, 1, 1},
             {1, 2, 2, 1, 1, 2, 1, 2, 1},
             {1, 1, 1, 1, 2, 2, 1, 1, 1},
             {1, 1, 1, 2, 1, 1, 2, 2, 1},
             {1, 1, 1, 1, 1, 1, 2, 2, 1},
             {1, 1, 1, 1, 1, 1, 2, 1, 1},
             {0, 0, 0, 0, 0, 0, 4, 0, 0}},
            // Level 18: 10 columns x 8 rows, 6 turns at best.
            {{0, 2, 2, 1, 1, 2, 1, 1, 1, 0},
             {3, 2, 1, 1, 2, 2, 2, 1, 1, 0},
             {0, 0, 1, 2, 1, 2, 2, 1, 2, 4},
             {0, 1, 1, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 2, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 2, 1, 2, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 1, 0}},
            // Level 19: 10 columns x 8 rows, 6 turns at best.
            {{0, 1, 1, 1, 1, 1, 1, 1, 2, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 2, 1, 1, 1, 1, 1, 1, 0},
             {3, 2, 2, 1, 1, 2, 2, 1, 1, 0},
             {0, 2, 1, 1, 2, 1, 2, 1, 2, 0},
             {0, 1, 1, 1, 1, 1, 1, 2, 2, 0},
             {0, 1, 1, 1, 2, 1, 1, 2, 1, 0},
             {0, 1, 1, 1, 1, 2, 1, 1, 2, 4}},
            // Level 20: 10 columns x 9 rows, 6 turns at best.
            {{0, 1, 1, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 2, 2, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 1, 0},
             {3, 2, 1, 1, 1, 2, 1, 1, 1, 0},
             {0, 0, 2, 0, 1, 1, 1, 1, 1, 0},
             {0, 2, 2, 1, 2, 2, 2, 2, 2, 0},
             {0, 1, 1, 2, 2, 2, 1, 1, 1, 4},
             {0, 1, 1, 2, 2, 2, 1, 2, 1, 0}},
            // Level 21: 10 columns x 9 rows, 6 turns at best.
            {{0, 0, 3, 0, 0, 0, 0, 0, 0, 0},
             {1, 1, 2, 2, 1, 1, 1, 1, 1, 1},
             {1, 2, 2, 1, 2, 1, 1, 2, 1, 1},
             {1, 1, 1, 1, 1, 1, 2, 2, 1, 1},
             {1, 1, 1, 1, 1, 1, 2, 2, 1, 1},
             {1, 1, 1, 1, 1, 1, 1, 2, 1, 2},
             {1, 2, 1, 1, 1, 1, 1, 1, 1, 1},
             {2, 2, 1, 1, 1, 1, 1, 1, 2, 2},
             {0, 0, 0, 0, 0, 0, 0, 0, 4, 0}},
            // Level 22: 10 columns x 9 rows, 7 turns at best.
            {{0, 1, 1, 1, 2, 1, 2, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 2, 1, 2, 2, 2, 2, 1, 4},
             {0, 2, 1, 1, 1, 2, 1, 1, 2, 0},
             {0, 2, 1, 2, 1, 1, 1, 1, 1, 0},
             {3, 2, 2, 1, 1, 2, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 1, 0}},
            // Level 23: 10 columns x 9 rows, 7 turns at best.
            {{0, 1, 1, 1, 1, 2, 1, 2, 1, 0},
             {3, 2, 2, 0, 1, 1, 1, 1, 2, 0},
             {0, 1, 1, 2, 1, 1, 1, 2, 2, 4},
             {0, 1, 2, 1, 1, 2, 1, 1, 1, 0},
             {0, 1, 2, 2, 1, 2, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 0, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 2, 0},
             {0, 1, 1, 1, 1, 1, 1, 2, 1, 0}},
            // Level 24: 10 columns x 9 rows, 7 turns at best.
            {{0, 0, 0, 3, 0, 0, 0, 0, 0, 0},
             {1, 1, 2, 1, 1, 1, 1, 1, 2, 2},
             {1, 1, 2, 2, 1, 1, 1, 1, 2, 1},
             {1, 1, 2, 1, 1, 1, 1, 1, 1, 1},
             {1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
             {1, 1, 1, 1, 1, 2, 1, 1, 1, 1},
             {1, 2, 1, 2, 1, 1, 1, 1, 1, 2},
             {1, 2, 1, 1, 1, 1, 1, 1, 1, 1},
             {0, 0, 4, 0, 0, 0, 0, 0, 0, 0}},
            // Level 25: 10 columns x 8 rows, 7 turns at best.
            {{0, 2, 2, 2, 1, 2, 2, 2, 1, 4},
             {0, 1, 2, 1, 1, 2, 0, 2, 1, 0},
             {0, 2, 1, 1, 1, 1, 1, 1, 1, 0},
             {0, 2, 2, 1, 1, 1, 1, 1, 1, 0},
             {0, 1, 1, 1, 1, 1, 1, 1, 2, 0},
             {0, 2, 1, 2, 1, 1, 1, 1, 2, 0},
             {0, 2, 1, 1, 1, 1, 2, 1, 1, 0},
             {3, 2, 1, 1, 1, 1, 1, 1, 2, 0}}
    };

    // Each level's best solution plus four, so perfect play earns five stars.
    private static final int[] numberOfTurns = {0, 5, 6, 6, 7, 7, 7, 8, 8, 8, 8, 9, 9, 9, 9, 9, 10, 10, 10, 10, 10, 10, 11, 11, 11, 11};

    // A best solution per level, as {i, j} of the squares to turn, in order.
    private static final int[][][] solution = {
            {},
            {{2, 3}},
            {{0, 3}, {0, 3}},
            {{2, 1}, {3, 3}},
            {{0, 1}, {0, 1}, {2, 2}},
            {{2, 0}, {2, 1}, {3, 0}},
            {{3, 3}, {3, 4}, {4, 1}},
            {{0, 1}, {0, 2}, {1, 3}, {1, 3}},
            {{0, 1}, {2, 1}, {3, 3}, {3, 4}},
            {{1, 3}, {1, 5}, {4, 1}, {4, 3}},
            {{1, 2}, {2, 4}, {2, 5}, {3, 1}},
            {{0, 5}, {1, 4}, {0, 4}, {3, 1}, {3, 3}},
            {{0, 6}, {3, 5}, {3, 6}, {4, 3}, {5, 1}},
            {{4, 6}, {5, 4}, {4, 3}, {5, 2}, {5, 6}},
            {{2, 1}, {2, 3}, {3, 1}, {2, 1}, {3, 3}},
            {{3, 2}, {3, 5}, {3, 5}, {5, 7}, {4, 7}},
            {{2, 1}, {2, 1}, {2, 2}, {2, 4}, {4, 5}, {5, 5}},
            {{3, 6}, {4, 2}, {4, 3}, {3, 3}, {5, 4}, {6, 2}},
            {{4, 5}, {4, 6}, {5, 2}, {5, 2}, {6, 2}, {6, 4}},
            {{1, 7}, {2, 1}, {2, 2}, {2, 7}, {3, 3}, {3, 3}},
            {{0, 7}, {0, 7}, {1, 1}, {4, 4}, {4, 3}, {4, 2}},
            {{1, 8}, {3, 8}, {5, 2}, {5, 6}, {6, 5}, {5, 6}},
            {{3, 1}, {3, 4}, {3, 4}, {5, 3}, {5, 7}, {5, 6}, {5, 5}},
            {{4, 2}, {3, 2}, {4, 3}, {4, 5}, {5, 2}, {6, 6}, {6, 7}},
            {{1, 1}, {1, 1}, {2, 2}, {3, 4}, {3, 3}, {3, 2}, {6, 2}},
            {{2, 2}, {2, 1}, {4, 1}, {5, 2}, {6, 1}, {6, 3}, {6, 7}}
    };

    // x = columns, y = rows.
    public Vector2 getLevelSize(int whichLevel) {
        return new Vector2(levelMap[whichLevel][0].length, levelMap[whichLevel].length);
    }

    public int[][] getLevelMap(int whichLevel) {
        return levelMap[whichLevel];
    }

    public int getStartingPositionI(int whichLevel) {
        return (int) findDot(whichLevel, 3).x;
    }

    public int getStartingPositionJ(int whichLevel) {
        return (int) findDot(whichLevel, 3).y;
    }

    public int getEndingPositionI(int whichLevel) {
        return (int) findDot(whichLevel, 4).x;
    }

    public int getEndingPositionJ(int whichLevel) {
        return (int) findDot(whichLevel, 4).y;
    }

    public int getNumberOfTurns(int whichLevel) {
        return numberOfTurns[whichLevel];
    }

    // x = i and y = j of each square, as the engine's solution replay reads them.
    public ArrayList<Vector2> getSolution(int whichLevel) {
        ArrayList<Vector2> moves = new ArrayList<Vector2>();
        for (int[] move : solution[whichLevel]) {
            moves.add(new Vector2(move[0], move[1]));
        }
        return moves;
    }

    // Finds the dot of the given value and returns its (i, j); (0, 0) on level 0, which has none.
    private Vector2 findDot(int whichLevel, int value) {
        int[][] map = levelMap[whichLevel];
        for (int row = 0; row < map.length; row++) {
            for (int j = 0; j < map[row].length; j++) {
                if (map[row][j] == value) {
                    return new Vector2(map.length - 1 - row, j);
                }
            }
        }
        return new Vector2(0, 0);
    }
}
