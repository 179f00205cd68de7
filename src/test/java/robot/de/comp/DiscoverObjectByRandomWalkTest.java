/*
 * With the camera and battery broken, the robot starts on a puddle in a three-cell row that holds
 * no charge station. It must explore the row, and ApproachObject must end NOT_ACHIEVED rather than
 * searching forever.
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

public class DiscoverObjectByRandomWalkTest {

	/**
	 * A row with no charge station, the robot starting on a puddle that stays there.
	 */
	public static class PuddleStartMap extends FieldMap {
		/**
		 * The puddle lies under the robot's start cell, so the search begins on a dusty cell.
		 */
		public PuddleStartMap() {
			_WIDTH_ = 3;
			_DEPTH_ = 1;
			map = new HashMap<>();
			map.put(new Point(0, 0), new Puddle());
			initRobotPoint = new Point(0, 0);
		}
	}

	@Test
	public void searchFromADustyCellExploresTheFieldAndFailsWithoutAStation() throws Exception {
		RobotRun run = new RobotRun(PuddleStartMap.class.getName());
		run.click("Camera Broken");
		run.click("Battery Broken");
		run.click("Start");
		waitFor(() -> run.robot.getCL("ApproachObject") != null
				&& run.robot.getCL("ApproachObject").mode == Mode.NOT_ACHIEVED, 30);
	}
}
