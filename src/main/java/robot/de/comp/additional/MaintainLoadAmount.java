/*
 * Keeps the robot's dust load below a threshold by chaining an ApproachObject behaviour, aimed at
 * the dust bin through approachPort, with an UnloadDust behaviour created once the bin is reached.
 * Load readings come from an ObserveLoadAmount component that the constructor connects to
 * observePort, registers and activates. activateCondition and perform both consume those readings.
 * perform advances step by step using currentComponent and canStart, and passivate clears them so
 * a later run restarts from fetching ApproachObject.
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

// Keeps the load amount below the threshold by approaching the dust bin and unloading
public class MaintainLoadAmount extends ADTypeComponent{
	
	UnloadDust unloadDust = null;
	ObserveLoadAmount observe;
	/**
	 * A load of 100 or more makes activateCondition true, and unloading ends only when a reading
	 * below 100 arrives.
	 */
	static final int _LOAD_AMOUNT_THRESHOLD_ = 100;
	/**
	 * Starts at 0 so nothing triggers before the first reading, and it holds the last reading
	 * between calls.
	 */
	public int currentLoadAmount = 0;	// Memory variable
	ComponentBehaviour currentComponent;
	ComponentBehaviour approachObject;
	Point dustBin;
    Port<Object> approachPort;
	/**
	 * False means the next perform call begins a run by fetching ApproachObject.
	 */
	private boolean canStart;
	
	public MaintainLoadAmount(SASystem agent) {
		super(agent);
		this.name = "MaintainLoadAmount";
		this.observePort = new Port<Integer>("ObserveResult", PortType.REQUIRED, this);
		observe = new ObserveLoadAmount(myAgent);
		connectPorts(this.observePort, observe.getProvidedPorts().get(0));		
		myAgent.standBy(observe); // register to the system
	    approachPort = new Port<Object>("TargetPoint", PortType.REQUIRED, this);
		observe.activate();
		canStart = false;
	}

	@Override
	public void perform() {
		if(!canStart) {
			canStart = true;
			approachObject = myAgent.getCL("ApproachObject");
			currentComponent = approachObject;
		}
		// No ApproachObject was available, so the flag is reset and the next call retries the
		// fetch.
		if(currentComponent == null) {
			canStart = false;
		} else {
			// If current component is ApproachObject
			if(currentComponent.getName().equals("ApproachObject")) {
				// check the approach port
				if (!approachPort.isConnected()) {
					// The connection is made here, and "DustBin" is sent only on a later call once
					// the port reports connected.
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
						    // The target must be on the port before activation so ApproachObject
						    // knows its goal.
						    approachPort.put("DustBin");
						} catch (PortException e) {
							e.printStackTrace();
						}
						currentComponent.activate(); // activate the component
						break;
					case ACHIEVED:
						// passivate the component
						currentComponent.passivate();						
					    // replace the ApproachObject with UnloadDust
						currentComponent = new UnloadDust((CleaningRobot)myAgent);
						// UnloadDust is registered with the agent before it is activated.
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
			// If current component is UnloadDust
			if(currentComponent.getName().equals("UnloadDust")) {
				//passively wait approach to the dust bin handler
				if(currentComponent.mode == Mode.WAITING && ((CleaningRobot) myAgent).simulator.isLocatedOnDustBin()) {
					// Because this follows the approach branch in the same call, a just-created
					// UnloadDust is checked immediately.
					currentComponent.activate();
				}
				// Unload Dust items
				if(currentComponent.mode == Mode.ACHIEVED) {
					try {
						if(observePort.isArrive()) {
							currentLoadAmount = (Integer) observePort.get();
							// For example, a reading of 99 ends the run, while 100 keeps waiting
							// for a later, lower reading.
							if(currentLoadAmount < _LOAD_AMOUNT_THRESHOLD_) {
								currentComponent.passivate();
								currentComponent.terminate();
								currentComponent = null;
								mode = Mode.WAITING;
								// The disconnect lets the next run reconnect, since the approach
								// branch connects only an unconnected port.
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
		try {
			// Without a new arrival, the decision falls back on the stored reading.
			if(observePort.isArrive()) {
				currentLoadAmount = (Integer) observePort.get();
			}
		} catch (PortException e) {
			e.printStackTrace();
		}
		if(currentLoadAmount >= _LOAD_AMOUNT_THRESHOLD_) {
			return true;
		}else {
			return false;
		}
	}
	
	@Override
	public void passivate() {
		// The borrowed ApproachObject is only passivated, while the UnloadDust made for this run
		// is terminated.
		if(approachObject != null) {
			approachObject.passivate();
			approachObject = null;
		}
		if(currentComponent instanceof UnloadDust) {
			currentComponent.terminate();
		}
		currentComponent = null;
		canStart = false;
		super.passivate();
	}

}
