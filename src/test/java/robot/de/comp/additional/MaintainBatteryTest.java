package robot.de.comp.additional;

import static org.brarato.cleaning.RobotRun.waitFor;
import static org.junit.Assert.assertTrue;

import org.brarato.cleaning.RobotRun;
import org.junit.Test;

public class MaintainBatteryTest {

	@Test
	public void chargesAtTheStationThenCleansOn() throws Exception {
		RobotRun run = new RobotRun("org.brarato.cleaning.experiment.Map77");
		run.click("Start");
		run.click("Battery Broken");
		// from 25 the battery would run empty before the map is clean
		waitFor(run::isDisposed, 60);
		assertTrue(run.isCleaned());
		// More than 25 left means the robot charged on the way.
		assertTrue(run.simulator.getBattery() > 25);
	}
}
