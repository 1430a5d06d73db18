// Stand-in for the Processing core's 2D vector, with the maths that the sketch calls.
package processing.core;

public class PVector {
	public float x, y;

	public PVector(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void add(PVector v) {
		x += v.x;
		y += v.y;
	}

	public void mult(float n) {
		x *= n;
		y *= n;
	}

	public float mag() {
		return (float) Math.sqrt(x * x + y * y);
	}

	public void normalize() {
		float m = mag();
		if (m != 0) mult(1 / m);
	}
}
