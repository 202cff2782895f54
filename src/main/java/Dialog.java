/*
 * Dialog draws a box that slides in and out, with an optional centred label, wrapped body text, a
 * pair of stacked buttons, or a scrollable option list with a cursor arrow. show() and hide() set
 * the slide, and each drawFrame call moves it with Easing.ease. The state goes sliding-in,
 * displayed, sliding-out, then finished, and drawFrame returns true once it is finished. setText
 * only stores the text, and the next frame wraps it into lines for the current icon and width.
 * Scrolling and the option cursor live in static fields, so every instance shares them. scroll()
 * only records a request, and the next draw that pages text or options applies it and clears it.
 */
import javax.microedition.lcdui.Graphics;

public final class Dialog {

//##############################################################################
//# STATIC VARIABLES
	
	private static boolean initialized = false;
	private static int margin;
	private static int innerPadding;
	/**
	 * Height in ticks, set by the constructor and read back through MathUtil.toPixels wherever
	 * pixels are needed.
	 */
	private long boxHeight;
	private long initialBoxHeight;
	private static int boxWidth;
	private static long slideDuration = MathUtil.toTicks(180);

//##############################################################################
//# INSTANCE VARIABLES
	
	/** The current animation state of this dialog box. */
	public byte state;
	
	/** The timestamp at which the current state started. This value is
	  * used to interpolate the slide animations. */
	private long stateStartTime;
	
	/** An optional label for this dialog. */
	private String label;
	
	/** Body text waiting to be wrapped into {@link #lines} on the next frame. */
	private String pendingText;
	
	/**
	 * Wrapped body text, or the option labels after setOptions. scrollOffset picks the first row
	 * shown.
	 */
	private String[] lines;
	
	/**
	 * Cached by setLabel so drawFrame can centre the label without measuring it each frame.
	 */
	private short labelWidth;
	/**
	 * -1 hides the buttons. 0 or 1 picks which of the two stacked buttons gets the arrow.
	 */
	public byte focusIndex;
	/**
	 * PANEL_SLIDE_POPUP sends drawing to drawPopup. Any other value uses the full label, button
	 * and body layout.
	 */
	public int type;
	/**
	 * Static index of the selected row in lines and optionValues, shared by all dialogs. It moves
	 * one row per scroll request while an option list is set.
	 */
	public static int optionCursor;
	/**
	 * Static request: -1 means up, 1 means down, 0 means none. The next draw that pages text
	 * applies it and sets it back to 0.
	 */
	public static byte scrollDirection;

	/**
	 * Handed to drawOptionLines when non-null. setText and setOptions both set it to null.
	 */
	private String[] options;
	/**
	 * Non-null marks this dialog as an option list. The value at each index belongs to the label
	 * at the same index in lines.
	 */
	private int[] optionValues;
	
	
	/** The current vertical scrolling offset, used to retrieve the
	  * appropriate page from {@link #lines}. */
	public static int scrollOffset;
	
	/** An index to the icon to render to the immediate left of the dialog
	  * box text. Set to -1 for no icon. */
	public int iconIndex;
	
	/** The vertical position, in pixels, at which the current slide
	  * animation starts. */
	private int startY;
	
	/** The current vertical position, in pixels, of the top of the dialog
	  * box. The coordinate (0, 0) is the top left corner of the screen. */
	private int offsetY;
	
	/** The endpoint of the current slide animation: the animation concludes
	  * once {@link #offsetY} is equal to <i>endY</i>. */
	private int endY;
	
	/** The duration passed to {@link Easing#ease} for the current slide
	  * animation. */
	private int slideSpan;
	
	/** Passed through {@link #drawBox} on every frame. */
	private int[] lineWidths;

//##############################################################################
//# CONSTRUCTOR

	public Dialog(int type, int boxHeight) {
		this.iconIndex = -1;
		
		// -1 matches none of the popup states, so drawFrame does not move the box until show() is
		// called.
		this.state = -1;
		this.label = null;
		this.options = null;
		this.focusIndex = -1;
		this.type = -1;
		
		this.type = type;
		// The height is stored in ticks and read back through toPixels.
		this.initialBoxHeight = MathUtil.toTicks(boxHeight);
		this.boxHeight = this.initialBoxHeight;
		
		// Starts the box fully above the screen, using the pixel height passed in.
		this.startY = this.offsetY = -boxHeight;
		// The shift binds after the subtraction, so this is (160 - height) / 2, which centres the
		// box on a 160-pixel-high screen. Example: height 60 gives 50.
		this.endY = 160 - MathUtil.toPixels(this.boxHeight) >> 1;
		this.slideSpan = 180;
	}

//##############################################################################
//# INSTANCE METHODS: RENDERING

