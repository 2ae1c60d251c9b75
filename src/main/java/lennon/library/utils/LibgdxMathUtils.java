package lennon.library.utils;

import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import lennon.library.types.Line2;

public final class LibgdxMathUtils {
    /**
     * Scale a rectangle an return the rect
     *
     * @param rect Rectangle to scal
     * @param scl  Scal value
     * @return Same as rect
     */
    public static Rectangle scale(Rectangle rect, float scl) {
        float w = rect.width * scl;
        float h = rect.height * scl;

        // Keeps the centre fixed. For example, width 10 with scl 2 gives w 20 and moves x left by
        // 5.
        rect.x -= (w - rect.width) / 2.0f;
        rect.y -= (h - rect.height) / 2.0f;

        rect.width = w;
        rect.height = h;

        return rect;
    }

    /**
     * Checks if a line intersects one of the sides of a rectangle.
     *
     * @param x1   start point x
     * @param y1   start point y
     * @param x2   end point x
     * @param y2   end point y
     * @param rect rectangle
     * @return True if the line intersects a side of rect
     */
    public static boolean intersectsRectangle(float x1, float y1, float x2, float y2, Rectangle rect) {
        // Only the four edges are tested, so a segment lying wholly inside the rectangle gives
        // false.
        if (Intersector.intersectSegments(x1, y1, x2, y2, rect.x, rect.y, rect.x, rect.y + rect.height, null))
            return true;
        if (Intersector.intersectSegments(x1, y1, x2, y2, rect.x, rect.y + rect.height, rect.x + rect.width, rect.y + rect.height, null))
            return true;
        if (Intersector.intersectSegments(x1, y1, x2, y2, rect.x + rect.width, rect.y + rect.height, rect.x + rect.width, rect.y, null))
            return true;
        if (Intersector.intersectSegments(x1, y1, x2, y2, rect.x, rect.y, rect.x + rect.width, rect.y, null))
            return true;

        return false;
    }

    /**
     * Gets a copy and translate it to the given angle
     *
     * @param src    Source line, not modified
     * @param radius Radius of the translation
     * @param angle  Rotation angle of the translation
     * @return Translated line
     */
    public static Line2 getEquidistant(Line2 src, float radius, float angle) {
        Vector2 vector = src.getVector();

        // For example, a line from (0,0) to (10,0) with radius 2 and angle 90 gives the offset
        // (0,2), and the result runs from (0,-2) to (10,-2).
        Vector2 equidistantVector = vector.rotate(angle).nor().scl(radius);

        // The source line is copied before subtracting, so it stays unchanged.
        Vector2 equidistantEnd = src.end.cpy().sub(equidistantVector);
        Vector2 equidistantStart = src.start.cpy().sub(equidistantVector);

        return new Line2(equidistantStart, equidistantEnd);
    }

    /**
     * Gets a copy and translate it to the given angle
     *
     * @param x1     source point1 x
     * @param y1     source point1 y
     * @param x2     source point2 x
     * @param y2     source point2 y
     * @param radius Radius of the translation
     * @param angle  Rotation angle of the translation
     * @return Translated line
     */
    public static Line2 getEquidistant(float x1, float y1, float x2, float y2, float radius, float angle) {
        Vector2 vector = new Vector2(x2 - x1, y2 - y1);

        // The direction is rotated by angle, normalised, then scaled to radius. Both ends are
        // moved by the negative of that vector.
        Vector2 equidistantVector = vector.rotate(angle).nor().scl(radius);

        Vector2 equidistantEnd = new Vector2(x2 - equidistantVector.x, y2 - equidistantVector.y);
        Vector2 equidistantStart = new Vector2(x1 - equidistantVector.x, y1 - equidistantVector.y);

        return new Line2(equidistantStart, equidistantEnd);
    }

    public static short[] computeTriangles(float[] verticles) {
        EarClippingTriangulator ear = new EarClippingTriangulator();
        // The input is x,y pairs. Each group of three indices refers to one triangle, counted in
        // vertices. Only the filled part of the triangulator's array is returned.
        return ear.computeTriangles(verticles).toArray();
    }

    /**
     * Rotates a point around a given center
     *
     * @param x1      Point to rotate x point
     * @param y1      Point to rotate y point
     * @param x2      Center x point
     * @param y2      Center y point
     * @param angle   Angle in degrees
     * @param out     Receives the rotated point
     * @return Same as out
     */
    public static Vector2 rotatePoint(float x1, float y1, float x2, float y2, float angle, Vector2 out) {
        // Positive angles turn counter-clockwise with y pointing up. For example, (1,0) around
        // (0,0) by 90 gives (0,1).
        double radians = angle * (Math.PI / 180);
        double _x1 = x2 + (x1 - x2) * Math.cos(radians) - (y1 - y2) * Math.sin(radians);
        double _y1 = y2 + (x1 - x2) * Math.sin(radians) + (y1 - y2) * Math.cos(radians);

        out.x = (float) _x1;
        out.y = (float) _y1;
        return out;
    }
}
