/*
 * Finds where an object of a requested type is and returns that point. A caller puts the type on
 * providedPort; perform reads it and hands it to a camera-based discovery component over findPort.
 * The point that component returns is copied back to providedPort. If the camera component reports
 * NOT_ACHIEVED, it is terminated and a random-walk discovery component takes over the findPort
 * link.
 */
package robot.de.comp;

import java.awt.Point;

import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;
import org.brivelor.Port;
import org.brivelor.PortException;
import org.brivelor.PortType;
import org.brivelor.SASystem;

import robot.de.CleaningRobot;

public class Find extends ComponentBehaviour{
	
	// When target type is not null String, this component starts working.
	String targetType;
	Point targetPoint;

	Port<Object> providedPort;
	
	DiscoverObjectUsingCamera discoverUsingCamera = null;
	Port<Object> findPort;
	ComponentBehaviour discoverByRandomMove = null;
	/**
	 * Cleared once the camera fails; from then on perform uses the random walk.
	 */
	boolean isCameraActive;

	public Find(SASystem agent) {
		super(agent, "Find", "Find");
		
		findPort = new Port<Object> ("TargetPoint", PortType.REQUIRED, this);
		providedPort = new Port<Object>("TargetPoint", PortType.PROVIDED, this);
		addPort(providedPort);
		
		isCameraActive = true;
		discoverUsingCamera = new DiscoverObjectUsingCamera((CleaningRobot)myAgent);
		connectPorts(findPort,  discoverUsingCamera.getProvidedPorts().get(0));
		
		myAgent.standBy(discoverUsingCamera);
	}
	
	@Override
	public void perform() {
		if(targetType == null) {
			try {
				targetType = (String) providedPort.get();
			} catch (PortException e) {
				e.printStackTrace();
			}
		}else if(isCameraActive) {// visual route finding
			// The target type is sent only while the camera component is waiting. The found point
			// is later copied from findPort to providedPort, so a caller sends its request and
			// reads the answer on the same port.
			if(discoverUsingCamera.mode == Mode.WAITING) {
				System.out.println("Component: Find");
				discoverUsingCamera.activate();
				try {
					System.out.println("\ttargetType: " + targetType);
					findPort.put(targetType);
				} catch (PortException e) {
					e.printStackTrace();
				}
			}
			if(discoverUsingCamera.mode == Mode.ACHIEVED) {
							
				try {
					targetPoint = (Point) findPort.get();
					providedPort.put(targetPoint);
				} catch (PortException e) {
					e.printStackTrace();
				}				
				mode =  Mode.ACHIEVED;
				discoverUsingCamera.passivate();
			}
			if(discoverUsingCamera.mode == Mode.NOT_ACHIEVED) {
				isCameraActive = false;
				discoverUsingCamera.terminate();
				discoverUsingCamera = null;
				System.out.println("Sencing failed and change to rondomLyMoveToFindDust component.");
			}
		}else if(discoverByRandomMove == null) {
			// camera failed: fall back to a random walk
			discoverByRandomMove = new DiscoverObjectByRandomWalk((CleaningRobot)myAgent, targetType);
			connectPorts(findPort,  discoverByRandomMove.getProvidedPorts().get(0));
			myAgent.standBy(discoverByRandomMove);
			discoverByRandomMove.activate();
		}else if(discoverByRandomMove.mode == Mode.ACHIEVED) {
			try {
				targetPoint = (Point) findPort.get();
				providedPort.put(targetPoint);
			} catch (PortException e) {
				e.printStackTrace();
			}
				
			mode =  Mode.ACHIEVED;
			
			discoverByRandomMove = null;
		}else if(discoverByRandomMove.mode == Mode.NOT_ACHIEVED) {
			mode = Mode.NOT_ACHIEVED;
		}

	}


	
	@Override
	public void passivate() {
		// Terminates the random walk and empties providedPort. Clearing targetType makes the next
		// perform read a new request before searching.
		super.passivate();
		if(discoverUsingCamera != null)
			discoverUsingCamera.passivate();
		if(discoverByRandomMove != null) {
			discoverByRandomMove.terminate();
			discoverByRandomMove = null;
		}
		// drop any values left on the provided port
		while(providedPort.isArrive()) {
			try {
				providedPort.get();
			} catch (PortException e) {
				e.printStackTrace();
			}
		}
		targetType = null;
	}

}
