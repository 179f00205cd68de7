/*
 * Defines a 3 by 3 field with litter at two corners, sand in the centre and a charging station at
 * (1,0), and starts the robot at (0,0).
 */
package org.brarato.cleaning.map;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.Litter;
import org.brarato.cleaning.object.Sand;

public class SampleMap01 extends FieldMap {
	
	public SampleMap01 () {
		
		_WIDTH_ = 3;
		_DEPTH_ = 3;
		
		map = new HashMap<> ();
		
		map.put(new Point(2, 0), new Litter());
		map.put(new Point(1, 1), new Sand());
		map.put(new Point(0, 2), new Litter());
		map.put(new Point(1, 0), new ChargeStation());
        
		initRobotPoint = new Point (0, 0);
     
	}
	
}
