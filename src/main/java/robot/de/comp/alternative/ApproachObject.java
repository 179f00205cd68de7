/*
 * Steers the robot to an object of a requested type by alternating two child behaviours: a finder
 * and a one-cell mover. A type string arrives on providedPort; the finder is given that type
 * through findPort and returns the target point. After that, each round asks the finder for
 * "Obstacle", filters the open neighbouring cells, and puts the next cell on moveToPort for
 * MoveTo. When MoveTo reports ACHIEVED, the round ends in ACHIEVED if the robot is on the target,
 * or goes back to the finder. State kept across perform calls (type, target, current position,
 * last direction, active child) is reset by passivate so a new request can start.
 */
package robot.de.comp.alternative;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.brivelor.ADTypeComponent;
import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;
import org.brivelor.Port;
import org.brivelor.PortException;
import org.brivelor.PortType;
import org.brivelor.SASystem;
import org.brarato.cleaning.Direction;
import org.brarato.cleaning.map.FieldMap;

import robot.de.CleaningRobot;
import robot.de.comp.Find;
import robot.de.comp.GetPosition;

public class ApproachObject extends ADTypeComponent {

	/**
	 * Null means no request is running; perform accepts a new type only while this is null, and
	 * passivate clears it again.
	 */
	String targetType; // This is internal parameter for "Approach" process. Type of finding target object. 
	Port<Object> providedPort;
	boolean isFinished;
	
	@Override
	public boolean done() {
		return isFinished;
	}
	
	/**
	 * currentComponent always points at one of these, find or moveTo, and tells perform which
	 * phase it is in.
	 */
	ComponentBehaviour moveTo, find, getPosition;


	/**
	 * Fed by GetPosition, which the constructor wires and activates at once, so position updates
	 * keep arriving while find and moveTo only stand by.
	 */
	Port<Point> gpsPort = new Port<Point>("CurrentPoint", PortType.REQUIRED, this);
	Port<Object> findPort;
	Port<Point> moveToPort;
	Point targetPoint, currentPoint, obstaclePoint;
	/**
	 * Rebuilt on every obstacle reply to hold just that reply, so it may contain a single null.
	 */
	List<Point> avoidPoints;
	List<Direction> possibleDirection;
	/**
	 * The last direction sent to MoveTo; removeBackward uses it to avoid stepping straight back,
	 * and it is reset to null when a new target is found.
	 */
	Direction previousDirection;
	ComponentBehaviour currentComponent;
	
	public ApproachObject(SASystem agent) {
		super(agent, "ApproachObject", "ApproachObject");
		
		addPort(gpsPort);
		
		findPort = new Port<Object>("TargetPoint", PortType.REQUIRED, this);
		addPort(findPort);
		
		moveToPort = new Port<Point>("DestinationPoint", PortType.REQUIRED, this);
		addPort(moveToPort);
		
		// Entry point of a request, carrying the target type as a String.
		providedPort = new Port<Object>("TargetPoint", PortType.PROVIDED, this);
		addPort(providedPort);
		
		getPosition = new GetPosition(agent);
		agent.standBy(getPosition);
		connectPorts(gpsPort, getPosition.getProvidedPorts().get(0));
		getPosition.activate();
		
		moveTo = new MoveTo(agent);
		agent.standBy(moveTo);
		
		find = new Find(agent);
		agent.standBy(find);
		
		/* Initialize parameters here. */
		targetPoint = null;
		previousDirection = null;
	}

