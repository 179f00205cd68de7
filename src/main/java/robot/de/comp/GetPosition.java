/*
 * Outputs the simulator's current robot point each time perform runs. A PortException from output
 * is only printed, and nothing else happens.
 */
package robot.de.comp;

import java.awt.Point;

import org.brivelor.CTypeComponent;
import org.brivelor.PortException;
import org.brivelor.SASystem;

import robot.de.CleaningRobot;

/**
 * This class is a C-type component.
 */
public class GetPosition extends CTypeComponent<Point>{

	public GetPosition(SASystem agent) {
		super(agent, "GetPosition", "GetPosition");
	}


	@Override
	public void perform() {
		try {
			output(((CleaningRobot)myAgent).simulator.getCurrentPoint());
		} catch (PortException e) {
			e.printStackTrace();
		}
	}


}
