/*
 * Reads the dust load from the robot's simulator on each perform call and passes it to output. A
 * PortException is printed and that reading is skipped.
 */
package robot.de.comp.additional;

import org.brivelor.CTypeComponent;
import org.brivelor.PortException;
import org.brivelor.SASystem;

import robot.de.CleaningRobot;

// Observe the load amount of dust
class ObserveLoadAmount extends CTypeComponent<Integer> {

	public ObserveLoadAmount(SASystem agent) {
		super(agent, "ObserveLoadAmount", "ObserveLoadAmount");
	}

	@Override
	public void perform() {
		try {
			output(((CleaningRobot) myAgent).simulator.getLoadAmount());
		} catch (PortException e) {
			e.printStackTrace();
		}
	}
	
}
