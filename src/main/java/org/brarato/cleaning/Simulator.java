/*
 * Drives a cleaning-robot simulation by holding the field map and the single VirtualRobot,
 * starting a thread that builds the SimulatorGUI, and exposing the robot's actions to callers.
 * Each action delegates to the robot. Battery-empty, dust-overload and crash conditions become a
 * GUI message plus a stopped flag, so callers get null, false or -1 instead of an exception. While
 * that flag is set, the protected GUI-update methods wait in 100 ms sleeps. The robot is null
 * until getRobot or setFieldMap creates it, and the actions read it directly.
 */
package org.brarato.cleaning;

import java.awt.Point;
import java.lang.reflect.Constructor;

import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.map.SampleMap01;
import org.brarato.cleaning.object.Appearance;
import org.brarato.cleaning.object.Obstacle;

public class Simulator {
  /**
   * Set by the constructor too, so the most recently constructed Simulator is what getSimulator
   * returns.
   */
  private static Simulator instance;
  private static String mapPackagePath = "org.brarato.cleaner.map";
  /**
   * Sleep length in milliseconds between checks of isStoped in the waiting GUI-update methods.
   */
  private static final int _STOP_INTERVAL_ = 100;
  public boolean isLoadAmountConsidered = true;

  SimulatorGUI gui;
  FieldMap map;
  VirtualRobot robot;

  Boolean isReady = false;
  /**
   * Set to true by batteryEmpty, dustOverloaded and robotsCrashed; while it is true, moveRobot,
   * guiClear, batteryLabelChange and loadAmountChange keep waiting.
   */
  Boolean isStoped = false;

  /**
   * The GUI is built on its own GUIManager thread, so the constructor can return before the
   * SimulatorGUI exists.
   */
  public Simulator() {
    map = new SampleMap01();
    instance = this;
    robot = null;
    GUIManager guiManager = new GUIManager(this);
    guiManager.start();
  }

  /**
   * Lazily creates the shared instance on the first call.
   */
  public static Simulator getSimulator() {
    if (instance == null) {
      instance = new Simulator();
    }
    return instance;
  }

  /**
   * Loads the map class named by a fully qualified name through its public no-argument
   * constructor, then makes sure the robot exists and calls its setPoint. Any failure is printed
   * and swallowed: if the class cannot be found the old map stays, but if a later step fails the
   * new map is already in place.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void setFieldMap(String mapName) {
    try {
      Class cls = Class.forName(mapName);
      Constructor cons = cls.getConstructor(null);
      this.map = (FieldMap)cons.newInstance();
      this.getRobot(); // initialize robot
      this.robot.setPoint();

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public FieldMap getFieldMap() {
    return this.map;
  }

  public Boolean isReady() {
    return this.isReady;
  }

  /**
   * Returns true once the map reports all dust cleaned, and announces it on the console and in the
   * GUI on every such call.
   */
  public boolean isFinished() {
    if (map.isFinished()) {
      System.out.println("\n*** All dust items are cleaned up. ***");
      gui.printOut("*** All dust items are cleaned up. ***\n");
      return true;
    }
    return false;
  }

  public VirtualRobot getRobot() {
    if (robot == null) {
      robot = new VirtualRobot(this);
    }
    return robot;
  }

  /**
   * A crash means the robot's current cell has the same x and y as the map's obstacle; with no
   * obstacle set the result is false.
   */
  private boolean isCrashedRobots() {
    if (map.obstacle != null) {
      if (robot.currentPoint.x == map.obstacle.point.x && robot.currentPoint.y == map.obstacle.point.y) {
        return true;
      }
    }
    return false;
  }

  public Obstacle getObstacle() {
    return map.obstacle;
  }

  public void setObstacle(Obstacle obstacle) {
    map.obstacle = obstacle;
  }

  public Point find(String targetType) {
    try {
      return robot.find(targetType);
    }
    catch (VirtualRobot.BatteryEmptyException e) {
      batteryEmpty();
      return null;
    }
  }

  /**
   * Returns the robot's own result for the move, or -1 when the battery runs out or the robot ends
   * on the obstacle cell; in the crash case the move has already happened and the stop flag is
   * set.
   */
  public int moveNext(Direction d) {

    try {
      int result = robot.moveNext(d);
      if (isCrashedRobots()) {
        robotsCrashed();
      }
      else {
        return result;
      }
    }
    catch (VirtualRobot.BatteryEmptyException e) {
      batteryEmpty();
    }
    return -1;
  }

