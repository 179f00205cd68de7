/*
 * Defines the same 5 by 5 field as SampleMap03, with every element in the same cell and the robot
 * again at (0,2), and adds a dust bin at (2,2).
 */
package org.brarato.cleaning.map;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.DustBin;
import org.brarato.cleaning.object.EmptyCan;
import org.brarato.cleaning.object.Leaves;
import org.brarato.cleaning.object.Litter;
import org.brarato.cleaning.object.Sand;

public class SampleMap03Beta extends FieldMap {
	
	public SampleMap03Beta () {
		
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
        // No other entry uses (2,2), so this put adds a cell rather than replacing one. The bin
        // sits between the charging station at (2,1) and the litter at (2,3).
        map.put(new Point(2, 2), new DustBin());
        
        initRobotPoint = new Point (0, 2);
     
	}

}
