/*
 * Sets up a self-adaptive cleaning agent: setup registers control loops with their conflict
 * resources, activates dust disposal, then blocks until the simulator is ready. ApproachObject
 * comes through a separate class loader kept in classLoaderRepository, while DisposeDust and
 * MaintainBattery are built directly; SweepDust and PickUpDust are both registered under the name
 * Cleaning. The public mode, planning flag, statistics and event queue are agent state, and every
 * component receives this agent. doDelete interrupts threaded behaviours before the normal
 * shutdown.
 */
package robot.de;

import jade.core.behaviours.ThreadedBehaviourFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.brivelor.CLLoader;
import org.brivelor.ComponentBehaviour;
import org.brivelor.SASystem;
import org.brarato.cleaning.Simulator;

import robot.de.comp.DisposeDust;
import robot.de.comp.PickUpDust;
import robot.de.comp.SweepDust;
import robot.de.comp.additional.MaintainBattery;
import robot.de.comp.additional.MaintainLoadAmount;

public class CleaningRobot extends SASystem {

	DisposeDust disposeDust;
	MaintainBattery maintainBattery;
	MaintainLoadAmount maintainLoadAmount;

	String path = "robot.de";
	
	public Simulator simulator;
	
	private ThreadedBehaviourFactory tbf = new ThreadedBehaviourFactory();
	
	public RobotMode robotMode;
	public boolean isPlanningNeeded;
	
	public PlanningResult planningResult;
	
	/**
	 * Created in setup, so it is null until the agent starts.
	 */
	public Queue<RobotEvent> eventQueue;
	
	/**
	 * Only fetches the simulator and creates the planning statistics; components wait for setup.
	 */
	public CleaningRobot (){
		simulator = Simulator.getSimulator();
		planningResult = new PlanningResult();
	}
	
	@Override
	protected void setup() {
		try{
			super.setup();
			System.out.println("*** Cleaning Robot ***");
			eventQueue = new LinkedList<RobotEvent>();
			
			// Initial mode and a pending planning request are set before any component is
			// activated.
			robotMode = RobotMode.DISPOSE_DUST;
			isPlanningNeeded = true;
	
			//ApproachObject is loaded through its own class loader
			CLLoader ucLoader = new CLLoader("../Jade-SelfAdaptiveDemo/bin");
			ComponentBehaviour approachObject = ucLoader.loadCL("robot.de.comp.ApproachObject", this);
		
			// Registered under the control loop's name, by which rmCL releases the loader.
			classLoaderRepository.put("ApproachObject", ucLoader);
			standBy(approachObject);
			
			// The last argument is an empty list of conflict resources, so ApproachObject conflicts
			// with no other control loop.
			addCLInfo(approachObject.name, path + "." + approachObject.name, approachObject, 7, new ArrayList<String>());
			
			// Drops the local reference once standBy and addCLInfo have received the loaded
			// component.
			approachObject = null;
			
			disposeDust = new DisposeDust(this);
			standBy(disposeDust);
			
			//independent sweep and pick up
			registerComponent("Cleaning", new SweepDust(this));
			registerComponent("Cleaning", new PickUpDust(this));
			
			ArrayList<String> disposeDustConfResources = new ArrayList<String>();
			disposeDustConfResources.add("ApproachObject");
			// DisposeDust names ApproachObject as its conflict resource.
			addCLInfo(disposeDust.name, path + "." + disposeDust.name, disposeDust, 5, disposeDustConfResources);
			
			//additional component: MaintainBattery
			maintainBattery = new MaintainBattery(this);
			standBy(maintainBattery);
			
			ArrayList<String> maintainBatteryConfResources = new ArrayList<String>();
			maintainBatteryConfResources.add("ApproachObject");
			addCLInfo(maintainBattery.name, path + "." + maintainBattery.name, maintainBattery, 1, maintainBatteryConfResources);

			// DisposeDust is activated only after every control loop and its conflict resources
			// are registered.
			disposeDust.activate();
			//wait until the simulator is ready
			while(!simulator.isReady()){
				// Polls once per second; setup does not return until the simulator is ready.
				Thread.sleep(1000);
			}
		} catch (Exception e){
			// Any failure ends setup early and is only printed, so later registrations are
			// skipped.
			e.printStackTrace();
		}
	}
	
	@Override
	public void doDelete() {
		System.out.println("Agent is kelled.");
		System.out.println("Size of Threaded Behaviour Factory: " + tbf.size());
		// Interrupts only when threaded behaviours exist, then waits 100 ms so they can stop
		// before deletion.
		if(tbf.size() != 0){	
			tbf.interrupt();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		System.out.println("Size of Threaded Behaviour Factory: " + tbf.size());			
		super.doDelete();
	}
}
