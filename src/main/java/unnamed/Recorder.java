package unnamed;

import javax.microedition.location.Criteria;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;

public final class Recorder {
	
	GpsSample data = new GpsSample();
	public ResultListener callback;
	
	private LocationProvider provider;
	private LocationListener locationListener;
	
	public final void start() {
		// The sample is reset to invalid with zeroed time and date before any fix arrives.
		data.valid = false;
		data.time = "000000";
		data.date = "000000";
		// The provider is created once and reused; the callback first gets the reset sample. Without
		// one (no GPS, or out of service) no fix arrives, and the next start asks again.
		if (provider == null) {
			callback.onResult(0, data);
			Criteria criteria = new Criteria();
			criteria.setSpeedAndCourseRequired(true);
			try {
				provider = LocationProvider.getInstance(criteria);
			} catch (LocationException e) {}
		}
		locationListener = new LocationUpdateListener(this);
		// Interval, timeout and max age are all 1 second.
		if (provider != null)
			provider.setLocationListener(locationListener, 1, 1, 1);
	}
	
	public final void stop() {
		// A null listener stops updates but keeps the provider for the next start.
		if (provider != null)
			provider.setLocationListener(null, 0, 0, 0);
	}
	
}
