/*
 * Finds an object with the simulator in two performs. The first reads the target type as a String
 * from the same port it later writes to. The next calls find and writes the point, or null, back
 * to that port.
 */
package robot.de.comp;

import java.awt.Point;

import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;
import org.brivelor.Port;
import org.brivelor.PortException;
import org.brivelor.PortType;

import robot.de.CleaningRobot;

public class DiscoverObjectUsingCamera extends ComponentBehaviour {
	
	String targetType;
	Port<Object> outputPort = new Port<Object>("TargetPoint", PortType.PROVIDED,this);

	public DiscoverObjectUsingCamera(CleaningRobot agent) {
		super(agent);
		addPort(outputPort);
	}
	
	@Override
	public void perform() {
		if(targetType==null) {
			try {
				targetType = (String) outputPort.get();
			} catch (PortException e) {
				e.printStackTrace();
			}
			
		}else{
			Point targetPoint = ((CleaningRobot) myAgent).simulator.find(targetType);
			if(targetPoint!=null) {
				try {
					outputPort.put(targetPoint);
				} catch (PortException e) {
					e.printStackTrace();
				}
				
				mode = Mode.ACHIEVED;
			}else {
				try {
					outputPort.put(null);
				} catch (PortException e) {
					e.printStackTrace();
				}
				//発見できなかったことをcameraの故障が原因と確定した場合
				if(((CleaningRobot) myAgent).simulator.isCameraBroken()) {
					mode = Mode.NOT_ACHIEVED;
				}else {
					mode = Mode.ACHIEVED;
				}
			}
		}
	}
	
	
	@Override
	public void passivate() {
		super.passivate();
		// Clearing the type makes the next activation read a fresh one from the port.
		targetType=null;
	}
	
}
