/*
 * Draws a row of clickable tiles in the bottom-right corner of the given area: six tiles filled
 * with the drawing colors, then Quit and Done. The constructor fixes each pane's position and
 * builds one arrow cursor per color. containing maps a click to a pane index and can record it as
 * the selected pane. setCursor then shows the matching color cursor on a component, or puts back
 * the cursor it saved on its first call. paintComponent and containing both read the positions the
 * constructor stores.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

import javax.swing.JComponent;

class AcolorPanel extends JComponent {
	/**
	 * x[i] and y[i] hold the top-left corner of pane i, and every y[i] is y0. selectedColorPaneId
	 * stays -1 until containing records a hit.
	 */
	int x0, y0, panew, paneh, x[], y[], Npane, selectedColorPaneId;
	/**
	 * Panes 0-5 are the color tiles, so the text panes take indices 6 and 7, and containing
	 * returns these values for clicks on them.
	 */
	static int PANEID_QUIT=6, PANEID_DONE=7, PANEID_SPARE=8;
	private Font colPaneFont;
	/**
	 * colCursor[i] pairs with color pane i, for i from 0 to 5. compCursor holds the component's
	 * own cursor, which the first setCursor call saves.
	 */
	Cursor compCursor,		colCursor[] = new Cursor[6];

	AcolorPanel(Dimension d) {
		Npane = 8;
		// Tile size starts as four tenths of the width split over eight tiles; for example, width
		// 1000 gives 400/8 = 50 pixels. paneh keeps this value even after panew is reset below.
		panew = (d.width*4/10) / Npane;	// color tile for each drawing color-this sets the panew, paneh 
		paneh = panew;
		// Integer math gives the font three quarters of the tile, so a 50-pixel tile gives size
		// 37.
		int fontsize = Math.min(paneh,panew)*3/4;
		CubeUtil.dbg(2,"colPanel.colPaneFont.fontsize="+fontsize);
		colPaneFont = new Font("TimesRoman", Font.BOLD, fontsize);
		FontMetrics fm = getFontMetrics(colPaneFont);
			// The width is then reset to the mean width of the two labels plus 2 pixels, so
			// d.width affects the pane width only through the font size.
			panew = (fm.stringWidth("Quit")+fm.stringWidth("Done") + 4)/2;
		// Right-aligns the row with a 4-pixel margin on the right and bottom. For example, width
		// 1000 and panew 40 give x0 = 1000 - 320 - 4 = 676.
		x0 = d.width -(Npane*panew) - 4;
		y0 = d.height - paneh - 4;

		x = new int[Npane];
		y = new int[Npane];
		// Panes sit left to right with no gaps, so pane i starts i*panew past x0.
		for (int i = 0; i < (Npane); i++) {
			x[i] = x0 + (i)*panew;
			y[i] = y0;
		}
		selectedColorPaneId = -1;
      compCursor = null;		// assigned by setCursor()
		// Builds one cursor per color pane, so setCursor only has to swap in a cursor that already
		// exists.
		for (int i = 0; i < 6; i++) {
			colCursor[i] = createCursor(AcubeCanvas.colorArr[i]);
		}
	}
	/*		the int return is the paneId 
			panes are selected based on the click position 
	*/
	public int containing(Point pt, boolean makeSelected) {
		// A result of -1 means the point hit no pane.
		int paneid = -1;
		// The y test includes the bottom edge y0+paneh, but the x test excludes the right edge
		// x0+Npane*panew.
		if (pt.y >= y0 && pt.y <= y0+paneh &&
				(pt.x >= x0 & pt.x < x0+Npane*panew) ) {
			// Picks the first pane whose right edge lies past pt.x. With x0 676, panew 40 and pt.x
			// 730, pane 0 ends at 716 and pane 1 ends at 756, so the result is 1.
			for (int i = 0; i < Npane ; i++) {
				if (pt.x < x0+(i+1)*panew) { 
					paneid = i;
					break;
				}
			}
		}
		// A miss leaves the earlier selection in place, and so does a call with makeSelected
		// false. Quit and Done hits also become the selection when makeSelected is true.
		if (makeSelected && paneid != -1) {
			selectedColorPaneId = paneid;
		}
      CubeUtil.dbg(3,"colorPanel.containing: paneid="+paneid+
		"; selectedColorPaneId="+selectedColorPaneId);
		return paneid;
	}
	//-------- set up cursors for drawing with a color -------------------
	/* builds a cursor from the pixel map, filled with the given color */
	private Cursor createCursor(Color col) { 
		int h,w;	// h,w of the icon
		// The 28 by 28 size matches the layout of the pixels array, which is read row by row.
		w = 28;
		h = 28;

		// The palette has three entries. Index 0 (PIXEL_BG) is made transparent by the last
		// IndexColorModel argument, index 1 is black, and index 2 is the given color. Two bits per
		// pixel are enough for indices 0-2.
		byte[] reds = {(byte) 0, (byte) Color.black.getRed(), (byte) col.getRed()};
		byte[] greens = {(byte) 0, (byte) Color.black.getGreen(), (byte) col.getGreen()};
		byte[] blues = {(byte) 0, (byte) Color.black.getBlue(), (byte) col.getBlue()};
		IndexColorModel colMod = new IndexColorModel(2, 3, reds, greens, blues, PIXEL_BG);

      // MemoryImageSource reads the palette indices from pixels starting at offset 0, with rows of
      // w entries.
      Image colImage = createImage(new MemoryImageSource(w,h, colMod, pixels, 0, w));

		// The hotspot (0,0) is the arrow tip at the top-left of the bitmap, so the click point is
		// the tip.
		Cursor colCursor = Toolkit.getDefaultToolkit().createCustomCursor(colImage, new Point(0,0), "myCursor");
      return colCursor;
  }	//createCursor()	//-----------------------------------------------

	public void paintComponent(Graphics g) {
		setOpaque(true); 
		// The six color tiles use the same AcubeCanvas.colorArr order as colCursor, so tile i and
		// cursor i show the same color.
		for (int i = 0; i < 6; i++) {		// drawing color panes
			g.setColor(AcubeCanvas.colorArr[i]);
			g.fillRect(x[i],y[i],panew,paneh);

			g.setColor(Color.black);
			g.drawRect(x[i],y[i],panew,paneh);
		}

		g.setColor(Color.black);		// other panes

		FontMetrics fm = g.getFontMetrics(colPaneFont);
		// The baseline sits paneh minus the font leading below the top of the pane, which places
		// the text near the pane's bottom edge.
		int baseAdjust= paneh-fm.getLeading();
		// One indent, measured from "Quit " with its trailing space, centers both labels. For
		// example, panew 40 and a string width of 30 give an indent of 5.
		int stringIndent = (panew-fm.stringWidth("Quit "))/2;

		g.setFont(colPaneFont);

		g.drawRect(x[PANEID_QUIT],y[PANEID_QUIT],panew,paneh);
		g.drawString("Quit",x[PANEID_QUIT]+stringIndent,y[PANEID_QUIT]+baseAdjust);

		g.drawRect(x[PANEID_DONE],y[PANEID_DONE],panew,paneh);
		g.drawString("Done",x[PANEID_DONE]+stringIndent,y[PANEID_DONE]+baseAdjust);
	}
