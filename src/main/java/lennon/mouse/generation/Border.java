/*
 * Holds one border polygon: its vertices, triangle indices, side flag, rotation and source
 * rectangle.
 */
package lennon.mouse.generation;

import lennon.library.types.RectangleLines2;

public final class Border {
		public float[] vertices;
		public short[] triangles;
		public boolean bottom;
		public float rotation;
		public RectangleLines2 rectangle;
}
