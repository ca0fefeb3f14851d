/*
 * Holds player progress and settings and keeps them in a local binary file, written with Kryo's
 * Input and Output streams. Construction loads the newest of four save formats, converting older
 * ones and writing them back as SaveFile4.bin. An unreadable SaveFile4.bin is deleted and the load
 * is retried. Every setter changes one value and rewrites the whole file at once. For that reason,
 * writeData and the SaveFile4.bin branch of loadData must list the same fields in the same order
 * and with the same counts.
 */
package com.calrovo.DBHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

public class SaveFile {
	private int currentLevel;
	/**
	 * Holds 300 entries. Level numbers are 1-based, so level n uses index n - 1, and a level
	 * outside 1 to 300 throws ArrayIndexOutOfBoundsException.
	 */
	private int[] starsPerLevel;
	private boolean adLocked;
	private boolean soundEnabled;
	private boolean musicEnabled;
	/**
	 * Neither level is stored in the file or assigned after construction, so both always read 0.4.
	 */
	private float soundLevel;
	private float musicLevel;
	/**
	 * Holds 12 entries, with pack n at index n - 1; a value of 1 means unlocked.
	 */
	private int[] levelPackUnlocked;
	private String name;
	private int[] solutionShown;
	private int numberOfSolutions;
	/**
	 * Holds 12 entries, indexed directly by the pack number passed in with no - 1 offset; a value
	 * of 1 means the bonus was given.
	 */
	private int[] bonusSolutions;
	private boolean betaSolutions;

	private Kryo kryo;
	/**
	 * Only fileV4 is ever written; the other three are only read for migration.
	 */
	private FileHandle fileV1;
	private FileHandle fileV2;
	private FileHandle fileV3;
	private FileHandle fileV4;

