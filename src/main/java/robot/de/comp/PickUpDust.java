/*
 * Cleaning component that picks up dust at the robot's current point. It reports ACHIEVED after
 * the pick-up and NOT_ACHIEVED when the simulator finds no dust there.
 */
package robot.de.comp;

import java.awt.Point;

import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;

import robot.de.CleaningRobot;

public class PickUpDust extends ComponentBehaviour{

	public PickUpDust(CleaningRobot agent) {
		super(agent);
		name = "PickUpDust";
		serviceType = "Cleaning";
	}

	@Override
	public void perform() {
		// Marked ACTIVE first; the dust check below always overwrites it before returning.
		mode = Mode.ACTIVE;
		System.out.println("Component: PickUpDust");
			if(((CleaningRobot)myAgent).simulator.existsDust()) {
				Point currentPoint = ((CleaningRobot)myAgent).simulator.getCurrentPoint(); 
				System.out.println("\tPick up dust at (" + currentPoint.x + "," + currentPoint.y + ").");
				((CleaningRobot)myAgent).simulator.pickUp();				
				mode = Mode.ACHIEVED;
			}else {
				System.out.println("\tDust is not found here.");
				mode = Mode.NOT_ACHIEVED;
			}
	}

}
