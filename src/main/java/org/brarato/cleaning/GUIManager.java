/*
 * Thread that constructs a SimulatorGUI for a given Simulator, so GUI creation runs off the
 * caller's thread.
 */
package org.brarato.cleaning;

public class GUIManager extends Thread {

  Simulator simulator;
  SimulatorGUI simGUI;
  
  public GUIManager(Simulator sim) {
    this.simulator = sim;
  }

  /* (non Javadoc)
   * @see java.lang.Thread#run()
   */
  public void run() {
    simGUI = new SimulatorGUI(simulator);
  }

}
