/*
 * Defines a 5 by 5 field with two sands, two leaves, three litters, two empty cans and a charging
 * station at (2,1), and starts the robot at (0,2).
 */
package org.brarato.cleaning.map;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.EmptyCan;
import org.brarato.cleaning.object.Leaves;
import org.brarato.cleaning.object.Litter;
import org.brarato.cleaning.object.Sand;

public class SampleMap03 extends FieldMap {
	
	public SampleMap03 () {
		
		_WIDTH_ = 5;
		_DEPTH_ = 5;

        // ゴミを記録するHashMapのインスタンスを生成する。	
		map = new HashMap<> ();
		
		// マップ上にゴミを配置している。
        map.put(new Point(0, 1), new Sand());
        map.put(new Point(0, 4), new Leaves());
        map.put(new Point(1, 1), new Leaves());
        map.put(new Point(2, 0), new Litter());
        map.put(new Point(2, 1), new ChargeStation());
        map.put(new Point(2, 3), new Litter());
        map.put(new Point(3, 3), new EmptyCan());
        map.put(new Point(4, 0), new Litter());
        map.put(new Point(4, 2), new EmptyCan());
        map.put(new Point(4, 4), new Sand());
        
        // (0,2) has no entry in the table, so the robot starts on an empty cell within the 0 to 4
        // range.
        initRobotPoint = new Point (0, 2);
     
	}

}
