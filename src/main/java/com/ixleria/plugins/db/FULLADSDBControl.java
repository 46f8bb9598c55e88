package com.ixleria.plugins.db;

import android.content.Context;

/**
 * The full-screen ad's cache, donutfulladslist. Its rows are those of the ad strip's table less
 * order_no, so they are read as ADSinfo the same way.
 */
public class FULLADSDBControl extends ADSDBControl {

	/**
	 * Adds nothing; reading such rows relies on ADSDBControl treating order_no as optional.
	 */
	public FULLADSDBControl(Context context) {
		super(context);
	}
}
