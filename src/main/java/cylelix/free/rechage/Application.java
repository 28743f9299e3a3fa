package cylelix.free.rechage;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application; holds the analytics tracker the screens send their events to.
 */
public class Application extends android.app.Application {

	private static Application instance;
	private static Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Creates the tracker on first use and reuses it after that. It is synchronized so two threads
	 * cannot build two trackers. It relies on onCreate having set instance first.
	 */
	public static synchronized Tracker tracker() {
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(instance).newTracker("YOUR_GA_TRACKING_ID");
		}
		return tracker;
	}
}
