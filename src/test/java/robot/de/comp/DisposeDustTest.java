/*
 * On a row that holds only a puddle, DisposeDust must end NOT_ACHIEVED. The agent must still apply
 * a later setPri command, which shows it keeps handling messages after giving up.
 */
package robot.de.comp;

import static org.brarato.cleaning.RobotRun.waitFor;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.RobotRun;
import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.object.Puddle;
import org.brivelor.Mode;
import org.junit.Test;

public class DisposeDustTest {

	/**
	 * A puddle only, which neither SweepDust nor PickUpDust can remove.
	 */
	public static class PuddleMap extends FieldMap {
		public PuddleMap() {
			_WIDTH_ = 3;
			_DEPTH_ = 1;
			map = new HashMap<>();
			map.put(new Point(2, 0), new Puddle());
			initRobotPoint = new Point(0, 0);
		}
	}

	@Test
	public void givesUpOnDustNoComponentCanRemoveAndTheAgentLivesOn() throws Exception {
		RobotRun run = new RobotRun(PuddleMap.class.getName());
		run.click("Start");
		waitFor(() -> run.robot.getCL("DisposeDust") != null
				&& run.robot.getCL("DisposeDust").mode == Mode.NOT_ACHIEVED, 60);
		// setPri is used here because its effect can be read straight from the CL table.
		run.send("setPri -n MaintainBattery -p 2");
		waitFor(() -> run.robot.getCLTable().getCLInfo("MaintainBattery").getPriority() == 2, 10);
	}
}