	private static final void drawHorizontalFrame(Graphics g, SpriteSheet sheet, int left, int right, int y, int id) {
		// Tiles frame id across from left to right, then draws one last tile flush with the right
		// edge. A span that is not a whole number of tiles still ends exactly at right. Example:
		// span 0 to 128 with tile width 8 puts the loop tiles at 0 through 112 and the last tile
		// at 120.
		int drawX = 0;
		int width = right - left;
		for (int x = drawX; x < width - sheet.frames[id].width; x += sheet.frames[id].width) 
			SpriteDrawer.drawTiled(g, sheet, id, false, left + drawX + x, y, left + drawX, y, right - left - (drawX << 1) - sheet.frames[id].width, sheet.frames[id].height);
		SpriteDrawer.drawTiled(g, sheet, id, false, right - drawX - sheet.frames[id].width, y, left + drawX, y, right - drawX, sheet.frames[id].height);
		
		// Resets both the SpriteDrawer clip and the Graphics clip to the full 128 by 160 screen,
		// so later drawing starts unclipped.
		SpriteDrawer.clip(0, 0, 128, 160);
		g.setClip(0, 0, 128, 160);
	}


	private static final void drawVerticalFrame(Graphics g, SpriteSheet sheet, int x, int top, int bottom, int id) {
		// Works like drawHorizontalFrame turned on its side. Tiles run down from top, and the last
		// tile sits flush with bottom.
		int drawY = 0;
		int height = (bottom - top - (drawY << 1));
		for (int y = drawY; y < height - sheet.frames[id].height; y += sheet.frames[id].height) 
			SpriteDrawer.drawTiled(g, sheet, id, false, x, top + drawY + y, x, top + drawY, sheet.frames[id].width, bottom - top - (drawY << 1) - sheet.frames[id].height);
		SpriteDrawer.drawTiled(g, sheet, id, false, x, bottom - drawY - sheet.frames[id].height, x, top + drawY, sheet.frames[id].width, bottom - drawY);
		
		SpriteDrawer.clip(0, 0, 128, 160);
		g.setClip(0, 0, 128, 160);
	}
	
	

