/*
 * On PuddleMap, which holds no charge station, and with the battery broken, ApproachObject must
 * end NOT_ACHIEVED because the camera finds no station.
 */
package robot.de.comp;

import static org.brarato.cleaning.RobotRun.waitFor;

import org.brarato.cleaning.RobotRun;
import org.brivelor.Mode;
import org.junit.Test;

public class ApproachObjectTest {

	@Test
	public void failsWhenTheCameraSeesNoChargeStation() throws Exception {
		RobotRun run = new RobotRun(DisposeDustTest.PuddleMap.class.getName());
		run.click("Battery Broken");
		run.click("Start");
		waitFor(() -> run.robot.getCL("ApproachObject") != null
				&& run.robot.getCL("ApproachObject").mode == Mode.NOT_ACHIEVED, 30);
	}
}
