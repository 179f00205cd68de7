package robot.de.comp;

import org.brivelor.CTypeComponent;
import org.brivelor.Mode;
import org.brivelor.PortException;
import org.brarato.cleaning.object.Appearance;

import robot.de.CleaningRobot;

// Observes the dust at the current point, used both for its appearance and for the cleaning result.
public class ObserveDustAppearanceAndResult extends CTypeComponent<Appearance>{

	public ObserveDustAppearanceAndResult(CleaningRobot agent) {
		super(agent, "ObserveDustAppearanceAndResult", "ObserveDustAppearanceAndResult");	
	}

	/**
	 * Outputs the watched appearance when dust exists, otherwise NOTHING, and is achieved after
	 * one perform.
	 */
	@Override
	public void perform() {
		try {
			if(((CleaningRobot)myAgent).simulator.existsDust()) {
				output(((CleaningRobot)myAgent).simulator.watchObject());
			}else {
				output(Appearance.NOTHING);
			}
		} catch (PortException e) {
			e.printStackTrace();
		}
		mode = Mode.ACHIEVED;
	}

}