	/**
	 * Draws the popup body: an optional framed icon on the left and vertically centred text that
	 * pages with the shared scroll state. Returns true only in the finished state.
	 */
	private final boolean drawPopup(Graphics g) {
		// Two pixels less than the box, leaving a one-pixel inset above and below.
		int rectHeight = MathUtil.toPixels(boxHeight) - 2;
		int x = 0;
		int y = 0;
		int topY = this.offsetY + 1;
		int bottomY = topY + rectHeight;
		// bottomY - topY equals rectHeight, so all three branches put the icon at the same x and
		// y, centred in the box.
		if (this.iconIndex >= 0 && this.state == POPUP_SLIDING_IN) {
			x = margin;
			y = this.offsetY + ((rectHeight - Assets.sprites.frames[this.iconIndex].height) >> 1);
		} else if (this.iconIndex >= 0 && this.state == POPUP_DISPLAY) {
			x = margin;
			y = this.offsetY + ((bottomY - topY - Assets.sprites.frames[this.iconIndex].height) >> 1);
		} else if (this.iconIndex >= 0 && this.state == POPUP_SLIDING_OUT) {
			x = margin;
			y = this.offsetY + ((rectHeight - Assets.sprites.frames[this.iconIndex].height) >> 1);
		}
		
		if (this.iconIndex >= 0 && (this.state == POPUP_SLIDING_IN || this.state == POPUP_DISPLAY || this.state == POPUP_SLIDING_OUT)) {
			// The icon sits on a panel 2 pixels larger on every side. It appears only during the
			// slide-in, displayed and slide-out states.
			Assets.drawPanel(g, x - 2, y - 2, Assets.sprites.frames[this.iconIndex].width + 4, Assets.sprites.frames[this.iconIndex].height + 4, 0, false, 3);
			SpriteDrawer.draw(g, Assets.sprites, this.iconIndex, false, x, y);
		}
		
		if (this.pendingText != null) {
			if (this.iconIndex >= 0) {
				// Wraps once, on the first frame after setText. With an icon, the wrap width
				// leaves room for the icon, the padding and two margins.
				this.lines = Assets.textFont.wrap(this.pendingText, boxWidth - Assets.sprites.frames[this.iconIndex].width - innerPadding - (margin << 1));
			} else {
				this.lines = Assets.textFont.wrap(this.pendingText, boxWidth - margin - (innerPadding << 1));
			}
			// Cleared so later frames reuse lines instead of wrapping again.
			this.pendingText = null;
		}
		if (this.lines != null) {
			int height = Assets.textFont.lineHeight * this.lines.length;
			int linesPerPage = this.lines.length;
			boolean isScrollable = false;
			int textX = margin + innerPadding;
			int textY = 0;
			int textWidth = boxWidth - margin - (innerPadding << 1);
			if (this.iconIndex >= 0) {
				textX = (margin << 1) + Assets.sprites.frames[this.iconIndex].width;
				textWidth = boxWidth - (margin << 1) - Assets.sprites.frames[this.iconIndex].width - innerPadding;
			}
			// When the text overflows, a row the height of frame 3 plus one pixel is kept at the
			// bottom for the scroll markers. Example: a 50-pixel box, an 8-pixel frame 3 and
			// 10-pixel lines give a height of 41, which fits 4 lines per page.
			if (height > bottomY - topY) {
				height = (bottomY - topY - Assets.sprites.frames[3].height) - 1;
				linesPerPage = height / Assets.textFont.lineHeight;
				// Frame 3 shows only when the page is scrolled down from the top. Frame 2 shows
				// beside it only while rows remain below this page.
				if (this.scrollOffset != 0) {
					isScrollable = true;
					SpriteDrawer.draw(g, Assets.sprites, 3, false, textX + (textWidth - (Assets.sprites.frames[3].width << 1)) / 2, topY + ((bottomY - topY) - Assets.sprites.frames[3].height));
				}
				if (this.scrollOffset + linesPerPage < this.lines.length) {
					isScrollable = true;
					SpriteDrawer.draw(g, Assets.sprites, 2, false, textX + (textWidth - (Assets.sprites.frames[3].width << 1)) / 2 + Assets.sprites.frames[3].width, topY + ((bottomY - topY) - Assets.sprites.frames[3].height));
				}
			}
			// Scrolling moves a whole page and stops at row 0.
			if (this.scrollDirection < 0) {
				this.scrollOffset -= linesPerPage;
				if (this.scrollOffset < 0)
					this.scrollOffset = 0;
				this.scrollDirection = 0;
			} else if (this.scrollDirection > 0) {
				// A step that passes the last row is undone. Example: 10 lines at 4 per page go 0,
				// 4, 8, then 12 is undone back to 8. Unwrapped text that fits has linesPerPage
				// equal to lines.length, so paging down leaves it at 0.
				this.scrollOffset += linesPerPage;
				if (this.scrollOffset >= this.lines.length)
					this.scrollOffset -= linesPerPage;
				this.scrollDirection = 0;
			}
			// Centres the text block in the box, less the marker row when one is shown.
			textY = topY + (((bottomY - topY) - (isScrollable ? Assets.sprites.frames[3].height + 1 : 0) - height) >> 1);
			// Stops the text from starting above the screen while the box is still partly off the
			// top.
			if (textY < 1)
				textY = 1;
			Assets.textFont.drawLines(g, this.lines, textX, textY, textWidth, height, this.scrollOffset, true, null);
		}
		
		if (this.state == POPUP_FINISHED)
			return true;
		return false;
	}
	
