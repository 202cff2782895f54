/*
 * Checks Panel.wrap with a width that fits exactly "one two": words fill a line up to that width,
 * each newline ends a line, two newlines in a row give an empty line, and a word wider than the
 * width gets its own line.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class PanelTest {

	static {
		// Building a Screen runs its static block, starting the headless emulator before Assets
		// creates its fonts.
		new Screen();
	}

	@Test
	public void wrapBreaksBetweenWordsAtNewlinesAndLeavesALongWordAlone() {
		Panel panel = Assets.textFont;
		int width = panel.stringWidth("one two");
		assertArrayEquals(new String[] { "one two", "three", "four" }, panel.wrap("one two three\nfour", width));
		assertArrayEquals(new String[] { "one", "extraordinary", "two" }, panel.wrap("one extraordinary two", width));
		assertArrayEquals(new String[] { "one", "", "two" }, panel.wrap("one\n\ntwo", width));
	}
}
