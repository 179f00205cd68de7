package robot.de;

/**
 * Robot operating modes; CleaningRobot starts in DISPOSE_DUST during setup.
 */
public enum RobotMode{DISPOSE_DUST, CHARGE_BATTERY, UNLOAD_DUST, CHANGE_CLEANING_METHOD};
