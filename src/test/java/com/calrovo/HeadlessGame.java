package com.calrovo;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.GameEngine;
import com.calrovo.DBHelpers.AnalyticsEngine;

/**
 * Runs the game on the headless backend with a mocked GL and a 1080x1920 screen, driven frame by
 * frame from the test thread.
 */
public final class HeadlessGame {
	public static final float FRAME = 1 / 60f;

	private static HeadlessApplication application;
	private static float delta = FRAME;

	public static DotBridge game;

	private HeadlessGame() {
	}

	/** Boots the backend once, wipes the save folder and starts a new DotBridge through create(). */
	public static DotBridge start() {
		if (application == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			application = new HeadlessApplication(new ApplicationAdapter() {}, config);
			// stubOnly: the GL is called for every draw, and recording each call slows the tests.
			GL20 gl = mock(GL20.class, withSettings().stubOnly().defaultAnswer(invocation -> {
				Class<?> type = invocation.getMethod().getReturnType();
				return type == int.class ? 1 : type == String.class ? "" : null;
			}));
			doAnswer(invocation -> {
				((IntBuffer) invocation.getArgument(2)).put(0, 1);
				return null;
			}).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
			doAnswer(invocation -> {
				((IntBuffer) invocation.getArgument(2)).put(0, 1);
				return null;
			}).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
			Gdx.gl = Gdx.gl20 = gl;
			Gdx.graphics = new MockGraphics() {
				@Override public int getWidth() { return 1080; }
				@Override public int getHeight() { return 1920; }
				@Override public int getBackBufferWidth() { return 1080; }
				@Override public int getBackBufferHeight() { return 1920; }
				@Override public float getDeltaTime() { return delta; }
			};
			Gdx.input = new MockInput() {
				private InputProcessor processor;
				@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
				@Override public InputProcessor getInputProcessor() { return processor; }
			};
		}
		Gdx.files.local("save").deleteDirectory();
		game = new DotBridge(mock(AnalyticsEngine.class));
		game.create();
		return game;
	}

	/** Renders frames until the given number of seconds has passed. */
	public static void run(float seconds) {
		for (float t = 0; t < seconds; t += FRAME) {
			game.render();
		}
	}

	/** Renders frames until the current screen is of the given class, for at most the given seconds. */
	public static <T extends Screen> T runUntilScreen(Class<T> type, float maxSeconds) {
		for (float t = 0; t < maxSeconds && !type.isInstance(game.getScreen()); t += FRAME) {
			game.render();
		}
		if (!type.isInstance(game.getScreen())) {
			throw new AssertionError("screen is " + game.getScreen() + ", not " + type.getSimpleName());
		}
		return type.cast(game.getScreen());
	}

	/** The stage that receives input now (set by the screens and their transitions). */
	public static Stage stage() {
		return (Stage) Gdx.input.getInputProcessor();
	}

	/** The stage of a screen, read from its private field. */
	public static Stage stageOf(Screen screen) {
		return field(screen, "stage");
	}

	/** A private field of an object or of one of its superclasses. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name + " in " + owner.getClass().getSimpleName());
	}

	/**
	 * The touch area of a square as a stored solution names it, (x, y) in the engine's grid of
	 * touch areas (each pack's engine keeps one).
	 */
	public static Button square(GameEngine engine, Vector2 move) {
		try {
			for (Field field : engine.getClass().getDeclaredFields()) {
				if (field.getType().isArray() && field.getType().getComponentType().isArray()
						&& Button.class.isAssignableFrom(field.getType().getComponentType().getComponentType())) {
					field.setAccessible(true);
					return ((Button[][]) field.get(engine))[(int) move.x][(int) move.y];
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("no touch areas in " + engine.getClass().getSimpleName());
	}

	/** Taps an actor at its centre as a player would, through the stage's input handling. */
	public static void tap(Actor actor) {
		Stage stage = actor.getStage();
		Vector2 point = actor.localToStageCoordinates(
				new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		stage.stageToScreenCoordinates(point);
		stage.touchDown((int) point.x, (int) point.y, 0, 0);
		stage.touchUp((int) point.x, (int) point.y, 0, 0);
	}

	/** Fires a click on an actor's listeners directly, wherever it is drawn. */
	public static void click(Actor actor) {
		InputEvent down = new InputEvent();
		down.setType(InputEvent.Type.touchDown);
		down.setStage(actor.getStage());
		down.setStageX(actor.getX());
		down.setStageY(actor.getY());
		down.setPointer(0);
		down.setButton(0);
		actor.fire(down);
		InputEvent up = new InputEvent();
		up.setType(InputEvent.Type.touchUp);
		up.setStage(actor.getStage());
		up.setStageX(actor.getX());
		up.setStageY(actor.getY());
		up.setPointer(0);
		up.setButton(0);
		up.setRelatedActor(null);
		actor.fire(up);
	}

	/** All actors of a type under a group, depth first. */
	public static <T extends Actor> Array<T> find(Group root, Class<T> type) {
		Array<T> found = new Array<T>();
		for (Actor child : root.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Group) {
				found.addAll(find((Group) child, type));
			}
		}
		return found;
	}
}