	public final boolean drawFrame(Graphics g, long timestamp) {
		switch (this.state) {
			case POPUP_SLIDING_IN:
				// Moves from startY to endY over slideSpan. The state changes only once ease
				// returns exactly endY.
				this.offsetY = Easing.ease(timestamp, this.stateStartTime, this.startY, this.endY, this.slideSpan);
				if (this.offsetY == this.endY) {
					this.state = POPUP_DISPLAY;
					this.stateStartTime = timestamp;
				}
				break;
			
			case POPUP_SLIDING_OUT:
				this.offsetY = Easing.ease(timestamp, this.stateStartTime, this.startY, this.endY, this.slideSpan);
				if (this.offsetY == this.endY) {
					// The finished state makes this same frame return true, and isDone() reports
					// it from then on.
					this.state = POPUP_FINISHED;
					this.stateStartTime = timestamp;
				}
				break;
		}
	
		// calculate box bounds:
		int x = 0;
		int y = 0;
		int width = boxWidth;
		int height = MathUtil.toPixels(boxHeight);
		
		// width equals boxWidth, so x stays 0 and the box spans the configured width.
		x += ((boxWidth - width) >> 1);
		
		// draw the basic dialog box:
		this.lineWidths = drawBox(g, boxWidth, MathUtil.toPixels(this.boxHeight), Assets.sprites, x, this.offsetY, this.lineWidths, null, null, true);
		int left = x;
		int right = left + width;
		int top = y + this.offsetY;
		int bottom = top + height;
		
		// vertical bumpers
		int innerTop = top + Assets.sprites.frames[4].height;
		int innerBottom = bottom - Assets.sprites.frames[31].height;
		drawVerticalFrame(g, Assets.sprites, x + 2, innerTop - (Assets.sprites.frames[4].height >> 1), innerBottom + (Assets.sprites.frames[31].height >> 1), 38);
		drawVerticalFrame(g, Assets.sprites, x + boxWidth - 2 - 2, innerTop - (Assets.sprites.frames[4].height >> 1), innerBottom + (Assets.sprites.frames[31].height >> 1), 38);
		
		// Popups skip the label, buttons and option handling below.
		if (this.type == PANEL_SLIDE_POPUP)
			return drawPopup(g);


		// draw label (if any):
		int lineY = top + (0 + Assets.sprites.frames[4].height);
		// Centred with labelWidth, which is only correct if the label was set through setLabel.
		if (this.label != null && this.label.length() > 0) {
			int labelX = (x + ((0 + width) - this.labelWidth >> 1));
			Assets.labelFont.drawString(g, labelX, lineY, this.label);
			// Moves below the label by its line height plus two pixels before the separator.
			lineY += Assets.labelFont.lineHeight + 1;
			lineY++;
		}
		
		// draw a line separating the label from the message body:
		drawHorizontalFrame(g, Assets.sprites, left, right, lineY, 39);
		lineY++;
		
		
		// A focusIndex of 0 or 1 shows two stacked buttons at the bottom with an arrow beside the
		// focused one. Example: lineHeight 10 gives buttonHeight 22. Button 0 sits at
		// innerBottom - 22 and button 1 at innerBottom - 11, which matches arrowY for each.
		if (this.focusIndex >= 0) {		
			// set up arrow position:
			String[] text = new String[] { Easing.getText(11), Easing.getText(12) };
			// Button 1's row by default. Focus 0 moves the arrow up one row to button 0.
			int arrowY = innerBottom - Assets.textFont.lineHeight - 1;
			if (this.focusIndex == 0) {
				arrowY -= Assets.textFont.lineHeight + 1;
			}
			// The arrow sits 2 pixels to the left of the focused button's centred text.
			int arrowX = (x + ((0 + width) - Assets.textFont.stringWidth(text[this.focusIndex]) >> 1));
			SpriteDrawer.draw(g, Assets.sprites, 89, false, arrowX - (Assets.sprites.frames[89].width + 2), arrowY + (Assets.textFont.lineHeight - Assets.sprites.frames[89].height) / 2);
			
			int buttonHeight = (Assets.textFont.lineHeight + 1) << 1;
		
			// draw buttons:
			for (int i = 0; i < text.length; ++i) {
				int buttonX = (x + ((0 + width) - Assets.textFont.stringWidth(text[i]) >> 1));
				int buttonY = innerBottom - (buttonHeight >> 1) * (2 - i);
			
				Assets.textFont.drawString(g, buttonX, buttonY, text[i]);
			}
			
			// Shrinks the body area to end 5 pixels above the buttons, then draws a separator
			// there.
			innerBottom -= buttonHeight + 5;
			
			drawHorizontalFrame(g, Assets.sprites, left, right, innerBottom, 39);
			innerBottom--;
		}
		
		if (this.pendingText != null) {
			if (this.iconIndex < 0 ) {
				// + binds before <<, so without an icon the wrap width is width minus twice
				// (innerPadding + margin).
				this.lines = Assets.textFont.wrap(this.pendingText, width - (innerPadding + margin << 1));
			} else {
				this.lines = Assets.textFont.wrap(this.pendingText, width - innerPadding - margin);
			}
			this.pendingText = null;
		}
		
		if (this.lines != null || this.options != null) {
			boolean hasOptions = this.options != null;
			// Option rows get 4 extra pixels each. Example: 3 options with 10-pixel lines give
			// textHeight 42 and 42 / 14 = 3 rows per page.
			int textHeight = Assets.textFont.lineHeight * this.lines.length;
			int linesPerPage = textHeight / Assets.textFont.lineHeight;
			if (optionValues != null) {
				textHeight = Assets.textFont.lineHeight * this.lines.length + (4 * this.lines.length);
				linesPerPage = textHeight / (Assets.textFont.lineHeight + 4);
			}
			boolean isScrollable = false;
			// On overflow, the marker row is reserved as in drawPopup. Rows per page are
			// recomputed with the row pitch in use.
			if (textHeight > innerBottom - lineY) {
				textHeight = (innerBottom - lineY - Assets.sprites.frames[3].height) - 1;
				if (optionValues != null) {
					linesPerPage = textHeight / (Assets.textFont.lineHeight + 4);
				} else {
				linesPerPage = textHeight / Assets.textFont.lineHeight;
				}
				if (this.scrollOffset != 0) {
					isScrollable = true;
					SpriteDrawer.draw(g, Assets.sprites, 3, false, left + (width - (Assets.sprites.frames[3].width << 1)) / 2, innerBottom - Assets.sprites.frames[3].height);
				}
				if (this.scrollOffset + linesPerPage < this.lines.length) {
					isScrollable = true;
					SpriteDrawer.draw(g, Assets.sprites, 2, false, left + (width - (Assets.sprites.frames[3].width << 1)) / 2 + Assets.sprites.frames[3].width, innerBottom - Assets.sprites.frames[3].height);
				}
			}
			if (this.scrollDirection < 0) {
				// In an option list, up moves the cursor one row, stopping at 0. The page scrolls
				// so the cursor becomes the top row if it was above the page.
				if (optionValues != null) {
					if (--optionCursor < 0)
						optionCursor = 0;
					if (optionCursor < scrollOffset)
						scrollOffset = optionCursor;
				} else {
					this.scrollOffset -= linesPerPage;
					if (this.scrollOffset < 0)
						this.scrollOffset = 0;
				}
				this.scrollDirection = 0;
			} else if (this.scrollDirection > 0) {
				if (optionValues != null) {
					// Down stops at the last option. Example: 4 rows per page with the cursor
					// moving from 3 to 4 at offset 0 sets the offset to 1, so the cursor is the
					// bottom row.
					if (++optionCursor == lines.length)
						optionCursor--;
					if (optionCursor >= scrollOffset + linesPerPage)
						scrollOffset = optionCursor - linesPerPage + 1;
				} else {
					this.scrollOffset += linesPerPage;
					if (this.scrollOffset >= this.lines.length)
						this.scrollOffset -= linesPerPage;
				}
				this.scrollDirection = 0;
			}
			int textY = lineY + (((innerBottom - lineY) - (isScrollable ? Assets.sprites.frames[3].height + 1 : 0) - textHeight) >> 1);
			if (optionValues != null) {
				int arrowX = left + (width - (Assets.textFont.stringWidth(lines[optionCursor]))) / 2;
				// Negative when the cursor is below the first shown row, so subtracting it moves
				// the arrow down. Example: offset 1, cursor 3 and 10-pixel lines give -28, which
				// puts the arrow 28 pixels below textY.
				int cursorOffsetY = (this.scrollOffset - optionCursor) * (Assets.textFont.lineHeight + 4);
				SpriteDrawer.draw(g, Assets.sprites, 89, false, arrowX - (Assets.sprites.frames[89].width + 2), (textY - cursorOffsetY) + (Assets.textFont.lineHeight - Assets.sprites.frames[89].height) / 2);
			}
			int textX;
			int textWidth;
			if (this.iconIndex < 0) {
				textX = left + innerPadding;
				textWidth = width - (innerPadding << 1);
			} else {
				textX = left + margin;
				textWidth = width - (innerPadding + margin);
			}
			// Option labels, spaced option rows with a 4-pixel gap, or plain text are each drawn
			// by their own font call.
			if (hasOptions) {
				Assets.textFont.drawOptionLines(g, this.lines, this.options, textX, textY, textWidth, textHeight, this.scrollOffset);
			} else if (optionValues != null) {
				Assets.textFont.drawLines(g, this.lines, textX, textY, textWidth, textHeight, this.scrollOffset, 4, true, null);
			} else {
				Assets.textFont.drawLines(g, this.lines, textX, textY, textWidth, textHeight, this.scrollOffset, true, null);
			}
			// Draws the bottom rule above the marker row. It is skipped when buttons are shown,
			// because that path already drew one at innerBottom.
			int borderY = innerBottom - 1;
			if (isScrollable)
				borderY -= Assets.sprites.frames[3].height;
			if (this.focusIndex < 0)
				drawHorizontalFrame(g, Assets.sprites, left, right, borderY, 39);
		}
		
		
		
		
		if (this.state == POPUP_FINISHED)
			return true;
		return false;
	}
	
	

//##############################################################################
//# INSTANCE METHODS: DIALOG BOX CONTROL

