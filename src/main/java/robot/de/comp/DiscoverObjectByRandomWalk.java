/*
 * Searches a grid for dust or a charging station by walking and recording the cells the robot has
 * stood on, then writes the robot's map position to its provided port. The outer perform drives
 * two inner components in turn. DetermineDestination picks the next cell: the nearest known
 * target, or else the nearest unvisited cell found by breadth-first search. MoveWithMemorization
 * walks there one step per perform and records what each reached cell holds. All three share
 * memorizedMap, the odometry estimate currentEstimatedPoint and the fixed_* bounds, which failed
 * moves narrow.
 */
package robot.de.comp;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;
import org.brivelor.Port;
import org.brivelor.PortException;
import org.brivelor.PortType;
import org.brarato.cleaning.Direction;
import org.brarato.cleaning.Simulator;

import robot.de.CleaningRobot;

public class DiscoverObjectByRandomWalk extends ComponentBehaviour {
	
	String targetType;
	Point destination;
	//マップのマッピングをするためのハッシュマップ HashMap<座標, 識別されたもの>
	HashMap<Point, IdentifiedObject> memorizedMap;
	/**
	 * Content recorded for a visited cell; a cell with no key in memorizedMap counts as unvisited.
	 */
	enum IdentifiedObject{
		NONE,DUST,STATION,OUT_OF_BOUND
	}
	
	/**
	 * Recreated for each leg of the walk; null means the next perform must build a new one.
	 */
	DetermineDestination determineDestination = null;
	MoveWithMemorization moveWithMemorization = null;
	Port<Point> determineDestinationPort;
	Port<Point> moveWithMemorizationPort;
	Port<Point> moveToPort;
	/**
	 * Receives the found cell's map coordinates once the target is under the robot.
	 */
	Port<Object> outputPort = new Port<Object>("TargetPoint", PortType.PROVIDED, this);
	
	Simulator simulator;
	//現在の推定位置 (x,y): オドメトリーで推定したもの
	Point currentEstimatedPoint;
	//マップの限界 (min<=x<=max, min<=y<=max)
	int fixed_x_min, fixed_x_max, fixed_y_min,fixed_y_max;
	/**
	 * Set on construction and activation so the component name prints once per activation.
	 */
	boolean forPrint = false;
	
	@Override
	public boolean done() {
		// Never reports finished by itself; completion is signalled only through mode.
		return false;
	}
	
	//コンストラクタ
	public DiscoverObjectByRandomWalk(CleaningRobot agent, String eType) {
		super(agent);
		addPort(outputPort);
		mode = Mode.ACTIVE;
		
		determineDestinationPort = new Port<Point>("TargetPoint", PortType.REQUIRED, this);
		moveWithMemorizationPort = new Port<Point>("DestinationPoint", PortType.REQUIRED, this);
		
		moveWithMemorization = new MoveWithMemorization((CleaningRobot)myAgent);				
		// The mover's first provided port is its targetPort, so points put here reach its perform.
		connectPorts(moveWithMemorizationPort, moveWithMemorization.getProvidedPorts().get(0));
		//動き方コンポーネントは別コンポーネントが立ち上がるまで待機状態にする
		myAgent.standBy(moveWithMemorization); 	
		// Kept passive until a destination exists; perform activates it only after putting a point
		// on its port.
		moveWithMemorization.passivate();
		
		simulator = ((CleaningRobot)myAgent).simulator;
		forPrint = true;
		destination = null;
		targetType = eType;
	}
	
