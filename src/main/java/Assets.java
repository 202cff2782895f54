import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
  * The shared interface sprite sheet and fonts, loaded on first use.
  */
public final class Assets {

//##############################################################################
//# STATIC VARIABLES

	/** The interface sprite sheet, loaded and prepared. */
	public static final SpriteSheet sprites = SpriteDrawer.loadSheet("interface.obj", "interface.png");

	/** Body text: the small plain system font, in white. */
	public static final Panel textFont = new Panel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFFFF);

	/** Labels: the small bold system font, in white. */
	public static final Panel labelFont = new Panel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xFFFFFF);

	static {
		SpriteDrawer.prepare(sprites);
	}

//##############################################################################
//# CLASS METHODS

	/**
	  * Draws a rectangle in {@code color} with rounded corners of arc
	  * {@code corner}: filled, or only its outline when {@code outline}.
	  */
	public static final void drawPanel(Graphics g, int x, int y, int width, int height, int color, boolean outline, int corner) {
		g.setColor(color);
		if (outline)
			g.drawRoundRect(x, y, width, height, corner, corner);
		else
			g.fillRoundRect(x, y, width, height, corner, corner);
	}
}
