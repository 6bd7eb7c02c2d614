import javax.swing.JFrame;

/**
 * The window that main puts the applet in; closing it ends the program, whose game and banner
 * threads would otherwise keep it running.
 */
public class mainFrame extends JFrame {
	public mainFrame(String title) {
		super(title);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
}
