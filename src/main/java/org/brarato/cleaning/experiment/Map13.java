/*
 * Builds a 6x6 field like Map12, but with a single ChargeStation at (2,3), an extra EmptyCan at
 * (0,3) and a PileOfJunk at (3,4) where Map12 has Litter. The robot starts at (0,5).
 */
package org.brarato.cleaning.experiment;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.EmptyCan;
import org.brarato.cleaning.object.Leaves;
import org.brarato.cleaning.object.Litter;
import org.brarato.cleaning.object.PileOfJunk;
import org.brarato.cleaning.object.Sand;

public class Map13 extends FieldMap{
	
	//点は左下を原点(0,0)とする
	public Map13(){
		//マップのサイズ
		_WIDTH_ = 6;
		_DEPTH_ = 6;
		map = new HashMap<>();
		//砂
		map.put(new Point(0,1), new Sand());
		map.put(new Point(2,2), new Sand());
		map.put(new Point(5,3), new Sand());
		map.put(new Point(5,5), new Sand());
		//落ち葉
		map.put(new Point(1,4), new Leaves());
		map.put(new Point(2,5), new Leaves());
		map.put(new Point(3,4), new PileOfJunk());
		map.put(new Point(5,1), new Leaves());

		//ごみ

		map.put(new Point(1,0), new Litter());
		map.put(new Point(1,5), new Litter());
		map.put(new Point(4,2), new Litter());
		//空缶
		map.put(new Point(0,3), new EmptyCan());
		map.put(new Point(3,1), new EmptyCan());
		// (5,5) was given Sand above; this put replaces it, leaving the EmptyCan there.
		map.put(new Point(5,5), new EmptyCan());
		//充電ステーション
		map.put(new Point(2,3), new ChargeStation());
		//初期化設定
		initRobotPoint = new Point(0,5);
	}

}
