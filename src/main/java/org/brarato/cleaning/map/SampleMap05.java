/*
 * Defines a 6 by 6 field with sand, leaves, litter and empty cans spread over it, two charging
 * stations at (2,3) and (5,0), a dust bin at (3,3) and a puddle at (4,4), and starts the robot at
 * (0,5). SampleMap05Diff keeps each of these cells on its 7 by 7 grid.
 */
package org.brarato.cleaning.map;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.DustBin;
import org.brarato.cleaning.object.EmptyCan;
import org.brarato.cleaning.object.Leaves;
import org.brarato.cleaning.object.Litter;
import org.brarato.cleaning.object.Puddle;
import org.brarato.cleaning.object.Sand;

public class SampleMap05 extends FieldMap  {
	
// マップ５
	
	public SampleMap05 () {
		
		_WIDTH_ = 6;
		_DEPTH_ = 6;
		
		map = new HashMap<> ();
		
		// 砂を２つ配置。
		map.put(new Point(0, 1), new Sand());
		map.put(new Point(2, 2), new Sand());
        
        // 落ち葉を２つ、紙くずを４つ配置。
        map.put(new Point(1, 4), new Leaves());
        map.put(new Point(3, 4), new Litter());
        map.put(new Point(5, 1), new Leaves());
        map.put(new Point(1, 0), new Litter());
        map.put(new Point(1, 5), new Litter());
        map.put(new Point(4, 2), new Litter());
        
        // 空き缶を３つ配置。
        map.put(new Point(2, 5), new EmptyCan());
        map.put(new Point(3, 1), new EmptyCan());
        map.put(new Point(5, 5), new EmptyCan());
        
        // 充電ステーションを２つ配置。
        map.put(new Point(2, 3), new ChargeStation());
        map.put(new Point(5, 0), new ChargeStation());
        
        // ゴミ箱を一つ配置。
        map.put(new Point(3, 3), new DustBin());
        
        // 水たまりを一つ配置。
        map.put(new Point(4, 4), new Puddle());
        
        // (0,5) is on the last valid row when the depth is 6 and has no entry in the table, so the
        // robot starts on an empty cell.
        initRobotPoint = new Point (0, 5);
     
	}
	
}
