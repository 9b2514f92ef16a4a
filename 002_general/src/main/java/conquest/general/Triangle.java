/*
 * Builds a three-point Polygon whose corners lie on a circle of radius r around (sx, sy), turned
 * by angle radians.
 */
package conquest.general;

import java.awt.Polygon;

/***********************************************************************************
* This class creates a triangle and holds it in a Polygon object.                 *
***********************************************************************************/


class Triangle extends Polygon {
    Triangle(double r, double sx,double sy,double angle){
	npoints=3;
	xpoints = new int[3];
	ypoints = new int[3];
	for(int i=0;i<3;i++) {
	    // Corners are a third of a turn apart, shifted by half a step; with angle 0 the middle
	    // corner is at pi, so sin gives x = sx and cos gives y = sy - r, before rounding to int.
	    double a = angle+Math.PI*2/3*(i+0.5);
	    xpoints[i] = (int)Math.round(sx+r*Math.sin(a));
	    ypoints[i] = (int)Math.round(sy+r*Math.cos(a));
	}
    }
    public static void main(String[] args){
	new Triangle(1,3,4,3.2);
    }
}
