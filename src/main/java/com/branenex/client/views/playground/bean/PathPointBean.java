/*
 * Holds a drawable path as a list of segments. Each segment is stored as two control points and an
 * end point with no start point, so it continues from the previous segment's end. Point is a plain
 * mutable x/y pair.
 */
package com.branenex.client.views.playground.bean;

import java.util.ArrayList;

public class PathPointBean {
    private ArrayList<PathLine> pathLines = new ArrayList<>();

    /**
     * Replaces the default empty list with the one given; a null argument is kept as null.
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

    /**
     * PathLine and Point are inner classes, not static ones, so code outside the bean creates them
     * through an instance, as in bean.new Point(0f, 0f).
     */
    public class PathLine {
        private Point ctr1, ctr2, end;

        public PathLine(Point ctr1, Point ctr2, Point end) {
            this.ctr1 = ctr1;
            this.ctr2 = ctr2;
            this.end = end;
        }

        public Point getCtr1() {
            return ctr1;
        }

        public Point getCtr2() {
            return ctr2;
        }

        public Point getEnd() {
            return end;
        }

        public void setCtr1(Point ctr1) {
            this.ctr1 = ctr1;
        }

        public void setCtr2(Point ctr2) {
            this.ctr2 = ctr2;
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

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