	@Override
	public void perform() {
		
		try {
			// currentPoint keeps its previous value when no new position has arrived this call.
			if (gpsPort.isArrive()) {
				currentPoint = gpsPort.get();
			}
		} catch (PortException e1) {
			e1.printStackTrace();
		}
		
		/** "targetType" is parameter for "Find" process, and "targetPoint" is parameter for "MoveTo" process. **/
		if (this.targetType == null) {
			try {
				if (providedPort.isArrive()) {
					targetType = (String)providedPort.get();
					// Starting the find phase with a null targetPoint makes the next call search
					// for the target rather than for obstacles.
					currentComponent = find;
					targetPoint = null;
				}
			} catch (PortException e) {
				e.printStackTrace();
			}
		}
		else {
			if (currentComponent.getName().equals("Find")) {
				if (targetPoint == null) {
					// WAITING means find is only on standby: wire its port, hand it the type, then
					// activate it.
					if (find.mode == Mode.WAITING) {
						System.out.println("Component: ApproachObject");
												
						connectPorts(findPort, find.getProvidedPorts().get(0));
						try {
							findPort.put(targetType);
						} catch (PortException e) {
							e.printStackTrace();
						}
						find.activate();
					}
					
					// If the reply is null, targetPoint stays null and find is passivated, so the
					// find phase is still the one that runs.
					if (find.mode == Mode.ACHIEVED) {
						System.out.println("Find is finished.");
						targetPoint = null;
						if (findPort.isArrive()) {
							
							try {
								targetPoint = (Point)findPort.get();
								if (targetPoint != null) { // if target is found 
									System.out.println("	" + targetType + " is found at (" + targetPoint.x + "," + targetPoint.y + ").");
									previousDirection = null;
									find.passivate();
								}
								else {
									System.out.println("	"+ targetType+ " is not found.");
									find.passivate();
								}
							} catch (PortException e) {
								e.printStackTrace();
							}
							
						}
					}
				}
				else {  //targetPoint is not null
					// With a target known, the finder is reused to look for an obstacle near the
					// current route.
					if (find.mode == Mode.WAITING) {

						System.out.println("Search obstacle");
						connectPorts(findPort, find.getProvidedPorts().get(0));
						try {
							findPort.put("Obstacle");
						} catch (PortException e) {
							e.printStackTrace();
						}
						find.activate();
					}

					// NOT_ACHIEVED is accepted too, because "no obstacle" is also a usable answer
					// for planning the step.
					if (find.mode == Mode.ACHIEVED || find.mode == Mode.NOT_ACHIEVED) {
						obstaclePoint = null;
						if (findPort.isArrive()) {
							
							try {
								Point tmpObstaclePoint = (Point)findPort.get();
								
								if (tmpObstaclePoint != null && obstaclePoint != null) {
									if(!obstaclePoint.equals(tmpObstaclePoint)) {
										/* New obstacle has appeared */
									}
								}
								obstaclePoint = tmpObstaclePoint;
								avoidPoints = new ArrayList<Point>();
								avoidPoints.add(obstaclePoint);
								
								if (obstaclePoint != null) {
									System.out.println("	Obstacle is found at " + obstaclePoint.toString() + ".");
									
									find.passivate();
								}
							} catch (PortException e) {
								e.printStackTrace();
							}
							
						}

						/** A possibility 1 : Target point is in obstacle point. Approaching is failed... **/
						if (avoidPoints.contains(targetPoint)) {
							mode = Mode.NOT_ACHIEVED;
						}
						else {
										
							// Planning only runs when the robot is not yet on the target; each
							// step below narrows possibleDirection.
							if (targetPoint.equals(currentPoint)) {
								// already at the target; handled below
							}
							else {
								
								/* step 1 : get possible direction */
								possibleDirection = getPossibleDirections(currentPoint);

								/* step 2 : reduce forward direction */
								chooseNeighborMove(currentPoint, targetPoint);
								
								/* step 3 : reduce heading mistake direction ( If there are two choise, we select appropriate direction. ) */
								if (possibleDirection.size() >= 2) {
									// E.g. from (2,2) to (5,4) with all four open: x is smaller so
									// WEST goes, y is smaller so SOUTH goes, leaving [EAST,
									// NORTH].
									if (currentPoint.x < targetPoint.x)
										possibleDirection.remove(Direction.WEST);
									if (currentPoint.x > targetPoint.x)
										possibleDirection.remove(Direction.EAST);
									if (currentPoint.y < targetPoint.y)
										possibleDirection.remove(Direction.SOUTH);
									if (currentPoint.y > targetPoint.y)
										possibleDirection.remove(Direction.NORTH);
								}
								
								/* step 4 : reduce backward direction */
								removeBackward();
								
								// The port must be connected before put, so MoveTo receives the
								// milestone.
								connectPorts(moveToPort, moveTo.getProvidedPorts().get(0));
								
								try {
									// The branch is chosen by how many directions survive; each
									// branch except 0 records previousDirection for the next
									// removeBackward.
									switch (possibleDirection.size()) { 
									case 0:
										/** Situation where moving forward is not possible. **/
										mode = Mode.NOT_ACHIEVED;
										System.out.println("There are no choise to go forward.");
										break;
										
									case 1:
										/** Move forward. **/
										previousDirection = possibleDirection.get(0);
										moveToPort.put(determineMilestone(currentPoint, previousDirection));
										break;
												
									case 2:
										// Math.random()*2 exceeds 1.0 about half the time, so each
										// of the two candidates is picked with roughly equal
										// chance.
										if (Math.random() * 2 > 1.0) {

											previousDirection = possibleDirection.get(0);
											moveToPort.put(determineMilestone(currentPoint, previousDirection));
										}
										else {
											previousDirection = possibleDirection.get(1);
											moveToPort.put(determineMilestone(currentPoint, previousDirection));
										}
										break;

									// Arises when the target shares a row or column, e.g. (2,2) to
									// (5,2) all open: step 3 drops only WEST, leaving [EAST,
									// NORTH, SOUTH], and EAST is chosen.
									case 3:
										System.out.println("There are three possible directions. ");
										/** choose the direction pointing straight at the target point. **/
										previousDirection = findBestDirectionAmongThreeCandidates(currentPoint, targetPoint);
										moveToPort.put(determineMilestone(currentPoint, previousDirection));
										break;
										
									case 4:
										System.out.println("There are too many possible directions. " + possibleDirection.size());
										previousDirection = possibleDirection.get(0);
										break;
									}
								} catch (PortException e) {
									e.printStackTrace();
								}
							}
							// currentPoint is not refreshed inside this call, so this only holds
							// when the robot was already on the target.
							if (targetPoint.equals(currentPoint)) {
								mode = Mode.ACHIEVED;
							}
						}

						// MoveTo is activated at the end of every obstacle round, whatever the
						// outcome above.
						currentComponent = moveTo;
						moveTo.activate();
						
					}
				}
			}
			
			// A finished MoveTo ends one step; the result is judged by comparing coordinates with
			// the target.
			if (currentComponent.getName().equals("MoveTo") && currentComponent.mode == Mode.ACHIEVED) {
				if (currentPoint.x == targetPoint.x && currentPoint.y == targetPoint.y) {
					/* Arrive at mentioned point */
					mode = Mode.ACHIEVED;
					
					System.out.println("Arrive at (" + currentPoint.x + "," + currentPoint.y + ").");
					
				}
				else if (avoidPoints.contains(targetPoint)) {
					/* Target point is in obstacle. Do not move and finish the work. */
					mode = Mode.NOT_ACHIEVED;
					
					moveTo.passivate();
					find.passivate();
					
				}
				else {
					// Both children are passivated and the finder becomes current again;
					// targetPoint stays set, so the next round searches for obstacles, not for the
					// target.
					moveTo.passivate();
					find.passivate();
					currentComponent = find;			
				}
			}
		}
	}

