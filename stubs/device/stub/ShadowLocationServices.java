/*
 * Stand-in for the device's Google Play location service ("fused" location of play-services-location), which never
 * answers under Robolectric: a Robolectric shadow of LocationServices (named in src/test/resources/robolectric.properties)
 * whose clients answer every call with a completed Task, and on requestLocationUpdates(request, callback, looper) hand
 * the callback the fix the run set on the device's LocationManager (Device.setLocation), if it set one.
 */
package stub;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;

@Implements(className = "com.google.android.gms.location.LocationServices", isInAndroidSdk = false)
public class ShadowLocationServices {

	@Implementation
	protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
		return client(FusedLocationProviderClient.class, activity);
	}

	@Implementation
	protected static SettingsClient getSettingsClient(Activity activity) {
		return client(SettingsClient.class, activity);
	}

	private static <T> T client(Class<T> type, Context context) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (args != null && args.length == 3 && args[1] instanceof LocationCallback) {
				Location fix = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (fix != null)
					new Handler((Looper) args[2]).post(() -> ((LocationCallback) args[1])
							.onLocationResult(LocationResult.create(Collections.singletonList(fix))));
			}
			return method.getReturnType() == Task.class ? Tasks.forResult(null) : null;
		}));
	}
}
