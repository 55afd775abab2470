/*
 * Callback for a tapped list position; OilSelectAdapter calls it with the new selection.
 */
package main.java.com.product.bearbill.adapter;

public interface OnItemClickListener {

    void onItemClick(int position);
}
