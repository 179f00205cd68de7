/*
 * Swaps in the alternative ApproachObject and starts it on a row with no dust, then puts a litter
 * on the field once the search for Dust is under way. The robot must still dispose of the litter,
 * so the component has to search again after a search that found nothing.
 */
package robot.de.comp.alternative;

import static org.brarato.cleaning.RobotRun.waitFor;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.RobotRun;
import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.object.Litter;
import org.junit.Test;

public class ApproachObjectSearchTest {

	/**
	 * A row with no dust until the test puts some there.
	 */
	public static class EmptyRowMap extends FieldMap {
		public EmptyRowMap() {
			_WIDTH_ = 3;
			_DEPTH_ = 1;
			map = new HashMap<>();
			initRobotPoint = new Point(0, 0);
		}
	}

	@Test
	public void searchesAgainUntilTheTargetAppears() throws Exception {
		RobotRun run = new RobotRun(EmptyRowMap.class.getName());
		run.send("rmCL -n ApproachObject");
		run.send("addCL -n ApproachObject -fqn robot.de.comp.alternative.ApproachObject -p 7");
		run.click("Start");
		waitFor(() -> run.robot.getCL("ApproachObject") instanceof ApproachObject
				&& "Dust".equals(((ApproachObject)run.robot.getCL("ApproachObject")).targetType), 10);
		// the first search has found nothing by then
		Thread.sleep(500);
		// Writes into the live field map directly, without going through the window.
		run.simulator.getFieldMap().getHashMap().put(new Point(2, 0), new Litter());
		waitFor(run::isDisposed, 30);
	}
}
