package robot.de.comp.alternative;

import static org.brarato.cleaning.RobotRun.waitFor;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.RobotRun;
import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.Litter;
import org.junit.Test;

public class ApproachObjectTest {

	/**
	 * Both rows are edge rows, and the way to each dust item crosses from one to the other. A long
	 * way runs the battery low, so a charge station is in reach.
	 */
	public static class EdgeRowsMap extends FieldMap {
		public EdgeRowsMap() {
			_WIDTH_ = 12;
			_DEPTH_ = 2;
			map = new HashMap<>();
			map.put(new Point(5, 0), new Litter());
			map.put(new Point(11, 1), new Litter());
			map.put(new Point(8, 0), new ChargeStation());
			// The robot starts on row 1 and the first litter is on row 0, so reaching it crosses
			// rows.
			initRobotPoint = new Point(0, 1);
		}
	}

	@Test
	public void stepsOnlyWithinTheField() throws Exception {
		RobotRun run = new RobotRun(EdgeRowsMap.class.getName());
		run.send("rmCL -n ApproachObject");
		run.send("addCL -n ApproachObject -fqn robot.de.comp.alternative.ApproachObject -p 7");
		run.click("Start");
		waitFor(run::isDisposed, 60);
		// The alternative class must still be the one in place when all dust is disposed of.
		assertTrue(run.robot.getCL("ApproachObject") instanceof ApproachObject);
		assertTrue(run.isCleaned());
	}
}
