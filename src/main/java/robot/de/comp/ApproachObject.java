/*
 * Component that takes a target type on its provided port, asks Find for that target's location,
 * sends the location to MoveTo, and judges from the GPS point whether the robot arrived. The
 * constructor wires and activates GetPosition for position updates but only stands by Find and
 * MoveTo; perform advances step by step by checking their modes on each call. passivate clears the
 * target so the next activation waits for a new request.
 */
package robot.de.comp;

import java.awt.Point;

import org.brivelor.ADTypeComponent;
import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;
import org.brivelor.Port;
import org.brivelor.PortException;
import org.brivelor.PortType;
import org.brivelor.SASystem;

public class ApproachObject extends ADTypeComponent{
	
	/**
	 * Requested type; null means no request has arrived yet.
	 */
	String targetType;
	
	Port<Object> providedPort;
	boolean isFinished;
	
	MoveTo moveTo;
	Find find;
	
	ComponentBehaviour getPosition;
	Port<Point> gpsPort = new Port<Point>("CurrentPoint", PortType.REQUIRED, this);
	
	Port<Object> findPort;
	Port<Point> moveToPort;
	
	/**
	 * Location received from Find; stays null if none arrived.
	 */
	Point targetPoint;
	/**
	 * Latest GPS point, kept when no new value arrives.
	 */
	Point currentPoint;
	
	@Override
	public boolean done() {		
		return isFinished;
	}
	
	public ApproachObject(SASystem agent) {
		super(agent, "ApproachObject", "ApproachObject");
             
		addPort(gpsPort);
		findPort = new Port<Object>("TargetPoint", PortType.REQUIRED, this);
		addPort(findPort);
		moveToPort = new Port<Point>("DestinationPoint", PortType.REQUIRED, this);
		addPort(moveToPort);
		providedPort = new Port<Object>("TargetPoint", PortType.PROVIDED, this);
		addPort(providedPort);
	
		//Inter-comp
		getPosition = new GetPosition(agent);
		agent.standBy(getPosition);
		// GetPosition's first provided port feeds gpsPort, and it is activated at once so
		// positions flow before any target arrives.
		this.connectPorts(gpsPort, getPosition.getProvidedPorts().get(0));
		getPosition.activate();
		
		//Independent component: MoveTo, Find
		moveTo = new MoveTo(agent);
		agent.standBy(moveTo);
	
		find = new Find(agent);
		agent.standBy(find);
	
		targetPoint = null;
	}

	@Override
	public void perform() {
		try {
			if(gpsPort.isArrive())
				currentPoint = gpsPort.get();
		} catch (PortException e1) {
			e1.printStackTrace();
		}
		
		if(targetType == null){
			try {
				// The target type arrives through this component's own provided port and is cast
				// to String.
				if(providedPort.isArrive())
					targetType = (String)providedPort.get();
			} catch (PortException e) {
				e.printStackTrace();
			}
		} else{
			if(find.mode == Mode.WAITING){
				System.out.println("Component: ApproachObject");
				this.connectPorts(findPort, find.getProvidedPorts().get(0));
				try {
					findPort.put(targetType);
				} catch (PortException e) {
					e.printStackTrace();
				}
				find.activate();
			}
			if(find.mode == Mode.ACHIEVED && moveTo.mode == Mode.WAITING){
				// Reset so a stale location is never forwarded; if Find sent nothing, MoveTo
				// receives null.
				targetPoint = null;
				if(findPort.isArrive()){
					try {
						targetPoint = (Point)findPort.get();
						if(targetPoint != null)
							System.out.println("\t" + targetType + " is found at ("
									+ targetPoint.x + "," + targetPoint.y + ").");
						
					} catch (PortException e) {
						e.printStackTrace();
					}
				}
				this.connectPorts(moveToPort, moveTo.getProvidedPorts().get(0));
				try {
					moveToPort.put(targetPoint);
				} catch (PortException e) {
					e.printStackTrace();
				}
				moveTo.activate();
			}
			// A failed search, as a random walk that found no target, fails the approach.
			if(find.mode == Mode.NOT_ACHIEVED){
				mode = Mode.NOT_ACHIEVED;
			}
			
			if(moveTo != null && moveTo.mode == Mode.ACHIEVED){
				// Arrival counts only when the exact coordinates match; otherwise, as when Find
				// found no target, the goal is NOT_ACHIEVED.
				if(targetPoint != null && currentPoint.x == targetPoint.x && currentPoint.y == targetPoint.y){
					mode = Mode.ACHIEVED;
					System.out.println("Arrive at (" + currentPoint.x + "," + currentPoint.y + ").");
				} else {
					mode = Mode.NOT_ACHIEVED;
				}
				find.passivate();
				moveTo.passivate();
			}
		}
	}
	
	@Override
	public void passivate(){
		super.passivate();
		
		// Clearing targetType makes the next perform wait for a new request; GetPosition is not
		// passivated and keeps reporting.
		targetType = null;
		targetPoint = null;

		find.passivate();
		moveTo.passivate();
	}
}
