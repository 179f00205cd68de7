/*
 * Drives the disposal of one dust at a time as a state machine that advances on repeated perform
 * calls. It first hands the target type "Dust" to an ApproachObject component over approachPort.
 * When the robot arrives, it switches to SweepDust as the Cleaning component. It reads the dust's
 * appearance through observePort before cleaning and again afterwards. For a visible appearance it
 * loads Jess rules, asserts robot, object and failure-event facts, and runs them to pick a
 * cleaning component by name. A failed clean queues an event for the next rule run. A clean point
 * cuts the approach link, so the next perform fetches a new approach component.
 */
package robot.de.comp;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import jess.Fact;
import jess.JessException;
import jess.RU;
import jess.Value;

import org.brivelor.ADTypeComponent;
import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;
import org.brivelor.Plan;
import org.brivelor.Port;
import org.brivelor.PortException;
import org.brivelor.PortType;
import org.brarato.cleaning.object.Appearance;

import robot.de.CleaningRobot;
import robot.de.RobotEvent;

public class DisposeDust extends ADTypeComponent{

	/**
	 * While true, the next perform fetches a fresh ApproachObject and starts approaching again. It
	 * is set again after each disposed dust, when no component is found, and on activate or
	 * passivate.
	 */
	boolean isFirstTime = true;
	public Appearance targetAppearance;
	/**
	 * Set when the approach starts and cleared once the first observation for that dust starts.
	 * This resets targetAppearance and eventList once per dust, not after each failed clean.
	 */
	private boolean isFirstCleaning;
	ObserveDustAppearanceAndResult observe;
	private List<Fact> eventList;
	Point nextDust;
	Port<Object> approachPort;
	ComponentBehaviour approachObject;
	ComponentBehaviour currentComponent;
	String jessFile = "./resources/divided/disposeRules.clp"; 
	private Queue<RobotEvent> eventQueueForCleaning;
	Plan currentPlan;
	String scriptFile = "sh/jshop/jshop2cleaning.sh";

	public DisposeDust(CleaningRobot agent) {
		super(agent);
		this.name = "DisposeDust";
		this.eventQueueForCleaning = new LinkedList<RobotEvent>();
		observePort = new Port<Object>("ObserveResult", PortType.REQUIRED, this);
		observe = new ObserveDustAppearanceAndResult((CleaningRobot)myAgent);
		connectPorts(observePort, observe.getProvidedPorts().get(0));
		myAgent.standBy(observe);

		approachPort = new Port<Object>("TargetPoint", PortType.REQUIRED, this);
	}

	@Override
	public void perform() {
		if(isFirstTime) {
			isFirstTime = false;
			approachObject  = myAgent.getCL("ApproachObject");
			currentComponent = approachObject;
		}
		
		if(currentComponent == null) {
			isFirstTime = true;
			return;
		}

		// While approaching, the first call only connects the port. Later calls send the target
		// type once the component is waiting, and switch to SweepDust when it arrives.
		if(currentComponent.getName().equals("ApproachObject")) {
			if(!approachPort.isConnected()) {
				approachObject  = myAgent.getCL("ApproachObject");
				if(approachObject != null) {
					connectPorts(approachPort, approachObject.getProvidedPorts().get(0));
				}else {
					isFirstTime = true;
				}
			}else {
				if(currentComponent.mode == Mode.WAITING) {
					isFirstCleaning = true;
					try {
						approachPort.put("Dust");
					} catch (PortException e) {
						e.printStackTrace();
					}
					currentComponent.activate();
				}
				if(currentComponent.mode == Mode.ACHIEVED) {
					currentComponent.passivate();
					System.out.println("Change to cleaning method.");
					// SweepDust becomes the first cleaning component. Because the Cleaning check
					// below runs in the same call, its WAITING branch can start observing at once.
					currentComponent = myAgent.findComponent("SweepDust");
					myAgent.standBy(currentComponent);
				}
				if(currentComponent.mode == Mode.NOT_ACHIEVED) {
					mode = Mode.NOT_ACHIEVED;
				}
			}
		}

		if(currentComponent.getServiceType().equals("Cleaning")) {
			if(currentComponent.mode == Mode.WAITING ) {
				// Only the first pass for a dust clears the old appearance and event list and
				// starts an observation. Later waiting passes just poll observePort.
				if(observe.mode == Mode.WAITING 
				&& isFirstCleaning ) {
					targetAppearance = null;
					eventList = new ArrayList<Fact>();
					isFirstCleaning = false;
					// discard any stale observation before observing again
					if(observePort.isArrive()) {
						try {
							observePort.get();
						} catch (PortException e) {
							e.printStackTrace();
						}
					}
					observe.activate();
				}
				if(observePort.isArrive()) {
					try {
						targetAppearance = (Appearance) observePort.get();
						System.out.println("Got appearance: " + targetAppearance);
						observe.passivate();
					} catch (PortException e) {
						e.printStackTrace();
					}
					// Identify object type and let the Jess rules choose a cleaning method
					if(targetAppearance != Appearance.NOTHING) {
						System.out.println("\tIdentified object type :" + targetAppearance.toString());

						try {

							long startTime = System.currentTimeMillis();
							setRules(this.jessFile);
							setEnvironmentFacts();

							engine.executeCommand("(run-once)");

							// fetch returns the value a rule stored under CLEANING-METHOD, or null
							// if no rule stored one. In that case the first registered Cleaning
							// service is used instead.
							Value cleaningMethodValue = engine.fetch("CLEANING-METHOD");
							if(cleaningMethodValue == null ){
								System.err.println("DisposeSingleDust: Not defined Error");
								currentComponent = myAgent.findService("Cleaning").get(0);

							}else {
								String cleaningMethod = cleaningMethodValue.stringValue(engine.getGlobalContext());
								System.out.println("Determined cleaning method: " + cleaningMethod );
								currentComponent.terminate();

								// The rule result must name a component. If no component has that
								// name, currentComponent becomes null and the check below ends
								// with NOT_ACHIEVED.
								currentComponent = myAgent.findComponent(cleaningMethod);

							}

							((CleaningRobot)myAgent).planningResult.addElapsedTime(System.currentTimeMillis() - startTime);
							((CleaningRobot)myAgent).planningResult.accumulateResult(engine);


							if(currentComponent == null) {
								mode = Mode.NOT_ACHIEVED;
								System.err.println("All cleaning method couldn't make it.");
								return;
							}else {
								myAgent.standBy(currentComponent);
								currentComponent.activate();
							}


						} catch (JessException e) {
							e.printStackTrace();
						}
					}else {
						// Nothing is left here, as when the dust was moved away while the robot
						// approached it: the next perform approaches the next dust.
						isFirstTime = true;
					}
				}
			}
			if(currentComponent.mode == Mode.ACHIEVED) {
				// observe the result of the cleaning
				if(!observePort.isArrive()) {
					observe.activate();
				} else {
					try {
						targetAppearance = (Appearance) observePort.get();
						System.out.println("Got appearance: " + targetAppearance);
						observe.passivate();
					} catch (PortException e) {
						e.printStackTrace();
					}
					// An empty point ends this dust: the cleaner is terminated, pending failures
					// are dropped and the approach link is cut. isFirstTime then makes the next
					// perform start on the next dust. The whole task is ACHIEVED only when the
					// simulator reports it is finished.
					if(targetAppearance == Appearance.NOTHING) {
						System.out.println("Dispose finished");
						currentComponent.passivate();
						currentComponent.terminate();
						currentComponent = null;

						eventQueueForCleaning.clear();
						disconnectPorts(approachPort, approachObject.getProvidedPorts().get(0));
						approachObject = null;

						isFirstTime = true;

						if( ((CleaningRobot)myAgent).simulator.isFinished()) {
							mode = Mode.ACHIEVED;
							((CleaningRobot)myAgent).isPlanningNeeded = true;
							((CleaningRobot)myAgent).planningResult.printResults();
						}
					}else {
						System.out.println("cleaning failed");
						// The failure records the cleaning component's name and the robot's point.
						// It becomes an event fact on the next rule run, and the fresh observation
						// supplies the appearance for that run.
						RobotEvent rEvent = new RobotEvent("cleaning-failed", currentComponent.getName(), "Dust", ((CleaningRobot)myAgent).simulator.getCurrentPoint());
						eventQueueForCleaning.offer(rEvent);
						currentComponent.passivate();
						observe.activate();
					}
				}
			}
		}
	}