	/**
	  * Starts the slide-in animation of this dialog component.
	  */
	public final void show(long timestamp) {
		// Reads the pixel height for the start position. The default slide comes down from above
		// the screen to the vertical centre.
		this.state = POPUP_SLIDING_IN;
		this.stateStartTime = timestamp;
		this.offsetY = -MathUtil.toPixels(this.boxHeight);
		this.startY = offsetY;
		this.endY = 160 - MathUtil.toPixels(this.boxHeight) >> 1;
		// Icons above 2 rise from the bottom edge instead. They stop the box height plus one and a
		// half frame 10 heights above it. Example: height 40 and frame 10 height 8 give endY 108.
		if (this.iconIndex > 2) {
			this.startY = 160;
			this.endY = startY - MathUtil.toPixels(this.boxHeight) - (3 * Assets.sprites.frames[10].height) / 2;
		}
		this.slideSpan = 180;
	}
	
	/**
	  * Starts the slide-out animation of this dialog component.
	  */
	public final void hide(long timestamp) {
		// Slides from wherever the box is now down to y 160, the bottom edge of the screen,
		// whatever direction it came in from.
		this.state = POPUP_SLIDING_OUT;
		this.stateStartTime = timestamp;
		this.startY = this.offsetY;
		this.endY = 160;
		this.slideSpan = 180;
	}

//##############################################################################
//# CLASS METHODS

