/*
 * Extended date helper held by XieZiPic. The chart code uses none of its members, so it is only
 * an empty class with a no-arg constructor.
 */
package My.Oem2012.SanYuan;

public class MYiDateEx {

	public MYiDateEx() { }
}
