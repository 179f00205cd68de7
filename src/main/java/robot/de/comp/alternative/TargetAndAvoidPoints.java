/*
 * Holds a target point together with the list of points to avoid.
 */
package robot.de.comp.alternative;

import java.awt.Point;
import java.util.List;

public class TargetAndAvoidPoints {

	Point targetPoint;
	List<Point> avoidPoints;

	public TargetAndAvoidPoints(Point target, List<Point> avoidList) {
		targetPoint = target;
		avoidPoints = avoidList;
	}
}
