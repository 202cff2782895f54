/*
 * Drives a Dialog through a blank 128x160 Screen and checks its slide timing, layout, paging,
 * buttons, option list and popup placement by counting pixels of the art colour and of white. A
 * reset and configure before each test clear the Dialog state that its static members keep between
 * tests. A dialog is drawn at time 0 and at 180 to bring it to rest, and at 200 after each input
 * so that only that input changes the picture.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class DialogTest {

	private static final String LONG_TEXT = "one two three four five six seven eight nine ten eleven twelve thirteen fourteen fifteen sixteen seventeen eighteen nineteen twenty";

	private final Screen screen = new Screen();

	@Before
	public void configure() {
		// Without the reset, configure would keep the width read by an earlier test, as
		// configureReadsTheWidthOnceUntilReset shows.
		Dialog.reset();
		Dialog.configure(SpriteDrawer.save());
	}

	/**
	 * Clearing first makes every count see only this frame; the result is drawFrame's, which the
	 * slide-out test expects to turn true once the hide has finished.
	 */
	private boolean frame(Dialog dialog, long time) {
		screen.clear();
		return dialog.drawFrame(screen.g, time);
	}

	/** Shows the dialog and draws it until it rests. */
	private Dialog rest(Dialog dialog) {
		dialog.show(0);
		frame(dialog, 0);
		frame(dialog, 180);
		return dialog;
	}

	/** Presses up or down {@code times} times, drawing a frame after each. */
	private void scroll(Dialog dialog, boolean down, int times) {
		for (int i = 0; i < times; ++i) {
			Dialog.scroll(down);
			// Time 200 is past the 180 by which the dialog rests, so the picture changes only by
			// the scroll.
			frame(dialog, 200);
		}
	}

	/**
	 * The text fonts in Assets draw in 0xFFFFFF, so white pixels stand for drawn text.
	 */
	private int white(int x, int y, int width, int height) {
		return screen.count(0xFFFFFF, x, y, width, height);
	}

	@Test
	public void messageSlidesInToTheCentreAndOut() {
		Dialog dialog = new Dialog(0, 80);
		new Dialog(0, 40);
		dialog.setLabel("Hello");
		dialog.setText("A short message.");
		dialog.show(0);
		// At time 0 the box has not yet reached the screen, so no art is drawn.
		assertFalse(frame(dialog, 0));
		assertEquals(0, screen.count(Screen.ART, 0, 0, 128, 160));
		frame(dialog, 90);
		assertFalse(dialog.isSlidingIn());
		frame(dialog, 180);
		assertTrue(dialog.isSlidingIn());
		// height 80 rests at 40..119, across the whole screen
		assertEquals(0, screen.count(Screen.ART, 0, 0, 128, 40) + screen.count(Screen.ART, 0, 120, 128, 40));
		// The top row 40 and the bottom row 119 are art for the full 128 columns each.
		assertEquals(128 * 2, screen.count(Screen.ART, 0, 40, 128, 1) + screen.count(Screen.ART, 0, 119, 128, 1));
		// Row 80 at columns 0 and 127: the box spans the full screen width.
		assertEquals(Screen.ART, screen.pixels()[80 * 128] & 0xFFFFFF);
		assertEquals(Screen.ART, screen.pixels()[80 * 128 + 127] & 0xFFFFFF);
		assertTrue(white(0, 40, 128, 80) > 0);

		dialog.hide(200);
		// Ninety units into the hide it is not yet done; by 180 it is.
		assertFalse(frame(dialog, 290));
		assertFalse(dialog.isDone());
		assertTrue(frame(dialog, 380));
		assertTrue(dialog.isDone());
		assertEquals(0, screen.count(Screen.ART, 0, 0, 128, 160));
	}

	@Test
	public void emptyTextMeansNoBody() {
		Dialog dialog = new Dialog(0, 80);
		// drawn before any text is set, too
		rest(dialog);
		assertTrue(screen.count(Screen.ART, 0, 40, 128, 80) > 0);
		assertEquals(0, white(0, 0, 128, 160));
		dialog.setText("");
		frame(dialog, 200);
		assertEquals(0, white(0, 0, 128, 160));
		dialog.setText("body");
		frame(dialog, 200);
		assertTrue(white(0, 0, 128, 160) > 0);
	}

	@Test
	public void configureReadsTheWidthOnceUntilReset() {
		Dialog dialog = new Dialog(0, 80);
		dialog.setText("");
		// Ignored: @Before has already configured, so column 127 below is still art.
		Dialog.configure(new GraphicsState(0, 0, 64, 160));
		rest(dialog);
		assertEquals(Screen.ART, screen.pixels()[80 * 128 + 127] & 0xFFFFFF);
		Dialog.reset();
		// After a reset the 64-pixel width takes effect, and nothing is drawn right of column 64.
		Dialog.configure(new GraphicsState(0, 0, 64, 160));
		frame(dialog, 200);
		assertEquals(0, screen.count(Screen.ART, 64, 0, 64, 160));
		assertTrue(screen.count(Screen.ART, 0, 40, 64, 80) > 0);
	}

	@Test
	public void scrollPagesLongTextAndStopsAtEitherEnd() {
		Dialog dialog = new Dialog(0, 80);
		dialog.setText(LONG_TEXT);
		rest(dialog);
		// pixels() returns a fresh array, so this snapshot of the first page is kept.
		int[] firstPage = screen.pixels();
		scroll(dialog, true, 1);
		// scrollOffset is static, shared by every dialog, and read here after one page down.
		int page = Dialog.scrollOffset;
		assertTrue(page > 0);
		assertFalse(Arrays.equals(firstPage, screen.pixels()));
		// the text has fewer than two pages more, so paging on falls back
		scroll(dialog, true, 1);
		assertEquals(page, Dialog.scrollOffset);
		scroll(dialog, false, 2);
		assertEquals(0, Dialog.scrollOffset);
		// Paging back to 0 redraws the first page pixel for pixel.
		assertArrayEquals(firstPage, screen.pixels());
	}

	@Test
	public void twoButtonsTakeTheFocusInTurn() {
		Dialog dialog = new Dialog(0, 100);
		dialog.setText("");
		dialog.setFocused(true);
		rest(dialog);
		assertEquals("Yes", Easing.getText(11));
		assertEquals("No", Easing.getText(12));
		// the buttons stand at the bottom of the box, 30..129
		assertTrue(white(0, 90, 128, 40) > 0);
		// A focused dialog starts on button 0, and each toggle moves between 0 and 1.
		assertEquals(0, dialog.focusIndex);
		dialog.toggleFocus();
		assertEquals(1, dialog.focusIndex);
		dialog.toggleFocus();
		assertEquals(0, dialog.focusIndex);
		dialog.setFocused(false);
		dialog.toggleFocus();
		// Unfocused, a toggle leaves focusIndex at -1, and the next frame draws no button text.
		assertEquals(-1, dialog.focusIndex);
		frame(dialog, 200);
		assertEquals(0, white(0, 0, 128, 160));
	}

	@Test
	public void optionListMovesTheCursorAndKeepsItOnThePage() {
		Dialog dialog = new Dialog(0, 100);
		dialog.setLabel("Pick");
		dialog.setOptions(new int[] { 10, 20, 30, 40, 50, 60 }, new String[] { "One", "Two", "Three", "Four", "Five", "Six" });
		rest(dialog);
		assertEquals(10, dialog.getSelectedValue());
		// four options a page: the fifth scrolls the list by one
		scroll(dialog, true, 4);
		assertEquals(50, dialog.getSelectedValue());
		assertEquals(1, Dialog.scrollOffset);
		// Three more presses stop at the last option, 60, with no wrap to the first.
		scroll(dialog, true, 3);
		assertEquals(60, dialog.getSelectedValue());
		// Seven presses up stop at the first option and bring the offset back to 0.
		scroll(dialog, false, 7);
		assertEquals(10, dialog.getSelectedValue());
		assertEquals(0, Dialog.scrollOffset);

		int[] before = screen.pixels();
		// Renaming the selected option changes what is drawn but not its value.
		dialog.setOption("Renamed");
		frame(dialog, 200);
		assertFalse(Arrays.equals(before, screen.pixels()));
		assertEquals(10, dialog.getSelectedValue());
	}

	@Test
	public void anOptionListRefusesTextUntilRemoved() {
		Dialog dialog = new Dialog(0, 100);
		dialog.setOptions(new int[] { 1 }, new String[] { "One" });
		try {
			// setText throws IllegalStateException while options are set.
			dialog.setText("text");
			fail();
		} catch (IllegalStateException expected) {
		}
		// Clearing the options leaves no selection, -1, and setText is allowed again.
		dialog.setOptions(null, null);
		assertEquals(-1, dialog.getSelectedValue());
		dialog.setText("text");
		rest(dialog);
		assertTrue(white(0, 0, 128, 160) > 0);
	}

	@Test
	public void popupWithAHighIconRisesFromTheBottom() {
		Dialog popup = new Dialog(9, 40);
		popup.iconIndex = 6;
		popup.setText("You found a key");
		popup.show(0);
		frame(popup, 60);
		// Sixty units in, the popup is still below row 100.
		assertEquals(0, screen.count(Screen.ART, 0, 0, 128, 100));
		frame(popup, 180);
		// rests one and a half frame-10 heights above the bottom: 160 - 40 - 12
		assertEquals(0, screen.count(Screen.ART, 0, 0, 128, 108) + screen.count(Screen.ART, 0, 148, 128, 12));
		assertTrue(screen.count(Screen.ART, 0, 108, 128, 40) > 0);
		// the icon's backing panel, and the text beside it
		assertEquals(0, screen.pixels()[124 * 128 + 9] & 0xFFFFFF);
		// Text fills columns 10 to 127 of the box, right of the icon at column 9.
		assertTrue(white(10, 108, 118, 40) > 0);
	}

	@Test
	public void popupTextStandsBesideTheFirstIcon() {
		Dialog popup = new Dialog(9, 60);
		popup.iconIndex = 0;
		popup.setText("m a a a a a a a a a a a a a");
		rest(popup);
		// without an icon above 2 it comes down to the centre: 50..109
		assertTrue(screen.count(Screen.ART, 0, 50, 128, 60) > 0);
		// Columns 0 to 7 hold no text; it starts at column 8.
		assertEquals(0, white(0, 50, 8, 60));
		assertTrue(white(8, 50, 120, 60) > 0);
	}
}
