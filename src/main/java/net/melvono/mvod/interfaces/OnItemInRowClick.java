/*
 * Single callback giving the clicked position inside a row.
 */
package net.melvono.mvod.interfaces;

public interface OnItemInRowClick {
	void onRowItemClick(int position);
}
