#!/bin/sh
# Prints what a planner prints: only the "(!name a b)" lines are plans.
echo "Plan cost: 2.0"
echo "(!move a b)"
echo "(!!inop)"
echo "(!stop)"
