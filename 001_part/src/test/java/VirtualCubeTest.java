/*
 * Starts the whole program once through main with size 3 and a fixed random seed, then drives its
 * Swing window. Button presses and mouse events go through the event thread with invokeAndWait.
 * The helpers game and click poll gameState until the game thread is idle again. Cube contents are
 * compared in two ways: complete checks that every face normal carries a single colour, and state
 * turns the cells, normals and colours into one string so that two moments can be compared
 * exactly.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** VirtualCube's jobs, in the window that main opens with "3 random=42", freeware on. */
public class VirtualCubeTest {
	static cubeApp app;

	@BeforeClass
	public static void startMain() throws Exception {
		cubeApp.main(new String[] { "3", "random=42" });
		// The applet is the first component in the content pane of the mainFrame that main opened.
		for (Frame f : Frame.getFrames())
			if (f instanceof mainFrame)
				app = (cubeApp) ((mainFrame) f).getContentPane().getComponent(0);
		Thread.sleep(1000);
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static void waitFor(Callable<Boolean> c, long ms) throws Exception {
		// Polls every 20 ms. The condition is tested before the deadline, so a condition that is
		// already true returns at once, and a late one fails with "timed out".
		for (long end = System.currentTimeMillis() + ms; !c.call(); Thread.sleep(20))
			assertTrue("timed out", System.currentTimeMillis() < end);
	}

	/** Selects the game's tab, resets it, and sets the fastest speed where the slider allows. */
	static AcubeGame game(int i) throws Exception {
		AcubeGame game = app.cuGame[i];
		edt(() -> app.tabbedPane.setSelectedIndex(i));
		// The canvas needs its offscreen image and an idle game before reset and the slider change
		// can take effect.
		waitFor(() -> game.cubeCanvas.offscreen != null && game.gameState == 0, 5000);
		edt(() -> {
			// Slider value 0 gives one frame per turn, as the speed test shows, so turns animate
			// as fast as the game allows.
			game.nFrameSlider.setValue(0);
			game.buReset.doClick();
		});
		return game;
	}

	static void click(AcubeGame game, javax.swing.AbstractButton b) throws Exception {
		// The game thread sets gameState 0 before it enables the buttons again.
		waitFor(b::isEnabled, 5000);
		edt(b::doClick);
		// The long wait covers a full solve, which runs on the game thread and not on the event
		// thread.
		waitFor(() -> game.gameState == 0, 300000);
	}

	/** Every face of the cube shows one colour, whatever way the cube is turned. */
	static boolean complete(AcubeCanvas c) {
		// Maps each face normal, as text, to the first colour code found with it. Colour 6, which
		// CubeUtil names BLA, is skipped. A second code under the same normal means a mixed face.
		// For example, normal [1.0, 0.0, 0.0] holding codes 1 and 3 returns false. The check uses
		// the normals the faces have now, so it does not depend on how the cube is oriented.
		Map<String, Integer> colourOf = new HashMap<>();
		for (AcubeLet k : c.cube)
			for (Aface f : k.face)
				if (f.colorcode != 6 && colourOf.computeIfAbsent(
						Arrays.toString(f.normal.v), n -> f.colorcode) != f.colorcode)
					return false;
		return true;
	}

	static String state(AcubeCanvas c) {
		// Two calls return equal strings only if the cell array and every face's normal and
		// colour, in cube order, are the same.
		StringBuilder s = new StringBuilder(Arrays.toString(c.cell));
		for (AcubeLet k : c.cube)
			for (Aface f : k.face)
				s.append(Arrays.toString(f.normal.v)).append(f.colorcode);
		return s.toString();
	}

	static Point centre(Polygon p) {
		return new Point((int) p.getBounds2D().getCenterX(), (int) p.getBounds2D().getCenterY());
	}

	static void mouse(AcubeCanvas c, int id, Point p) throws Exception {
		// Moves carry no modifiers. Every other event carries the button-1 down mask and a click
		// count of 1. dispatchEvent handles the event at once on the event thread.
		edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
				id == MouseEvent.MOUSE_MOVED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false,
				MouseEvent.BUTTON1)));
	}

	static void click(AcubeCanvas c, Point p) throws Exception {
		// Press, release and click at one point, the sequence a real click produces.
		mouse(c, MouseEvent.MOUSE_PRESSED, p);
		mouse(c, MouseEvent.MOUSE_RELEASED, p);
		mouse(c, MouseEvent.MOUSE_CLICKED, p);
	}

	@Test
	public void windowHoldsTheTabsAndSwitchingSuspendsTheOtherGames() throws Exception {
		String[] titles = { "2x2x2", "3x3x3", "4x4x4", "QuickStart", "Registration" };
		for (int i = 0; i < titles.length; i++)
			assertEquals(titles[i], app.tabbedPane.getTitleAt(i));
		game(0);
		assertEquals(AcubeGame.RUN, app.cuGame[0].cubethreadState);
		assertEquals(AcubeGame.SUSPEND, app.cuGame[1].cubethreadState);
		assertEquals(AcubeGame.SUSPEND, app.cuGame[2].cubethreadState);
		// Selecting a non-game tab suspends the running game as well, so only the selected game's
		// thread runs.
		edt(() -> app.tabbedPane.setSelectedIndex(3));
		assertEquals(AcubeGame.SUSPEND, app.cuGame[0].cubethreadState);
	}

	@Test
	public void quickStartAndRegistrationShowTheirPages() {
		String[] titles = { "VirtualCube QuickStart", "VirtualCube Registration" };
		for (int j = 0; j < 2; j++) {
			JEditorPane page = (JEditorPane) app.vcInfoScroller[j].getViewport().getView();
			assertEquals(titles[j], page.getDocument().getProperty("title"));
		}
	}

	@Test
	public void bannerClickChangesItsText() throws Exception {
		movingBanner b = game(1).banner1;
		int w = b.getFontMetrics(b.getFont()).charWidth('m');
		// The preferred width is the width of 'm' times the text length plus 12. A click switches
		// the banner from VCBANNER to VCBANNER1.
		assertEquals(w * (cubeApp.VCBANNER.length() + 12), b.getPreferredSize().width);
		edt(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		assertEquals(w * (cubeApp.VCBANNER1.length() + 12), b.getPreferredSize().width);
	}

	@Test
	public void scrambleRepeatsWithTheSeedAndResetRestores() throws Exception {
		AcubeGame game = game(1);
		String solved = state(game.cubeCanvas);
		edt(game.buScramble::doClick);
		String first = state(game.cubeCanvas);
		assertFalse(complete(game.cubeCanvas));
		edt(game.buReset::doClick);
		assertEquals(solved, state(game.cubeCanvas));
		edt(game.buScramble::doClick);
		// With random=42, a scramble after a reset must give exactly the state of the first
		// scramble.
		assertEquals(first, state(game.cubeCanvas));
	}

	@Test
	public void solveAllEndsWithACompleteCubeOnEverySize() throws Exception {
		for (int i = 0; i < 3; i++) {
			AcubeGame game = game(i);
			edt(game.buScramble::doClick);
			click(game, game.buSolve);
			assertTrue("size " + game.nDIM, complete(game.cubeCanvas));
			assertTrue(game.buScramble.isEnabled());
		}
	}

	@Test
	public void solve1StepMakesOneMoveGroup() throws Exception {
		AcubeGame game = game(1);
		edt(game.buScramble::doClick);
		String scrambled = state(game.cubeCanvas);
		click(game, game.buSolve1);
		assertNotEquals(scrambled, state(game.cubeCanvas));
		assertFalse(complete(game.cubeCanvas));
		// Solve1 stops after one step group, so the cube has changed but is not complete, and
		// solveState is left at SOLVESTATE10.
		assertEquals(AcubeGame.SOLVESTATE10, game.solveState);
	}

	@Test
	public void stopEndsASolve() throws Exception {
		AcubeGame game = game(1);
		edt(game.buScramble::doClick);
		edt(game.buSolve::doClick);
		// The game thread rewrites the counter as it goes, so a read can catch it empty.
		waitFor(() -> game.txtCounter.getText().matches("[4-9]|\\d\\d+"), 10000);
		edt(game.buStop::doClick);
		waitFor(() -> game.gameState == 0, 2000);
		String stopped = state(game.cubeCanvas);
		// The half-second pause shows that nothing turns after the stop.
		Thread.sleep(500);
		assertEquals(stopped, state(game.cubeCanvas));
		assertFalse(complete(game.cubeCanvas));
	}

	@Test
	public void speedSliderSetsFramesPerTurnAndIsLockedOn4x4x4() throws Exception {
		AcubeGame game = game(1);
		edt(() -> game.nFrameSlider.setValue(17));
		// The slider value becomes frames per turn directly, except that 0 gives 1. The 4x4x4
		// slider is disabled and fixed at 4.
		assertEquals(17, game.NframePerTurn);
		edt(() -> game.nFrameSlider.setValue(0));
		assertEquals(1, game.NframePerTurn);
		assertFalse(app.cuGame[2].nFrameSlider.isEnabled());
		assertEquals(4, app.cuGame[2].NframePerTurn);
	}

	@Test
	public void doOperationNTimesUntilDoneAndUndo() throws Exception {
		AcubeGame game = game(1);
		for (java.awt.Component c : new java.awt.Component[] { game.opPerform2, game.doOpNtimes,
				game.opTimes, game.doUntilDone, game.opRepeat1 })
			assertTrue(c.isShowing());
		String solved = state(game.cubeCanvas);
		edt(() -> {
			game.opList1.setSelectedValue("6Donut", false);
			// With the count at 2, one press of opPerform1 must equal two single presses. Two
			// presses of opPerform2 must then bring back the solved state.
			game.opTimes.setText("2");
		});
		click(game, game.opPerform1);
		String twice = state(game.cubeCanvas);
		assertNotEquals(solved, twice);
		edt(() -> {
			game.buReset.doClick();
			game.opTimes.setText("1");
		});
		click(game, game.opPerform1);
		click(game, game.opPerform1);
		assertEquals(twice, state(game.cubeCanvas));
		click(game, game.opPerform2);
		click(game, game.opPerform2);
		assertEquals(solved, state(game.cubeCanvas));

		edt(() -> {
			game.opList1.setSelectedValue("CheckerBox", false);
			game.doUntilDone.doClick();
		});
		// doUntilDone turns off doOpNtimes. CheckerBox then repeats until the cube is solved
		// again, and opRepeat1 reports 2 repeats.
		assertFalse(game.doOpNtimes.isSelected());
		click(game, game.opPerform1);
		assertEquals(solved, state(game.cubeCanvas));
		assertEquals("2", game.opRepeat1.getText());
		// Puts the panel back in N-times mode for the other tests.
		edt(game.doOpNtimes::doClick);
	}

	@Test
	public void mouseClickOnArrowTurnsASliceDragTurnsTheCubeOrTheView() throws Exception {
		AcubeGame game = game(1);
		AcubeCanvas c = game.cubeCanvas;
		AfaceLet arrow = null;
		// Takes the first facelet that is drawn and has a non-zero direction arrow. Clicking its
		// centre turns a slice, so the cube is no longer complete.
		for (AfaceLet[] face : c.cubeFrame.facelet)
			for (AfaceLet f : face)
				if (arrow == null && f.poly2d.npoints > 0 && !f.directionArrow.equals(CubeUtil.vec0))
					arrow = f;
		Point p = centre(arrow.poly2d);
		click(c, p);
		waitFor(() -> game.gameState == 0, 10000);
		assertFalse(complete(c));

		edt(game.buReset::doClick);
		String solved = state(c);
		// A drag from the same point turns the whole cube. Every face still has one colour, but
		// the normals change, so the state string differs.
		mouse(c, MouseEvent.MOUSE_PRESSED, p);
		mouse(c, MouseEvent.MOUSE_DRAGGED, new Point(p.x + 60, p.y + 60));
		mouse(c, MouseEvent.MOUSE_RELEASED, new Point(p.x + 60, p.y + 60));
		assertTrue(complete(c));
		assertNotEquals(solved, state(c));

		// A fixed vector passed through a322d shows the view. A drag from the corner changes it
		// while the button is held, and the release brings it back.
		String view = c.a322d.rotateVec(new Avec(1, 2, 3)).toString();
		Point corner = new Point(3, 3);
		mouse(c, MouseEvent.MOUSE_PRESSED, corner);
		mouse(c, MouseEvent.MOUSE_DRAGGED, new Point(40, 30));
		assertNotEquals(view, c.a322d.rotateVec(new Avec(1, 2, 3)).toString());
		mouse(c, MouseEvent.MOUSE_RELEASED, new Point(40, 30));
		assertEquals(view, c.a322d.rotateVec(new Avec(1, 2, 3)).toString());
	}

	/** A point inside colour pane id of the setup panel that the canvas paints. */
	static Point pane(AcubeCanvas c, int id) {
		// A panel built for the canvas size gives the pane positions the canvas paints. Adding 2
		// lands inside the pane, not on its edge.
		AcolorPanel panes = new AcolorPanel(c.getSize());
		return new Point(panes.x[id] + 2, panes.y[id] + 2);
	}

	/** Paints each sticker of the 2x2x2 with colour(face code) and presses Done. */
	static void setUp2x2(AcubeGame game, java.util.function.IntUnaryOperator colour) throws Exception {
		AcubeCanvas c = game.cubeCanvas;
		edt(game.buSetCube::doClick);
		assertEquals(4, game.gameState);
		// Even face codes are clicked through mirrorFace, and entries with an empty polygon are
		// skipped. Odd codes use the first nDIM2 facelets of cubeFrame.
		for (int fc = 0; fc < 6; fc++)
			for (int k = 0; k < c.nDIM3; k++) {
				Polygon sticker = null;
				if (fc % 2 == 0 && c.mirrorFace[fc][k].poly2d.npoints > 0)
					sticker = c.mirrorFace[fc][k].poly2d;
				else if (fc % 2 == 1 && k < c.nDIM2)
					sticker = c.cubeFrame.facelet[fc][k].poly2d;
				if (sticker == null)
					continue;
				int col = colour.applyAsInt(fc);
				click(c, pane(c, col));
				click(c, centre(sticker));
			}
		Point done = pane(c, AcolorPanel.PANEID_DONE);
		// The release is queued with invokeLater, so the test thread is not held while any dialog
		// that Done opens is showing.
		mouse(c, MouseEvent.MOUSE_PRESSED, done);
		SwingUtilities.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED,
				0, 0, done.x, done.y, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	public void setupCubeTakesTheColoursAndDoneChecksThem() throws Exception {
		AcubeGame game = game(0);
		// Painting each face with its own code must pass the check and give a complete cube with
		// the home colours.
		setUp2x2(game, fc -> fc);
		waitFor(() -> game.gameState == 0, 5000);
		assertTrue(complete(game.cubeCanvas));
		assertEquals(0, game.cubeCanvas.cube[0].getFace(0).colorcode);

		// Painting every sticker with colour 0 must fail the check and open a dialog.
		setUp2x2(game, fc -> 0);
		waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()), 5000);
		for (Window w : Window.getWindows())
			if (w instanceof JDialog)
				w.dispose();
		// An empty task on the event thread lets the disposals finish before the asserts.
		edt(() -> { });
		// After a failed check the game stays in setup mode, gameState 4, and the stickers show
		// code 7, which CubeUtil names GRA.
		assertEquals(4, game.gameState);
		assertEquals(7, game.cubeCanvas.cube[0].face[0].colorcode);
		// Quit leaves setup and returns to gameState 0 with the complete cube from before.
		click(game.cubeCanvas, pane(game.cubeCanvas, AcolorPanel.PANEID_QUIT));
		assertEquals(0, game.gameState);
		assertTrue(complete(game.cubeCanvas));
	}
}
