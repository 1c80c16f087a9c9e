/*
 * Thin wrappers over android.util.Log that write only when AppConfig.DEBUG is true. They use the
 * fixed tag "tag" unless a tag is passed in.
 */
package com.melreza.pcw_store.views;

import android.util.Log;

import com.melreza.pcw_store.AppConfig;
import com.melreza.pcw_store.api.AppError;

public class TLog {

	public static final boolean Debug = AppConfig.DEBUG;
	
	public static final String LOG_TAG = "tag";

	public static final void d(String log) {
		if (Debug) {
			Log.d(LOG_TAG, log);
		}
	}

	public static final void e(String log) {
		if (Debug) {
			// Concatenating with "" turns a null message into the text "null", while d, i, v and w
			// pass the string as given.
			Log.e(LOG_TAG, "" + log);
		}
	}

    public static final void e(String tag, String log) {
        if (Debug) {
            Log.e(tag, "" + log);
        }
    }
	
	public static final void e(AppError e) {
		if (Debug) {
			// Logs the error through its string form, so a null error prints "null".
			Log.e(LOG_TAG, "" + e);
		}
	}

	public static final void i(String log) {
		if (Debug) {
			Log.i(LOG_TAG, log);
		}
	}
	
	public static final void i(String tag, String log) {
		if (Debug) {
			Log.i(tag, log);
		}
	}
	
	public static final void v(String log) {
		if (Debug) {
			Log.v(LOG_TAG, log);
		}
	}

	public static final void w(String log) {
		if (Debug) {
			Log.w(LOG_TAG, log);
		}
	}

}
