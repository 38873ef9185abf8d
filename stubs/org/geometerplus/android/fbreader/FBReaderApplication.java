/* Stand-in for the FBReader e-book reader program (which no registry serves): its Application,
 * which the app's MyApp extends. It keeps the application context for the reader's static users. */
package org.geometerplus.android.fbreader;

import android.app.Application;
import android.content.Context;

public class FBReaderApplication extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
    }
}
