/*
 * Cleaning component that sweeps dust at the robot's current point in one perform. It is ACHIEVED
 * when dust was present and NOT_ACHIEVED otherwise. DisposeDust looks it up by name as its first
 * cleaning method.
 */
package robot.de.comp;

import java.awt.Point;

import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;

import robot.de.CleaningRobot;

public class SweepDust extends ComponentBehaviour{

	public SweepDust(CleaningRobot agent) {
		super(agent);
		name = "SweepDust";
		serviceType = "Cleaning";
	}

	@Override
	public void perform() {
		System.out.println("Component: SweepDust");
			if(((CleaningRobot)myAgent).simulator.existsDust()) {
				Point currentPoint = ((CleaningRobot)myAgent).simulator.getCurrentPoint(); 
				System.out.println("\tSweep dust at (" + currentPoint.x + "," + currentPoint.y + ").");
				((CleaningRobot)myAgent).simulator.sweep();				
				mode = Mode.ACHIEVED;
			}else {
				System.out.println("\tDust is not found here.");
				mode = Mode.NOT_ACHIEVED;
			}
	}

}
