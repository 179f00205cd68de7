package robot.de;

import java.awt.Point;

/**
 * Something that happened to the robot, such as a failed cleaning, kept so that the rules can
 * take it into account at the next decision.
 */
public class RobotEvent {

	private String type;
	private String action;
	private String object;
	private Point location;

	/**
	 * Stores all four values as given, null included. getLocation returns this same Point
	 * instance.
	 */
	public RobotEvent(String type, String action, String object, Point location) {
		this.type = type;
		this.action = action;
		this.object = object;
		this.location = location;
	}

	public String getType() {
		return type;
	}

	public String getAction() {
		return action;
	}

	public Point getLocation() {
		return location;
	}
}
