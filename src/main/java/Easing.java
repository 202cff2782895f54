/**
  * Slide animation easing, and the game's text table.
  */
public final class Easing {

//##############################################################################
//# STATIC VARIABLES

	/** The text table, line N of text.txt being entry N; read on first use. */
	private static String[] texts;

//##############################################################################
//# CLASS METHODS

	/**
	  * Returns the position at time {@code now} of a slide from {@code from} to
	  * {@code to} that started at {@code start}, decelerating as it nears the
	  * end (quadratic ease-out). It is exactly {@code to} once
	  * {@code duration} has passed.
	  */
	public static final int ease(long now, long start, int from, int to, int duration) {
		long remaining = duration - (now - start);
		if (remaining <= 0)
			return to;
		return to - (int) ((to - from) * remaining * remaining / ((long) duration * duration));
	}

	/**
	  * Returns entry {@code id} of the text table.
	  */
	public static final String getText(int id) {
		if (texts == null)
			texts = SpriteDrawer.readLines("text.txt");
		return texts[id];
	}
}
