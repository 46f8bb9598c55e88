package com.ixleria.plugins.moreapp;

/**
 * One product of a product group. Sorted by order_no, smallest first.
 */
public class ProductInfo implements Comparable<ProductInfo> {

	public int id;

	public int order_no;

	public int type;

	public int status;

	public long creatime;

	public String name;

	public String description;

	/**
	 * These defaults keep three fields non-null when a ProductInfo is built without reading a row.
	 */
	public String href_url = "";

	public String image_path;

	public String angle_path = "";

	public String[] packagename = new String[0];

	@Override
	public int compareTo(ProductInfo another) {
		return order_no - another.order_no;
	}
}
