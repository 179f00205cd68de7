/*
 * Defines a 5 by 5 field with two pieces of litter, sand, leaves, a pile of junk, two empty cans,
 * a charging station at (2,1) and a dust bin at (2,2), and starts the robot at (0,0).
 */
package org.brarato.cleaning.map;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.DustBin;
import org.brarato.cleaning.object.EmptyCan;
import org.brarato.cleaning.object.Leaves;
import org.brarato.cleaning.object.Litter;
import org.brarato.cleaning.object.PileOfJunk;
import org.brarato.cleaning.object.Sand;

public class SampleMap04 extends FieldMap {
	
	public SampleMap04 () {
		
		_WIDTH_ = 5;
		_DEPTH_ = 5;
		
		map = new HashMap<> ();
		
        map.put(new Point(2, 0), new Litter());
        map.put(new Point(2, 3), new Litter());
        map.put(new Point(0, 1), new Sand());
        map.put(new Point(1, 1), new Leaves());
        map.put(new Point(1, 4), new PileOfJunk());
        map.put(new Point(3, 3), new EmptyCan());
        map.put(new Point(4, 2), new EmptyCan());
        map.put(new Point(2, 1), new ChargeStation());
        map.put(new Point(2, 2), new DustBin());
        
        // (0,0) has no entry in the table, so the robot starts on an empty corner cell.
        initRobotPoint = new Point (0, 0);
     
	}
	
}