//============ colors for the Cursor ========================
	static int PIXEL_BG=0, PIXEL_BLACK=1, PIXEL_COLOR=2;	// the 3 colors in the bitmap
	/**
	 * Draws an arrow pointing up and left, with a black outline and a fill of palette index 2. All
	 * other pixels are transparent.
	 */
	static int[] pixels = {			// for drawing the little Cursor, 28x28
		PIXEL_BLACK, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BLACK, PIXEL_BLACK, PIXEL_BLACK, PIXEL_BLACK, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG, PIXEL_BG, PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_BLACK, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,
		PIXEL_BLACK, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,
		PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,
		PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,
		PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BLACK, PIXEL_COLOR, PIXEL_COLOR, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BG, PIXEL_BLACK, PIXEL_BLACK, PIXEL_BLACK, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,
		PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG,PIXEL_BG, PIXEL_BG,PIXEL_BG,PIXEL_BG
		};

	public void setCursor(Component c) {
		CubeUtil.dbg(0,"colorPanel.restoreCursor"); 
		// The first call only records c's current cursor and changes nothing. So call it once
		// before any color is selected, or the first color choice will not show.
		if( compCursor == null )
			compCursor = c.getCursor();
      else if (selectedColorPaneId <0  || selectedColorPaneId>5)
			c.setCursor( compCursor );
		else {		// a numbered colPane was selected - set its cursor
			// Indices 0-5 map straight onto the color cursors built in the constructor.
			c.setCursor( colCursor[selectedColorPaneId] );
		}
   }

}	//class AcolorPanel
