/*
 * Defines a 4 by 4 field holding sand, leaves, two pieces of litter, an empty can and a charging
 * station at (2,1), with the robot starting at (1,2).
 */
package org.brarato.cleaning.map;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.EmptyCan;
import org.brarato.cleaning.object.Leaves;
import org.brarato.cleaning.object.Litter;
import org.brarato.cleaning.object.Sand;

public class SampleMap02 extends FieldMap {
	
// フィールドマップ２

	public SampleMap02 () {
		
		_WIDTH_ = 4;
		_DEPTH_ = 4;
		
		map = new HashMap<> ();
		
        map.put(new Point(0, 1), new Sand());
        map.put(new Point(1, 1), new Leaves());
        map.put(new Point(2, 0), new Litter());
        map.put(new Point(2, 1), new ChargeStation());
        map.put(new Point(2, 3), new Litter());
        map.put(new Point(3, 3), new EmptyCan());
        
        // (1,2) is not a key in the table, so the robot starts on an empty cell.
        initRobotPoint = new Point (1, 2);
     
	}
	
}
