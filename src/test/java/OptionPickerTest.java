/*
 * Checks OptionPicker by drawing it at y 60 on a blank Screen and counting art and white pixels.
 * Resources are loaded before and released after every test. The tests cover wrapping in both
 * directions, label slides and their clipping, track size for each picker width, and the ticker
 * for a label wider than its box.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OptionPickerTest {

	private final Screen screen = new Screen();

	@Before
	public void load() {
		OptionPicker.loadResources();
	}

	@After
	public void release() {
		OptionPicker.releaseResources();
	}

	private int[] draw(OptionPicker picker, int time) {
		screen.clear();
		picker.draw(screen.g, 0, 60, time);
		return screen.pixels();
	}

	private int white(int x, int width) {
		return screen.count(0xFFFFFF, x, 0, width, 160);
	}

	@Test
	public void advanceWrapsRoundBothWaysAndSlidesTheLabels() {
		OptionPicker picker = new OptionPicker(0, new String[] { "Easy", "Normal", "Hard" }, new int[] { 1, 2, 3 }, 128, Assets.textFont);
		// An item height of 16 puts the track on rows 60 to 75.
		assertEquals(16, OptionPicker.getItemHeight());
		int[] easy = draw(picker, 0);
		// the track: 108 wide, centred, one item high
		assertEquals(0, screen.count(Screen.ART, 0, 0, 10, 160) + screen.count(Screen.ART, 118, 0, 10, 160));
		assertEquals(108 * 2, screen.count(Screen.ART, 10, 60, 108, 1) + screen.count(Screen.ART, 10, 75, 108, 1));
		assertEquals(0, screen.count(Screen.ART, 0, 0, 128, 60) + screen.count(Screen.ART, 0, 76, 128, 84));
		assertTrue(white(0, 128) > 0);

		assertEquals(2, picker.advance(true, 0));
		// A second press 100 units into the slide still returns 2: the test expects a press during
		// a slide to be ignored.
		assertEquals(2, picker.advance(true, 100));
		assertFalse(Arrays.equals(easy, draw(picker, 100)));
		// By 401 the slide has ended and Normal rests.
		int[] normal = draw(picker, 401);
		assertFalse(Arrays.equals(easy, normal));
		assertEquals(3, picker.advance(true, 500));
		draw(picker, 901);
		// From the last value, advancing right wraps to the first, and the resting frame matches
		// the first Easy frame exactly.
		assertEquals(1, picker.advance(true, 1000));
		assertArrayEquals(easy, draw(picker, 1401));
		// Advancing left from 1 wraps to 3.
		assertEquals(3, picker.advance(false, 1500));
		draw(picker, 1901);
		assertEquals(3, picker.getCurrentValue());

		// A picker keeps its current value across a release and reload, and draws Normal again as
		// before.
		OptionPicker.releaseResources();
		OptionPicker.loadResources();
		assertEquals(2, picker.advance(false, 2000));
		assertArrayEquals(normal, draw(picker, 2401));
	}

	@Test
	public void eachPickerKeepsItsOwnWidthAndStandsAtItsClipX() {
		OptionPicker wide = new OptionPicker(0, new String[] { "Easy" }, new int[] { 1 }, 128, Assets.textFont);
		OptionPicker narrow = new OptionPicker(1, new String[] { "Easy" }, new int[] { 1 }, 100, Assets.textFont);
		draw(wide, 0);
		// The 128-wide picker draws a 108-column track starting at column 10.
		assertEquals(108, screen.count(Screen.ART, 10, 60, 108, 1));
		screen.clear();
		// The 100-wide picker drawn at clipX 20 gets 84 columns from 28: 100 - 16 = 84 and 20 + 8
		// = 28.
		narrow.draw(screen.g, 20, 60, 0);
		// 84 wide, 8 in from clipX
		assertEquals(84, screen.count(Screen.ART, 28, 60, 84, 1));
		assertEquals(84, screen.count(Screen.ART, 0, 60, 128, 1));
	}

	@Test
	public void aSlidingLabelIsClippedInsideTheEndCaps() {
		OptionPicker picker = new OptionPicker(0, new String[] { "Easy", "Normal difficulty" }, new int[] { 1, 2 }, 128, Assets.textFont);
		picker.advance(false, 0);
		// sliding in from the left after 192 + 40: it would stand at -14 unclipped
		draw(picker, 384 - 40);
		// No text in columns 0 to 15.
		assertEquals(0, white(0, 16));
		assertTrue(white(16, 96) > 0);
	}

	@Test
	public void aRestingLabelWiderThanTheTrackRunsAsATicker() {
		OptionPicker picker = new OptionPicker(0, new String[] { "A label far too wide for the track", "Short" }, new int[] { 1, 2 }, 128, Assets.textFont);
		int[] first = draw(picker, 0);
		// The long label moves between times 0 and 1000.
		assertFalse(Arrays.equals(first, draw(picker, 1000)));
		// the text box: 26..101
		assertEquals(0, white(0, 26) + white(102, 26));
		picker.advance(true, 2000);
		int[] shortLabel = draw(picker, 2401);
		// A label that fits stays still a second later.
		assertArrayEquals(shortLabel, draw(picker, 3401));
	}
}