	/**
	 * Clearing targetType and targetPoint sends perform back to waiting for a new type; both
	 * children are passivated with it.
	 */
	@Override
	public void passivate() {
		super.passivate();
		targetType = null;
		targetPoint = null;
		find.passivate();
		moveTo.passivate();
	}
	
	/**
	 * Open neighbours inside the field are checked in the fixed order E, W, N, S, and that order
	 * decides list positions for the random pick and for case 4; e.g. from (2,2) with an obstacle
	 * at (3,2) the result is [WEST, NORTH, SOUTH].
	 */
	private List<Direction> getPossibleDirections(Point p) {
		// The field bounds come from the simulator's map; avoidPoints must already be set by an
		// obstacle reply before this is called.
		List<Direction> resultList = new ArrayList<Direction>();
		FieldMap field = ((CleaningRobot)myAgent).simulator.getFieldMap();
		
		if (avoidPoints.contains(new Point(p.x + 1, p.y)) == false && field.isContainedInMap(new Point(p.x + 1, p.y)))
			resultList.add(Direction.EAST);
		if (avoidPoints.contains(new Point(p.x - 1, p.y)) == false && field.isContainedInMap(new Point(p.x - 1, p.y)))
			resultList.add(Direction.WEST);
		if (avoidPoints.contains(new Point(p.x, p.y + 1)) == false && field.isContainedInMap(new Point(p.x, p.y + 1)))
			resultList.add(Direction.NORTH);
		if (avoidPoints.contains(new Point(p.x, p.y - 1)) == false && field.isContainedInMap(new Point(p.x, p.y - 1)))
			resultList.add(Direction.SOUTH);
		
		return resultList;
	}
	
