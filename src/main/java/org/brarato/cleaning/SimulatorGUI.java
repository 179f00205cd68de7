/*
 * Builds and runs the SWT window for a grid cleaning simulator: the constructor registers itself
 * with the Simulator, loads images, lays out the widgets and then runs the event loop on the
 * calling thread until the shell is closed. After Read Map loads a map, the canvas paint listener
 * draws the grid, the highlighted cell, the elements of the simulator's field map, the robot at
 * its pixel position and the obstacle. Mouse handlers on the canvas use shared fields to place a
 * chosen item on click (inject mode) or drag an element to another cell (move mode). Other threads
 * call moveRobot, printOut and the label setters, which pass their work to the UI thread through
 * the display. The robot's on-screen position is kept in pixels in myRobotPos, separate from the
 * grid cells used by the field map.
 */
package org.brarato.cleaning;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.swt.widgets.Text;
import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.DustBin;
import org.brarato.cleaning.object.Element;
import org.brarato.cleaning.object.EmptyCan;
import org.brarato.cleaning.object.Leaves;
import org.brarato.cleaning.object.Litter;
import org.brarato.cleaning.object.Obstacle;
import org.brarato.cleaning.object.PileOfJunk;
import org.brarato.cleaning.object.Puddle;
import org.brarato.cleaning.object.Sand;

/**
 * GUI component for the Simulator.
 *
 */
public class SimulatorGUI implements Runnable{
	// reference 
	Simulator simulator;
	/**
	 * Created by the constructor and replaced in run() by the canvas's display; every update made
	 * for another thread below is queued through it.
	 */
	Display display;

	// state fields
	boolean isMapRead = false;
	boolean isRobotMoving = false;
	/**
	 * Text of the combo entry last picked, matched against the strings in items when a cell is
	 * clicked in inject mode; null until an entry is picked.
	 */
	String injectedItem;
	/**
	 * Set by the Inject button and cleared after one placement; while set, pointer moves update
	 * selectedCell and the cell is highlighted.
	 */
	boolean isInjectButtonSelected = false;
	/**
	 * Set by the Move Item button and cleared after one completed drag; it shares the pointer
	 * tracking and highlight with inject mode.
	 */
	boolean isMoveItemButtonSelected = false;
	/**
	 * Set once an obstacle is injected; only then does paint draw the simulator's obstacle.
	 */
	boolean isObstacleLocated = false;
	/**
	 * Grid cell under the pointer, (-1,-1) when outside the grid, null after a placement or move
	 * ends; only updated while one of the two modes is on.
	 */
	java.awt.Point selectedCell = null;
	/**
	 * Cell where the left button last went down, compared with selectedCell on release to tell a
	 * click from a drag.
	 */
	java.awt.Point mouseDownCell = null;
	/**
	 * Element picked up on mouse down in move mode, either from the field map or the obstacle;
	 * null when nothing was under the pointer.
	 */
	Element moveTargetItem = null;
	
	/**
	 * Milliseconds between robot animation steps; the slider turns selection s into 20000 / s, so
	 * the initial selection of 100 gives this 200.
	 */
	static final int _DEFAULT_ANIMATION_INTERVAL_ = 200;
	int animationSpeed = _DEFAULT_ANIMATION_INTERVAL_;
	/**
	 * Default class name shown in the map text field; replaced by the file dialog and read back
	 * from the field by Read Map.
	 */
	String mapName = "org.brarato.cleaning.experiment.Map77";
	/**
	 * Grid size in cells, 0 until a map is read; it bounds the paint loops and
	 * calculateContainingCell.
	 */
	int mapWidth = 0;
	int mapDepth = 0;
	// images
	protected Image myRobot;
	protected Image myChargeStation;
	protected Image myDustBin;
	protected Image myEmptyCan;
	protected Image myObstacle;
	protected Image myLeaves;
	protected Image myLitter;
	protected Image myPileOfJunk;
	protected Image mySand;
	/**
	 * Top-left pixel of the robot image in canvas coordinates, not a grid cell; moveRobot changes
	 * it in 10-pixel steps and Read Map resets it.
	 */
	protected Point myRobotPos = new Point(0,0);
	/**
	 * Read on the UI thread by each animation step; STOP when no move is running.
	 */
	protected Direction myDirection = Direction.STOP;
	
