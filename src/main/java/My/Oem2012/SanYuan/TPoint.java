/*
 * A point on a chart canvas.
 */
package My.Oem2012.SanYuan;

public class TPoint {
	public float x, y;
}
