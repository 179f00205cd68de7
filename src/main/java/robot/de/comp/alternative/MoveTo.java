/*
 * Moves the simulator one cell per perform call toward a point read from its provided port,
 * choosing the x or y axis at random each time. A null target counts as achieved at once, and
 * reaching the point sets ACHIEVED.
 */
package robot.de.comp.alternative;

import java.awt.Point;

import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;
import org.brivelor.Port;
import org.brivelor.PortException;
import org.brivelor.PortType;
import org.brivelor.SASystem;
import org.brarato.cleaning.Direction;
import org.brarato.cleaning.Simulator;

import robot.de.CleaningRobot;

public class MoveTo extends ComponentBehaviour {

	Point target;
	Port<Point> targetPort;
	Simulator simulator;
	
	@Override
	public boolean done() {
		return false;
	}
	
	public MoveTo(SASystem agent) {
		super(agent, "MoveTo", "MoveTo");
		name = "MoveTo";
		targetPort = new Port<Point>("TargetPoint", PortType.PROVIDED, this);
		addPort(targetPort);
		
		simulator = ((CleaningRobot)myAgent).simulator;
		forPrint = true;
	}

	/**
	 * Set again by activate, so the banner prints once after each activation.
	 */
	boolean forPrint = false;
	@Override
	public void perform() {
		if (forPrint) {
			System.out.println("Component: Move");
			forPrint = false;
		}
		
		// The last target is kept across calls until a new one arrives.
		if(!targetPort.isEmpty())
			try {
				target = targetPort.get();
			} catch (PortException e) {
				e.printStackTrace();
			}
		
		if (target == null) {
			mode = Mode.ACHIEVED;
		}
		else {
			if(!target.equals(simulator.getCurrentPoint())) {
				// randomly step along either the x or the y axis
				double choice = Math.random() * 2;
				// If the chosen axis already matches, the call makes no move; e.g. (3,1) to (3,4)
				// moves on only about half the calls.
				if(choice > 1.0) {
					if (target.x != simulator.getCurrentPoint().x) {
						if(simulator.getCurrentPoint().x < target.x)
							simulator.moveNext(Direction.EAST);
						else
							simulator.moveNext(Direction.WEST);
					}
				}
				else {
					if (target.y != simulator.getCurrentPoint().y) {
						if(simulator.getCurrentPoint().y < target.y)
							simulator.moveNext(Direction.NORTH);
						else
							simulator.moveNext(Direction.SOUTH);
					}
				}
			}
			
			if (target.equals(simulator.getCurrentPoint())) {
				mode = Mode.ACHIEVED;
			}
			
		}
	}
	
	@Override
	public void activate() {
		super.activate();
		forPrint = true;
	}

}
