import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/** The Spinner's run loop, as main and an applet host start it. */
public class SpinnerTest {
	/** Stickers as {centre x,y,z, normal x,y,z, colour}, one for each coloured face. */
	static List<double[]> stickers(AcubeLet[] cube) {
		List<double[]> l = new ArrayList<>();
		for (AcubeLet c : cube)
			for (Aface f : c.face)
				if (f.colorcode != 6)
					l.add(new double[] { c.oCenter.pos[0], c.oCenter.pos[1], c.oCenter.pos[2],
							f.normal.v[0], f.normal.v[1], f.normal.v[2], f.colorcode });
		return l;
	}

	/** Sticker colours by doubled position, centre*2 + normal. */
	static Map<String, Integer> byPlace(List<double[]> l) {
		Map<String, Integer> m = new TreeMap<>();
		for (double[] s : l)
			m.put(Math.round(2 * s[0] + s[3]) + "," + Math.round(2 * s[1] + s[4]) + ","
					+ Math.round(2 * s[2] + s[5]), (int) s[6]);
		return m;
	}

	/**
	 * Turns the stickers as the animation shows the turn: the layers slice0N to
	 * slice0N+Nslice-1 along the axis, by -clockwise*90*NqTurn degrees about the cube centre.
	 */
	static void turn(List<double[]> l, Aturn t, int n) {
		int a = t.turnAxis.v[0] != 0 ? 0 : t.turnAxis.v[1] != 0 ? 1 : 2, i = a == 0 ? 1 : 0,
				j = a == 2 ? 1 : 2;
		double th = Math.toRadians(-t.clockwise * 90 * t.NqTurn);
		long c = Math.round(Math.cos(th)), s = Math.round(Math.sin(th));
		for (double[] st : l) {
			int layer = (int) Math.floor(st[a]);
			if (layer < t.slice0N || layer >= t.slice0N + t.Nslice)
				continue;
			double pi = st[i] - n / 2.0, pj = st[j] - n / 2.0, ni = st[i + 3], nj = st[j + 3];
			st[i] = c * pi - s * pj + n / 2.0;
			st[j] = s * pi + c * pj + n / 2.0;
			st[i + 3] = c * ni - s * nj;
			st[j + 3] = s * ni + c * nj;
		}
	}

	/** Waits for the next operation to finish, and checks the cube ends where its turns put it. */
	static AcubeOp nextOp(AcubeGame game, AcubeCanvas canvas, int n) throws Exception {
		while (game.getAnimateThread() == null)
			Thread.sleep(1);
		while (game.getAnimateThread() != null)
			Thread.sleep(1);
		AcubeOp op = canvas.mTrickOp;
		List<double[]> model = stickers(new AcubeCanvas(n, false, true, game).cube);
		for (int i = 0; i < op.turnLen; i++)
			turn(model, op.turn[i], n);
		assertEquals(op.id, byPlace(model), byPlace(stickers(canvas.cube)));
		return op;
	}

	@Test(timeout = 600000)
	public void mainPerformsEachListedOperationThenShowsTheInfo() throws Exception {
		// start() runs before the frame is shown, so the first operation waits at least 500 ms.
		cubeApp.main(new String[] { "1", "1500" });
		mainFrame f = null;
		for (Frame fr : Frame.getFrames())
			if (fr instanceof mainFrame)
				f = (mainFrame) fr;
		f.setSize(300, 300);
		f.validate();
		cubeApp app = (cubeApp) f.getContentPane().getComponent(0);
		AcubeGame game = app.cpanel[0];
		AcubeCanvas canvas = (AcubeCanvas) game.getComponent(0);
		Map<String, Integer> solved = byPlace(stickers(new AcubeCanvas(3, false, true, game).cube));
		for (int k = 1; k <= 18; k++) {
			assertEquals("opList" + k, nextOp(game, canvas, 3).id);
			if (k == 1) { // CheckerBox: the 4 edge stickers of each face change, and nothing else
				Map<String, Integer> now = byPlace(stickers(canvas.cube));
				now.entrySet().removeIf(e -> e.getValue().equals(solved.get(e.getKey())));
				assertEquals(24, now.size());
			}
		}
		for (long end = System.currentTimeMillis() + 5000; !infoShown(canvas);)
			assertTrue("the info text was not shown after the list", System.currentTimeMillis() < end);
		app.stop();
	}

	/** The canvas shows black text and none of the cube's red. */
	static boolean infoShown(AcubeCanvas canvas) throws Exception {
		BufferedImage img = new Robot().createScreenCapture(
				new Rectangle(canvas.getLocationOnScreen(), canvas.getSize()));
		int black = 0, red = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++) {
				int rgb = img.getRGB(x, y) & 0xffffff;
				black += rgb == 0 ? 1 : 0;
				red += rgb == (Color.red.getRGB() & 0xffffff) ? 1 : 0;
			}
		return black > 0 && red == 0;
	}

	@Test(timeout = 120000)
	public void appletTakesItsParametersSpinsTheWholeCubeAndADragOutShowsTheInfo() throws Exception {
		Map<String, String> param = Map.of("Ndim", "4", "NframePerTurn", "1",
				"msBetweenTricks", "1500", "opListIx", "17");
		cubeApp.inApplet = true;
		cubeApp app = new cubeApp();
		app.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return param.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		Frame f = new Frame();
		f.add(app);
		f.setSize(300, 300);
		app.init();
		app.start();
		f.setVisible(true);
		AcubeGame game = app.cpanel[0];
		assertEquals(1, game.NframePerTurn);
		assertEquals(1500, app.msBetweenTricks);
		AcubeOp op = nextOp(game, (AcubeCanvas) game.getComponent(0), 4);
		assertEquals("opList18", op.id); // UofT, the last of the list
		for (int i = op.turnLen - 4; i < op.turnLen; i++)
			assertEquals(4, op.turn[i].Nslice);
		app.stop();
		AcubeCanvas canvas = (AcubeCanvas) game.getComponent(0);
		assertFalse(infoShown(canvas));
		int w = canvas.getWidth();
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
		// A repaint still pending from the last turn may cover the info, so the drag goes on.
		for (long end = System.currentTimeMillis() + 5000; !infoShown(canvas); Thread.sleep(200)) {
			assertTrue("the info text was not shown", System.currentTimeMillis() < end);
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, 0, w + 5, 5, 1, false));
		}
		f.dispose();
	}
}
