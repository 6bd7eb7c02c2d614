/*
 * Lays out a strip of nine equal panes at the bottom right of a drawing area and maps mouse points
 * to pane ids. Six panes are color swatches, then come Quit and Done, and a ninth spare pane is
 * never drawn. The constructor fixes the geometry, containing hit-tests and can record a
 * selection, and drawSelectedPane uses that selection.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

class colorPanel {
	int x0; 
	int y0; 
	int panew;
	int paneh; 
	int x[]; 
	int y[];
	int Npane=9;
	int selectedColorPaneId;
	static int PANEID_QUIT=6;
    static int PANEID_DONE=7;
    static int PANEID_SPARE=8;

	private Font colPaneFont;

	colorPanel(Dimension d) {

		// Each pane is a ninth of a third of the area, right-aligned and one pane height above the
		// bottom; e.g. 540x540 gives 20x20 panes, x0=360, y0=500.
		panew = d.width/3/Npane;
		paneh = d.height/3/Npane;
		x0 = d.width - panew*Npane;
		y0 = d.height - paneh*2;
		x =new int[Npane];
		y =new int[Npane];

		for (int i=0; i<Npane; i++) {
			x[i]=x0+i*panew;y[i]=y0;
		}

		selectedColorPaneId=-1;
	}

	public int // return paneId
	containing (Point mouseP, boolean select) {
		int paneId = -1;

		if (mouseP.y>=y0 && mouseP.y<=y0+paneh) {
		  // Only panes 0 to 7 are tested, so the spare never matches; the bottom edge is
		  // inclusive.
		  if (mouseP.x>=x0 && mouseP.x<x0+(Npane-1)*panew) {
		      for (int i=0; i<Npane-1; i++) {
		        if (mouseP.x < x0+(i+1)*panew) {
		            paneId = i;
		            break;
		        }
		      }
		  }
		}

        if (select) {
		    // A miss keeps the earlier selection, and Quit or Done can become the selection.
		    if (paneId != -1) {
			    selectedColorPaneId = paneId;
		    }
        }
		CubeUtil.dbg(3, "colorPanel.containing: "+
		  "paneid="+paneId+"; "+
		  "selectedColorPaneId="
		  +selectedColorPaneId);
		return paneId;
	}

	public void drawColorPanel(Graphics graphics) {
		for (int i=0; i<6; i++) {
			CubeUtil.dbg(0, "colorPanel.drawColorPanel: "+
			  "x="+x[i]+","+AcubeCanvas.colorArr[i]+AcubeCanvas.cName[i]);
			graphics.setColor(AcubeCanvas.colorArr[i]);
			graphics.fillRect(x[i], y[i], panew, paneh);
			graphics.setColor(Color.black);
			graphics.drawRect(x[i], y[i], panew, paneh);
		}

		// paint the <Quit> and <Done> panels

		graphics.setColor(Color.black);
		// Height is capped at a quarter pane width; both labels use the centering offset of "Quit
		// " and a baseline the font's leading above the pane bottom.
		int ht=Math.min(paneh,panew/4);
		Font f=new Font("TimesRoman", Font.BOLD, ht);
		FontMetrics    fm = graphics.getFontMetrics(f);
		int FontBase = paneh - fm.getLeading();
		int xFontBase = (panew-fm.stringWidth("Quit "))/2;
		graphics.setFont(f);
		graphics.drawRect(x[PANEID_QUIT],y[PANEID_QUIT],
		           panew,paneh);
		graphics.drawString("Quit",
				     x[PANEID_QUIT]+xFontBase,
					            y[PANEID_QUIT]+FontBase);
		graphics.drawRect(x[PANEID_DONE],y[PANEID_DONE],
		           panew,paneh);
		graphics.drawString("Done",
				     x[PANEID_DONE]+xFontBase,
					            y[PANEID_DONE]+FontBase);
	}

	public void drawSelectedPane(Graphics g) {

		if (selectedColorPaneId == -1) return;

		// Repainting refills the six swatches, hiding a dot drawn on one earlier, before a dot
		// fills the selected pane's middle third.
		drawColorPanel(g);

		g.setColor(Color.black);
		g.fillOval(x[selectedColorPaneId]+panew/3,
			       y[selectedColorPaneId]+paneh/3,
			       panew/3,paneh/3);
	}
}
