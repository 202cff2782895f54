import javax.microedition.lcdui.Image;

/**
  * The frames of one sprite sheet image. Loaded by
  * {@link SpriteDrawer#loadSheet}; the image itself is held only between
  * {@link SpriteDrawer#prepare} and {@link SpriteDrawer#release}.
  */
public final class SpriteSheet {

//##############################################################################
//# INSTANCE VARIABLES

	/** The rectangle of each frame in the sheet image, frame N being line N
	  * of the frame table. */
	public GraphicsState[] frames;

	/** The resource name of the sheet image. */
	public String imageName;

	/** The sheet image while prepared, else null. */
	public Image image;
}
