/**
  * A rectangle: the sprite clip saved by {@link SpriteDrawer#save}, or the
  * place of one frame in a sprite sheet image.
  */
public final class GraphicsState {

//##############################################################################
//# INSTANCE VARIABLES

	public int x;
	public int y;
	public int width;
	public int height;

//##############################################################################
//# CONSTRUCTOR

	public GraphicsState(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
