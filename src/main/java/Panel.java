import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
  * Draws text in one font and colour, within the sprite clip of
  * {@link SpriteDrawer}.
  */
public final class Panel {

//##############################################################################
//# INSTANCE VARIABLES

	private Font font;
	private int color;

	/** The height, in pixels, of the font. */
	public int height;

	/** The distance, in pixels, from one line of text to the next. */
	public int lineHeight;

//##############################################################################
//# CONSTRUCTOR

	public Panel(Font font, int color) {
		this.font = font;
		this.color = color;
		this.height = font.getHeight();
		this.lineHeight = font.getHeight();
	}

//##############################################################################
//# INSTANCE METHODS: MEASURING

	public final int stringWidth(String text) {
		return this.font.stringWidth(text);
	}

	/**
	  * Breaks {@code text} into lines no wider than {@code width}, between
	  * words and at each '\n'. A word wider than {@code width} stands alone.
	  */
	public final String[] wrap(String text, int width) {
		Vector lines = new Vector();
		String line = null;
		int start = 0;
		for (int i = 0; i <= text.length(); ++i) {
			char c = (i < text.length()) ? text.charAt(i) : '\n';
			if (c != ' ' && c != '\n')
				continue;
			String word = text.substring(start, i);
			start = i + 1;
			if (line == null) {
				line = word;
			} else if (this.font.stringWidth(line + ' ' + word) <= width) {
				line += ' ' + word;
			} else {
				lines.addElement(line);
				line = word;
			}
			if (c == '\n') {
				lines.addElement(line);
				line = null;
			}
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

//##############################################################################
//# INSTANCE METHODS: RENDERING

	/**
	  * Draws {@code text} with its top left corner at (x, y).
	  */
	public final void drawString(Graphics g, int x, int y, String text) {
		SpriteDrawer.applyClip(g);
		paint(g, x, y, text);
	}

	public final void drawLines(Graphics g, String[] lines, int x, int y, int width, int height, int first, boolean centered, int[] lineWidths) {
		drawLines(g, lines, x, y, width, height, first, 0, centered, lineWidths);
	}

	/**
	  * Draws the lines from {@code first} on down from y, as many as fit in
	  * {@code height}, each {@code lineHeight + spacing} below the last. A line
	  * is centred in {@code width} when {@code centered}, else drawn at x.
	  * {@code lineWidths} gives the widths of the lines; they are measured when
	  * it is null.
	  */
	public final void drawLines(Graphics g, String[] lines, int x, int y, int width, int height, int first, int spacing, boolean centered, int[] lineWidths) {
		int count = MathUtil.min(lines.length - first, height / (this.lineHeight + spacing));
		for (int i = first; i < first + count; ++i, y += this.lineHeight + spacing) {
			int lineX = x;
			if (centered)
				lineX += (width - (lineWidths == null ? this.font.stringWidth(lines[i]) : lineWidths[i])) >> 1;
			drawString(g, lineX, y, lines[i]);
		}
	}

	/**
	  * Draws the lines as {@link #drawLines} does, each at x with its option
	  * right-aligned in {@code width}.
	  */
	public final void drawOptionLines(Graphics g, String[] lines, String[] options, int x, int y, int width, int height, int first) {
		int count = MathUtil.min(lines.length - first, height / this.lineHeight);
		for (int i = first; i < first + count; ++i, y += this.lineHeight) {
			drawString(g, x, y, lines[i]);
			drawString(g, x + width - this.font.stringWidth(options[i]), y, options[i]);
		}
	}

	/**
	  * Draws one line of text in the box at (x, y), placed by {@code anchor}
	  * as a Graphics anchor, and clipped to the box when {@code clip}. When
	  * {@code scroll} is set and the text is wider than the box, it runs left
	  * as {@code time} passes, one pixel each 50 units, and starts over.
	  */
	public final void drawText(Graphics g, String text, int time, int anchor, boolean clip, boolean scroll, int x, int y, int width, int height) {
		int textWidth = this.font.stringWidth(text);
		int left = x + align(anchor, Graphics.HCENTER, Graphics.RIGHT, width - textWidth);
		if (scroll && textWidth > width)
			left = x + width - (time / 50) % (textWidth + width);
		SpriteDrawer.applyClip(g);
		if (clip)
			g.clipRect(x, y, width, height);
		paint(g, left, y + align(anchor, Graphics.VCENTER, Graphics.BOTTOM, height - this.height), text);
	}

	/**
	  * Returns the offset into {@code space} that {@code anchor} gives: half
	  * of it with the centre flag, all of it with the end flag, else none.
	  */
	private static int align(int anchor, int centerFlag, int endFlag, int space) {
		if ((anchor & centerFlag) != 0)
			return space >> 1;
		return (anchor & endFlag) != 0 ? space : 0;
	}

	private final void paint(Graphics g, int x, int y, String text) {
		g.setFont(this.font);
		g.setColor(this.color);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
