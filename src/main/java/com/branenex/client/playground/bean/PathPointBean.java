/*
 * Holds a path as an ordered list of segments, each made of two control points and an end point
 * with float coordinates. PathLine and Point are inner classes, not static ones, so creating one
 * needs an enclosing PathPointBean instance, as in bean.new Point(x, y).
 */
package com.branenex.client.playground.bean;

import java.util.ArrayList;

public class PathPointBean {

    /**
     * CurveList: {ctr1(控制点1), ctr2(控制点2), end(终点)}
     */
    private ArrayList<PathLine> pathLines = new ArrayList<PathLine>();

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getPathLines. Passing null replaces the default empty list with null.
     */
    public PathPointBean(ArrayList<PathLine> pathLines) {
        this.pathLines = pathLines;
    }

    public ArrayList<PathLine> getPathLines() {
        return pathLines;
    }

    public void setPathLines(ArrayList<PathLine> pathLines) {
        this.pathLines = pathLines;
    }

    public class PathLine {
        private Point ctr1;
        private Point ctr2;
        private Point end;

        public PathLine(Point ctr1, Point ctr2, Point end) {
            this.ctr1 = ctr1;
            this.ctr2 = ctr2;
            this.end = end;
        }

        public Point getCtr1() {
            return ctr1;
        }

        public void setCtr1(Point ctr1) {
            this.ctr1 = ctr1;
        }

        public Point getCtr2() {
            return ctr2;
        }

        public void setCtr2(Point ctr2) {
            this.ctr2 = ctr2;
        }

        public Point getEnd() {
            return end;
        }

        public void setEnd(Point end) {
            this.end = end;
        }
    }

    public class Point {
        private float x;
        private float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