	/**
	 * Returns the axis direction only when both points share a row or column, e.g. (2,2) to (2,5)
	 * gives NORTH; diagonal or equal points give STOP.
	 */
	private Direction findBestDirectionAmongThreeCandidates(Point from, Point to) {
		/** Target lies on the same column or row. */
		if (from.x == to.x) {
			if(from.y < to.y) {
				return Direction.NORTH;
			}
			else if (from.y > to.y) {
				return Direction.SOUTH;
			}
		}
		else if (from.y == to.y) {
			if(from.x < to.x) {
				return Direction.EAST;
			}
			else {
				return Direction.WEST;
			}
		}
		
		return Direction.STOP;
	}
	
	/**
	 * Drops the opposite of the last move only while two or more choices remain, so this step
	 * never empties the list; e.g. after NORTH, [NORTH, SOUTH] becomes [NORTH].
	 */
	private void removeBackward() {
		if (previousDirection != null) {
			if(possibleDirection.size() >= 2) { // Not to arrive at "stop".
			switch (previousDirection) {
			case NORTH: possibleDirection.remove(Direction.SOUTH);
			break;

			case SOUTH:	possibleDirection.remove(Direction.NORTH);
			break;
	
			case EAST :	possibleDirection.remove(Direction.WEST);
			break;
	
			case WEST :	possibleDirection.remove(Direction.EAST);
			break;
			// STOP has no opposite, so nothing is removed.
			default:
				System.out.println();
			}
			}
		}
	}
	
	/**
	 * When the target is one step away and that side is open, the list shrinks to that single
	 * direction; e.g. (2,2) to (2,3) with NORTH open gives [NORTH].
	 */
	private void chooseNeighborMove(Point from , Point to) {
		if (from.x == to.x) { 
			if (from.y + 1 == to.y && possibleDirection.contains(Direction.NORTH)) {
				possibleDirection.clear();
				possibleDirection.add(Direction.NORTH);
			}
			else if (from.y - 1 == to.y && possibleDirection.contains(Direction.SOUTH)) {
				possibleDirection.clear();
				possibleDirection.add(Direction.SOUTH);
			}
		}
		else if (from.y == to.y) {
			if (from.x + 1 == to.x && possibleDirection.contains(Direction.EAST)) {
				possibleDirection.clear();
				possibleDirection.add(Direction.EAST);
			}
			else if (from.x - 1 == to.x && possibleDirection.contains(Direction.WEST)) {
				possibleDirection.clear();
				possibleDirection.add(Direction.WEST);
			}
		}
	}
	
	/**
	 * Returns the adjacent cell one step in d, with north meaning y+1; any other direction, such
	 * as STOP, gives null.
	 */
	private Point determineMilestone(Point current, Direction d) {
		switch (d) {
		case NORTH : return new Point(current.x, current.y + 1);
		case SOUTH : return new Point(current.x, current.y - 1);
		case EAST : return new Point(current.x + 1, current.y);
		case WEST : return new Point(current.x - 1, current.y);
		}
	
		return null;
	}
}
