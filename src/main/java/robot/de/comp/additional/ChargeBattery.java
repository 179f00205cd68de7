/*
 * Runs one charging attempt through the robot's simulator and prints its progress. The mode
 * becomes ACHIEVED only when the simulator reports success.
 */
package robot.de.comp.additional;

import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;

import robot.de.CleaningRobot;

// Charge up the battery in the station
public class ChargeBattery extends ComponentBehaviour {
	
	public ChargeBattery(CleaningRobot agent) {
		super(agent, "ChargeBattery", "ChargeBattery");
	}

	@Override
	public void perform() {
		System.out.println("Component: ChargeBattery");
		System.out.println("\tCharging battery ...");
		// On failure the mode is left unchanged, so a caller waiting for ACHIEVED keeps waiting.
		if (((CleaningRobot) myAgent).simulator.chargeBattery() ) {
			System.out.println("\tBattery is charged");
			mode = Mode.ACHIEVED;
		}
		else {
			System.out.println("*** Robot can't charge battery ***");
		}
		
	}
	
}
