import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
  * A 128x160 phone screen for the tests to draw into, on MicroEmulator set
  * up with no window.
  */
final class Screen {

	/** The colour of the placeholder art in interface.png. */
	static final int ART = 0x304070;

	static {
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system" });
	}

	final Image image = Image.createImage(128, 160);
	final Graphics g = image.getGraphics();

	Screen() {
		clear();
	}

	void clear() {
		g.setClip(0, 0, 128, 160);
		g.setColor(0);
		g.fillRect(0, 0, 128, 160);
	}

	int[] pixels() {
		int[] rgb = new int[128 * 160];
		image.getRGB(rgb, 0, 128, 0, 0, 128, 160);
		return rgb;
	}

	/** Counts the pixels of {@code color} in the rectangle. */
	int count(int color, int x, int y, int width, int height) {
		int[] rgb = pixels();
		int n = 0;
		for (int row = y; row < y + height; ++row)
			for (int col = x; col < x + width; ++col)
				if ((rgb[row * 128 + col] & 0xFFFFFF) == color)
					++n;
		return n;
	}
}