	@Override
	public void perform() {
		if(forPrint) {
			System.out.println("Component: RondomLyApproach");
			forPrint = false;
		}
		//物体を指定先を持っていない場合, 移動を行うかどうかを判定する
		if(memorizedMap==null) {
			//マップの初期化
			memorizedMap = new HashMap<Point,IdentifiedObject>();
			// The origin counts as visited, with the dust it may hold, so that a search for a
			// station does not plan a move to the cell it stands on.
			memorizedMap.put(new Point(0,0), simulator.existsDust() ? IdentifiedObject.DUST : IdentifiedObject.NONE);
			// Estimated coordinates are relative to the start cell, not to the simulator's own
			// map.
			currentEstimatedPoint = new Point(0,0);
			// Bounds start at the full int range and shrink only when a move is refused; for
			// example, an east move failing at x=3 sets fixed_x_max to 3.
			fixed_x_min = Integer.MIN_VALUE;
			fixed_x_max = Integer.MAX_VALUE;
			fixed_y_min = Integer.MIN_VALUE;
			fixed_y_max = Integer.MAX_VALUE;
		}
		boolean isMoveRequired = true;
		//すでに現在走行中の物体種類の上にいるかどうかの判定
		if(targetType.equals("ChargeStation") && simulator.isLocatedOnStation()) {
			isMoveRequired = false;
			destination = currentEstimatedPoint;
		}
		if(targetType.equals("Dust") && simulator.existsDust()) {
			isMoveRequired = false;
			destination = currentEstimatedPoint;
		}
		if(!isMoveRequired) {
			reportFound();
		}else {
			//次の移動先を決定する
			if(determineDestination==null) {
				determineDestination = new DetermineDestination((CleaningRobot)myAgent, targetType);
				// The planner's first provided port is its outputPort, so its chosen point is read
				// through determineDestinationPort.
				connectPorts(determineDestinationPort, determineDestination.getProvidedPorts().get(0));
				myAgent.standBy(determineDestination);
				determineDestination.activate();
			}
			//現在の移動先で達成できなかった場合, 次の移動先を決定する
			if(determineDestination.mode==Mode.ACHIEVED) {
				// A destination is handed over only while the mover is waiting, so a walk in
				// progress is not redirected.
				if(moveWithMemorization.mode==Mode.WAITING) {
						try {
							destination = determineDestinationPort.get();
							// null means the planner found no cell to go to, and the mover is then
							// left passive.
							if(destination!=null) {
								System.out.println("next target point: " + destination);
								moveWithMemorizationPort.put(destination);
								moveWithMemorization.activate();
							}
							
						}catch (PortException e) {
							e.printStackTrace();
						}
				}else if(moveWithMemorization.mode==Mode.ACHIEVED) {
						System.out.println("reached at "+ destination);
						// Reaching a planned cell does not imply the target, because unvisited
						// cells are chosen blindly, so the sensor is checked again.
						if((targetType.equals("Dust") && simulator.existsDust())||(targetType.equals("ChargeStation") && simulator.isLocatedOnStation())) {
							reportFound();
						}
						// Dropping the planner makes the next perform build a new one that plans
						// from the updated map.
						determineDestination = null;
						moveWithMemorization.passivate();
				
				}else if(moveWithMemorization.mode==Mode.NOT_ACHIEVED) {
						// A refused step has already narrowed a bound, so the replanned search
						// avoids that side.
						determineDestination = null;
						moveWithMemorization.passivate();
				}
			}else if(determineDestination.mode==Mode.NOT_ACHIEVED) {
				// Every cell within the learned bounds is visited and none holds the target.
				mode = Mode.NOT_ACHIEVED;
			}
		}
	}

	@Override
	public void activate() {
		super.activate();
		forPrint = true;
	}
	
	//見つけた物体の位置を出力する。ロボットはその上にいるので、推定位置ではなくマップ上の現在位置を渡す
	private void reportFound() {
		try {
			// The point is copied, so later changes to the simulator's object do not alter the
			// value put on the port.
			outputPort.put(new Point(simulator.getCurrentPoint()));
		} catch (PortException e) {
			e.printStackTrace();
		}
		mode = Mode.ACHIEVED;
	}
	
	//次の移動先を決定するコンポーネント
	class DetermineDestination extends ComponentBehaviour{
		String targetType;
		boolean isFinished;
		Port<Point> outputPort = new Port<Point>("TargetPoint", PortType.PROVIDED, this);
		
		@Override
		public boolean done() {
			// True after a single perform, so each planner instance computes one destination.
			return isFinished;
		}
		//コンストラクタ
		public DetermineDestination(CleaningRobot agent, String eType) {
			super(agent);
			addPort(outputPort);
			mode = Mode.ACTIVE;
			
			this.targetType = eType;
		}
		@Override
		public void perform() {
			Point targetPoint = null;
			
			System.out.println("Component: DetermineDestination");
			
			//すでに要求物体を見つけている場合
			if(targetType.equals("ChargeStation")) {
				// Only stations recorded in memorizedMap by earlier successful moves can be found
				// here.
				targetPoint = getNearestPoint(currentEstimatedPoint, IdentifiedObject.STATION);
			}
			if(targetType.equals("Dust")) {
				// When watchObject returns null, the current cell is marked NONE, overwriting any
				// earlier entry for it.
				if(DiscoverObjectByRandomWalk.this.simulator.watchObject()==null) {
					//座標を登録
					memorizedMap.put(new Point(currentEstimatedPoint.x,currentEstimatedPoint.y), IdentifiedObject.NONE);
				}
				targetPoint = getNearestPoint(currentEstimatedPoint, IdentifiedObject.DUST);
			}
			//もっていない場合
			if(targetPoint==null) {
				targetPoint = searchNearestUnvisitedPoint(currentEstimatedPoint);
			}
			//思考結果のアウトプット
			if(targetPoint!=null) {
				//次の移動先を出力
				try {
					outputPort.put(targetPoint);
				}catch(PortException e) {
					e.printStackTrace();
				}
				mode = Mode.ACHIEVED;
			}else {
				//次の移動先が存在しないとき
				try {
					// A null on the port together with NOT_ACHIEVED tells the outer component that
					// no destination remains.
					outputPort.put(null);
				}catch(PortException e) {
					e.printStackTrace();
				}
				mode = Mode.NOT_ACHIEVED;
			}
			
			isFinished = true;
		}

