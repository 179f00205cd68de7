package org.brarato.cleaning;

import static org.brarato.cleaning.RobotRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.object.Litter;
import org.junit.Test;

public class MoveItemTest {

	/**
	 * A row that the robot crosses to reach its one dust item.
	 */
	public static class RowMap extends FieldMap {
		/**
		 * Nine cells wide, so the robot is still on its way when Stop is clicked.
		 */
		public RowMap() {
			_WIDTH_ = 9;
			_DEPTH_ = 1;
			map = new HashMap<>();
			map.put(new Point(8, 0), new Litter());
			initRobotPoint = new Point(0, 0);
		}
	}

	@Test
	public void cleansDustMovedAwayWhileTheRobotApproachesIt() throws Exception {
		RobotRun run = new RobotRun(RowMap.class.getName());
		run.simulator.gui.animationSpeed = 20;
		run.click("Start");
		// Wait until the robot has left (0,0), so the litter moves while the robot is approaching
		// it.
		waitFor(() -> run.simulator.getCurrentPoint().x > 0, 10);
		run.click("Stop");
		run.click("Move Item");
		// Moves the litter from the far end to (1,0), onto the robot's path.
		run.drag(8, 0, 1, 0);
		run.click("Start");
		waitFor(run::isDisposed, 30);
		assertTrue(run.isCleaned());
		// the map's start is still where the robot is set back to
		run.simulator.robot.setPoint();
		assertEquals(new Point(0, 0), run.simulator.getCurrentPoint());
	}
}
