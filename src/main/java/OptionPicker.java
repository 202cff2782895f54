import javax.microedition.lcdui.Graphics;

/**
* A UI component that displays a list of text labels from which the user
* can select one at a time. Selection is made by calling the advance()
* method, which in turn animates the currently displayed option sliding
* out to the right or left to reveal the previous/next option.
*/
public final class OptionPicker {

//##############################################################################
//# STATIC VARIABLES

	/** The sprite sheet that provides resources required for
	  * rendering option picker graphics. */
	private static SpriteSheet resources;

//##############################################################################
//# INSTANCE VARIABLES

	/** The slot number given to this option picker at construction. */
	public int slot;
	
	/** An array containing the text of each selectable option. */
	private String[] labels;
	
	/** An array containing the integer value associated with each selectable
	  * option. The indices in this array correspond to those in the option-text
	  * array, so option values and option text can be retrieved by using the
	  * same index. */
	private int[] values;
	
	/** The width, in pixels, of this option picker. */
	private int width;
	
	/** The current position of the option list "cursor". */
	private int cursor;
	
	/** The previous position of the option list "cursor". This value is used to
	  * determine the label shown during slide animations. */
	private int previousCursor;
	
	/** The panel used to render the option labels. */
	private Panel textRenderer;
	
	/** The vertical padding, in pixels, between each option picker label and
	  * the top of its box. */
	private int padding;
	
	/** The time at which the current label slide animation started, or -1
	  * if no slide is in progress. */
	private int slideStartTime;
	
	/** Indicates the direction of the current label slide animation. */
	private boolean slideForward;
	
	/** The width, in pixels of the option picker "track", i.e. the box that
	  * the selected option falls on. */
	private int trackWidth;
	
	/** The vertical midpoint of the option picker box. Arrow icons are centered
	  * on this coordinate. */
	private static int centerY;

//##############################################################################
//# CONSTRUCTOR

	/**
	  * @param labels an array of strings specifying the selectable options.
	  * @param values an array of values matching the options specified in
	  *        {@code labels}.
	  * @param width the width, in pixels, of this option picker.
	  * @param textRenderer the panel used to render the option picker labels.
	  */
	public OptionPicker(int slot, String[] labels, int[] values, int width, Panel textRenderer) {
		// Both arrays are copied, so later changes to the caller's arrays do not affect the
		// picker. The cursor runs over labels but also indexes values, so values needs at least
		// labels.length entries.
		this.labels = new String[labels.length];
		System.arraycopy(labels, 0, this.labels, 0, labels.length);
		this.values = new int[values.length];
		System.arraycopy(values, 0, this.values, 0, values.length);
		this.slot = slot;
		this.width = width;
		// loadResources() must run first. Example: width 128, cap 6, tile 8 gives
		// (128 - 26) / 8 * 8 + 12 = 108, a whole number of tiles plus both caps.
		this.trackWidth = (width - ((7 + resources.frames[79].width) << 1))
		                 / resources.frames[81].width * resources.frames[81].width
		                 + (resources.frames[79].width << 1);
		
		this.textRenderer = textRenderer;
		centerY = resources.frames[81].height >> 1;
		// Centres the label vertically in the track tile; this goes negative if the text panel is
		// taller than the tile.
		this.padding = (resources.frames[81].height - textRenderer.height) >> 1;
		// -1 means no slide is running, so arrows show and advance() accepts input.
		this.slideStartTime = -1;
	}

//##############################################################################
//# INSTANCE METHODS : RENDERING

