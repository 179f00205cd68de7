package org.brarato.cleaning;

import static org.junit.Assert.assertTrue;

import jade.core.Profile;
import jade.core.ProfileImpl;
import jade.core.Runtime;
import jade.lang.acl.ACLMessage;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

import robot.de.CleaningRobot;

/**
 * The CleaningRobot agent in an in-process JADE main container, with the simulator window worked
 * as a user works it. The simulator is a singleton, so a test JVM holds one run.
 */
public class RobotRun {

	public final CleaningRobot robot = new CleaningRobot();
	/**
	 * The simulator is a singleton, so this is the same instance in every run within one JVM.
	 */
	public final Simulator simulator = robot.simulator;

	/**
	 * Types the map's name, reads it and starts the agent; the robot waits for Start.
	 */
	public RobotRun(String mapName) throws Exception {
		// gui may still be null right after the agent is built, so wait up to 10 s for it.
		waitFor(() -> simulator.gui != null, 10);
		readMap(mapName);
		// Set after reading the map. MoveItemTest sets its own value after construction.
		simulator.gui.animationSpeed = 1;

		Profile profile = new ProfileImpl();
		profile.setParameter(Profile.LOCAL_HOST, "localhost");
		// Asks the OS for a free port for JADE. The socket is closed again before JADE binds the
		// port.
		try (ServerSocket s = new ServerSocket(0)) {
			profile.setParameter(Profile.LOCAL_PORT, String.valueOf(s.getLocalPort()));
		}
		// No MTP is started, so the container opens no transport port of its own.
		profile.setParameter(Profile.NO_MTP, "true");
		Runtime.instance().createMainContainer(profile).acceptNewAgent("robot", robot).start();
	}

	public void readMap(String mapName) {
		simulator.gui.display.syncExec(() -> {
			for (Control c : controls()) {
				// Only the single-line text field takes the map name; multi-line fields are left
				// alone.
				if (c instanceof Text && (c.getStyle() & SWT.MULTI) == 0) {
					((Text)c).setText(mapName);
				}
			}
		});
		click("Read Map");
	}

	private Control[] controls() {
		// All controls are looked up in the shell's first child. Every helper here depends on that
		// layout.
		return ((Composite)simulator.gui.sShell.getChildren()[0]).getChildren();
	}

	public void click(String label) {
		simulator.gui.display.syncExec(() -> {
			for (Control c : controls()) {
				// Labels are compared after trimming. Every matching button gets the event, and no
				// match does nothing.
				if (c instanceof Button && ((Button)c).getText().trim().equals(label)) {
					c.notifyListeners(SWT.Selection, new Event());
				}
			}
		});
	}

	/**
	 * Presses the mouse on one cell of the field and releases it on another, or on the same cell
	 * for a click.
	 */
	public void drag(int fromX, int fromY, int toX, int toY) {
		simulator.gui.display.syncExec(() -> {
			for (Control c : controls()) {
				if (c instanceof Canvas) {
					// The same event order as a user's drag: move, press, move, release.
					mouse(c, SWT.MouseMove, fromX, fromY);
					mouse(c, SWT.MouseDown, fromX, fromY);
					mouse(c, SWT.MouseMove, toX, toY);
					mouse(c, SWT.MouseUp, toX, toY);
				}
			}
		});
	}

	private static void mouse(Control canvas, int type, int cellX, int cellY) {
		Event event = new Event();
		event.button = 1;
		// Cells are taken as 50 pixels square, and the mouse aims at a cell's centre. For example,
		// cell (1,0) gives (75,25).
		event.x = cellX * 50 + 25;
		event.y = cellY * 50 + 25;
		canvas.notifyListeners(type, event);
	}

	/**
	 * Sends a command as the content of an ACL request, as from JADE's DummyAgent.
	 */
	public void send(String command) {
		ACLMessage request = new ACLMessage(ACLMessage.REQUEST);
		request.setContent(command);
		// Puts the request into the agent's queue as if it had arrived as a message.
		robot.postMessage(request);
	}

	/**
	 * DisposeDust has reported that all dust is disposed of.
	 */
	public boolean isDisposed() {
		ComponentBehaviour disposeDust = robot.getCL("DisposeDust");
		// getCL gives null until the agent has created the DisposeDust loop.
		return disposeDust != null && disposeDust.mode == Mode.ACHIEVED;
	}

	public boolean isCleaned() {
		return simulator.getFieldMap().isFinished();
	}

	public static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			// Checked before each 50 ms sleep, so a condition that is already true returns at
			// once.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}