		@Override
		public void activate() {
			super.activate();
		}
		
		//未訪問マスのうち、現在地点から最も近いものを返すメソッド
		private Point searchNearestUnvisitedPoint(Point currentP) {
			//幅優先探索
			Queue<Point> searchQueue = new LinkedList<Point>();
			// Holds every queued cell so that no cell is enqueued twice; the membership check is a
			// linear scan.
			ArrayList<Point> checkedList = new ArrayList<Point>();
			searchQueue.offer(currentP);
			checkedList.add(currentP);
			boolean isFound = false;
			while(searchQueue.size()!=0&&(!isFound)) {
				Point target = searchQueue.poll();
				//target の座標が未踏破である場合
				if(memorizedMap.get(target)==null) {
					System.out.println("\tsize of memorizedMap:\t" + memorizedMap.size());
					isFound = true;
					return target;
				}
				//向かう先をランダムで決定する。
				//x,y方向に + か - 方向へ歩く4通りの隣接点
				Point[] tmpArray = new Point[4];
				tmpArray[0] = new Point(target.x,target.y+1);
				tmpArray[1] = new Point(target.x,target.y-1);
				tmpArray[2] = new Point(target.x+1,target.y);
				tmpArray[3] = new Point(target.x-1,target.y);
				
				//隣接点をランダムな順序に並べ替える。
				Point[] pointArray = new Point[4];
				boolean[] isElementSelected = new boolean[4];
				for(int i=0;i<isElementSelected.length;i++) {
					isElementSelected[i] = false;
				}
				for(int i=0;i<pointArray.length;i++) {
					boolean isAssigned = false;
					while(!isAssigned) {
						// Redraws until it hits an index not yet taken.
						int randomValue = (int)(Math.random()*4);
						if(!isElementSelected[randomValue]) {
							pointArray[i] = tmpArray[randomValue];
							isElementSelected[randomValue] = true;
							isAssigned = true;
						}
					}
				}
				//pointArrayを幅優先探索のQueueに格納する。
				for(int i=0;i<pointArray.length;i++) {
					// Cells beyond a learned bound are never enqueued, which lets the search end
					// once the bounded area is fully visited.
					if(isContainedInMap(pointArray[i])) {
						if(!isContainedInList(checkedList, pointArray[i])) {
							searchQueue.offer(pointArray[i]);
							checkedList.add(pointArray[i]);
						}
					}
				}
			}
			// Reached only when every cell inside the bounds that is connected to the start has
			// been visited.
			return null;
		}
	}	
	//与えられたリストが点Pを含むかどうかを判定するメソッド
	private boolean isContainedInList(List<Point> l, Point p) {
		Iterator<Point> i = l.iterator();
		while(i.hasNext()) {
			Point comp_p = i.next();
			if(comp_p.equals(p)) {
				return true;
			}
		}
		return false;
	}
	
	//与えられた点がマップの境界内にあるかどうかを判定する
	private boolean isContainedInMap(Point p) {
		// Bounds are inclusive, so a cell lying on a bound counts as inside.
		if(fixed_x_min<=p.x && p.x<=fixed_x_max && fixed_y_min<=p.y && p.y<=fixed_y_max) {
			return true;
		}
		return false;
	}
	//現在地点から最も近い {ステーション or ダスト} を検索するメソッド
	private Point getNearestPoint(Point cPoint, IdentifiedObject  specifiedType) {
		Point result = null;
		Set<Point> map_key = memorizedMap.keySet();
		Iterator<Point> i = map_key.iterator();
		while(i.hasNext()) {
			Point point = i.next();
			if(memorizedMap.get(point)==specifiedType) {
				if(result==null) {
					result = point;
				}else {
					//すでにresultがある場合、cPointと比較してresultを決める
					if((Math.abs(point.x-cPoint.x)+Math.abs(point.y-cPoint.y))<(Math.abs(result.x-cPoint.x)+Math.abs(result.y-cPoint.y))) {
						result = point;
					}
				}
			}
		}
		// null when no cell of the requested type has been recorded.
		return result;
	}
	
