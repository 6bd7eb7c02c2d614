/*
 * Draws a text string scrolling right to left across an AWT canvas, with each character raised or
 * lowered along a sine wave whose amplitude drifts over time. A background thread repaints every
 * sleepMs milliseconds while in the RUN state and blocks while SUSPEND. paint both draws the text
 * and advances the scroll position from elapsed time. Clicking cycles through up to four stored
 * strings; reaching the empty string in slot 0 makes the banner stop its thread and remove itself
 * from its parent. setTransient must run whenever the text or width changes, because it derives
 * the characters, sizes and scroll bounds that paint uses.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

public class movingBanner extends Canvas implements Runnable, Serializable,
		MouseListener {

	final static Color colorFG = Color.black;
	private Container parent;
	/**
	 * Slot 0 holds the empty string set in the constructor and slot 1 the initial text;
	 * addBannerStr fills slots 2 and 3.
	 */
	private String bannerStr[] = new String[4];
	private int bannerStrIx;
	private String trailerStr;
	private Font bannerFont;
	public int sleepMs;
	public int nPixPerSec;
	private int waveCycles;
	public double waveAmplitude;
	private double waveAmplitudeIncr = .1;
	public double waveFactor;
	transient private int viewPaneSize;
	transient private char bannerChars[];
	transient private long prevMs;

	transient private Thread bannerRunner = null;

	/**
	 * Starts at 0, which is SUSPEND, so a newly started thread waits in run until
	 * setThreadState(RUN) is called.
	 */
	transient private int threadState;
	final static int SUSPEND = 0;
	final static int RUN = 1;
	private transient int posCurr;
	private transient int posLeft;
	private transient int posRight;
	private transient int bannerW;
	private transient int bannerH;
	private transient int charHeight;
	private transient String bStr;
	private transient int charWidth;
	private transient Image offscreen;

	public movingBanner(Container parent) {
		this("this is a test", new Font("TimesRoman", Font.ITALIC, 8), parent);
	}

	public movingBanner(String sInit, Font font, Container parent) {

		this.parent = parent;
		bannerStr[0] = "";
		bannerStr[1] = sInit;
		bannerStrIx = 1;

		if (font == null)
			bannerFont = new Font("TimesRoman", Font.ITALIC, 8);
		else
			bannerFont = font;

		offscreen = null;

		setDefault();
		setTransient();
		addMouseListener(this);
	}

	/**
	 * Stores s in the first null slot; once all four slots are used, further strings are dropped.
	 */
	public void addBannerStr(String s) {
		int i = 0;
		while (i < bannerStr.length) {
			if (bannerStr[i] == null)
				break;
			i++;
		}
		if (i < bannerStr.length)
			bannerStr[i] = s;
	}

	public Dimension getPreferredSize() {
		return new Dimension(bannerW, bannerH);
	}

	public void init() {
		setFont(bannerFont);
	}

	/**
	 * Advances to the next string, wrapping to slot 0 past the end or at the first null slot.
	 * Example: with the initial text and one added string, clicks go 1, 2, 0, and the next paint
	 * then removes the banner.
	 */
	public void mouseClicked(MouseEvent event) {
		bannerStrIx++;
		if (bannerStrIx >= bannerStr.length || bannerStr[bannerStrIx] == null)
			bannerStrIx = 0;
		setTransient();
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
	}

	public void mouseReleased(MouseEvent event) {
	}

	public void paint(Graphics g) {
		super.paint(g);
		Dimension d = getSize();
		parent.getSize();
		// The image is rebuilt only when the width changes, and setTransient then restarts the
		// scroll at position 0.
		if (offscreen == null || viewPaneSize != d.width) {
			offscreen = createImage(d.width, d.height);
			viewPaneSize = d.width;
			setTransient();
		}

		Graphics og = offscreen.getGraphics();
		og.setColor(getBackground());
		og.fillRect(0, 0, d.width, d.height);
		og.setColor(colorFG);

		// an empty banner string removes the banner from its parent
		if (bannerStr[bannerStrIx].length() == 0) {
			g.setColor(getBackground());
			g.fillRect(0, 0, d.width, d.height);
			stop();
			parent.remove(this);
			parent.validate();
			parent.repaint();
			return;
		}
		// bannerH is three times charHeight, so the wave's centre line sits at 3/5 of the height;
		// for example, charHeight 10 gives bannerH 30 and a centre at 18.
		final int waveAxis = 9 * bannerH / 15;
		waveFactor = Math.random();

		// The amplitude steps by 0.1 only on frames where a random test passes. It bounces between
		// about 0.1 and 1 by flipping the sign of the step at each end.
		if (Math.abs(posCurr) % viewPaneSize <= viewPaneSize * waveFactor) {
			waveAmplitude = waveAmplitude + waveAmplitudeIncr;
			if (waveAmplitude <= 0) {
				waveAmplitudeIncr = Math.abs(waveAmplitudeIncr);
				waveAmplitude = waveAmplitudeIncr;
			}
			if (waveAmplitude >= 1.) {
				waveAmplitudeIncr = -Math.abs(waveAmplitudeIncr);
				waveAmplitude = 1. + waveAmplitudeIncr;
			}
		}
		// Drawing runs one screen of characters past the text, and i % bannerChars.length repeats
		// it, so the pane stays filled while the start of the text scrolls off.
		int endOfChars = bannerChars.length + viewPaneSize / charWidth;

		for (int i = 0; i < endOfChars; i++) {
			int xPos = posCurr + i * charWidth;
			if (xPos >= 0) {
				if (xPos > viewPaneSize)
					break;
				// waveCycles full sine periods span the pane width; with the default 3, the text
				// rises and falls three times across it.
				double waveAngle = xPos * 2 * Math.PI / viewPaneSize;
				double sFactor = Math.sin(waveAngle
						* waveCycles);
				int k = (int) (waveAxis + waveAmplitude * charHeight * sFactor);
				og.drawChars(bannerChars, i % bannerChars.length, 1, xPos, k);
			}
		}

		g.drawImage(offscreen, 0, 0, null);
		og.dispose();

		// Movement follows elapsed time rather than frame count: at 60 pixels per second, a 50 ms
		// gap moves the text 3 pixels left.
		int timeDiffMs = (int) (System.currentTimeMillis() - prevMs);
		int deltaX = nPixPerSec * timeDiffMs / 1000;
		posCurr = posCurr - deltaX;
		prevMs = prevMs + timeDiffMs;
		// Once the banner has moved left by its full width, it jumps back to position 0.
		if (posCurr <= posLeft)
			posCurr = posRight;
	}

	public void run() {
		prevMs = System.currentTimeMillis();
		CubeUtil.dbg(2, "movingBanner.run: threadState=" + threadState
				+ ";bannerRunner=" + bannerRunner);
		while (bannerRunner != null) {
			if (threadState == SUSPEND) {
				CubeUtil.dbg(
						2,
						"---------------movingBanner.run: threadState=" + threadState
								+ ";bannerRunner=" + bannerRunner);
				try {
					synchronized (this) {
						// The condition is rechecked after every wakeup: a wakeup that leaves the
						// state at SUSPEND keeps waiting. stop clears bannerRunner, which releases
						// the wait so the outer loop ends.
						while (threadState == SUSPEND && bannerRunner != null)
							wait();
					}
				} catch (InterruptedException e) {
				}
			}

			try {
				Thread.sleep(sleepMs);
			} catch (InterruptedException e) {
			}

			repaint();
		}
	}

	private void setDefault() {
		trailerStr = "......";
		sleepMs = 50;
		waveCycles = 3;
		nPixPerSec = 60;
		waveAmplitude = .6;
		waveFactor = .4;
	}

	/**
	 * Synchronized so that notify can wake the thread waiting in run.
	 */
	public synchronized void setThreadState(int s) {
		threadState = s;
		notify();
	}

	public void setTransient() {

		bStr = trailerStr + bannerStr[bannerStrIx] + trailerStr;
		bStr = bStr.replace('\n', '.');
		bStr = bStr.replace('\t', '.');
		bannerChars = bStr.toCharArray();

		FontMetrics fm = getFontMetrics(bannerFont);
		charHeight = fm.getHeight();
		// The width of 'm' is used for every character, so each glyph gets the same slot
		// regardless of its real width.
		charWidth = fm.charWidth('m');

		bannerW = charWidth * bannerChars.length;
		bannerH = charHeight * 3;
		posCurr = 0;
		posLeft = -bannerW;
		posRight = 0;
	}

	/**
	 * Only the first call, or a call after stop, creates a thread; other calls rebuild the text
	 * and resume the existing thread.
	 */
	public void start() {
		if (bannerRunner == null) {
			CubeUtil.dbg(2, "movingBanner.start: bannerRunner=null");
			bannerRunner = new Thread(this);
			bannerRunner.start();
		} else {
			setTransient();
			setThreadState(RUN);
			CubeUtil.dbg(2, "movingBanner.start: threadState=" + threadState
					+ ";bannerRunner=" + bannerRunner);
		}
	}

	public synchronized void stop() {
		bannerRunner = null;
		notify();
	}
}
