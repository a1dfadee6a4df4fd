/*
 * Reports whether the device has a working network connection through one shared instance, asking
 * the system ConnectivityManager on each call and keeping the last answer in the instance.
 */
package jacob.calendar.myphotocalendar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker {
	
	/**
	 * Created once when the class loads; getInstance always returns this object, so every caller
	 * shares its fields.
	 */
	private static ConnectivityChecker instance = new ConnectivityChecker();
	
	static Context appContext; // application context
	ConnectivityManager connectivityManager;
	boolean connected = false;
	public static ConnectivityChecker getInstance(Context context) {
		// Each call replaces the stored context, but the returned instance never changes.
		appContext = context;
		return instance;
	}
	
	public boolean isNetworkAvailable(Context context) {	
        try {
            connectivityManager  = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);            
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // True only when an active network exists and is both available and connected; with no
            // active network the result is false.
            connected = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        // If the lookup threw, the answer from the previous call is returned, or false if there
        // was none.
        return connected;
    }
}