	/**
	 * Asserts one robot fact (dust-num 0, mode dispose-dust) and one object fact holding the
	 * observed appearance. Then it moves each queued RobotEvent into eventList as a clone and
	 * asserts every fact in eventList. Example: after two failed cleans of one dust, eventList
	 * holds two event facts and both are asserted on the third run. eventList must already exist,
	 * which the first observation in perform ensures. A JessException stops the remaining
	 * assertions and is only printed.
	 */
	private void setEnvironmentFacts() {
		try {
			Fact f = new Fact("robot", engine);
			f.setSlotValue("dust-num" , new Value(0, RU.INTEGER));
			f.setSlotValue("mode" , new Value("dispose-dust", RU.ATOM));
			engine.assertFact(f);
			f = new Fact("object", engine);
			f.setSlotValue("type" , new Value("dust", RU.ATOM));
			f.setSlotValue("appearance" , new Value(this.targetAppearance.toString(), RU.ATOM));
			engine.assertFact(f);
			while(eventQueueForCleaning.size() > 0) {
				RobotEvent rEvent = eventQueueForCleaning.poll();
				Fact eventfact = new Fact("event", engine);
				eventfact.setSlotValue("type" , new Value(rEvent.getType(), RU.ATOM));
				eventfact.setSlotValue("action" , new Value(rEvent.getAction(), RU.ATOM));
				eventfact.setSlotValue("location" , new Value(rEvent.getLocation().toString(), RU.ATOM));
				if(rEvent.getType().equals("cleaning-failed"))
					eventfact.setSlotValue("object" , new Value("dust", RU.ATOM));
				
				eventList.add( (Fact) eventfact.clone() );
			}
			Iterator<Fact> i = eventList.iterator();
			while (i.hasNext()) {
				Fact fact = i.next();
				engine.assertFact(fact);
			}
			
		} catch (JessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void activate() {
		super.activate();
		isFirstTime = true;
		isFirstCleaning = true;
	}

	/**
	 * Stops the child components and drops them. It then removes at most one observation still
	 * waiting on observePort, so that value is not read as the next dust's appearance.
	 */
	@Override
	public void passivate() {
		super.passivate();
		if(approachObject != null) {
			approachObject.passivate();
			approachObject = null;
		}
		if(currentComponent != null) {
			currentComponent.passivate();
			currentComponent = null;
		}
		nextDust = null;
		isFirstTime = true;

		observe.passivate();

		if(observePort.isArrive()) {
			try {
				targetAppearance = (Appearance) observePort.get();
				System.out.println("Remove left object (apprearance): " + targetAppearance);
			} catch (PortException e) {
				e.printStackTrace();
			}
		}
	}


}