	//ランダムに歩き、再び戻ることを抑えるため、マッピングを行うコンポーネント
	class MoveWithMemorization extends ComponentBehaviour{
		Point targetPoint;
		Port<Point> targetPort;
		boolean forPrint = false;
		
		@Override
		public boolean done() {
			return false;
		}
		
		//コンストラクタ
		public MoveWithMemorization(CleaningRobot agent) {
			super(agent);
			targetPort = new Port<Point>("TargetPoint",PortType.PROVIDED, this);
			addPort(targetPort);
			mode = Mode.ACTIVE;
			forPrint = true;
			
		}
		@Override
		public void perform() {
			if(forPrint) {
				System.out.println("Component: MoveWithMemorization");
				forPrint = false;
			}
			
			//TargetPointが更新されている場合
			if(!targetPort.isEmpty()) {
				try {
					targetPoint = targetPort.get();
				}catch(PortException e) {
					e.printStackTrace();
				}
			}
			System.out.println("next target point: " + targetPoint);
			//次の移動先にもっとも近づくように向く方向を決定する
			//simulatorから返り値を受け取る
			//0: moveSuccess
			//-1: moveFailed
			int moveResult = 1;
			//x方向を優先して合わせる
			if(currentEstimatedPoint.x<targetPoint.x && currentEstimatedPoint.x<fixed_x_max) {
				moveResult = DiscoverObjectByRandomWalk.this.simulator.moveNext(Direction.EAST);
				if(moveResult==-1) {
					//moveFailed
					fixed_x_max = currentEstimatedPoint.x;
				}else{
					//moveSucceed
					currentEstimatedPoint.x++;
				}
			}else if(targetPoint.x<currentEstimatedPoint.x && fixed_x_min<currentEstimatedPoint.x) {
				moveResult = DiscoverObjectByRandomWalk.this.simulator.moveNext(Direction.WEST);
				if(moveResult==-1) {
					fixed_x_min = currentEstimatedPoint.x;
				}else {
					currentEstimatedPoint.x--;
				}
			}
			//y方向を合わせる
			else if(currentEstimatedPoint.y<targetPoint.y && currentEstimatedPoint.y<fixed_y_max) {
				moveResult = DiscoverObjectByRandomWalk.this.simulator.moveNext(Direction.NORTH);
				if(moveResult==-1) {
					fixed_y_max = currentEstimatedPoint.y;
				}else {
					currentEstimatedPoint.y++;
				}
			}else if(targetPoint.y<currentEstimatedPoint.y && fixed_y_min<currentEstimatedPoint.y) {
				moveResult = DiscoverObjectByRandomWalk.this.simulator.moveNext(Direction.SOUTH);
				if(moveResult==-1) {
					fixed_y_min = currentEstimatedPoint.y;
				}else {
					currentEstimatedPoint.y--;
				}
			}
			//結果の処理
			//移動に成功した場合、現在地点の状態を登録する
			if(moveResult==0) {
				Point regPoint = new Point(currentEstimatedPoint.x, currentEstimatedPoint.y);
				if(DiscoverObjectByRandomWalk.this.simulator.existsDust()) {
					// Dust takes precedence, so a cell holding both dust and a station is recorded
					// as DUST.
					memorizedMap.put(regPoint, IdentifiedObject.DUST);
				}else if(DiscoverObjectByRandomWalk.this.simulator.isLocatedOnStation()) {
					memorizedMap.put(regPoint, IdentifiedObject.STATION);
					// Charges whenever a station is reached on any walk, not only during a station
					// search.
					DiscoverObjectByRandomWalk.this.simulator.chargeBattery();
				}else {
					memorizedMap.put(regPoint,IdentifiedObject.NONE);
				}
				
				// Checked after recording, so the arrival cell is already in the map when the
				// outer component replans.
				if(targetPoint.equals(currentEstimatedPoint)) {
					System.out.println("Arrived at target point: "+targetPoint);
					targetPoint = null;
					mode = Mode.ACHIEVED;
				}
			}else if(moveResult==-1){
				//移動に失敗した場合、次の目的地を再度決める
				System.out.println("Move failed to: " + targetPoint);
				// Clearing the target and reporting NOT_ACHIEVED makes the outer component replan
				// instead of retrying the same step.
				targetPoint = null;
				mode = Mode.NOT_ACHIEVED;
			}
			
		}

		@Override
		public void activate() {
			super.activate();
			forPrint = true;
		}

	}
}