	/**
	  * Performs one-time configuration of the dialog box width and padding
	  * from the given graphics state.
	  */
	public static final void configure(GraphicsState graphicsState) {
		// Later calls do nothing until reset() clears the flag.
		if (initialized)
			return;
		
		// The box width comes from the given state's width and applies to every dialog.
		boxWidth = graphicsState.width;
		Dialog.margin = MathUtil.min(graphicsState.width, 0);
		Dialog.innerPadding = MathUtil.min(graphicsState.width, 0);
		initialized = true;
	}
	
	public static final void reset() {
		// Clears the flag so the next configure applies again, and drops any pending scroll
		// request. scrollOffset and optionCursor are left as they are.
		if (!initialized)
			return;
		initialized = false;
		scrollDirection = 0;
	}

//##############################################################################
//# INSTANCE METHODS: UTILITY

	public final void setLabel(String label) {
		this.label = label;
		this.labelWidth = (short) Assets.labelFont.stringWidth(this.label);
	}

	public final void setText(String text) {
		// Text cannot replace an option list. Call setOptions(null, ...) first to clear it.
		if( optionValues != null )
			throw new IllegalStateException();

		options = null;
		// Empty text becomes null, so nothing is wrapped or drawn. A null argument throws
		// NullPointerException here.
		if (text.length() == 0)
			text = null;
		this.pendingText = text;
		// The old lines are dropped. The next frame wraps pendingText with the width for the
		// current icon.
		this.lines = null;
		// These are static, so setting text on any dialog also resets the page and any pending
		// scroll for every other dialog.
		scrollOffset = 0;
		scrollDirection = 0;
	}

	public static final void scroll(boolean down) {
		// Only records the request. The next draw with paged text or options applies it once.
		scrollDirection = (byte) (down ? 1 : -1);
	}
	
	public final void setFocused(boolean focus) {
		// true puts the arrow on the top button (index 0). false hides both buttons.
		this.focusIndex = (byte) (focus ? 0 : -1);
	}
	
	public final void toggleFocus() {
		// Swaps between the two buttons. When the buttons are hidden (-1), nothing changes.
		if (this.focusIndex == 0) {
			this.focusIndex = 1;
			return;
		}
		if (this.focusIndex == 1) {
			this.focusIndex = 0;
			return;
		}
	}
	
	public final boolean isDone() {
		if (this.state == POPUP_FINISHED)
			return true;
		return false;
	}
	
	public final boolean isSlidingIn() {
		// True only in the displayed state between the two slides.
		if (this.state == POPUP_DISPLAY)
			return true;
		return false;
	}

