/*
 * Remembers whether the current chart came from a stored record (isText = 1).
 */
package My.Oem2012.SanYuan;

public class TTextEdit {
	public int isText;
}
