import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
  * Loads sprite sheets and draws their frames. Everything is drawn within
  * the sprite clip, which at first is the whole 128x160 screen.
  */
public final class SpriteDrawer {

//##############################################################################
//# STATIC VARIABLES

	/** The sprite clip. */
	private static final GraphicsState spriteClip = new GraphicsState(0, 0, 128, 160);

//##############################################################################
//# CLASS METHODS: RESOURCE MANAGEMENT

	/**
	  * Reads a sprite sheet's frame table: one frame a line, as
	  * {@code x y width height}. The image is not loaded until
	  * {@link #prepare}.
	  */
	public static final SpriteSheet loadSheet(String frameFile, String imageFile) {
		String[] lines = readLines(frameFile);
		SpriteSheet sheet = new SpriteSheet();
		sheet.imageName = imageFile;
		sheet.frames = new GraphicsState[lines.length];
		for (int i = 0; i < lines.length; ++i) {
			int[] numbers = new int[4];
			int start = 0;
			for (int n = 0; n < numbers.length; ++n) {
				int end = lines[i].indexOf(' ', start);
				if (end < 0)
					end = lines[i].length();
				numbers[n] = Integer.parseInt(lines[i].substring(start, end).trim());
				start = end + 1;
			}
			sheet.frames[i] = new GraphicsState(numbers[0], numbers[1], numbers[2], numbers[3]);
		}
		return sheet;
	}

	/**
	  * Loads the sheet's image if it is not loaded.
	  */
	public static final void prepare(SpriteSheet sheet) {
		if (sheet.image != null)
			return;
		try {
			sheet.image = Image.createImage("/" + sheet.imageName);
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	/**
	  * Drops the sheet's image; {@link #prepare} loads it again.
	  */
	public static final void release(SpriteSheet sheet) {
		sheet.image = null;
	}

	/**
	  * Returns the lines of a text resource.
	  */
	static final String[] readLines(String name) {
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		try {
			InputStream in = SpriteDrawer.class.getResourceAsStream("/" + name);
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			for (int c = reader.read(); c >= 0; c = reader.read()) {
				if (c == '\n') {
					lines.addElement(line.toString());
					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
		if (line.length() > 0)
			lines.addElement(line.toString());
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

//##############################################################################
//# CLASS METHODS: RENDERING

	/**
	  * Draws frame {@code id} with its top left corner at (x, y), mirrored
	  * left to right when {@code mirror} is set.
	  */
	public static final void draw(Graphics g, SpriteSheet sheet, int id, boolean mirror, int x, int y) {
		drawTiled(g, sheet, id, mirror, x, y, spriteClip.x, spriteClip.y, spriteClip.width, spriteClip.height);
	}

	/**
	  * Draws one frame as {@link #draw} does, clipped also to the given
	  * rectangle. That clip is left set on {@code g}.
	  */
	public static final void drawTiled(Graphics g, SpriteSheet sheet, int id, boolean mirror, int x, int y, int clipX, int clipY, int clipWidth, int clipHeight) {
		GraphicsState frame = sheet.frames[id];
		applyClip(g);
		g.clipRect(clipX, clipY, clipWidth, clipHeight);
		g.drawRegion(sheet.image, frame.x, frame.y, frame.width, frame.height, mirror ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
	}

//##############################################################################
//# CLASS METHODS: CLIPPING

	public static final void clip(int x, int y, int width, int height) {
		spriteClip.x = x;
		spriteClip.y = y;
		spriteClip.width = width;
		spriteClip.height = height;
	}

	/**
	  * Returns a copy of the sprite clip.
	  */
	public static final GraphicsState save() {
		return new GraphicsState(spriteClip.x, spriteClip.y, spriteClip.width, spriteClip.height);
	}

	public static final void restore(GraphicsState state) {
		clip(state.x, state.y, state.width, state.height);
	}

	/**
	  * Sets the clip of {@code g} to the sprite clip.
	  */
	static final void applyClip(Graphics g) {
		g.setClip(spriteClip.x, spriteClip.y, spriteClip.width, spriteClip.height);
	}
}
