/*
 * Reads the battery level from the robot's simulator on each perform call and passes it to output.
 * A PortException is printed and that reading is skipped.
 */
package robot.de.comp.additional;

import org.brivelor.CTypeComponent;
import org.brivelor.PortException;
import org.brivelor.SASystem;

import robot.de.CleaningRobot;

// Observe reserved battery 
class ObserveBatteryLevel extends CTypeComponent<Integer> {

	public ObserveBatteryLevel(SASystem agent) {
		super(agent, "ObserveBatteryLevel", "ObserveBatteryLevel");
	}

	@Override
	public void perform() {
		try {
			output(((CleaningRobot) myAgent).simulator.getBattery());
		} catch (PortException e) {
			e.printStackTrace();
		}
	}
	
}