	// 表示するアイテム
	String[] items = {"Charge station","Dust bin","Obstacle","Empty can","Leaves","Litter","Pile of junk","Puddle","Sand"};
	
	/**
	 * Builds the window and then runs the SWT event loop on the calling thread, so the constructor
	 * only returns after the shell is closed and the display is disposed. simulator.gui is set
	 * first so the simulator can reach this object, and the canvas is created after the shell
	 * opens.
	 */
	public SimulatorGUI(Simulator simulator){
		display = new Display();
		this.simulator = simulator;
		this.simulator.gui = this;
		setUp();
		createSShell();
		sShell.open();
		createCanvas();
		// ディスパッチループ
		while (!sShell.isDisposed()) {
			// readAndDispatch returns false when no event is queued; sleeping then keeps the loop
			// from spinning.
			if (!display.readAndDispatch()) display.sleep();
		}
		System.out.println("terminating...");
		display.dispose();
	}

	/**
	 * Pixel side of one grid cell; cell (x,y) covers x*50 to x*50+49 horizontally and y*50 to
	 * y*50+49 vertically.
	 */
	private int _BLOCK_SIZE_ = 50;

	public Shell sShell = null;
	private Canvas canvas = null;
	private Composite composite = null;
	private Label label = null;
	private Label[] x_labels = null;
	private Label[] y_labels = null;
	private Button batteryBrokenButton = null;
	private Button startButton = null;
	private Button readMapButton = null;
	private Label batteryLevLabel = null;
	private Label batteryLevValueLabel = null;
	private Label loadAmountLabel = null;
	private Label loadAmountValueLabel = null;
	private Button stopButton = null;
	private Text console = null;
	private Button cameraBrokenButton = null;
	private Combo itemCombo = null;
	private Label injectItemLabel = null;
	private Button injectButton = null;
	private Label speedLabel = null;
	private Slider speedSlider = null;
	private Button fileDialogButton = null;
	private Label mapNameLabel = null;
	private Text mapNameText = null;
	private Button moveItemButton = null;

	/**
	 * Image paths are relative to the process working directory, so the image folder must be found
	 * there when the GUI starts.
	 */
	private void setUp(){
		// Set up images
		myRobot = new Image(display,"image/robot-trans_50.gif");
		myEmptyCan = new Image(display,"image/can-trans_50.gif");
		myChargeStation = new Image(display,"image/chargeSt-trans_50.gif");
		myDustBin = new Image(display,"image/dustBin_50.gif");
		myObstacle = new Image(display,"image/obstacle-trans_50.gif");
		myLeaves = new Image(display,"image/leaves-trans_50.gif");
		myLitter = new Image(display,"image/litter-trans_50.gif");
		myPileOfJunk = new Image(display,"image/pileOfJunk-trans_50.gif");
		mySand = new Image(display,"image/sand-trans_50.gif");
	}
	
	/**
	 * This method initializes sShell	
	 */
	public void createSShell() {
		sShell = new Shell();
		sShell.setText("Cleaning Simulator");
		sShell.setSize(new Point(803, 686));
		// Null layout: every child of the shell and the composite is placed with absolute bounds.
		sShell.setLayout(null);
		createComposite();
		console = new Text(sShell, SWT.V_SCROLL | SWT.WRAP | SWT.MULTI);
		console.setBounds(new Rectangle(17, 496, 648, 115));
		sShell.pack();
	}

