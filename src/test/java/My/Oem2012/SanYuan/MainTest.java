package My.Oem2012.SanYuan;

import static org.junit.Assert.*;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void startShowsChartAndInputDlg() {
		main m = Robolectric.buildActivity(main.class).setup().get();
		Intent next = Shadows.shadowOf(m).getNextStartedActivity();
		assertEquals(InputDlg.class.getName(), next.getComponent().getClassName());
		assertTrue(m.getTitle().toString().contains("未注册"));
	}
}
