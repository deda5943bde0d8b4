/*
 * Robolectric checks of the main screen's start-up and of how its live compass follows the chosen
 * direction source. The second test feeds in a compass chart, recreates the activity and feeds the
 * chart in again. It then drives sensor events and a GPS fix through the shadows to see which
 * source the new instance listens to.
 */
package My.Oem2012.SanYuan;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void startShowsChartAndInputDlg() {
		main m = Robolectric.buildActivity(main.class).setup().get();
		Intent next = Shadows.shadowOf(m).getNextStartedActivity();
		assertEquals(InputDlg.class.getName(), next.getComponent().getClassName());
		// An unregistered install shows 未注册 in the title.
		assertTrue(m.getTitle().toString().contains("未注册"));
	}

	private static Intent compassChart() {
		TZhaiData z = new TZhaiData();
		z.zuoShan = 5; z.ztd = 60; z.men = 3;
		return new Intent().putExtra("TZhaiData", z).putExtra("className", 0).putExtra("bCompass", true);
	}

	@Test
	public void compassDrivesNewActivityAndFollowsModeSwitch() {
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		c.get().onActivityResult(main.Ret_Pai, main.Ret_Pai, compassChart());
		// Recreating the activity before the second result checks that the new instance, not the
		// destroyed one, receives sensor events and redraws its content view.
		c.recreate();
		main m = c.get();
		m.onActivityResult(main.Ret_Pai, main.Ret_Pai, compassChart());
		View v = ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0);
		// The flag is cleared so that only the sensor events below can mark the view invalidated.
		Shadows.shadowOf(v).clearWasInvalidated();
		SensorManager sm = (SensorManager) m.getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer reading and then a magnetic reading are sent; after both, the chart
		// view must have been invalidated.
		Shadows.shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
				ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {0, 0, 9.8f}).build());
		Shadows.shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
				ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD), new float[] {30, 0, -40}).build());
		assertTrue(Shadows.shadowOf(v).wasInvalidated());
		int shan = main.m_dataIn.zuoShan;

		LocationManager lm = (LocationManager) m.getSystemService(Context.LOCATION_SERVICE);
		Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Setting icompass to 1 through Ret_SetOk, with GPS enabled beforehand, must remove every
		// sensor listener.
		m.onActivityResult(0, main.Ret_SetOk, new Intent().putExtra("icompass", 1));
		assertTrue(Shadows.shadowOf(sm).getListeners().isEmpty());
		// A fix without a bearing, as when standing still, leaves the chart as it is.
		Shadows.shadowOf(lm).simulateLocation(new Location(main.m_provider));
		// Runs the queued main-looper work so that the location callback is delivered before the
		// check.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(shan, main.m_dataIn.zuoShan);
	}
}