	/**
	 * This method initializes canvas	
	 *
	 */
	private void createCanvas() {

		// NO_BACKGROUND stops the platform clearing the canvas before paint; once a map is read,
		// the listener covers the area by copying an offscreen image, which avoids flicker.
		canvas = new Canvas(composite, SWT.NO_BACKGROUND);
		canvas.setBounds(new Rectangle(179, 66, 451, 385));
		canvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				// Before a map is read nothing is painted.
				if(isMapRead){
					Point canvasSize = canvas.getSize();
					// All drawing goes to an offscreen image the size of the canvas, copied in one
					// call at the end; the image and its GC are made and disposed on each paint.
					Image image = new Image(display, canvasSize.x, canvasSize.y);
					GC gc = new GC(image);

					// Using <= draws mapWidth+1 lines so both outer edges close; a width of 3
					// gives vertical lines at x 0, 50, 100 and 150.
					for(int i = 0 ; i <= mapWidth ; i ++){ //縦方向の直線をつくる
						gc.drawLine(i * _BLOCK_SIZE_, 0, i * _BLOCK_SIZE_, mapDepth * _BLOCK_SIZE_);
					}
					for(int j = 0 ; j <= mapDepth ; j ++){ //横方向の直線をつくる
						gc.drawLine(0,  j * _BLOCK_SIZE_, mapWidth * _BLOCK_SIZE_, j * _BLOCK_SIZE_);
					}
					// selectedCell set background
					if ((isInjectButtonSelected || isMoveItemButtonSelected) && selectedCell != null && selectedCell.x >= 0 && selectedCell.y >= 0) {
						Color blue = display.getSystemColor(SWT.COLOR_BLUE);
						gc.setBackground( blue );
						gc.fillRectangle( selectedCell.x * _BLOCK_SIZE_,
								selectedCell.y * _BLOCK_SIZE_, _BLOCK_SIZE_, _BLOCK_SIZE_ );
					}
					
					for(int i = 0; i < mapWidth ; i++){
						for (int j = 0; j < mapDepth; j++) {
							java.awt.Point currentPoint = new java.awt.Point(i, j);
							// java.awt.Point compares and hashes by its coordinates, so a newly
							// made point finds the entry stored for that cell.
							Element elem = simulator.getFieldMap().getHashMap().get(currentPoint);
							if(elem != null){
								switch(elem.type){
								// The robot's map entry is skipped because the robot is drawn from
								// myRobotPos after the loop, which lets it appear between cells
								// during animation.
								case ROBOT:
									break;
								case CHARGE_STATION:
									// イメージの描画
									Point objectPos = getOriginPosition(currentPoint, myChargeStation);
									gc.drawImage(myChargeStation,objectPos.x,objectPos.y);
									break;
								case DUST_BIN:
									objectPos = getOriginPosition(currentPoint, myDustBin);
									gc.drawImage(myDustBin,objectPos.x,objectPos.y);
									break;
								case EMPTY_CAN:
									objectPos = getOriginPosition(currentPoint, myEmptyCan);
									gc.drawImage(myEmptyCan,objectPos.x,objectPos.y);
									break;
								case LEAVES:
									objectPos = getOriginPosition(currentPoint, myLeaves);
									gc.drawImage(myLeaves,objectPos.x,objectPos.y);
									break;
								case LITTER:
									objectPos = getOriginPosition(currentPoint, myLitter);
									gc.drawImage(myLitter,objectPos.x,objectPos.y);
									break;
								case PILE_OF_JUNK:
									objectPos = getOriginPosition(currentPoint, myPileOfJunk);
									gc.drawImage(myPileOfJunk,objectPos.x,objectPos.y);
									break;
								case SAND:
									objectPos = getOriginPosition(currentPoint, mySand);
									gc.drawImage(mySand,objectPos.x,objectPos.y);
									break;
								// Any element type without a case here is reported on standard
								// error rather than drawn.
								default:
									System.err.println(currentPoint + " is located "+ elem.type  +".");
								}
							}
						}	
					}
					// Drawn after the elements so the robot appears on top of anything in its
					// cell.
					gc.drawImage(myRobot,myRobotPos.x,myRobotPos.y);
					
					// draw Obstacle
					if(isObstacleLocated){
						Point objectPos = getOriginPosition(simulator.getObstacle().point, myObstacle);
						gc.drawImage(myObstacle,objectPos.x,objectPos.y);
					}
					gc.dispose();
					// write onto the buffer
					e.gc.drawImage( image, 0, 0 );
					image.dispose();
					return;
				}
			}
		});
		canvas.addMouseMoveListener(new MouseMoveListener(){

			@Override
			public void mouseMove(MouseEvent e) {
				// Tracks the pointer only while a placement or move is pending, and queues a
				// repaint only when the cell changes, so moves within one cell cause none.
				if (isInjectButtonSelected || isMoveItemButtonSelected) {
					java.awt.Point tmpCell = calculateContainingCell(new Point(e.x, e.y));
					if (!tmpCell.equals(selectedCell)) {
						selectedCell = tmpCell;
						display.asyncExec(new Runnable() {

							@Override
							public void run() {
								canvas.redraw();
								canvas.update();
							}
						});
					}
				}
			}

		});
		canvas.addMouseListener(new MouseAdapter() {
			public void mouseDown(final MouseEvent e) {
				// Only the left button (1) starts a placement or a drag.
				if (e.button == 1) {
					mouseDownCell = new java.awt.Point(calculateContainingCell(new Point(e.x, e.y)));
					if (isMoveItemButtonSelected) {
						// Elements come from the field map; the obstacle is not stored there, so
						// its cell is checked separately and it wins when both share the cell.
						moveTargetItem = simulator.map.map.get(mouseDownCell);
						Obstacle obstacle = simulator.getObstacle();
						if (obstacle != null) {
							if ((mouseDownCell.x == obstacle.point.x) && (mouseDownCell.y == obstacle.point.y)) {
								moveTargetItem = obstacle;
							}
						}
						if (moveTargetItem != null) {
							System.out.println("\tTargetItem: " + moveTargetItem.toString());
						}
					}
				}
			}

			public void mouseUp(MouseEvent e) {
				if (e.button == 1) {
					// A drop counts only when the mouse is released in the same cell where it was
					// pressed. The move branch below runs only when the cells differ, which is the
					// drag case. Nothing is placed without an item or outside the grid.
					if (mouseDownCell.equals(selectedCell)) {
						// x >= 0 rejects the (-1,-1) outside-grid cell; if any check fails, inject
						// mode stays on for another try.
						if (isInjectButtonSelected && injectedItem != null && selectedCell.x >= 0) {
							System.out.println(injectedItem + " is thown at " + selectedCell);
							java.awt.Point p = new java.awt.Point(selectedCell.x, selectedCell.y);

							// Matching uses the exact strings of items; each match replaces
							// whatever element was stored at p.
							if (injectedItem.equals("Charge station")) {
								simulator.map.map.put(p, new ChargeStation());
							} else if (injectedItem.equals("Dust bin")) {
								simulator.map.map.put(p, new DustBin());
							} else if (injectedItem.equals("Empty can")) {
								simulator.map.map.put(p, new EmptyCan());
							} else if (injectedItem.equals("Leaves")) {
								simulator.map.map.put(p, new Leaves());
							} else if (injectedItem.equals("Litter")) {
								simulator.map.map.put(p, new Litter());
							} else if (injectedItem.equals("Pile of junk")) {
								simulator.map.map.put(p, new PileOfJunk());
							} else if (injectedItem.equals("Puddle")) {
								simulator.map.map.put(p, new Puddle());
							} else if (injectedItem.equals("Sand")) {
								simulator.map.map.put(p, new Sand());
							} else if (injectedItem.equals("Obstacle")) {
								// The obstacle does not go into the field map; the simulator is
								// given it through setObstacle and paint reads it back through
								// getObstacle.
								simulator.setObstacle(new Obstacle(p));
								isObstacleLocated = true;
								System.out.println("Obstacle appears at " + simulator.getObstacle().point);
							}
							// Inject mode ends after one placement, but injectedItem is kept, so
							// the next Inject reuses the last combo choice.
							isInjectButtonSelected = false;
							selectedCell = null;
							mouseDownCell = null;
						}
					} else if (isMoveItemButtonSelected && moveTargetItem != null && selectedCell.x >= 0) {
						System.out.println(moveTargetItem + " is moved at " + selectedCell);
						// Identity comparison: the obstacle is moved by changing its own point in
						// place, since it has no map entry.
						if (moveTargetItem == simulator.getObstacle()) {
							simulator.getObstacle().point.x = selectedCell.x;
						    simulator.getObstacle().point.y = selectedCell.y;
						} else {
						    // The element leaves its pressed cell before it is put at the release
						    // cell. Any element already in the target cell is replaced.
						    simulator.map.map.remove(mouseDownCell);
						    java.awt.Point p = new java.awt.Point(selectedCell.x, selectedCell.y);
						    simulator.map.map.put(p, moveTargetItem);
						}
						moveTargetItem = null;
						isMoveItemButtonSelected = false;
						selectedCell = null;
						mouseDownCell = null;
					}
					// A repaint is queued on every left release, so the highlight disappears once
					// selectedCell is cleared.
					display.asyncExec(new Runnable() {

						@Override
						public void run() {
							canvas.redraw();
						}
					});
				}

			}
		});
	}

	/**
	 * Returns the top-left position at which img is centered in the block (p.x,p.y).
	 */
	private Point getOriginPosition(java.awt.Point p, Image img){
		// Example: cell (2,1) has centre (125,75), so a 40x30 image gets origin (105,60); an image
		// of exactly 50x50 lands on the cell's corner.
		Point centerPoint = getCenterPosition(p);
		return new Point(centerPoint.x - img.getBounds().width/2,centerPoint.y - img.getBounds().height/2);
	}

	private Point getCenterPosition(java.awt.Point p){
		return getCenterPosition(p.x,p.y);
	}

	//ブロックの中心の座標位置を返す
	private Point getCenterPosition(int x, int y){
		// (2x+1)*50/2 equals x*50+25; cell (3,0) gives (175,25).
		return new Point((2 * x + 1) * _BLOCK_SIZE_ / 2,
				(2 * y + 1) * _BLOCK_SIZE_ /2 );
	}

	// 与えられたpointが属するブロックを returnする.
	private java.awt.Point calculateContainingCell(Point e) {
		// Strictly greater than 0, so pixels in the top row or left column count as outside;
		// (120,60) maps to cell (2,1) by integer division.
		if (e.x > 0 && e.y > 0) {
			int x = e.x / _BLOCK_SIZE_;
			int y = e.y / _BLOCK_SIZE_;
			if (x < mapWidth && y < mapDepth) {
				return new java.awt.Point(x, y);
			}
		}
		// (-1,-1) stands for outside the grid; the mouse handlers test x >= 0 before using a cell.
		return new java.awt.Point(-1, -1);
	}


	/**
	 * Meant for a separate thread: queues a canvas redraw, then sleeps, until interrupted, which
	 * ends the loop silently. It takes the display from the canvas, so the canvas must already
	 * exist.
	 */
	@Override
	public void run() {
		try {
			display = canvas.getDisplay();
			while(true){
				display.asyncExec(new Runnable() { // canvasの再描画のリクエスト
					public void run() {
						if(!canvas.isDisposed())
							canvas.redraw();
					}});
				// 50000 ms is 50 seconds between these periodic redraws.
				Thread.sleep(50000L);
				synchronized (this) {
				}
			}
		} catch (InterruptedException e) { }
	}

	/**
	 * @detail メソドは、Consoleへのログ吐き出しのみに準備したものです。
	 * @param str (文字列)
	 */
	public void printOut(final String str) {
		// The text is appended on the UI thread, so any thread may call this; no newline is added,
		// so callers supply their own.
		display.asyncExec(new Runnable(){
			public void run() {
				console.append(str);
			}
		});
	}

	public void clear() {
		// Only queues a repaint from the current map and robot position; no field is reset.
		display.asyncExec(new Runnable(){
			public void run() {
				canvas.redraw();
				canvas.update();
			}
		});
	}

	/**
	 * Runs on a non-UI thread and blocks until the animation reaches the cell. Each step is run
	 * on the UI thread and then followed by a sleep of animationSpeed milliseconds.
	 */
	public void moveRobot(final java.awt.Point targetP, Direction d){
		// The target is the top-left pixel that centres the robot image on targetP, the same kind
		// of value as myRobotPos.
		Point targetSWTPoint = getOriginPosition(targetP,myRobot);
		try {
			// 移動方向の保存
			myDirection = d;
			// Each step is done before the loop reads myRobotPos again, so no step is left
			// queued when the target is reached.
			while(true){
				if(myRobotPos.x == targetSWTPoint.x && myRobotPos.y == targetSWTPoint.y){
					break;
				}else{
					// Each step moves the robot 10 pixels. The loop only stops when the
					// position exactly equals the target, so both the target offset and the start
					// position must differ by a multiple of 10 along the axis of travel.
					display.syncExec(new Runnable(){
						public void run() {
							if(!canvas.isDisposed()){
								switch(myDirection){
								// NORTH increases y, which on the canvas moves the image down;
								// SOUTH moves it up.
								case NORTH:myRobotPos.y += 10;break;
								case SOUTH:myRobotPos.y -= 10;break;
								case EAST:myRobotPos.x += 10;break;
								case WEST:myRobotPos.x -= 10;break;
								}
								canvas.redraw();
							}
						}
					});
					// animationSpeed is read on every step, so a slider change takes effect during
					// a move.
					Thread.sleep(animationSpeed);
				}
			}
			myDirection = Direction.STOP;

		} catch (InterruptedException e) { }
	}

	/**
	 * Callable from any thread; the update is queued on the UI thread and skipped once the label
	 * is disposed.
	 */
	public void changeBatteryLabel(final int bLevel){
		display.asyncExec(new Runnable(){
			public void run() {
				if(!batteryLevValueLabel.isDisposed()){
					batteryLevValueLabel.setText(Integer.toString(bLevel));
					batteryLevValueLabel.redraw();
				}
			}
		});
	}

	public void changeLoadAmounLabel(final int loadAmount){
		display.asyncExec(new Runnable(){
			public void run() {
				// When load amount is not considered, the label keeps the "--" set when it was
				// created.
				if(!loadAmountValueLabel.isDisposed() && simulator.isLoadAmountConsidered){
					loadAmountValueLabel.setText(Integer.toString(loadAmount));
					loadAmountValueLabel.redraw();
				}
			}
		});

	}

	/**
	 * Queued on the UI thread because it can run after the file dialog closes; skipped once the
	 * field is disposed.
	 */
	private void changeMapText(final String mapString){
		display.asyncExec(new Runnable(){
			public void run() {
				if(!mapNameText.isDisposed()){
					mapNameText.setText(mapString);
					mapNameText.redraw();
				}
			}
		});
	}

	/**
	 * This method initializes composite	
	 */
	private void createComposite() {
		composite = new Composite(sShell, SWT.NONE);
		composite.setLayout(null);
		composite.setBounds(new Rectangle(16, 15, 670, 482));
		label = new Label(composite, SWT.NONE);
		label.setFont(new Font(Display.getDefault(), "Meiryo", 12, SWT.ITALIC));
		label.setBounds(new Rectangle(14, 10, 146, 24));
		label.setText("Cleaning Simulator");
		batteryBrokenButton = new Button(composite, SWT.NONE);
		batteryBrokenButton.setBounds(new Rectangle(19, 448, 108, 28));
		batteryBrokenButton.setText("Battery Broken ");
		cameraBrokenButton = new Button(composite, SWT.NONE);
		cameraBrokenButton.setBounds(new Rectangle(19, 368, 108, 28));
		cameraBrokenButton.setText("Camera Broken ");
		startButton = new Button(composite, SWT.NONE);
		startButton.setBounds(new Rectangle(19, 98, 106, 28));
		startButton.setText("Start");
		readMapButton = new Button(composite, SWT.NONE);
		readMapButton.setBounds(new Rectangle(19, 53, 108, 28));
		readMapButton.setText("Read Map");
		batteryLevLabel = new Label(composite, SWT.NONE);
		batteryLevLabel.setBounds(new Rectangle(17, 398, 95, 18));
		// One bold font is shared by the four battery and load labels.
		Font font = new Font(display,"", 11, SWT.BOLD);
		batteryLevLabel.setFont(font);
		batteryLevLabel.setText("Battery level: ");
		batteryLevValueLabel = new Label(composite, SWT.NONE);
		batteryLevValueLabel.setBounds(new Rectangle(115, 398, 30, 18));
		batteryLevValueLabel.setFont(font);
		batteryLevValueLabel.setAlignment(SWT.RIGHT);
		loadAmountLabel = new Label(composite, SWT.NONE);
		loadAmountLabel.setBounds(new Rectangle(17, 425, 95, 18));
		loadAmountLabel.setFont(font);
		loadAmountLabel.setText("Load amount: ");
		loadAmountValueLabel = new Label(composite, SWT.NONE);
		loadAmountValueLabel.setBounds(new Rectangle(115, 425, 30, 18));
		loadAmountValueLabel.setFont(font);
		loadAmountValueLabel.setAlignment(SWT.RIGHT);
		// "--" takes the place of a number when the simulator ignores load, and
		// changeLoadAmounLabel then never overwrites it.
		if(!simulator.isLoadAmountConsidered)
			loadAmountValueLabel.setText("--");
		stopButton = new Button(composite, SWT.NONE);
		stopButton.setBounds(new Rectangle(19, 134, 104, 28));
		stopButton.setText("Stop");
		cameraBrokenButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				System.out.println("Camera is broken.");
				simulator.robot.isCameraBroken = true;
			}
		});

		createDustItemCombo();
		injectItemLabel = new Label(composite, SWT.NONE);
		injectItemLabel.setBounds(new Rectangle(18, 246, 116, 20));
		injectItemLabel.setText("Inject Item: ");
		injectButton = new Button(composite, SWT.NONE);
		injectButton.setText("Inject");
		injectButton.setSize(new Point(108, 28));
		injectButton.setLocation(new Point(19, 300));
		speedLabel = new Label(composite, SWT.NONE);
		speedLabel.setBounds(new Rectangle(18, 178, 45, 20));
		speedLabel.setText("Speed:");
		speedSlider = new Slider(composite, SWT.NONE);
		speedSlider.setBounds(new Rectangle(19, 197, 122, 16));
		// Selections run from 20 to 500, since SWT's highest selectable value is the maximum minus
		// the default thumb of 10; with 20000 / selection that spans 1000 ms down to 40 ms per
		// step.
		speedSlider.setIncrement(10);
		speedSlider.setMinimum(20);
		speedSlider.setMaximum(510);
		// The selection is set after the range, which would clamp it otherwise. This initial value
		// matches the 200 ms default interval.
		speedSlider.setSelection(20000 / _DEFAULT_ANIMATION_INTERVAL_);

		fileDialogButton = new Button(composite, SWT.NONE);
		fileDialogButton.setBounds(new Rectangle(538, 12, 91, 24));
		fileDialogButton.setText("Reference");

		mapNameLabel = new Label(composite,SWT.NONE);
		mapNameLabel.setBounds(new Rectangle(182, 13, 40, 22));
		mapNameLabel.setText("Map:");

		mapNameText = new Text(composite, SWT.BORDER);
		mapNameText.setBounds(new Rectangle(223, 11, 307, 22));
		mapNameText.setText(mapName);

		moveItemButton = new Button(composite, SWT.NONE);
		moveItemButton.setText("Move Item");
		moveItemButton.setSize(new Point(108, 28));
		moveItemButton.setLocation(new Point(19, 338));

		moveItemButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				System.out.println("Move Item button was selected");
				isMoveItemButtonSelected = true;
			}
		});
		fileDialogButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The absolute form of "." ends in the "." entry, so its parent is the working
				// directory itself.
				String currentPath = new File(".").getAbsoluteFile().getParent();
				String[] ext = {"*.class"};
				FileDialog dialog = new FileDialog(sShell, SWT.OPEN);
				dialog.setFilterPath(currentPath);
				dialog.setFilterExtensions(ext);
				if(dialog.open() != null){
					// The filter path is the folder of the chosen file. It is turned into a dotted
					// class name relative to the working directory, such as bin/org/x/Map1.class
					// becoming org.x.Map1.
					String relativeDir = dialog.getFilterPath();
					String relativeFile = dialog.getFileName();
					System.out.println("Selected file: " + relativeFile);
					// Only files under the working directory are accepted; index 0 means the
					// chosen folder path starts with it.
					int index = relativeDir.indexOf(currentPath);
					if(index == 0){
						relativeDir = relativeDir.substring(currentPath.length()+1); // +1 is for the separator
						if(relativeDir.startsWith("bin" + File.separator)){
							relativeDir = relativeDir.substring(4);//the length of "bin" and the separator
						}
						relativeDir = relativeDir.replace(File.separatorChar,'.');
						if(relativeFile.endsWith(".class")){
							// 6 is the length of ".class", leaving the bare class name.
							relativeFile = relativeFile.substring(0,relativeFile.length()-6);
						}
						mapName = relativeDir +"."+ relativeFile;
						changeMapText(mapName);
					}else{
						System.err.println("You must select a class file in project work directory.");
					}
				}
			}
		});
		speedSlider.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Higher selections give shorter intervals: 100 gives 200 ms, 500 gives 40 ms; the
				// minimum of 20 keeps the divisor above zero.
				animationSpeed = 20000 / speedSlider.getSelection();
			}
		});

		injectButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Only arms inject mode; the placement happens on the next left click in a grid
				// cell once an item has been picked in the combo.
				isInjectButtonSelected = true;
			}
		});
		stopButton.addSelectionListener(new SelectionAdapter() {
			public synchronized void widgetSelected(SelectionEvent e) {
				// Only sets the simulator's flag; Start clears it again.
				simulator.isStoped = true;
			}
		});

		readMapButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The text field is read at click time, so a name typed or chosen through
				// Reference is what gets loaded.
				mapName = mapNameText.getText();
				System.out.println("read map: " + mapName);
				simulator.setFieldMap(mapName);
				if (simulator.robot == null) // no map was read yet; setFieldMap printed why
					return;
				// Grid size is copied only after a successful read; paint and hit-testing use
				// these copies.
				mapWidth = simulator.map._WIDTH_;
				mapDepth = simulator.map._DEPTH_;
				System.out.println("Robot position: " + simulator.robot.currentPoint);
				isMapRead = true;
				// The robot's pixel position is reset to centre its image on the start cell of the
				// new map.
				myRobotPos = getOriginPosition(simulator.getCurrentPoint(), myRobot);

				display.asyncExec(new Runnable(){
					public void run() {
						if(!canvas.isDisposed())
							canvas.redraw();
					}
				});

				Point canvasOrigin = canvas.getLocation();
				// Coordinate labels are created every time a map is read, in place of those of an
				// earlier read.
				if (x_labels != null) {
					for (Label l : x_labels) l.dispose();
					for (Label l : y_labels) l.dispose();
				}
				// One label per column, centred over it and raised 1.5 label heights above the
				// canvas; row labels sit 2.5 label widths left of the canvas. The canvas location
				// is in composite coordinates, as the labels are.
				x_labels = new Label[mapWidth];
				y_labels = new Label[mapDepth];
				for(int i = 0;i < mapWidth;i++){
					x_labels[i] = new Label(composite,SWT.NONE);
					x_labels[i].setText(Integer.toString(i));
					x_labels[i].pack();
					Rectangle labelSize = x_labels[i].getBounds();
					// Example: column 2 is centred at canvas x plus 125, so with the canvas at x
					// 179 the label's centre is at 304.
					x_labels[i].setBounds(
							canvasOrigin.x + (2 * i + 1) * _BLOCK_SIZE_ / 2 - labelSize.width/2,
							canvasOrigin.y - (int)(labelSize.height * 1.5),
							labelSize.width,
							labelSize.height);
				}
				for(int j = 0;j < mapDepth;j++){
					y_labels[j] = new Label(composite,SWT.NONE);
					y_labels[j].setText(Integer.toString(j));
					y_labels[j].pack();
					Rectangle labelSize = y_labels[j].getBounds();
					y_labels[j].setBounds(
							canvasOrigin.x - (int)(labelSize.width * 2.5),
							canvasOrigin.y + (2 * j + 1) * _BLOCK_SIZE_ / 2 - labelSize.height/2,
							labelSize.width,
							labelSize.height);
				}
			}
		});
		startButton.addSelectionListener(new SelectionAdapter() {
			public synchronized void widgetSelected(SelectionEvent e) {
				// Clears any earlier stop and sets isReady for the simulator to read.
				simulator.isStoped = false;
				simulator.isReady = true;
			}
		});
		batteryBrokenButton.addSelectionListener(new SelectionAdapter() {
			// Drops the battery to VirtualRobot._LOW_LEVEL_; it needs simulator.robot, which is
			// set when a map is read.
			public void widgetSelected(SelectionEvent e) {
				// Sets the battery to the low level to simulate a failure.
				simulator.robot.setBattery(VirtualRobot._LOW_LEVEL_);
			}
		});
	}

	private void createDustItemCombo() {
		// SWT.NONE gives an editable combo, but injectedItem changes only when an entry is picked
		// from the list; widgetDefaultSelected, fired on Enter, does nothing.
		itemCombo = new Combo(composite, SWT.NONE);
		itemCombo.setBounds(new Rectangle(17, 263, 107, 23));
		itemCombo.setItems(items);
		itemCombo.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent e) {}
			public void widgetSelected(SelectionEvent e) {
				injectedItem = itemCombo.getText();
			}
		});
	}
}
