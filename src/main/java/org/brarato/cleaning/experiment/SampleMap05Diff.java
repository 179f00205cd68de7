/*
 * Sets up a 7 by 7 field that keeps every cell of SampleMap05 and adds sand at (6,3) and (5,6),
 * leaves at (2,6) and litter at (6,0), with the robot starting at (0,6). The constructor sets the
 * shared size and fills the coordinate table that FieldMap's lookups and removal methods read.
 */
package org.brarato.cleaning.experiment;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.DustBin;
import org.brarato.cleaning.object.EmptyCan;
import org.brarato.cleaning.object.Leaves;
import org.brarato.cleaning.object.Litter;
import org.brarato.cleaning.object.Puddle;
import org.brarato.cleaning.object.Sand;

public class SampleMap05Diff extends FieldMap {

// SampleMap05 とフィールドの大きさやゴミの配置を違えたマップ。
// マップ５、パターン２
	
	public SampleMap05Diff () {
		
		// Both sizes are static in FieldMap, so setting them here also changes the range checked
		// for any other map object.
		_WIDTH_ = 7;
		_DEPTH_ = 7;
		
		map = new HashMap<> ();
		
		// 砂を４つ配置。
        map.put(new Point(0, 1), new Sand());
        map.put(new Point(2, 2), new Sand());
        map.put(new Point(6, 3), new Sand());
        map.put(new Point(5, 6), new Sand());
        
        // 落ち葉を３つ、紙くずを５つ配置。
        map.put(new Point(1, 4), new Leaves());
        map.put(new Point(2, 6), new Leaves());
        map.put(new Point(3, 4), new Litter());
        map.put(new Point(5, 1), new Leaves());
        map.put(new Point(1, 0), new Litter());
        map.put(new Point(1, 5), new Litter());
        map.put(new Point(4, 2), new Litter());
        map.put(new Point(6, 0), new Litter());
        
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
        
        // (0,6) has no entry in the table, and y 6 is the last valid row when the depth is 7.
        initRobotPoint = new Point (0, 6);
     
	}
	
}
