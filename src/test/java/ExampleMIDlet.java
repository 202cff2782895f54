/*
 * Runs a dialog and an option picker on one canvas, repainted every 40 milliseconds by a timer.
 * The picker resources are loaded and the dialog configured in startApp before the canvas exists,
 * and the resources are released in destroyApp. Key presses page the dialog's text, advance the
 * picker or hide and show the dialog, each passing the canvas time so that the animations start
 * from the press.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
  * An example game screen: a dialog with a long body above an option
  * picker. UP and DOWN page the text, LEFT and RIGHT advance the picker,
  * FIRE hides the dialog and shows it again.
  */
public class ExampleMIDlet extends MIDlet {

	private final Timer timer = new Timer();

	protected void startApp() {
		OptionPicker.loadResources();
		// The dialog takes its width from the sprite clip at this point.
		Dialog.configure(SpriteDrawer.save());
		final ExampleCanvas canvas = new ExampleCanvas();
		Display.getDisplay(this).setCurrent(canvas);
		timer.schedule(new TimerTask() {
			public void run() {
				canvas.repaint();
			}
		}, 0, 40);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		timer.cancel();
		OptionPicker.releaseResources();
	}

	private static final class ExampleCanvas extends Canvas {

		/**
		 * now() counts milliseconds from here; the dialog is shown at time 0, so it slides in as
		 * the canvas first paints.
		 */
		private final long start = System.currentTimeMillis();
		private final Dialog dialog = new Dialog(0, 100);
		private final OptionPicker picker = new OptionPicker(0, new String[] { "Easy", "Normal", "Hard" }, new int[] { 1, 2, 3 }, 128, Assets.textFont);

		ExampleCanvas() {
			dialog.setLabel("Welcome");
			dialog.setText("This dialog slid in from above. Press UP and DOWN to page through this text, LEFT and RIGHT to choose a level below, and FIRE to hide the dialog and show it again.");
			dialog.show(0);
		}

		private int now() {
			return (int) (System.currentTimeMillis() - start);
		}

		protected void paint(Graphics g) {
			// Drawing code leaves clips set on g, so the clip is widened again before the whole
			// canvas is cleared.
			g.setClip(0, 0, getWidth(), getHeight());
			g.setColor(0);
			g.fillRect(0, 0, getWidth(), getHeight());
			dialog.drawFrame(g, now());
			picker.draw(g, 0, 140, now());
		}

		protected void keyPressed(int keyCode) {
			switch (getGameAction(keyCode)) {
				case UP:
				case DOWN:
					// scroll is static and takes no dialog, so it acts on the shared scroll state.
					Dialog.scroll(getGameAction(keyCode) == DOWN);
					break;
				case LEFT:
				case RIGHT:
					picker.advance(getGameAction(keyCode) == RIGHT, now());
					break;
				case FIRE:
					// FIRE shows a dialog that has finished hiding and hides any other.
					if (dialog.isDone())
						dialog.show(now());
					else
						dialog.hide(now());
					break;
			}
		}
	}
}