	public SaveFile() {
		soundLevel = .4f;
		musicLevel = .4f;
		kryo = new Kryo();
		fileV1 = Gdx.files.local("save/SaveFile.bin");
		fileV2 = Gdx.files.local("save/SaveFile2.bin");
		fileV3 = Gdx.files.local("save/SaveFile3.bin");
		fileV4 = Gdx.files.local("save/SaveFile4.bin");
		try {
			loadData();
		} catch (KryoException e) {
			// A save cut short while it was rewritten can't be read. It is dropped, and the older
			// saves or a fresh start are read instead.
			fileV4.delete();
			// This second attempt has no catch, so a failure while reading an older file leaves
			// the constructor with the exception.
			loadData();
		}
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	// Reads the newest save format present; older formats are migrated and
	// rewritten in the current format.
	private void loadData() {
		// Fields are read in exactly the order writeData writes them, with fixed counts of 300 and
		// 12 ints.
		if (fileV4.exists()) {
			Input input = new Input(fileV4.readBytes());
			currentLevel = input.readInt();
			starsPerLevel = input.readInts(300);
			adLocked = input.readBoolean();
			soundEnabled = input.readBoolean();
			musicEnabled = input.readBoolean();
			levelPackUnlocked = input.readInts(12);
			name = input.readString();
			solutionShown = input.readInts(300);
			numberOfSolutions = input.readInt();
			bonusSolutions = input.readInts(12);
			betaSolutions = input.readBoolean();
			input.close();
			// Writes the file again on every load, so pack 1 is unlocked after any load.
			this.unlockLevelPack(1);
		} else if (fileV3.exists()) {
			// The third format ends after the name, so the solution, bonus and beta fields are
			// filled in here.
			Input input = new Input(fileV3.readBytes());
			currentLevel = input.readInt();
			starsPerLevel = input.readInts(300);
			adLocked = input.readBoolean();
			soundEnabled = input.readBoolean();
			musicEnabled = input.readBoolean();
			levelPackUnlocked = input.readInts(12);
			name = input.readString();
			solutionShown = new int[300];
			bonusSolutions = new int[12];
			if (this.isLevelPackLocked(1)) {
				this.unlockLevelPack(1);
			}
			// Solutions are granted by progress: above 50 gives 3, 26 to 50 gives 2, 5 to 25 gives
			// 1, otherwise 0, with bonuses for packs 0 to 2 or for packs 0 and 1. Example:
			// currentLevel 30 sets 2 solutions and bonuses 0, 1 and 2. Each givenBonus call
			// already writes SaveFile4.bin.
			if (currentLevel > 50) {
				numberOfSolutions = 3;
				this.givenBonus(0);
				this.givenBonus(1);
				this.givenBonus(2);
			} else if (currentLevel > 25) {
				numberOfSolutions = 2;
				this.givenBonus(0);
				this.givenBonus(1);
				this.givenBonus(2);
			} else if (currentLevel > 4) {
				numberOfSolutions = 1;
				this.givenBonus(0);
				this.givenBonus(1);
			} else {
				numberOfSolutions = 0;
			}
			betaSolutions = false;
			input.close();
			this.unlockLevelPack(1);
			writeData();
		} else if (fileV2.exists()) {
			// The second format stores no name, so the name starts empty.
			Input input = new Input(fileV2.readBytes());
			currentLevel = input.readInt();
			starsPerLevel = input.readInts(300);
			adLocked = input.readBoolean();
			soundEnabled = input.readBoolean();
			musicEnabled = input.readBoolean();
			levelPackUnlocked = input.readInts(12);
			name = "";
			solutionShown = new int[300];
			bonusSolutions = new int[12];
			this.unlockLevelPack(1);
			if (currentLevel > 50) {
				numberOfSolutions = 3;
				this.givenBonus(0);
				this.givenBonus(1);
				this.givenBonus(2);
			} else if (currentLevel > 25) {
				numberOfSolutions = 2;
				this.givenBonus(0);
				this.givenBonus(1);
				this.givenBonus(2);
			} else if (currentLevel > 4) {
				numberOfSolutions = 1;
				this.givenBonus(0);
				this.givenBonus(1);
			} else {
				numberOfSolutions = 0;
			}
			betaSolutions = false;
			input.close();
			writeData();
		} else if (fileV1.exists()) {
			// The first format has no pack array either, so all packs start locked until pack 1 is
			// unlocked below.
			Input input = new Input(fileV1.readBytes());
			currentLevel = input.readInt();
			starsPerLevel = input.readInts(300);
			adLocked = input.readBoolean();
			soundEnabled = input.readBoolean();
			musicEnabled = input.readBoolean();
			levelPackUnlocked = new int[12];
			name = "";
			solutionShown = new int[300];
			bonusSolutions = new int[12];
			this.unlockLevelPack(1);
			if (currentLevel > 50) {
				numberOfSolutions = 3;
				this.givenBonus(0);
				this.givenBonus(1);
				this.givenBonus(2);
			} else if (currentLevel > 25) {
				numberOfSolutions = 2;
				this.givenBonus(0);
				this.givenBonus(1);
				this.givenBonus(2);
			} else if (currentLevel > 4) {
				numberOfSolutions = 1;
				this.givenBonus(0);
				this.givenBonus(1);
			} else {
				numberOfSolutions = 0;
			}
			betaSolutions = false;
			input.close();
			writeData();
		} else {
			// No save exists, so a new player gets defaults. They are written at once so that the
			// file exists afterwards.
			currentLevel = 1;
			starsPerLevel = new int[300];
			adLocked = true;
			soundEnabled = true;
			musicEnabled = true;
			levelPackUnlocked = new int[12];
			name = "";
			solutionShown = new int[300];
			bonusSolutions = new int[12];
			numberOfSolutions = 0;
			betaSolutions = false;
			writeData();
			this.unlockLevelPack(1);
		}
	}

	public void writeData() {
		// write(false) replaces the file's content. The order below is the current format's
		// layout.
		Output output = new Output(fileV4.write(false));
		output.writeInt(currentLevel);
		output.writeInts(starsPerLevel);
		output.writeBoolean(adLocked);
		output.writeBoolean(soundEnabled);
		output.writeBoolean(musicEnabled);
		output.writeInts(levelPackUnlocked);
		output.writeString(name);
		output.writeInts(solutionShown);
		output.writeInt(numberOfSolutions);
		output.writeInts(bonusSolutions);
		output.writeBoolean(betaSolutions);
		output.close();
	}

	/**
	 * Like every setter here, this writes the full file right away, so each change costs one file
	 * write.
	 */
	public void setStarsForLevel(int numberOfStars, int whichLevel) {
		starsPerLevel[whichLevel - 1] = numberOfStars;
		writeData();
	}

	public int getStarsForLevel(int whichLevel) {
		return starsPerLevel[whichLevel - 1];
	}

	public void setCurrentLevel(int whichLevel) {
		currentLevel = whichLevel;
		writeData();
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setAdLocked(boolean which) {
		adLocked = which;
		writeData();
	}

	public boolean isAdLocked() {
		return adLocked;
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
		writeData();
	}

	public boolean isMusicEnabled() {
		return musicEnabled;
	}

	public void setMusicEnabled(boolean musicEnabled) {
		this.musicEnabled = musicEnabled;
		writeData();
	}

	public float getSoundLevel() {
		return soundLevel;
	}

	public float getMusicLevel() {
		return musicLevel;
	}

	/**
	 * Any value other than 1, including the 0 of a new array, counts as locked.
	 */
	public boolean isLevelPackLocked(int whichPack) {
		if (levelPackUnlocked[whichPack - 1] == 1) {
			return false;
		} else {
			return true;
		}
	}

	public void unlockLevelPack(int whichPack) {
		levelPackUnlocked[whichPack - 1] = 1;
		writeData();
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
		writeData();
	}

	/**
	 * whichLevel is 1-based here, just as in the star methods.
	 */
	public boolean isSolutionShown(int whichLevel) {
		if (solutionShown[whichLevel - 1] == 1) {
			return true;
		} else {
			return false;
		}
	}

	public void setSolutionShown(int whichLevel) {
		solutionShown[whichLevel - 1] = 1;
		writeData();
	}

	public int getNumberOfSolutions() {
		return numberOfSolutions;
	}

	public void setNumberOfSolutions(int howMany) {
		numberOfSolutions = howMany;
		writeData();
	}

	/**
	 * whichPack is the 0-based array index here, unlike the 1-based number taken by
	 * unlockLevelPack.
	 */
	public void givenBonus(int whichPack) {
		bonusSolutions[whichPack] = 1;
		writeData();
	}

	public boolean isBonusGiven(int whichPack) {
		if (bonusSolutions[whichPack] == 1) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isBetaSolutions() {
		return betaSolutions;
	}

	public void setBetaSolutions(boolean which) {
		betaSolutions = which;
		writeData();

	}
}
