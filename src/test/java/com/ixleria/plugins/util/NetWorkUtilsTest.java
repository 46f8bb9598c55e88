/*
 * Robolectric test that sets each kind of connection through Host.network and checks the number
 * NetWorkUtils.getNetWorkType returns for it, together with theNetIsOK.
 */
package com.ixleria.plugins.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.ixleria.plugins.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilsTest {

	static int type(int type, int subtype) {
		Host.network(type, subtype);
		return NetWorkUtils.getNetWorkType(Host.app());
	}

	@Test
	public void networkKindsMapToTheirTypes() {
		// Type -1 means no active network: it maps to 0, and theNetIsOK is false.
		assertEquals(0, type(-1, 0));
		assertFalse(NetWorkUtils.theNetIsOK(Host.app()));
		// Mobile subtypes rise with their generation: EDGE gives 1, HSPA gives 2 and LTE gives 3.
		// Wi-Fi gives 4 whatever its subtype.
		assertEquals(1, type(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
		assertEquals(2, type(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA));
		assertEquals(3, type(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
		assertEquals(4, type(ConnectivityManager.TYPE_WIFI, 0));
		assertTrue(NetWorkUtils.theNetIsOK(Host.app()));
	}
}