	/**
	  * Renders this option picker component.
	  */
	public final void draw(Graphics g, int clipX, int clipY, int timestamp) {
		// Centres the track within the picker width, starting at clipX. Example: clipX 0, width
		// 128, trackWidth 108 gives 10.
		int xPos = clipX + ((width - trackWidth) >> 1);
		int slideX = xPos;
		int yPos = (clipY);
		int clipTime = 400;
		// Each label travels one and a half picker widths, far enough to leave the clipped track
		// entirely.
		int slideDistance = width * 3 >> 1;
		clipTime = Math.max(clipTime, slideDistance << 1);
		
		int idx = this.cursor;
		int slideTime = timestamp - this.slideStartTime;
		// Once 400 time units pass, or the whole travel if that is longer, the slide ends and this
		// same frame draws the resting state.
		if (this.slideStartTime >= 0 && slideTime > clipTime)
			this.slideStartTime = -1;
				
		if (this.slideStartTime >= 0) {
			int offset = (MathUtil.limit(timestamp - this.slideStartTime, clipTime));
			// Elapsed time is used directly as a pixel distance, capped at the full out-and-in
			// travel.
			offset = MathUtil.min(slideDistance << 1, offset);
			// Forward moves the label left and backward moves it right.
			int slideDirection = this.slideForward ? -1 : 1;
			// the old label slides out first, then the new one slides in from the other side
			if (offset > slideDistance) {
				// Shifting by twice the distance makes the new label start one full distance off
				// the other side. Example: slideDistance 192 and offset 300 give -84, which moves
				// toward 0.
				offset -= slideDistance << 1;
			} else {
				idx = this.previousCursor;
			}
			slideX += slideDirection * offset;
		}
		
		// render the basic option box:
		for (int i = resources.frames[79].width; i <= trackWidth - resources.frames[79].width; i += resources.frames[81].width)
			SpriteDrawer.drawTiled(g, resources, 81, false, xPos + i, yPos, xPos + resources.frames[79].width, yPos, trackWidth - (resources.frames[79].width << 1), resources.frames[79].height);
		SpriteDrawer.draw(g, resources, 79, false, xPos, yPos);
		SpriteDrawer.draw(g, resources, 79, true, xPos + trackWidth - resources.frames[79].width, yPos);
	
		// draw arrows if not sliding:
		if (this.slideStartTime < 0) {
			SpriteDrawer.draw(g, resources, 16, false, xPos + 10, yPos + centerY - (resources.frames[16].height >> 1) - 1);
			SpriteDrawer.draw(g, resources, 16, true, xPos + trackWidth - 10 - resources.frames[16].width, yPos + centerY - (resources.frames[16].height >> 1) - 1);
		}
		
		// draw selected item
		int maxTextWidth = trackWidth - ((resources.frames[16].width + 10 + 1) << 1);
		int textXPos = slideX + (resources.frames[16].width + 1 + 10);
		int textClipY = padding + 2;
		// While sliding, the label is clipped to the inside of the end caps so it vanishes at the
		// track edges. The previous clip is restored afterwards.
		if (this.slideStartTime >= 0) {
			GraphicsState savedClip = SpriteDrawer.save();
			SpriteDrawer.clip(xPos + resources.frames[79].width, clipY, trackWidth - resources.frames[79].width - resources.frames[79].width, resources.frames[81].height);
			textRenderer.drawString(g, textXPos, yPos + textClipY - 2, labels[idx]);
			SpriteDrawer.restore(savedClip);
		} else {
			textRenderer.drawText(g, labels[idx], timestamp, Graphics.TOP | Graphics.LEFT, true, true, textXPos, yPos + textClipY - 2, maxTextWidth, textRenderer.height);
		}
	}

//##############################################################################
//# INSTANCE METHODS : DATA ACCESS

	/**
	  * Advances the option list cursor to the previous/next option and starts
	  * the slide animation. Has no effect while a slide is in progress.
	  * @param forward {@code true} to select the next option, or {@code false}
	  *        to select the previous option.
	  * @return the value of the currently selected option.
	  */
	public final int advance(boolean forward, int timestamp) {
		// Input during a slide is ignored, but the current value is still returned.
		if (this.slideStartTime < 0) {
			// This is kept so draw() can slide the old label out before the new one.
			this.previousCursor = this.cursor;
			// Wraps past the last option to the first, and below the first to the last.
			if (forward && ++this.cursor == this.labels.length) {
				this.cursor = 0;
			}
			if (!forward && --this.cursor < 0) {
				this.cursor = this.labels.length - 1;
			}
			this.slideStartTime = timestamp;
			this.slideForward = forward;
		}
		return this.values[this.cursor];
	}
	
	/**
	  * Returns the value of the currently selected option.
	  */
	public final int getCurrentValue() {
		return this.values[this.cursor];
	}
	
	/**
	  * Returns the height of an option picker item.
	  */
	public static int getItemHeight() {
		// Valid only while resources are loaded.
		return resources.frames[81].height;
	}

//##############################################################################
//# CLASS METHODS : RESOURCE MANAGEMENT

	public static final void loadResources() {
		// Idempotent, and loads again after releaseResources() has cleared the sheet.
		if (resources == null) {
			resources = SpriteDrawer.loadSheet("interface.obj", "interface.png");
			SpriteDrawer.prepare(resources);
		}
	}
	
	public static final void releaseResources() {
		if (resources != null) {
			SpriteDrawer.release(resources);
			resources = null;
		}
	}

}
