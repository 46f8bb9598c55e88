package com.ixleria.plugins.moreapp;

/**
 * One ad, of the ad strip or the full-screen ad. Sorted by order_no, smallest first.
 */
public class ADSinfo implements Comparable<ADSinfo> {

	public int id;

	public int order_no;

	public String name;

	public String image_path;

	public String advertiseimage_path;

	public String hrefUrl;

	public String description;

	public long time_stamp;

	public String[] package_name;

	@Override
	public int compareTo(ADSinfo another) {
		// Ascending order_no: 3 against 5 gives -2, so the item with 3 comes first.
		return order_no - another.order_no;
	}
}
