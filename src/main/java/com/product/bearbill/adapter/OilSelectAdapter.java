/*
 * Shows the oil types from a string-array resource as items with exactly one selected. A tap moves
 * the selection, redraws every item through notifyDataSetChanged, then reports the new position to
 * the listener if one is set.
 */
package main.java.com.product.bearbill.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loanhome.bearbill.R;

import main.java.com.product.bearbill.StarbabaApplication;

/**
 * 油号选择
 */
public class OilSelectAdapter extends RecyclerView.Adapter<OilSelectAdapter.ViewHolder> {

    /**
     * Read through the application context when the adapter is built, so
     * StarbabaApplication.onCreate must already have run.
     */
    private final String[] oilTypes = StarbabaApplication.getContext().getResources().getStringArray(R.array.oil_types);
    /**
     * Starts at 0, so the first oil type is selected before any tap.
     */
    private int selectedPosition = 0;
    private OnItemClickListener onItemClickListener;

    public String getSelectedOilType() {
        return oilTypes[selectedPosition];
    }

    public void setSelectedPosition(int position) {
        // Any position set here must lie within oilTypes, since getSelectedOilType indexes the
        // array with it.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        boolean selected = position == selectedPosition;
        holder.tvOilType.setText(oilTypes[position]);
        holder.tvOilType.setSelected(selected);
        holder.tvOilType.setTextColor(Color.parseColor(selected ? "#FFFFFF" : "#333333"));
        holder.tvOilType.setBackgroundColor(Color.parseColor(selected ? "#FC6D40" : "#F2F2F2"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, not captured at bind time,
                // so it matches the item that was actually tapped.
                setSelectedPosition(holder.getAdapterPosition());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(selectedPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return oilTypes.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvOilType;

        ViewHolder(View itemView) {
            super(itemView);
            tvOilType = itemView.findViewById(R.id.tv_oil_item);
        }
    }
}
