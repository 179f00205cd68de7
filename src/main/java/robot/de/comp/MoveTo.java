/*
 * Walks the simulated robot toward a point received on its provided port, at most one grid step
 * per perform, choosing the x or y axis at random. It reports ACHIEVED on arrival, or at once if
 * no point was ever received.
 */
package robot.de.comp;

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

public class MoveTo extends ComponentBehaviour{
	Point target;
	Port<Point> targetPort;
	Simulator simulator;
	boolean forPrint = false;

	@Override
	public boolean done() {
		return false;
	}
	public MoveTo(SASystem agent) {
		super(agent, "MoveTo", "MoveTo");
		this.name = "MoveTo";
		targetPort = new Port<Point>("TargetPoint", PortType.PROVIDED, this);
		addPort(targetPort);
		simulator = ((CleaningRobot)myAgent).simulator;
		forPrint = true;
	}

	@Override
	public void perform() {
		
		 if(forPrint) {
			 System.out.println("Component: Move");
			 forPrint = false; 
		 }	

		 // A new point replaces the target; if nothing arrives, the last target is kept.
		 if (!targetPort.isEmpty()) {
			 try {
				target = targetPort.get();
			} catch (PortException e) {
				e.printStackTrace();
			}
		 }
		 if (target == null) mode = Mode.ACHIEVED;
		 else {
			 if(!target.equals(simulator.getCurrentPoint())){
				 // If the chosen axis already matches, no step is taken. For example, going from
				 // (3,2) toward (3,5), picking x does nothing and picking y moves NORTH.
				 if( Math.random() * 2 > 1.0) {// randomly step along the x axis or the y axis
					 if(target.x != simulator.getCurrentPoint().x) {
						 if( simulator.getCurrentPoint().x < target.x) {
							 simulator.moveNext(Direction.EAST);
						 }else {
							 simulator.moveNext(Direction.WEST);
						 }
					 }
				 }else {
					 if(target.y != simulator.getCurrentPoint().y) {
							 if(simulator.getCurrentPoint().y < target.y) {
								 simulator.moveNext(Direction.NORTH);
							 }else {
								 simulator.moveNext(Direction.SOUTH);
							 }
					 }
				 }
				 
			 }
			 if(target.equals(simulator.getCurrentPoint())){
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
