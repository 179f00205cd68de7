/*
 * Keeps the robot's battery above a threshold by running two sub-components one after another.
 * First an ApproachObject behaviour, fetched from the agent, is aimed at the charge station
 * through approachPort. On arrival it is replaced by a ChargeBattery behaviour created here. An
 * ObserveBatteryLevel component, wired to observePort in the constructor, supplies the readings
 * that both activateCondition and perform consume. perform advances a step-wise state machine held
 * in currentComponent and canStart, and passivate resets those fields so the next run starts
 * fresh.
 */
package robot.de.comp.additional;

import java.awt.Point;

import org.brivelor.ADTypeComponent;
import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;
import org.brivelor.Port;
import org.brivelor.PortException;
import org.brivelor.PortType;
import org.brivelor.SASystem;

import robot.de.CleaningRobot;

// Keeps the battery level above the threshold by approaching the charge station and charging
public class MaintainBattery extends ADTypeComponent{
	
	ChargeBattery chargeBattery = null;
	ObserveBatteryLevel observe;
	/**
	 * A reading of 30 or less makes activateCondition true, and charging stops only once a reading
	 * above 30 arrives, so a reading of exactly 30 still triggers a run.
	 */
	static final int _BATTERY_THRESHOLD_ = 30;
	/**
	 * Starts at 100 so activateCondition stays false until a first reading arrives. It keeps the
	 * last reading between calls.
	 */
	int currentBattery = 100;	
	ComponentBehaviour currentComponent;
	ComponentBehaviour approachObject;
	Point station;
    Port<Object> approachPort;
	/**
	 * False means the next perform call starts a new run by fetching ApproachObject from the
	 * agent.
	 */
	private boolean canStart;

	public MaintainBattery(SASystem agent) {
		super(agent);
		this.name = "MaintainBattery";
		this.observePort = new Port<Integer>("ObserveResult", PortType.REQUIRED, this);
		observe = new ObserveBatteryLevel(myAgent);
		connectPorts(this.observePort, observe.getProvidedPorts().get(0));
		myAgent.standBy(observe); // register to the system
	    approachPort = new Port<Object>("TargetPoint", PortType.REQUIRED, this);
		observe.activate();
		canStart = false;
	}

	@Override
	public void perform() {
		// This setup happens once per run, and passivate or the end of a successful charge clears
		// the flag again.
		if(!canStart) {
			canStart = true;
			approachObject = myAgent.getCL("ApproachObject");
			System.out.println("*** Robot noticed the battery level is low.");
			currentComponent = approachObject;
		}
		// If the agent had no ApproachObject, the flag is cleared so the next call tries to fetch
		// it again.
		if(currentComponent == null) {
			canStart = false;
		} else {
			// If current component is ApproachObject
			if(currentComponent.getName().equals("ApproachObject")) {
				// check the approach port
				if (!approachPort.isConnected()) {
					// The port is connected lazily, and the target is sent only on a later call
					// once isConnected reports true.
					if ( (approachObject = myAgent.getCL("ApproachObject")) != null) {
						connectPorts(approachPort, approachObject.getProvidedPorts().get(0));
						currentComponent = approachObject;
					}				
				}
				// check the mode of ApproachObject
				else {
					switch(currentComponent.mode) {
					case WAITING:
						try {
						    // The target name goes out before activation so that ApproachObject
						    // knows where to head.
						    approachPort.put("ChargeStation");
						} catch (PortException e) {
							e.printStackTrace();
						}
						currentComponent.activate(); // activate the component
						break;
					case ACHIEVED:
						// passivate the component
						currentComponent.passivate();
						
					    // replace the ApproachObject with ChargeBattery
						currentComponent = new ChargeBattery((CleaningRobot)myAgent);
						// The freshly built ChargeBattery is registered with the agent before
						// activation, just as the observer is in the constructor.
						myAgent.standBy(currentComponent);
						
						// activate the component
						currentComponent.activate();
						break;
					case NOT_ACHIEVED:
						// return that component is not achieved for its task
						mode = Mode.NOT_ACHIEVED;
						break;
					default:
						break;
					}
				}
			}
			// If current component is ChargeBattery
			if(currentComponent.getName().equals("ChargeBattery")) {
				//passively wait charge station
				if(currentComponent.mode == Mode.WAITING && ((CleaningRobot) myAgent).simulator.isLocatedOnStation()) {
					// This check follows the approach branch within the same call, so a
					// ChargeBattery created just above is examined at once.
					currentComponent.activate();
				}
				// Battery is charged
				if(currentComponent.mode == Mode.ACHIEVED) {
					try {
						if(observePort.isArrive()) {
							currentBattery = (Integer) observePort.get();
							// For example, a reading of 31 ends the run, while 30 leaves
							// ChargeBattery in ACHIEVED and waits for a later reading.
							if(currentBattery > _BATTERY_THRESHOLD_) {
								System.out.println("Changing the behavior...");
								currentComponent.passivate();
								currentComponent.terminate();
								currentComponent = null;
								mode = Mode.WAITING;
								// disconnect port and set approach object to null
								disconnectPorts(approachPort, approachObject.getProvidedPorts().get(0));
								approachObject = null;
								canStart = false;
							}			
						}						
					} catch (PortException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	@Override
	public boolean activateCondition() {
		// A new value is read only if one has arrived, and otherwise the decision uses the last
		// stored reading.
		try {
			if(observePort.isArrive()) {
				currentBattery = (Integer) observePort.get();
			}
		} catch (PortException e) {
			e.printStackTrace();
		}
		if(currentBattery <= _BATTERY_THRESHOLD_) {
			return true;
		}else {
			return false;
		}
	}
	
	@Override
	public void passivate() {
		// ApproachObject comes from the agent and is only passivated, while a ChargeBattery made
		// for this run is terminated.
		if(approachObject != null) {
			approachObject.passivate();
			approachObject = null;
		}
		if(currentComponent instanceof ChargeBattery) {
			currentComponent.terminate();
		}
		currentComponent = null;
		canStart = false;
		super.passivate();
	}

}
