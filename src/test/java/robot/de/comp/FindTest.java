/*
 * With the camera broken, the robot must still find and dispose of all dust on Map03 within two
 * minutes.
 */
package robot.de.comp;

import static org.brarato.cleaning.RobotRun.waitFor;
import static org.junit.Assert.assertTrue;

import org.brarato.cleaning.RobotRun;
import org.junit.Test;

public class FindTest {

	@Test
	public void findsDustByRandomWalkWhenTheCameraIsBroken() throws Exception {
		RobotRun run = new RobotRun("org.brarato.cleaning.experiment.Map03");
		run.click("Camera Broken");
		run.click("Start");
		waitFor(run::isDisposed, 120);
		assertTrue(run.isCleaned());
	}
}