  /**
   * Empty battery and dust overload both yield false, so a false result alone does not show
   * whether the pickup failed or the run was stopped; sweep and wipe behave the same way.
   */
  public boolean pickUp() {

    try {
      return robot.pickUp();
    }
    catch (VirtualRobot.BatteryEmptyException e) {
      batteryEmpty();
    }
    catch (VirtualRobot.DustOverloadedException e) {
      dustOverloaded();
    }
    return false;

  }

  public boolean sweep() {

    try {
      return robot.sweep();
    }
    catch (VirtualRobot.BatteryEmptyException e) {
      batteryEmpty();
    }
    catch (VirtualRobot.DustOverloadedException e) {
      dustOverloaded();
    }
    return false;
  }

  public boolean wipe() {
    try {
      return robot.wipe();
    }
    catch (VirtualRobot.BatteryEmptyException e) {
      batteryEmpty();
    }
    catch (VirtualRobot.DustOverloadedException e) {
      dustOverloaded();
    }
    return false;
  }

  private void batteryEmpty() {
    gui.printOut("*** Battery is empty ... ***\n");
    isStoped = true;
  }

  private void dustOverloaded() {
    gui.printOut("*** Robot overloaded dust items... ***\n");
    isStoped = true;

  }

  private void robotsCrashed() {
    gui.printOut("*** Robot is crashed ... ***\n");
    isStoped = true;
  }

  public boolean chargeBattery() {
    return robot.chargeBattery();
  }

  public boolean unloadDust() {
    return robot.unloadDust();
  }

  public boolean existsDust() {
    return map.existsDust(robot.currentPoint);
  }

  public boolean isLocatedOnStation() {
    return map.isLocated(robot.currentPoint, "ChargeStation");
  }

  public boolean isLocatedOnDustBin() {
    return map.isLocated(robot.currentPoint, "DustBin");
  }

  public Point getCurrentPoint() {
    return robot.currentPoint;
  }

  public Appearance watchObject() {
    return map.getAppearance(robot.currentPoint);
  }

  public void checkBatteryWithInterval() {
    robot.checkBatteryWithInterval();
  }

  public boolean isBatteryChecked() {
    return robot.isBatteryChecked;
  }

  /**
   * Clears the robot flag that isBatteryChecked reads.
   */
  public void resetBatteryCheck() {
    robot.isBatteryChecked = false;
  }

  public int getVisibleBattery() {
    return robot.visibleBattery;
  }

  public int getBattery() {
    return robot.getBattery();
  }

  public int getLoadAmount() {
    return robot.getLoadAmount();
  }

  public boolean isCameraBroken() {
    return robot.isCameraBroken;
  }

  protected void println(String str) {
    gui.printOut(str + "\n");
  }

  /**
   * Blocks the calling thread, polling every _STOP_INTERVAL_ ms, while the simulator is stopped;
   * an interrupt is printed and the wait goes on. The three GUI-update methods below wait the same
   * way before touching the GUI.
   */
  protected void moveRobot(Point targetP, Direction direction) {
    while (isStoped) {
      try {
        Thread.sleep(_STOP_INTERVAL_);
      }
      catch (InterruptedException e1) {
        e1.printStackTrace();
      }
    }
    gui.moveRobot(targetP, direction);
  }

  protected void guiClear() {
    while (isStoped) {
      try {
        Thread.sleep(_STOP_INTERVAL_);
      }
      catch (InterruptedException e1) {
        e1.printStackTrace();
      }
    }
    gui.clear();
  }

  protected void batteryLabelChange(int bLevel) {
    while (isStoped) {
      try {
        Thread.sleep(_STOP_INTERVAL_);
      }
      catch (InterruptedException e1) {
        e1.printStackTrace();
      }
    }
    gui.changeBatteryLabel(bLevel);
  }

  protected void loadAmountChange(int loadAmount) {
    while (isStoped) {
      try {
        Thread.sleep(_STOP_INTERVAL_);
      }
      catch (InterruptedException e1) {
        e1.printStackTrace();
      }
    }
    gui.changeLoadAmounLabel(loadAmount);
  }

}