	/**
	  * Sets the options for this dialog panel.
	  */
	public final void setOptions(int[] values, String[] options) {
		// The labels and values are copied into new arrays. A null values array clears the list,
		// which lets setText be used again.
		this.options = null;
		this.lines = null;
		pendingText = null;
		if (values == null) {
			optionValues = null;
			this.lines = null;
		} else {
			optionValues = new int[values.length];
			System.arraycopy(values, 0, optionValues, 0, values.length);
			this.lines = new String[options.length];
			System.arraycopy(options, 0, this.lines, 0, options.length);
		}
		// The cursor, page and pending scroll are all static, so they reset for every dialog.
		scrollDirection = 0;
		scrollOffset = 0;
		optionCursor = 0;
	}

	/**
	  * Returns the value of the selected option.
	  */
	public final int getSelectedValue() {
		// -1 when no option list is set. Otherwise returns the value at the shared cursor.
		if (optionValues == null)
			return -1;
		return optionValues[optionCursor];
	}
	
	/**
	  * For dialog boxes with selectable options, this method replaces the
	  * option at the current cursor position.
	  */
	public final void setOption(String text) {
		// Changes only the label shown at the cursor. The value at that index stays the same.
		this.lines[optionCursor] = text;
	}

//##############################################################################
//# CLASS METHODS: RENDERING
	
