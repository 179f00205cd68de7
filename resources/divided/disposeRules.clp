;; Rules that choose how to dispose of the dust the robot stands on.
;; DisposeDust loads this file before each decision, asserts the robot, object and event facts,
;; calls (run-once) and reads CLEANING-METHOD, the name of the cleaning component to use.

(clear)

(deftemplate robot (slot dust-num) (slot mode))
(deftemplate object (slot type) (slot appearance))
(deftemplate event (slot type) (slot action) (slot location) (slot object))

(deffunction run-once ()
  "Fires one rule and stores how many fired as FIRED-RULES."
  (store FIRED-RULES (run 1)))

;; Neither method removed it (a puddle only goes by wiping): no component can, so the name
;; stored here is no component's.
(defrule no-method-left
  (declare (salience 30))
  (event (type cleaning-failed) (action SweepDust))
  (event (type cleaning-failed) (action PickUpDust))
  =>
  (store CLEANING-METHOD WipeDust))

(defrule sweeping-failed
  (declare (salience 20))
  (event (type cleaning-failed) (action SweepDust))
  =>
  (store CLEANING-METHOD PickUpDust))

(defrule picking-up-failed
  (declare (salience 20))
  (event (type cleaning-failed) (action PickUpDust))
  =>
  (store CLEANING-METHOD SweepDust))

(defrule liftable-dust
  (declare (salience 10))
  (object (type dust) (appearance CAN))
  =>
  (store CLEANING-METHOD PickUpDust))

;; LITTER, PILE and PUDDLE
(defrule sweepable-dust
  (object (type dust))
  =>
  (store CLEANING-METHOD SweepDust))
