/*
 * Checks that SaveFile persists its data. A fresh start must write save/SaveFile4.bin, and a new
 * SaveFile must read back what the setters stored. Save files of versions 1 to 3 are written by
 * hand with Kryo Output in their layouts and must migrate with the expected solutions, bonuses and
 * pack locks. A version-four file cut short must fall back to the older save.
 */
package com.calrovo.DBHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.calrovo.HeadlessGame;
import com.esotericsoftware.kryo.io.Output;

public class SaveFileTest {

	@Before
	public void freshInstall() {
		// Wipes the save folder and creates a new game, so each test starts from a fresh install.
		HeadlessGame.start();
	}

	@Test
	public void freshInstallWritesVersionFourAndReadsBackWhatItsSettersWrote() {
		assertTrue(Gdx.files.local("save/SaveFile4.bin").exists());
		SaveFile save = AssetLoader.saveFile;
		assertEquals(1, save.getCurrentLevel());
		assertFalse(save.isLevelPackLocked(1));
		// Each setter's value is read back by a new SaveFile built from disk, so the setters must
		// write through to the file.
		save.setCurrentLevel(7);
		// Arguments are stars then level, which is why level 6 reads back 4 stars.
		save.setStarsForLevel(4, 6);
		save.setName("Ann");
		save.setNumberOfSolutions(2);
		save.givenBonus(1);
		save.setSoundEnabled(false);
		save.setSolutionShown(3);

		SaveFile read = new SaveFile();
		assertEquals(7, read.getCurrentLevel());
		assertEquals(4, read.getStarsForLevel(6));
		assertEquals("Ann", read.getName());
		assertEquals(2, read.getNumberOfSolutions());
		assertTrue(read.isBonusGiven(1));
		assertFalse(read.isBonusGiven(0));
		assertFalse(read.isSoundEnabled());
		assertTrue(read.isSolutionShown(3));
	}

	@Test
	public void olderSavesMigrateToVersionFour() {
		// version, level, expected solutions, bonus given for pack 0, 1 and 2
		migrates(3, 30, 2, true, true, true);
		migrates(2, 10, 1, true, true, false);
		// A version-1 save at level 60 migrates to 3 solutions with all three bonuses; at level 3
		// it gets none.
		migrates(1, 60, 3, true, true, true);
		migrates(1, 3, 0, false, false, false);
	}

	@Test
	public void saveCutShortFallsBackToTheOlderSave() {
		migrates(3, 30, 2, true, true, true);
		// Overwrites the version-four file with a few bytes, too short to be read.
		Gdx.files.local("save/SaveFile4.bin").writeBytes(new byte[] {0, 0, 0, 40, 0, 0}, false);

		SaveFile save = new SaveFile();
		assertEquals(30, save.getCurrentLevel());
		assertEquals("Bea", save.getName());
		// A second read still gets level 30, so the fallback leaves a readable save behind.
		assertEquals(30, new SaveFile().getCurrentLevel());
	}

	private void migrates(int version, int level, int solutions, boolean... bonus) {
		// Only the older file of this version exists before the read.
		Gdx.files.local("save").deleteDirectory();
		// The version-1 file has no number in its name.
		Output output = new Output(Gdx.files.local(version == 1 ? "save/SaveFile.bin"
				: "save/SaveFile" + version + ".bin").write(false));
		int[] stars = new int[300];
		// Index level - 2 is read back as level - 1, so index i holds the stars of level i + 1:
		// level 30 sets index 28, level 29.
		stars[level - 2] = 5;
		int[] packs = new int[12];
		packs[1] = 1;
		output.writeInt(level);
		output.writeInts(stars);
		output.writeBoolean(false);
		output.writeBoolean(false);
		output.writeBoolean(true);
		// Version 2 adds twelve pack ints, with pack 1 set to 1; version 3 also adds the name.
		if (version > 1) {
			output.writeInts(packs);
		}
		if (version > 2) {
			output.writeString("Bea");
		}
		output.close();

		SaveFile save = new SaveFile();
		assertEquals(level, save.getCurrentLevel());
		assertEquals(5, save.getStarsForLevel(level - 1));
		assertFalse(save.isSoundEnabled());
		assertTrue(save.isMusicEnabled());
		assertFalse(save.isLevelPackLocked(1));
		// Pack 2 is locked only after migrating from version 1.
		assertEquals(version == 1, save.isLevelPackLocked(2));
		assertEquals(version == 3 ? "Bea" : "", save.getName());
		assertEquals(solutions, save.getNumberOfSolutions());
		for (int pack = 0; pack < 3; pack++) {
			assertEquals(bonus[pack], save.isBonusGiven(pack));
		}
		// Migration writes the version-four file, and reading it again keeps the level.
		assertTrue(Gdx.files.local("save/SaveFile4.bin").exists());
		assertEquals(level, new SaveFile().getCurrentLevel());
	}
}