	/**
	  * Draws the dialog box background and, if given, a label and a wrapped
	  * message. Returns {@code lineWidths} unchanged.
	  */
	private static int[] drawBox(Graphics g, int width, int height, SpriteSheet sheet, int x, int y, int[] lineWidths, String label, String message, boolean scrolling) {
		// scrolling true draws from y with the full height. false insets the top by one pixel and
		// shortens the box by three.
		int drawY = 1;
		if (scrolling)
			drawY = 0;
		// width - width is 0, so x is unchanged.
		x += ((width - width) >> 1);
		int top = y + drawY;
		int boxHeight = height - (drawY * 3);
		
		// Frame 87 is the top-left corner. Frame 4 tiles fill the top edge, and a final frame 4
		// sits flush with the right edge.
		SpriteDrawer.drawTiled(g, sheet, 87, false, x, top, x, y, width, height);
		
		int left = x;
		int right = x + width;
		
		for (int dx = left + sheet.frames[87].width; dx < right - sheet.frames[4].width; dx += sheet.frames[4].width)
			SpriteDrawer.drawTiled(g, sheet, 4, false, dx, top, x, y, width, height);
		SpriteDrawer.drawTiled(g, sheet, 4, false, right - sheet.frames[4].width, top, x, y, width, height);
		
		// Decorations sit at each fifth of the width, using frames 21, 20, 21, 22 in turn.
		// Example: width 128 puts them at x 25, 51, 76 and 102.
		for (int i = 1; i < 5; ++i) {
			int frame = 21;
			if (i == 1 || i == 3)
				frame = 21;
			else if (i == 2)
				frame = 20;
			else
				frame = 22;
			SpriteDrawer.drawTiled(g, sheet, frame, false, (left + ((width * i) / 5)), top, x, y, width, height);
		}
		
		int bottom = top + boxHeight;
		
		int dy = top + sheet.frames[4].height;
		int i = 0;
		// Fills each row between the top edge and the bottom border with frame 4, clipped above
		// the border. On the fourth row (i == 3), frame 28 is drawn on the left just above that
		// row.
		for (; dy < bottom - sheet.frames[31].height; dy += sheet.frames[4].height, ++i) {
			SpriteDrawer.drawTiled(g, sheet, 4, false, left, dy, x, top, width, boxHeight - sheet.frames[31].height);
			for (int dx = left + sheet.frames[4].width; dx < right; dx += sheet.frames[4].width) {
				SpriteDrawer.drawTiled(g, sheet, 4, false, dx, dy, x, top, width, boxHeight - sheet.frames[31].height);
			}
			if (i == 3) {
				SpriteDrawer.drawTiled(g, sheet, 28, false, left, dy - sheet.frames[28].height, x, top, width, boxHeight - sheet.frames[31].height);
			}
			SpriteDrawer.drawTiled(g, sheet, 4, false, right - sheet.frames[4].width, dy, x, top, width, boxHeight - sheet.frames[31].height);
		}
		
		// The bottom border is frame 23 on the left, frame 5 tiles, and frame 31 flush right.
		dy = top + (boxHeight) - sheet.frames[31].height;
		
		SpriteDrawer.drawTiled(g, sheet, 23, false, left, dy, x, y, width, height);
		for (int dx = left + sheet.frames[23].width; dx < right - sheet.frames[31].width; dx += sheet.frames[5].width)
			SpriteDrawer.drawTiled(g, sheet, 5, false, dx, dy, x, y, width, height);
		SpriteDrawer.drawTiled(g, sheet, 31, false, right - sheet.frames[31].width, dy, x, y, width, height);
		
		// Frames 24 and 25 sit at one third and two thirds of the width, with their bottoms
		// aligned to the border.
		SpriteDrawer.drawTiled(g, sheet, 24, false, left + (width / 3), dy + sheet.frames[31].height - sheet.frames[24].height, x, y, width, height);
		SpriteDrawer.drawTiled(g, sheet, 25, false, left + ((width * 2) / 3), dy + sheet.frames[31].height - sheet.frames[25].height, x, y, width, height);
		
		int lineY = top + sheet.frames[4].height - 2;
		// Only used when a label is passed. drawFrame passes null and draws its own label.
		if (label != null && label.length() > 0) {
			int labelX = x + (((0 + width) - Assets.textFont.stringWidth(label)) >> 1);
			Assets.textFont.drawString(g, labelX, lineY, label);
			lineY += Assets.textFont.lineHeight - 1;
			g.setColor(0xFEFDFD);
			drawHorizontalFrame(g, sheet, left, right, lineY, 39);
			lineY++;
		}
		int scrollTop = lineY;
		int scrollBottom = top + boxHeight - sheet.frames[31].height;
		String[] lines = null;
		if (message != null) {
			// Wraps with 2 pixels of padding on each side. The paging below uses the same static
			// scroll state, so a message here would also consume scroll requests.
			lines = Assets.textFont.wrap(message, width - (2 << 1));
		}
		if (lines != null) {
			int textHeight = Assets.textFont.lineHeight * lines.length;
			int linesPerPage = textHeight / Assets.textFont.lineHeight;
			boolean isScrollable = false;
			if (textHeight > scrollBottom - scrollTop) {
				textHeight = (scrollBottom - scrollTop - Assets.sprites.frames[3].height) - 1;
				linesPerPage = textHeight / Assets.textFont.lineHeight;
				if (Dialog.scrollOffset != 0) {
					isScrollable = true;
					SpriteDrawer.draw(g, Assets.sprites, 3, false, left + (width - (Assets.sprites.frames[3].width << 1)) / 2, scrollBottom - Assets.sprites.frames[3].height);
				}
				if (Dialog.scrollOffset + linesPerPage < lines.length) {
					isScrollable = true;
					SpriteDrawer.draw(g, Assets.sprites, 2, false, left + (width - (Assets.sprites.frames[3].width << 1)) / 2 + Assets.sprites.frames[3].width, scrollBottom - Assets.sprites.frames[3].height);
				}
			}
			if (Dialog.scrollDirection < 0) {
				Dialog.scrollOffset -= linesPerPage;
				if (Dialog.scrollOffset < 0)
					Dialog.scrollOffset = 0;
				Dialog.scrollDirection = 0;
			} else if (Dialog.scrollDirection > 0) {
				Dialog.scrollOffset += linesPerPage;
				if (Dialog.scrollOffset >= lines.length)
					Dialog.scrollOffset -= linesPerPage;
				Dialog.scrollDirection = 0;
			}
			int drawPosY = scrollTop + ((scrollBottom - scrollTop - (isScrollable ? Assets.sprites.frames[3].height + 1 : 0) - textHeight) >> 1);
			Assets.textFont.drawLines(g, lines, left + 2, drawPosY, width - (2 << 1), textHeight, Dialog.scrollOffset, true, null);
		}
		
		SpriteDrawer.clip(0, 0, 128, 160);
		g.setClip(0, 0, 128, 160);
		
		// Gives back the array it was passed, so drawFrame's lineWidths field keeps its value.
		return lineWidths;
	}

//##############################################################################

	private static final int POPUP_SLIDING_IN = 1;
	/**
	 * States advance from 1 to 4: show() sets 1, drawFrame moves to 2, hide() sets 3, and
	 * drawFrame moves to 4.
	 */
	private static final int POPUP_DISPLAY = 2;
	private static final int POPUP_SLIDING_OUT = 3;
	private static final int POPUP_FINISHED = 4;
	
	/**
	 * The type value that routes drawFrame to drawPopup.
	 */
	private static final int PANEL_SLIDE_POPUP = 9;
}
