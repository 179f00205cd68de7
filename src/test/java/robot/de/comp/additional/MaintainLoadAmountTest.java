/*
 * Adds MaintainLoadAmount at run time with an addCL command, at priority 3 and in conflict over
 * ApproachObject. It then cleans SampleMap04 and checks the load left in the bag at the end.
 */
package robot.de.comp.additional;

import static org.brarato.cleaning.RobotRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.brarato.cleaning.RobotRun;
import org.junit.Test;

public class MaintainLoadAmountTest {

	@Test
	public void unloadsAtTheDustBinOnceAdded() throws Exception {
		RobotRun run = new RobotRun("org.brarato.cleaning.map.SampleMap04");
		// Sent before Start, so the component is in place for the whole run.
		run.send("addCL -n MaintainLoadAmount -fqn robot.de.comp.additional.MaintainLoadAmount -p 3 -conf ApproachObject");
		run.click("Start");
		waitFor(run::isDisposed, 120);
		assertTrue(run.isCleaned());
		// seven items of 20: the first five were unloaded when the bag reached 100
		assertEquals(40, run.simulator.getLoadAmount());
	}
}
