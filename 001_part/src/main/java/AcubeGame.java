/*
 * Builds a cube-puzzle panel and drives it from one worker thread. The constructor loads three
 * built-in move sequences and then any imported ones into mCubeOpArr. init lays out a banner, the
 * cube canvas and the control panels. start launches run, which on each timed pass either animates
 * a trick on the canvas or advances the solver one step through solveCube, depending on gameState.
 * Buttons set solveMode, gameState and solveState and call solveCube once; every later step runs
 * from the loop. The constructor must run before init, and init before start, because each uses
 * objects the earlier one creates.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One object is the panel, the Runnable of its own worker thread, and the listener for its own
 * buttons, sliders and check boxes, so the fields below are read and written from both the event
 * thread and the worker.
 */
class AcubeGame extends JPanel
	implements Runnable, ChangeListener, ActionListener,  ItemListener {
	//----------------------------------------------------------------------
	cubeApp cuApp;
	AcubeCanvas cubeCanvas;
	AcubeInfo cubeInfo;
	JPanel controlPanel;
	int nDIM;
	Point cubeGameOrigin;

	/**
	 * Fixed capacity of 100. The constructor puts the three built-in ops in slots 0 to 2 and the
	 * imported ones after them. An import that brings the total past 100 throws
	 * ArrayIndexOutOfBoundsException in the constructor.
	 */
	AcubeOp mCubeOpArr[] = new AcubeOp[100];
	/**
	 * Looked up by name once the import has finished. The solver runs these directly in states
	 * S24TRICK3MOV, S36TRICK2MOV and S86TRICK1MOV.
	 */
	AcubeOp mTrick1, mTrick2, mTrick3;

	/**
	 * Number of filled slots in mCubeOpArr. Every AcubeOp.getOp lookup passes it as the search
	 * bound.
	 */
	int NcubeOp=0;
	Thread cubethread = null;
	/**
	 * Holds one of ZERO, RUN or SUSPEND. setThreadState writes it under this object's monitor, and
	 * run checks it at the top of each pass.
	 */
	int cubethreadState;
	final static int ZERO=0, RUN=1, SUSPEND=2;

	/**
	 * Chooses what each pass of run does. GAMESTATE_SOLVE makes the loop call solveCube once per
	 * pass until SOLVESTATE99 sets GAMESTATE_0 again.
	 */
	int gameState;
	/**
	 * Set to GAMESTATE_SOLVE whenever a solver step hands a move to the canvas, and set back to
	 * GAMESTATE_0 when the solve ends.
	 */
	int gameStatePrev;

	static final int GAMESTATE_0=0;
	static final int GAMESTATE_START=1;
	static final int GAMESTATE_TRICK=2;
	static final int GAMESTATE_SOLVE=3;
	static final int GAMESTATE_SETCUBE=4;
	static final int GAMESTATE_TEST=5;
	static final int GAMESTATE_INITSCRAMBLE=6;

	/**
	 * solveState names the case solveCube runs next. solveStateNext is written just before a
	 * solver step starts a canvas move and, in every case shown, matches the solveState that step
	 * leaves behind.
	 */
	int solveState;
	int solveStateNext;

	/**
	 * SOLVEMODE_HINT ends at SOLVESTATE99 after one move group. SOLVEMODE_SOLVE sends the looping
	 * states back to their start until their phase is finished.
	 */
	int solveMode;

	/**
	 * These values only label the cases in solveCube. The order of the numbers has no effect; the
	 * next state is always set explicitly by the case that runs.
	 */
	static final int SOLVESTATE10=10;
	static final int S14TOPCORNER=14;
	static final int S18TOPTARGET=18;
	static final int SOLVESTATE20T3=20;
	static final int S22TRICK3COR=22;
	static final int S23TRICK3PRE=23;
	static final int S24TRICK3MOV=24;
	static final int S25TRICK3POS=25;
	static final int S28TRICK3R2T=28;
	static final int S30TRICK2COR=30;
	static final int S31TRICK2RO1=31;
	static final int S35TRICK2PRE=35;
	static final int S36TRICK2MOV=36;
	static final int S37TRICK2POS=37;
	static final int S38TRICK2RO2=38;
	static final int SOLVESTATE40TOP=40;
	static final int S41TOPCENTER=41;
	static final int S42CENTEREDGEX=42;
	static final int SOLVESTATE45EDGE=45;
	static final int S46MAKET1EDGE=46;
	static final int S47EDGETRICK1=47;
	static final int S48CENTERS=48;
	static final int SOLVESTATE50CTR=50;
	static final int SOLVESTATE60=60;
	static final int S62SIDE_CNTR=62;
	static final int SOLVESTATE80T1=80;
	static final int S82TRICK1TOP=82;
	static final int S84TRICK1PRE=84;
	static final int S86TRICK1MOV=86;
	static final int S88TRICK1POS=88;
	static final int S90QUARK=90;
	static final int SOLVESTATE99=99;

	static final int SOLVEMODE_HINT=1;
	static final int SOLVEMODE_SOLVE=2;
	
	/**
	 * startTime is set in SOLVESTATE10 and endTime in SOLVESTATE99. Their difference is only
	 * logged.
	 */
	long startTime, endTime;

	/**
	 * Decide which optional panels addSouthPanel and addWestPanel build. The constructor sets
	 * them, and freeware clears all three.
	 */
	boolean optViewPanel;
	boolean optPerformPanel;
	boolean optTune;
	static String notAvail="Sorry, not available in freeware";

	boolean showMirroredFace=false;
	boolean showPerspective=false; 
	boolean showDirectionArrow=false;

	movingBanner  banner1;
 
   	 /**
   	  * Target length in milliseconds of one pass of run. Tune slider 2 also sets it.
   	  */
   	 public int msPause=25;   // changes by slider
	/**
	 * Set from nFrameSlider and never below 1. Under freeware with nDIM of 4 or more, init fixes
	 * it at 4 and locks the slider.
	 */
	public int NframePerTurn=5; // changes by slider

	/**
	 * Start from the CubeUtil defaults and change only through the view-panel buttons and
	 * resetTextFields.
	 */
	private int degY, degX, degZ;
	private int incrY, incrX;
    JTextField txtCounter;
    JTextField txtSpeed;
    JTextField degViewY, degIncrY;
    JTextField degViewX, degIncrX;
    JButton buViewY, buIncrY;
    JButton buViewX, buIncrX;
    JPanel panelVX, panelVY;

    JCheckBox cbMirror, cbPerspective, cbAudio, cbWave,cb2;
    JRadioButton doOpNtimes, doUntilDone;
    JButton opPerform1, opPerform2, buStop, buReset, buScramble, buSolve1,buSolve,buSetCube;
    JList   opList1;
    JScrollPane opScrollPane;
    JTextField opTimes;
    JTextField opRepeat1;

    JLabel label1,lblCompleted;
     JSlider nFrameSlider;

	JLabel   tuneLbl[];
	JSlider  tuneSlider[];
	JTextField tuneTxt[];
	JPanel eastPanel;
	JPanel opPanel;
	JPanel nFramePanel;
	Box eastBox;

	//----------------------------------------------------------------------
	public AcubeGame(int dim, cubeApp theCubeApp) {
		nDIM = dim;
		cuApp=theCubeApp;
		degZ=CubeUtil.degZ0; degY=CubeUtil.degY0; degX=CubeUtil.degX0; incrY=CubeUtil.incrY0; incrX=CubeUtil.incrX0;
		showDirectionArrow=true;
		optViewPanel=false; optPerformPanel=true; optTune=true;
		cuApp.playAudio=true;  

		// Must stay after the defaults above, because it overrides all four of them for freeware.
		if(cubeApp.freeware) {
			optViewPanel=false; optPerformPanel=false; optTune=false;
			cuApp.playAudio=false;
		}

		showMirroredFace=true; 
		showPerspective=true; 
		gameState=GAMESTATE_0;
		// With mainScramble set, the first pass of run scrambles the cube and starts a full solve.
		if(cubeApp.mainScramble) {
			gameState=GAMESTATE_INITSCRAMBLE;
		}

		//----------------------------------------------------------------------
   		// Import cubeOp.imp file and create cubeOp list for cube,

		AcubeOpImport opImport = new AcubeOpImport("cubeOp.imp");
		// Slots 0 to 2 must hold these three: addEastPanel copies the first three ids as the
		// built-ins and scans imports from index 3.
		String cubeOpDefs[][] = {
		{"Trick1","R1>>FM< R1>>FM> "},
		{"Trick2","BN< R1< BN> R1> BN< R1< BN> R1> F1> BN< R1< BN> R1> BN< R1< BN> R1> BN< R1< BN> R1> BN< R1< BN> R1> F1< "},
		{"Trick3","B1> R1> B1< R1< B1< F1> B1> F1< R1> "},
		};
		NcubeOp=0;
		for(; NcubeOp<cubeOpDefs.length; NcubeOp++) {
			// Built-ins get no op array, so their text cannot name other ops.
			mCubeOpArr[NcubeOp]=new AcubeOp(
				cubeOpDefs[NcubeOp][0],cubeOpDefs[NcubeOp][1],nDIM,null);
		}

		// Each imported op receives mCubeOpArr, just as the solver states do whose text names
		// another op in parentheses, such as "(Trick1)".
		while(true) {
			String newOpId=opImport.getNextOp(nDIM);
			if(newOpId==null||newOpId=="")break;
			// opImport.opName is read after getNextOp, so it is the name of the op just returned.
			mCubeOpArr[NcubeOp]=new AcubeOp(opImport.opName,newOpId,nDIM,
				mCubeOpArr);
			NcubeOp++;
		}
		// getOp searches only the first NcubeOp slots, so these lookups must come after the import
		// loop.
		mTrick1=AcubeOp.getOp("Trick1",mCubeOpArr,NcubeOp);
		mTrick2=AcubeOp.getOp("Trick2",mCubeOpArr,NcubeOp);

		mTrick3=AcubeOp.getOp("Trick3",mCubeOpArr,NcubeOp);
		}

	/**
	 * One handler serves every button. The view buttons are checked first and only when
	 * optViewPanel is set. After that, at most one branch of the else-if chain matches the source.
	 * Every event ends with a relayout and repaint.
	 */
	public void actionPerformed(ActionEvent  event) {
		if(optViewPanel) {
		if(buViewY.equals(event.getSource())) {
			String s=degViewY.getText();
			// Integer.valueOf throws NumberFormatException on non-numeric text, and nothing here
			// catches it.
			degY=Integer.valueOf(s);
			cubeCanvas.setView(0,degY,degX);
			cubeCanvas.repaint();
		}

		if(buViewX.equals(event.getSource())) {
			String s=degViewX.getText();
			degX=Integer.valueOf(s);
			cubeCanvas.setView(0,degY,degX);
			cubeCanvas.repaint();
		}

		// Adds the increment field to the current angle and writes the sum back to the angle
		// field. For example, degY 30 with increment 15 gives 45.
		if(buIncrY.equals(event.getSource())) {
			String str=degIncrY.getText();
			incrY=Integer.valueOf(str);
			degY=degY+incrY;
			str=String.valueOf(degY);
			degViewY.setText(str);

			cubeCanvas.setView(0,degY,degX);
			cubeCanvas.repaint();
		}

		if(buIncrX.equals(event.getSource())) {
			String str=degIncrX.getText();
			incrX=Integer.valueOf(str);
			degX=degX+incrX;
			str=String.valueOf(degX);
			degViewX.setText(str);

			cubeCanvas.setView(0,degY,degX);
			cubeCanvas.repaint();
		}
		}

   		// Reset and Scramble finish at once and call disableButton(false, …), which enables the
   		// buttons again. The solve, operation and setup branches call disableButton(true, …),
   		// which disables them all except Stop.
   		if(buReset.equals(event.getSource())) {
			CubeUtil.dbg(2,"buReset processed:");
			cubeCanvas.resetCube();
			incrTxtCounter(0);
			disableButton(false,buReset);
   		} else if(buScramble.equals(event.getSource()) ) {
			CubeUtil.dbg(2,"buScramble processed:");
			callScrambleCube();
			disableButton(false,buScramble);
   		} else if(buSolve.equals(event.getSource()) ) {
			CubeUtil.dbg(2,"buSolve processed:");
			callSolveCube();
			disableButton(true,buSolve);
   		} else if(buSolve1.equals(event.getSource()) ) {
			CubeUtil.dbg(2,"buSolve1 processed:");
			solveMode=SOLVEMODE_HINT;
			gameState=GAMESTATE_START;
			solveState=SOLVESTATE10;
			solveCube();
			disableButton(true,buSolve1);

   		} else if(buSetCube.equals(event.getSource()) ) {
			CubeUtil.dbg(2,"buSetCube processed:");
			cubeCanvas.setCube(null);
			disableButton(true,buSetCube);
   		} else if(buStop.equals(event.getSource()) ) {
			CubeUtil.dbg(4,"buStop processed:");

			// Forcing SOLVESTATE99 makes the next solveCube call finish the solve and set
			// GAMESTATE_0, which re-enables the buttons.
			solveState=SOLVESTATE99;
			cubeCanvas.stopAnimation();

    	} else if(opPerform1.equals(event.getSource()) ) { //DoOperations button
			String opStr=(String)opList1.getSelectedValue();
			AcubeOp op=AcubeOp.getOp(opStr,mCubeOpArr,NcubeOp);
			if(op==null)return;
			CubeUtil.dbg(3,"opPerform1: op selected="+op.id);
			// 9999 is the repeat count passed when "do Until Done" is chosen; otherwise the count
			// comes from the Times field.
			int nOp=9999;
			if(doOpNtimes.isSelected()) {
				String nOpS = opTimes.getText();
				nOp = Integer.valueOf(nOpS);
			}

   			cubeCanvas.performTrick(op,nOp);
			disableButton(true,opPerform1);

    	} else if(opPerform2.equals(event.getSource()) ) { //UNDO button
			String opStr1=(String)opList1.getSelectedValue();
			AcubeOp op1=AcubeOp.getOp(opStr1,mCubeOpArr,NcubeOp);
			// Builds a one-off op from the inverse text of the selected op and performs it once.
			String invStr = op1.getInvOpStr();

   			cubeCanvas.performTrick(new AcubeOp("unDoOperation",invStr,nDIM),1);
			disableButton(true,opPerform2);

    	} else if(doOpNtimes.equals(event.getSource()) ) {
			// Both radio buttons share a ButtonGroup, so selecting one clears the other.
			doOpNtimes.setSelected(true);
    	} else if(doUntilDone.equals(event.getSource()) ) {
			doUntilDone.setSelected(true);
	   	}
		setSize(getSize());
		repaint();
    }
 
	//---------------------------------------------------------------------
	private void addEastPanel() {
		eastBox=Box.createVerticalBox();

		opPanel = new JPanel();
		GridBagLayout gridBag=new GridBagLayout();
		opPanel.setLayout(gridBag);
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.fill=GridBagConstraints.HORIZONTAL;

		opPerform1=new JButton("DoOperation:");
		opPerform1.setToolTipText("Don't forget to Reset cube first");
		opPerform1.addActionListener(this);
		// REMAINDER ends a grid row. The rows are: 0 DoOperation, 1 unDoOperation, 2 the N-times
		// radio with its field and label, 3 the until-done radio with its counter, and 4 the op
		// list.
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbc.gridx=0; gbc.gridy=0;
		gbc.ipadx=0;
		gridBag.setConstraints(opPerform1,gbc);
		opPanel.add(opPerform1);

			String toolTipStr=
				"perform the selected operation below in reverse";
		opPerform2=new JButton("unDoOperation:");
		opPerform2.setToolTipText(toolTipStr);
		opPerform2.addActionListener(this);
		gbc.gridy=1;
		gridBag.setConstraints(opPerform2,gbc);
		opPanel.add(opPerform2);

		doOpNtimes=new JRadioButton("do Op ");
		doOpNtimes.setMnemonic('d');
		doOpNtimes.setToolTipText("Do operation N times");
		doOpNtimes.setSelected(true);
		doOpNtimes.addActionListener(this);
		gbc.gridy=2; gbc.gridwidth=1;
		gridBag.setConstraints(doOpNtimes,gbc);
		opPanel.add(doOpNtimes);

		opTimes=new JTextField("1",2); //#of moves
		gbc.gridx=GridBagConstraints.RELATIVE;
		gridBag.setConstraints(opTimes,gbc);
		opPanel.add(opTimes);
			
		JLabel timesLabel=new JLabel("Times");
		gbc.gridwidth=GridBagConstraints.REMAINDER;
 		gridBag.setConstraints(timesLabel, gbc);
		opPanel.add(timesLabel);

		gbc.gridx=0; gbc.gridy=3;
		gbc.gridwidth=GridBagConstraints.RELATIVE;
		doUntilDone=new JRadioButton("do Until Done; Count=");
		doUntilDone.setMnemonic('u');
		doUntilDone.setToolTipText(
			"Do operation Until Vcube is completed");
		doUntilDone.setSelected(false);
		doUntilDone.addActionListener(this);
		gridBag.setConstraints(doUntilDone,gbc);
		opPanel.add(doUntilDone);

		opRepeat1  = new JTextField("0",3);
		gbc.gridx=GridBagConstraints.RELATIVE;
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gridBag.setConstraints(opRepeat1,gbc);
		opPanel.add(opRepeat1);

 		ButtonGroup group = new ButtonGroup();
 		group.add(doOpNtimes);
 		group.add(doUntilDone);

		// the three built-in tricks first, then the imported ops not starting with "pre"
		int k=3;
		String[] opNames= new String[ NcubeOp ];
		String pre="pre";
		for(int i=3;i<NcubeOp; i++) {
			String str1=mCubeOpArr[i].id;
			if(str1.startsWith(pre))continue;
			opNames[k++]=mCubeOpArr[i].id;
		}
		for(int i=0;i<3; i++) {
			opNames[i]=mCubeOpArr[i].id;
		}
 
		int cellHeight=14;
 		opList1  = new JList( opNames );
 		opList1.setFixedCellHeight(cellHeight);
		// Index 3 is the first listed imported op.
		opList1.setSelectedIndex(3);

		opScrollPane=new JScrollPane( opList1  );

		gbc.gridx=0;gbc.gridy=4;
		// A gridheight of 0 is GridBagConstraints.REMAINDER, so the scroll pane is the last
		// component in its column.
		gbc.gridheight=0;
		gridBag.setConstraints(opScrollPane,gbc);
		opPanel.add(opScrollPane);

		opPanel.setBorder
			(BorderFactory.createCompoundBorder
			(BorderFactory.createRaisedBevelBorder(),
			new TitledBorder("Cube Operations:")));


		eastBox.add(opPanel);

		nFramePanel=new JPanel();
                // Runs from 0 to Aturn.maxNframe frames per turn. Inverting a horizontal slider
                // puts its maximum on the left, so "Slow" sits on the left and "Fast" on the
                // right. stateChanged turns a value of 0 into 1.
                nFrameSlider=new JSlider(JSlider.HORIZONTAL, 0,
			Aturn.maxNframe,NframePerTurn);
		Hashtable hash = new Hashtable();
		int nn=1;
		hash.put (new Integer(nn), new JLabel("Fast"));
		hash.put (new Integer(Aturn.maxNframe), new JLabel("Slow"));
		nFrameSlider.setLabelTable(hash);
		nFrameSlider.setPaintLabels(true);
		nFrameSlider.setPaintTicks(false);
		nFrameSlider.setInverted(true);
		nFramePanel.add(nFrameSlider);

		nFramePanel.setBorder
			(BorderFactory.createCompoundBorder
			(BorderFactory.createRaisedBevelBorder(),
			new TitledBorder("Animation Speed:")));

		txtSpeed = new JTextField(String.valueOf(NframePerTurn), 2);

		eastBox.add(Box.createVerticalGlue());
		eastBox.add(nFramePanel);

		add("East",eastBox);
	}

	//---------------------------------------------------------------------
	private void addSouthPanel() {
		
		JPanel southPanel=new JPanel();
		int rows=1;
		// Two rows are used when either optional panel is on; p2 is added below only in that same
		// case.
		if(optViewPanel||optPerformPanel)rows=2;
		southPanel.setLayout(new GridLayout(rows,1));

  //---------------------
		JPanel p1=new JPanel();
		p1.setLayout(new GridLayout(1,10));

        	buReset = new JButton("Reset");
		buReset.addActionListener(this);

		buScramble = new JButton("Scramble");
		buScramble.addActionListener(this);

		buSolve = new JButton("SolveAll");
		buSolve.addActionListener(this);

		buSolve1 = new JButton("Solve1Step");
		buSolve1.addActionListener(this);

		buStop = new JButton("Stop");
		buStop.addActionListener(this);

		buSetCube = new JButton("setup cube");
		buSetCube.addActionListener(this);

		cbAudio=new JCheckBox("sound");
		cbAudio.setSelected(cuApp.playAudio);

		// The order of this array sets the left-to-right order of the buttons in the 1x10 grid.
		// The sound box follows them.
		JButton buttonArr[]={
		      buReset,
		     buScramble,
		buSolve, buSolve1, buStop,
			buSetCube
		};
		for(int i=0; i<buttonArr.length; i++) {
			buttonArr[i].setOpaque(true);
			buttonArr[i].setMargin(new Insets(2,2,2,2));
			p1.add(buttonArr[i]);
		}
		p1.add(cbAudio);

		p1.setBorder(BorderFactory.createRaisedBevelBorder());
		southPanel.add(p1);
	
  //---------------------
		JPanel p2=new JPanel();
		rows=1;
		// p2 gets a second row only when both the view and perform options are on.
		if(optViewPanel&&optPerformPanel)rows=2;
		p2.setLayout(new GridLayout(rows,10));
		if(optViewPanel) {
			panelVY=new JPanel();
			panelVY.setLayout(new FlowLayout());
			buViewY=new JButton("Left View(degree)=");
			buViewY.addActionListener(this);
			panelVY.add(buViewY);
	
			buIncrY=new JButton("Incr");
			buIncrY.addActionListener(this);
			panelVY.add(degViewY);
	
			// The angle and increment fields start from the current degY, incrY, degX and incrX
			// values.
			degViewY= new JTextField(String.valueOf (degY), 4);
			degViewY.addActionListener(this);
			panelVY.add(buIncrY);
	
			degIncrY= new JTextField(String.valueOf (incrY), 4);
			degIncrY.addActionListener(this);
			panelVY.add(degIncrY);

			p2.add(panelVY);

	//-----------------
			panelVX=new JPanel();
			panelVX.setLayout(new FlowLayout());
			buViewX=new JButton("Top  View(degree)=");
			buViewX.addActionListener(this);
			panelVX.add(buViewX);
	
			buIncrX=new JButton("Incr");
			buIncrX.addActionListener(this);
			panelVX.add(degViewX);
	
			degViewX= new JTextField(String.valueOf (degX), 4);
			degViewX.addActionListener(this);
			panelVX.add(buIncrX);
	
			degIncrX= new JTextField(String.valueOf (incrX), 4);
			degIncrX.addActionListener(this);
			panelVX.add(degIncrX);

			p2.add(panelVX);
		}

		cbPerspective = new JCheckBox("Perspective");
      	  	cbPerspective.setSelected(showPerspective);

		cbMirror = new JCheckBox("Show Mirror");
      	  	cbMirror.setSelected(showMirroredFace);

		cbWave = new JCheckBox("Wave_Y/N");
      	  	cbWave.setSelected(true);

		// Created even when it is not shown, because incrTxtCounter and getTxtCounter always use
		// it.
		txtCounter = new JTextField("0", 4);

		// The display check boxes are shown and listened to only outside freeware. Under freeware
		// they exist but stay unattached.
		if(!cubeApp.freeware) {
			JPanel p3=new JPanel();
			p3.setLayout(new FlowLayout());

			p3.add(cbPerspective);
			p3.add(cbMirror);
			p3.add(cbWave);
			p3.add(txtCounter);
			p2.add(p3);

			cbMirror.addItemListener(this);
			cbPerspective.addItemListener(this);
			cbWave.addItemListener(this);
		}

		// The audio listener is always attached; init disables the box itself under freeware.
		cbAudio.addItemListener(this);
		if(optViewPanel||optPerformPanel){
		southPanel.add(p2);
		}

		southPanel.setBorder(BorderFactory.createRaisedBevelBorder());

		add("South",southPanel);
	}

	//---------------------------------------------------------------------
	private void addWestPanel() {
		if(optTune) {
		int nsl=3;
		JPanel westPanel = new JPanel();
		westPanel.setLayout(new GridLayout(nsl*2,1));

		tuneLbl = new JLabel[nsl];
		tuneSlider = new JSlider[nsl];
		tuneTxt = new JTextField[nsl];
		int slMin[] = new int[nsl];
		int slInit[] = new int[nsl];
		int slMax[] = new int[nsl];

		for(int i=0; i<nsl; i++) {
			// Generic defaults, which the next three lines overwrite for every slider.
			slInit[i]=50; slMin[i]=0; slMax[i]=100;
		}

		slInit[0]=banner1.sleepMs; slMin[0]=0; slMax[0]=100;
		slInit[1]=banner1.nPixPerSec; slMin[1]=0; slMax[1]=100;
		slInit[2]=msPause; slMin[2]=0; slMax[2]=100;
		for(int i=0; i<tuneLbl.length; i++) {
			tuneLbl[i]=new JLabel("tune"+(i));
			tuneSlider[i]=new JSlider (JSlider.HORIZONTAL, slMin[i], slMax[i], slInit[i]);
			tuneSlider[i].setMajorTickSpacing(10);
			tuneSlider[i].setPaintTicks(true);
			tuneSlider[i].setPaintLabels(true);
			tuneSlider[i].setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
			tuneSlider[i].addChangeListener(this);
			westPanel.add(tuneSlider[i]);
			tuneTxt[i]=new JTextField (String.valueOf (slInit[i]), 3);
			westPanel.add(tuneTxt[i]);
			}
		add("West",westPanel);
		}
	}

	//--------------------------------------------------------------------
	public void callScrambleCube() {
		cubeCanvas.scrambleCube();
		incrTxtCounter(0);
	}

	//--------------------------------------------------------------------
	public void callSolveCube() {
		solveMode=SOLVEMODE_SOLVE;
		gameState=GAMESTATE_START;
		solveState=SOLVESTATE10;
		incrTxtCounter(0);
		solveCube();
	}

	//--------------------------------------------------------------------
	private void disableButton(boolean disable, Component source) {
		if(disable) {
			buReset.setEnabled(false);
			buSolve1.setEnabled(false);
			buScramble.setEnabled(false);
			opPerform1.setEnabled(false);
			buSolve.setEnabled(false);
			opPerform2.setEnabled(false);
			buStop.setEnabled(false);
			buSetCube.setEnabled(false);
		} else {
			buReset.setEnabled(true);
			buSolve1.setEnabled(true);
			buScramble.setEnabled(true);
			opPerform1.setEnabled(true);
			buSolve.setEnabled(true);
			opPerform2.setEnabled(true);
			buStop.setEnabled(true);
			if(cubeApp.freeware&&nDIM==2) buSetCube.setEnabled(true);
		}

		// Stop stays usable except while setting up the cube
		if(source!=buSetCube) buStop.setEnabled(true);
	}

	//----------------------------------------------------------------------
    public int getTxtCounter() {
    	// Throws NumberFormatException if the counter field does not hold an integer.
    	return Integer.valueOf(txtCounter.getText());
     }

	//----------------------------------------------------------------------
    public void incrOpRepeat1(int rc) {
		if(rc==0) {
			opRepeat1.setText("0");
			return;
		}
		String st=opRepeat1.getText();
		int cnt=Integer.valueOf(st);
		cnt++;
		CubeUtil.dbg(0,"incrOpRepeat1: "+cnt);
		opRepeat1.setText(String.valueOf(cnt));

	}

    //----------------------------------------------------------------------
    public void incrTxtCounter(int rc) {
		if(rc==0) {
			txtCounter.setText("0");
			return;
		}
		String st=txtCounter.getText();
		int cnt=Integer.valueOf(st);
		cnt++;
		CubeUtil.dbg(0,"txtCounter: "+cnt);
		txtCounter.setText(String.valueOf(cnt));

	}

	//----------------------------------------------------------------------
	public void init() {
		CubeUtil.dbg(2,"AcubeGame.init "+getSize());
		setLayout(new BorderLayout());

		Font font=new Font("Bookman Old Style",Font.PLAIN,9);

		banner1=new movingBanner(cubeApp.VCBANNER,
			font,this);
		banner1.addBannerStr(cubeApp.VCBANNER1);
		add("North",banner1);

		cubeCanvas=new AcubeCanvas(nDIM,showMirroredFace,
			showPerspective,this);
		// cubeInfo works on the canvas's own cube and cell objects, so the canvas must exist
		// first.
		cubeInfo=new AcubeInfo(cubeCanvas.cube,cubeCanvas.cell,nDIM);
		cubeCanvas.setBorder(BorderFactory.createRaisedBevelBorder());

		add("Center",cubeCanvas);

		addEastPanel();
		addSouthPanel();
		addWestPanel();

		banner1.init();

		// Attached only now because stateChanged writes to txtSpeed, which addEastPanel creates.
		nFrameSlider.addChangeListener(this);

		if(cubeApp.freeware) {
			cbAudio.setEnabled(false);
			cbAudio.setToolTipText(notAvail);
		}


  	// Under freeware, setup is disabled for cubes larger than 2.
  	if(cubeApp.freeware&&nDIM>2) {
		buSetCube.setEnabled(false);
		buSetCube.setToolTipText(notAvail);
	}

  	// Under freeware with 4 or more layers, the speed is fixed at 4 frames per turn and the slider
  	// is locked.
  	if(cubeApp.freeware&&nDIM>=4) {
		NframePerTurn=4;
		nFrameSlider.setEnabled(false);
		nFrameSlider.setToolTipText(notAvail);
	}

	}

	//----------------------------------------------------------------
	public void itemStateChanged(ItemEvent event) {
		if(cbAudio.equals(event.getSource())) {
			CubeUtil.dbg(2,"AcubeGame.itemStateChanged. cuApp.playAudio="+cuApp.playAudio);
			cuApp.playAudio=cbAudio.isSelected();
			CubeUtil.dbg(2,"AcubeGame.itemStateChanged. cuApp.playAudio="+cuApp.playAudio);
		} else if(cbMirror.equals(event.getSource())) {
			showMirroredFace = cbMirror.isSelected(); 
			cubeCanvas.setOptMirror(showMirroredFace);
		} else if(cbWave.equals(event.getSource())) {
			// the wave option has no effect
		} else if(cbPerspective.equals(event.getSource())) {
			showPerspective = cbPerspective.isSelected();
			cubeCanvas.setOptPerspective(showPerspective);
		}
	}
 
	//---------------------------------------------------------------
	public void paintComponent(Graphics graphics) {
		// Only logs before the normal painting.
		CubeUtil.dbg(0,"AcubeGame.paintComponent: opList1="+opList1);
		super.paintComponent(graphics);
	}

	//-----------------------------------------------------------------
	public void resetTextFields() {
		degY=CubeUtil.degY0; degX=CubeUtil.degX0; incrY=CubeUtil.incrY0; incrX=CubeUtil.incrX0;
		String str;

		str=String.valueOf(degX);
		degViewX.setText(str);

		str=String.valueOf(incrX);
		degIncrX.setText(str);

		str=String.valueOf(degY);
		degViewY.setText(str);

		str=String.valueOf(incrY);
		degIncrY.setText(str);
	}

	//----------------------------------------------------------------
	//fit the east panel to a quarter of the width
	//
	public void resize() {
	    Dimension s=getSize();
		CubeUtil.dbg(2,"AcubeGame.resize: nDIM="+nDIM+"; size="+s);
		CubeUtil.dbg(0,"AcubeGame.resize: nDIM="+nDIM+"; eastBox.size="+eastBox.getSize());
		CubeUtil.dbg(0,"AcubeGame.resize: nDIM="+nDIM+"; opScrollPane.getViewSize="+opScrollPane.getViewport().getViewSize());
		CubeUtil.dbg(0,"AcubeGame.resize: nDIM="+nDIM+"; nFramePanel.size="+nFramePanel.getSize());

		CubeUtil.dbg(0,"              ");

		// The east column gets a quarter of the panel width minus 6. For example, a width of 800
		// gives 194.
		int eastWidth = s.width / 4 - 6;

		//-----
		Dimension scrollBarSize=opScrollPane.getVerticalScrollBar().getSize ();
		CubeUtil.dbg(0,"AcubeGame.resize: nDIM="+nDIM+"; getVerticalScrollBar.size="+scrollBarSize);
		// The list cells fill the column less the vertical scroll bar. With a 194 column and a
		// 17-pixel bar, cells are 177 wide.
		opList1.setFixedCellWidth(eastWidth-scrollBarSize.width);
		opList1.revalidate();

		//---
		Dimension d=nFrameSlider.getSize();
		d.width=eastWidth;
		// Minimum heights of 54 for the slider and 27 for the button stop a not-yet-laid-out
		// component from shrinking to nothing.
		if(d.height<54)d.height=54;
		nFrameSlider.setPreferredSize(d);
		nFrameSlider.revalidate();

		d=opPerform1.getSize();
		d.width=eastWidth;
		if(d.height<27)d.height=27;
		opPerform1.setPreferredSize(d);
		 opPerform1.revalidate();

		nFramePanel.revalidate();

		Dimension sizeOld=opScrollPane.getViewport ().getViewSize();
		// sizeNew refers to the same Dimension object as sizeOld, so the edits below change that
		// object.
		Dimension sizeNew=sizeOld;
		sizeNew.width=eastWidth;
		// The viewport is at least 7/4 of the column width tall. A 194 column gives 194*7/4 = 339
		// in integer arithmetic.
		if(sizeNew.height<eastWidth*7/4) sizeNew.height=eastWidth*7/4;
		opScrollPane.getViewport ().setViewSize(sizeNew);
		opScrollPane.revalidate();
		opScrollPane.validate();
		opScrollPane.repaint();
		eastBox.invalidate();
		eastBox.validate();
		eastBox.repaint();
	    super.validate();	
	}

	//-------------------------------------------------------------------
	public void run() {
		int cnt=0;
		Dimension s=getSize();

		CubeUtil.dbg(2,"AcubeGame.run:                        ");

		//-------wait until the panel has been given a size
		while (cubethread!=null&&s.width<=0) {
			try {
	    			Thread.sleep(250);
				} catch (InterruptedException e) { }

	    		s=getSize();
			cnt++;
			CubeUtil.dbg(2,"AcubeGame.run: nDIM="+nDIM+"; size="+s+cnt);
		}

		resize(); 
		CubeUtil.dbg(2,"AcubeGame.run: nDIM="+nDIM+"; size="+s);

		if(cubethread!=null)banner1.start();
    
		while (cubethread!= null) {
			

			// While suspended, the thread waits on this object's monitor and setThreadState's
			// notify wakes it. The inner while re-checks the state after each wake.
			if(cubethreadState==SUSPEND ) {
				banner1.setThreadState(movingBanner.SUSPEND);
 				try {
 					synchronized(this) {
						while(cubethreadState==SUSPEND) {
							wait();
		 				}
		 			}
				} catch (InterruptedException e) { }
			}


			// t0 and t1 measure this pass's work so the sleep below can pad the pass out to
			// msPause.
			long t0=System.currentTimeMillis();

			// Only TRICK, SOLVE and INITSCRAMBLE do work. Any value not listed, including
			// GAMESTATE_TEST, stops the program through CubeUtil.abort.
			switch(gameState) {
				case GAMESTATE_0:
				case GAMESTATE_START:
				case GAMESTATE_SETCUBE:
				break;

				case GAMESTATE_TRICK:
				// The canvas advances its trick animation once per pass.
				cubeCanvas.animateTrick(gameState);
				break;

				case GAMESTATE_SOLVE:
				solveCube();
				 break;

				// Runs once: scramble, then start a solve, which goes on through the states that
				// solveCube leaves.
				case GAMESTATE_INITSCRAMBLE:
				callScrambleCube();
				callSolveCube();
				break;

				default:
				CubeUtil.abort("unexpected gameState="+gameState);
			}
			long t1=System.currentTimeMillis();
			// Sleeps for whatever is left of msPause. With msPause 25 and 10 ms of work, it sleeps
			// 15. When the work takes longer, sleep(0) only yields.
			if(msPause>=(t1-t0)) {
				int sleepms=msPause-(int)(t1-t0);
				try { Thread.sleep(sleepms); } catch (InterruptedException e) { }
			} else {
				CubeUtil.dbg(0,"AcubeGame.run: t1-t0="+(t1-t0));
				try { Thread.sleep(0); } catch (InterruptedException e) { }
			}
		}
	}

	//---------------------------------------------------------------
	public void setGameState(int state) {
		gameState=state;
		if(gameState==GAMESTATE_0) {
			disableButton(false,null);
		}
	}

	//----------------------------------------------------------------------
	public synchronized void setThreadState(int state) {
		cubethreadState=state;
 		notify();
	}

	//-----------------------------------------------------------------
	public void solveCube() {
		CubeUtil.dbg(3,"AcubeGame.solveCube: solveState================="+solveState);
		switch(solveState) {
			// Records the start time and switches run into GAMESTATE_SOLVE, so later steps come
			// from the loop. With no bad corners, the top-corner phase is skipped.
			case SOLVESTATE10:
			startTime=System.currentTimeMillis();
			CubeUtil.dbg(0,"AcubeGame.solveCube: startTime================="+startTime);
			cubeInfo.setInfo();
			cubeCanvas.setInfoLines(cubeInfo);
			gameState=GAMESTATE_SOLVE;

			//Top corner
			if(cubeInfo.NbadCorners==0) {
				solveState=SOLVESTATE40TOP;
				break;
			}

			// An empty string from bestFace means no whole-cube rotation is needed before the
			// corner search.
			String opStr=cubeInfo.bestFace();

			CubeUtil.dbg(2,"AcubeGame.solveCube: bestFaceId="+cubeInfo.bestFaceId);
			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S14TOPCORNER;
				cubeCanvas.performRotate(
	    				"rotate2Top", opStr);
			}

			solveState=S14TOPCORNER;
			
			break;

			case S14TOPCORNER:  //find a bad front cross corner
			cubeInfo.setInfo();
			cubeCanvas.setInfoLines(cubeInfo);

			int cornerCellId=cubeInfo.locateBadCornerCellid();
			opStr="";
			if(cornerCellId<0) { 
				solveState=SOLVESTATE20T3;
				break;
			}

			// Chooses the top turn by which cornerCellId entry matches: index 2 needs none, index
			// 0 uses "BN>>", index 1 uses "BN> ", and any other uses "BN< ".
			if(cornerCellId==cubeInfo.cornerCellId[2]) {
			} else if(cornerCellId==cubeInfo.cornerCellId[0]) { 
				opStr+="BN>>";
			} else if(cornerCellId==cubeInfo.cornerCellId[1]) { 
				opStr+="BN> ";
			} else { 
				opStr+="BN< ";
			}
			CubeUtil.dbg(2,"solveCube.S14TOPCORNER: opStr="+opStr);

			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S18TOPTARGET;

				cubeCanvas.performTrick(
				new AcubeOp("topTurn",opStr,nDIM), 1);
			}
			solveState=S18TOPTARGET;
			break;

			case S18TOPTARGET:
			cubeInfo.setInfo();
			cubeCanvas.setInfoLines(cubeInfo);

			// In solve mode the flow returns to S14TOPCORNER, until locateBadCornerCellid reports
			// none and SOLVESTATE20T3 follows. In hint mode it ends after this move.
			opStr=cubeInfo.moveToRTF();
			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				if(solveMode==SOLVEMODE_SOLVE) { 
					solveStateNext=S14TOPCORNER;
				} else {
					solveStateNext=SOLVESTATE99;
				}

				cubeCanvas.performTrick(
				new AcubeOp("toRTF",opStr,nDIM), 1);
			}
			solveState=SOLVESTATE99;
			if(solveMode==SOLVEMODE_SOLVE) { 
				solveState=S14TOPCORNER;
			}
			break;

			case SOLVESTATE20T3:
			cubeInfo.setInfo();
			cubeCanvas.setInfoLines(cubeInfo);

			// With every corner good, the trick-3 and trick-2 phases are skipped.
			if(cubeInfo.NbadCorners==0) {
				solveState=SOLVESTATE40TOP;
				break;
			}
			//position to start trick3
			gameStatePrev=GAMESTATE_SOLVE;
			solveStateNext=S22TRICK3COR;

			//---------------------
	    		cubeCanvas.performRotate(
	    		"rotate2Left", "F*< ");
			break;

			case S22TRICK3COR:
			cubeInfo.setInfo();
			cubeCanvas.setInfoLines(cubeInfo);

			opStr=cubeInfo.trick3Info(1);

			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S23TRICK3PRE;

				//---------------------
				cubeCanvas.performTrick(
					new AcubeOp("trick3cor",opStr,nDIM), 1);
			}
			solveState=S23TRICK3PRE;
			break;

			case S23TRICK3PRE: 
			// States S23 to S25 do not call setInfo; they rely on preTrick3Move, bTrick3Move and
			// postTrick3Move as trick3Info set them in S22TRICK3COR.
			opStr=cubeInfo.preTrick3Move;
			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S24TRICK3MOV;

				//---------------------
				cubeCanvas.performTrick(
					new AcubeOp("preTrick3",opStr,nDIM), 1);
			}
			solveState=S24TRICK3MOV;
			break;

			case S24TRICK3MOV:
			if(cubeInfo.bTrick3Move) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S25TRICK3POS;

				//---------------------
				cubeCanvas.performTrick(mTrick3,1);
			}
			solveState=S25TRICK3POS;
			break;

			case S25TRICK3POS:
			opStr=AcubeOp.invOpStr(cubeInfo.preTrick3Move);
			String  postOpStr=cubeInfo.postTrick3Move;
			if(postOpStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S28TRICK3R2T;
				cubeCanvas.performTrick(
					new AcubeOp("postTrick3",postOpStr,nDIM), 1);
			}
			solveState=S28TRICK3R2T;
			break;

			case S28TRICK3R2T: 
			// If trick1Ready holds, the solve jumps to the side-center phase. Otherwise it rotates
			// and enters the trick-2 phase.
			if(cubeInfo.trick1Ready()) {
				solveState=SOLVESTATE60;
				break;
			}
			//-----------------
			gameStatePrev=GAMESTATE_SOLVE;
			solveStateNext=S30TRICK2COR;
	    		cubeCanvas.performRotate("rotateR2T", "F*< ");
			break;

			case S30TRICK2COR:
			cubeInfo.setInfo();
			cubeCanvas.setInfoLines(cubeInfo);
			// trick2Info(3) sets bTrick2Move and the pre/post rotate and move strings, which
			// states S31 to S38 use without refreshing cubeInfo.
			cubeInfo.trick2Info(3);
			if(!cubeInfo.bTrick2Move) {
				solveState=SOLVESTATE40TOP;
				break;
			}
			solveState=S31TRICK2RO1;
			break;


			case S31TRICK2RO1:
			opStr=cubeInfo.preTrick2Rotate;
			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S35TRICK2PRE;
				cubeCanvas.performRotate("preTrick2Rotate", opStr);
			}
			solveState=S35TRICK2PRE;
			break;


			case S35TRICK2PRE:
			opStr=cubeInfo.preTrick2Move;
			if(opStr.length()>0) {
				CubeUtil.dbg(2,"solveCube: solvestate=35; preTrick2Move="+cubeInfo.preTrick2Move);
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S36TRICK2MOV;

				//---------------------
				cubeCanvas.performTrick(
					new AcubeOp("preTrick2",opStr,nDIM), 1);
			}
			solveState=S36TRICK2MOV;
			break;

			case S36TRICK2MOV:
			gameStatePrev=GAMESTATE_SOLVE;
			solveStateNext=S37TRICK2POS;

				//---------------------
			cubeCanvas.performTrick(mTrick2,1);
			break;

			case S37TRICK2POS: 
			opStr=cubeInfo.postTrick2Move;
			if(opStr.length()>0) {
				CubeUtil.dbg(2,"solveCube: solvestate=37; postTrick2Move="+cubeInfo.postTrick2Move);
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S38TRICK2RO2;

				//---------------------
				cubeCanvas.performTrick(
					new AcubeOp("postTrick3",opStr,nDIM), 1);
			}
			solveState=S38TRICK2RO2;
			break;

			case S38TRICK2RO2:
			opStr=cubeInfo.postTrick2Rotate; 
			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=SOLVESTATE99;
				if(solveMode==SOLVEMODE_SOLVE) { 
					solveStateNext=S30TRICK2COR;
				}

				//---------------------
				cubeCanvas.performRotate("postTrick2Rotate",opStr);
			}
			// In solve mode the flow loops back to S30TRICK2COR until bTrick2Move is false, which
			// leads to SOLVESTATE40TOP.
			solveState=SOLVESTATE99;
			if(solveMode==SOLVEMODE_SOLVE) { 
				solveState=S30TRICK2COR;
			}

	 		break;

			// The braces keep this case's stepRc declaration local. S41TOPCENTER declares its own,
			// and the cases after it reuse that one, since a declaration in a switch stays in
			// scope to the end of the block.
			case SOLVESTATE40TOP: //best top face
			{
			// Cubes of 3 or fewer layers skip the center-and-edge phase.
			if(nDIM<=3) {
				solveState=SOLVESTATE60;
				break;
			} else {
 				cubeInfo.setInfo();
			}
			int stepRc=cubeInfo.bestTopFace();
			opStr=cubeInfo.opRotateStr;

			CubeUtil.dbg(2,"---------SOLVESTATE40TOP: opStr="+opStr);

			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S41TOPCENTER;
				if(stepRc==AcubeInfo.rcDone) solveStateNext=SOLVESTATE45EDGE; 

				cubeCanvas.performTrick(
					new AcubeOp("bestTopFace",opStr,nDIM), 1);
			}
			solveState=S41TOPCENTER;
			// An rcDone from bestTopFace jumps straight to the edge phase; any other value goes to
			// S41TOPCENTER.
			if(stepRc==AcubeInfo.rcDone) solveState=SOLVESTATE45EDGE; 
			break;
			}

			case S41TOPCENTER:
			cubeInfo.setInfo();
			int stepRc=cubeInfo.makeCenterEdge(3);
			opStr=cubeInfo.opRotateStr;
			if(stepRc==AcubeInfo.rcDone) {
				// When makeCenterEdge reports rcDone, one more whole-cube turn is appended before
				// the edge phase.
				opStr+="R*< ";
			}

			CubeUtil.dbg(2,"---------S41TOPCENTER: rc="+stepRc+";opStr="+opStr);

			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				if(stepRc==AcubeInfo.rcDone) solveStateNext=SOLVESTATE45EDGE; 
				else solveStateNext=S42CENTEREDGEX;

				cubeCanvas.performTrick(
					new AcubeOp("topCenterRot",opStr,nDIM), 1);
			}
			if(stepRc==AcubeInfo.rcDone) solveState=SOLVESTATE45EDGE; 
			else solveState=S42CENTEREDGEX;

			break;

			case S42CENTEREDGEX:
			cubeInfo.setInfo();
			stepRc=cubeInfo.centerEdgeX();

			opStr=cubeInfo.opTurnStr;

			CubeUtil.dbg(2,"---------S42CENTEREDGEX: rc="+stepRc+";opStr="+opStr);

			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=SOLVESTATE99;

				if(solveMode==SOLVEMODE_SOLVE) { 
					solveStateNext=S41TOPCENTER;
				}
				// rcDone sends the flow to SOLVESTATE45EDGE in either mode, overriding the hint or
				// loop choice just made.
				if(stepRc==AcubeInfo.rcDone) solveStateNext=SOLVESTATE45EDGE;

				cubeCanvas.performTrick(
					new AcubeOp("centerEdgeX",opStr,nDIM,mCubeOpArr), 1);
			}

			if(stepRc==AcubeInfo.rcDone) {
					solveState=SOLVESTATE45EDGE; 
			} else {
				solveState=SOLVESTATE99;
				if(solveMode==SOLVEMODE_SOLVE) { 
					solveState=S41TOPCENTER;
				}
			}
			break;

			case SOLVESTATE45EDGE:
	    		cubeInfo.setInfo();
			// Every corner must be solved by this stage; any bad corner stops the program through
			// CubeUtil.abort.
			if(cubeInfo.NbadCorners!=0) {
			CubeUtil.abort("solveCube: solvestate=45; #badCorners="+cubeInfo.NbadCorners);
			}

			if(cubeInfo.Nedge_nonT1==0) {
				solveState=SOLVESTATE50CTR;
				break;
			}
			opStr=cubeInfo.locateBadFROEdge();

			CubeUtil.dbg(2,"---------SOLVESTATE45EDGE: opStr="+opStr);

			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S46MAKET1EDGE;

				cubeCanvas.performTrick(
					new AcubeOp("badFROEdge",opStr,nDIM), 1);
			}
			solveState=S46MAKET1EDGE;
			break;


			case S46MAKET1EDGE:
			cubeInfo.setInfo();
			stepRc=cubeInfo.makeT1edge();
			opStr=cubeInfo.opTurnStr;

			CubeUtil.dbg(2,"---------S46MAKET1EDGE1: rc="+stepRc+";opStr="+opStr);

			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				// Three outcomes: rcRepeat runs this state again, rcDone goes to S47EDGETRICK1,
				// and any other value goes to S48CENTERS.
				if(stepRc==AcubeInfo.rcRepeat) {
					solveStateNext=S46MAKET1EDGE;
				} else if(stepRc==AcubeInfo.rcDone){ 
					solveStateNext=S47EDGETRICK1;
				} else {
					solveStateNext=S48CENTERS;
				}
				cubeCanvas.performTrick(
					new AcubeOp("makeT1Edge",opStr,nDIM,mCubeOpArr), 1);
			}
			if(stepRc==AcubeInfo.rcRepeat){
				solveState=S46MAKET1EDGE;
			} else if(stepRc==AcubeInfo.rcDone) { 
				solveState=S47EDGETRICK1;
			} else { 
				solveState=S48CENTERS;
			}
			break;

			case S47EDGETRICK1:
			// The text names Trick1 in parentheses between two slice turns, and the op array is
			// passed along with it.
			opStr="RN< (Trick1)RN> ";
			gameStatePrev=GAMESTATE_SOLVE;
			solveStateNext=SOLVESTATE99;
			if(solveMode==SOLVEMODE_SOLVE) { 
					solveStateNext=SOLVESTATE45EDGE;
			}
			cubeCanvas.performTrick(
				new AcubeOp("edgeTrick1",opStr,nDIM,mCubeOpArr), 1);
			solveState=SOLVESTATE99;
			if(solveMode==SOLVEMODE_SOLVE) { 
					solveState=SOLVESTATE45EDGE;
			}
			break;

			case S48CENTERS:
			cubeInfo.setInfo();
			stepRc=cubeInfo.makeLast4T1edges();
			opStr=cubeInfo.opTurnStr;

			CubeUtil.dbg(2,"---------S48CENTERS: rc="+stepRc+";opStr="+opStr);

			// S48CENTERS repeats itself until makeLast4T1edges reports rcDone. Only then does the
			// solve move on, or end in hint mode.
			if(stepRc==AcubeInfo.rcDone) { //Done
				solveState=SOLVESTATE99;
				if(solveMode==SOLVEMODE_SOLVE) { 
					solveState=SOLVESTATE50CTR;
				}
				break;
			}
			gameStatePrev=GAMESTATE_SOLVE;
			solveStateNext=S48CENTERS;

			cubeCanvas.performTrick(
				new AcubeOp("last4T1edge",opStr,nDIM,mCubeOpArr), 1);
			solveState=S48CENTERS;
			break;

	 		case SOLVESTATE50CTR:
			cubeInfo.setInfo();
			// A 0 from setStarFace goes back to SOLVESTATE40TOP; any other value goes on to
			// SOLVESTATE60.
			if(cubeInfo.setStarFace()==0) {
				solveState=SOLVESTATE40TOP;
			} else {
				solveState=SOLVESTATE60;
			}
			break;


	 		case SOLVESTATE60:
			cubeInfo.setInfo();
			cubeCanvas.setInfoLines(cubeInfo);
			// moveCenterSlice gets 3 here and 1 in S62SIDE_CNTR.
			int sideCenterType=3;
			opStr= cubeInfo.moveCenterSlice(sideCenterType);
			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S62SIDE_CNTR;

				cubeCanvas.performTrick(
				new AcubeOp("topCenter",opStr,nDIM), 1);
			}

			solveState=S62SIDE_CNTR;
			break;

			case S62SIDE_CNTR:
			cubeInfo.setInfo();
			cubeCanvas.setInfoLines(cubeInfo);
			sideCenterType=1;
			opStr= cubeInfo.moveCenterSlice(sideCenterType);
			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=SOLVESTATE80T1;

				cubeCanvas.performTrick(
				new AcubeOp("rightCenter",opStr,nDIM), 1);
			}

	 		solveState=SOLVESTATE80T1;
			break;

			case SOLVESTATE80T1:
			cubeInfo.setInfo();
			cubeCanvas.setInfoLines(cubeInfo);

			// If trick1Ready fails after trick1Init, the whole solve restarts at SOLVESTATE10. A
			// count of 12 good edges ends it.
			cubeInfo.trick1Init();
			if(!cubeInfo.trick1Ready()) {
				CubeUtil.dbg(9,"******************solveCube: SOLVESTATE80T1: trick1 not ready");
				solveState=SOLVESTATE10;
				break;
			}

			if(cubeInfo.Nedge_good==12) {
				solveState=SOLVESTATE99;
				break;
			}

			opStr=cubeInfo.trick1Rotate();
			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S82TRICK1TOP;
				cubeCanvas.performRotate("Trick1Rotate", opStr);
			}
			solveState=S82TRICK1TOP;
			break;

			case S82TRICK1TOP:
			cubeInfo.setInfo();
			stepRc=cubeInfo.trick1Top();
			// Any result other than rcRepeat hands the rest to S90QUARK.
			if(stepRc!=AcubeInfo.rcRepeat) {solveState=S90QUARK; break; }
			opStr=cubeInfo.opTrick1Top;
			CubeUtil.dbg(2,"cubeApp.trick1Top="+opStr);
			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S84TRICK1PRE;
				cubeCanvas.performTrick(
					new AcubeOp("Trick1Top",opStr,nDIM), 1);
			}
			solveState=S84TRICK1PRE;
			break;

			case S84TRICK1PRE:
			cubeInfo.setInfo();
			stepRc= cubeInfo.trick1Bac();
			opStr=cubeInfo.opPreTrick1;

			// Checked after opPreTrick1 is read, so S88TRICK1POS later inverts whatever trick1Bac
			// stored.
			if(stepRc!=AcubeInfo.rcRepeat) {solveState=S90QUARK; break; }

			CubeUtil.dbg(3,"cubeApp.trick1Bac="+opStr);
			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=S86TRICK1MOV;

				cubeCanvas.performTrick(
					new AcubeOp("preTrick1",opStr,nDIM), 1);
			}

			solveState=S86TRICK1MOV;
			break;

			case S86TRICK1MOV:
			gameStatePrev=GAMESTATE_SOLVE;
			solveStateNext=S88TRICK1POS;

			cubeCanvas.performTrick(mTrick1,1);
			break;

			case S88TRICK1POS:
			// Undoes the two setup moves in reverse order: pre-trick 1 is inverted first, then the
			// top move, because the top move was applied first.
			opStr=AcubeOp.invOpStr(cubeInfo.opPreTrick1);
			opStr+=AcubeOp.invOpStr(cubeInfo.opTrick1Top);
			CubeUtil.dbg(2,"cubeApp.trick1pos="+opStr);

			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=SOLVESTATE99;
				if(solveMode==SOLVEMODE_SOLVE) { 
					solveStateNext=SOLVESTATE80T1;
				}

				cubeCanvas.performTrick(
					new AcubeOp("posTrick1",opStr,nDIM), 1);
			}
			solveState=SOLVESTATE99;
			if(solveMode==SOLVEMODE_SOLVE) { 
				solveState=SOLVESTATE80T1;
			}

			CubeUtil.dbg(2,"cubeApp.S88TRICK1POS: Nedge_nonT1,T1="+cubeInfo.Nedge_nonT1+","+cubeInfo.Nedge_T1);

			break;


			case S90QUARK:
			 cubeInfo.setInfo();
			int rc=cubeInfo.handleLast2Edge();

			opStr =cubeInfo.opTurnStr;
			CubeUtil.dbg(2,"cubeApp.handleLast2Edge="+opStr);
			
			if(opStr.length()>0) {
				gameStatePrev=GAMESTATE_SOLVE;
				solveStateNext=SOLVESTATE99;
				if(solveMode==SOLVEMODE_SOLVE) { 
					// Only rcFIXEDGE, rcMAKET1EDGE and rcFIXCENTER are valid. Any other value stops the program
					// through CubeUtil.abort.
					if(rc==AcubeInfo.rcMAKET1EDGE) {
						solveStateNext=SOLVESTATE45EDGE;
					} else if(rc==AcubeInfo.rcFIXCENTER) {
						solveStateNext=SOLVESTATE40TOP;
					} else if(rc==AcubeInfo.rcFIXEDGE) {
						solveStateNext=SOLVESTATE80T1;
					} else {
						CubeUtil.abort("solveCube -90: invalide rc from handleLast2Edge="+rc);
					}
				}

				cubeCanvas.performTrick(
					new AcubeOp("handleQuarks",opStr,nDIM,mCubeOpArr), 1);
			}

			// The state choice repeats the one made for solveStateNext above, so it also applies
			// when no move was started.
			solveState=SOLVESTATE99;
			if(solveMode!=SOLVEMODE_SOLVE) {
				// a hint ends after this move group
			} else if(rc==AcubeInfo.rcMAKET1EDGE) {
				solveState=SOLVESTATE45EDGE;
			} else if(rc==AcubeInfo.rcFIXCENTER) {
				solveState=SOLVESTATE40TOP;
			} else if(rc==AcubeInfo.rcFIXEDGE) {
				solveState=SOLVESTATE80T1;
			} else {
				CubeUtil.abort("solveCube -90: invalide rc from handleLast2Edge="+rc);
			}

			break;

			// Ends a solve. solveState goes back to SOLVESTATE10 for the next run, and GAMESTATE_0
			// stops the loop from stepping and re-enables the buttons. The move count from solved
			// is logged only when positive.
			case SOLVESTATE99:
			cubeInfo.setInfo();
			cubeCanvas.setInfoLines(cubeInfo);

			CubeUtil.dbg(2,"cubeApp.SOLVESTATE99: Nedge_nonT1,T1="+cubeInfo.Nedge_nonT1+","+cubeInfo.Nedge_T1);
			endTime=System.currentTimeMillis();
			CubeUtil.dbg(3,"cubeApp.SOLVESTATE99: endTime  ="+endTime+" ms");
			CubeUtil.dbg(3,"cubeApp.SOLVESTATE99: startTime="+startTime+" ms");
			CubeUtil.dbg(3,"cubeApp.SOLVESTATE99: duration ="+(endTime-startTime)+" ms");
			solveState=SOLVESTATE10;
			setGameState(GAMESTATE_0);
			gameStatePrev=GAMESTATE_0;

			int nMove=cubeCanvas.solved(cubeInfo);
			if(nMove>0) {
				CubeUtil.dbg(2,"cubeApp.SOLVESTATE99: Nmove="+nMove);
			}
			break; 
		}
	}

	//-------------------------------------------------------------------
	public void start() {
		if(cubethread == null) {
			cubethread = new Thread(this);
			CubeUtil.dbg(2,"AcubeGame.start: thread current priority="+cubethread.getPriority()+",max="+cubethread.getThreadGroup().getMaxPriority());
			cubethread.setPriority(Thread.MAX_PRIORITY);
			CubeUtil.dbg(2,"AcubeGame.start: thread new priority="+cubethread.getPriority());
			banner1.start();
			cubethread.start();
		}
	}

	//-------------------------------------------------------------------
	public void stateChanged(ChangeEvent event) {
		CubeUtil.dbg(0,"stateChanged: ChangeEvent="+event);
		if(nFrameSlider.equals(event.getSource())) {
			NframePerTurn=nFrameSlider.getValue();
			if(NframePerTurn<=0) NframePerTurn=1;
			CubeUtil.dbg(3,"nFrameSlider, NframePerTurn="+NframePerTurn);
			txtSpeed.setText(String.valueOf(NframePerTurn));
    			nFrameSlider.invalidate();
    			validate();
			return;
		} 

		for(int i=0; i<tuneSlider.length; i++) {
			if(tuneSlider[i].equals((event.getSource()))) {
				CubeUtil.dbg(3,"handle tuneSlider, i="+i);

				int v=tuneSlider[i].getValue();
				String s=String.valueOf(v);
				tuneTxt[i].setText(s);
				if(i==0) banner1.sleepMs=v;
				if(i==1) banner1.nPixPerSec=v;
				if(i==0||i==1) banner1.setTransient();
				if(i==2) msPause=v;
    				tuneSlider[i].repaint();
			}
		}

	}

	//-------------------------------------------------------------------
	public void stop() {
		// run checks cubethread on each pass, so the worker finishes after its current pass, and a
		// later start can create a new one.
		cubethread = null;
	}
}
