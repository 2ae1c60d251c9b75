package lennon.library.libgdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import lennon.library.types.Point2;
import lennon.library.utils.MathUtils;

/**
 * Текстура, которая поворачивает текстурные координаты.
 */
public class RotateTextureRegion extends TextureRegion {

	public RotateTextureRegion(Texture texture) {
		super(texture);
	}

	/**
	 * Метод поворачивает текстурные координаты TextureRegion.
	 * 
	 * @param angle
	 *            - угол поворота
	 */
	public void rotate(float angle) {
		// The region's UV centre: U from 0.2 to 0.6 gives cx 0.4.
		float cx = (this.getU2() + this.getU()) / 2;
		float cy = (this.getV2() + this.getV()) / 2;

		// One Point2 serves both corners. Its values are copied out before the second call.
		Point2<Float> point = new Point2<Float>();
		MathUtils.rotatePoint(this.getU(), this.getV(), cx, cy, angle, point);
		this.setU(point.x);
		this.setV(point.y);

		MathUtils.rotatePoint(this.getU2(), this.getV2(), cx, cy, angle, point);
		this.setU2(point.x);
		this.setV2(point.y);
	}
}
