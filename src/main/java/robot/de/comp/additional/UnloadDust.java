/*
 * Runs one unloading attempt through the robot's simulator and prints its progress. The mode
 * becomes ACHIEVED only when the simulator reports success.
 */
package robot.de.comp.additional;

import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;

import robot.de.CleaningRobot;

// Unloads the collected dust items at the dust bin
public class UnloadDust extends ComponentBehaviour {
	
	public UnloadDust(CleaningRobot agent) {
		super(agent, "UnloadDust", "UnloadDust");
	}

	@Override
	public void perform() {
		System.out.println("Component: UnloadDust");
		System.out.println("\tUnload Dust items ...");
		// On failure the mode stays as it was, so nothing marks the unload as done.
		if (((CleaningRobot) myAgent).simulator.unloadDust()) {
			System.out.println("\tUnload all dust items");
			mode = Mode.ACHIEVED;
		}
		else {
			System.out.println("*** Robot can't unload dust items ***");
		}
		
	}
	
}
