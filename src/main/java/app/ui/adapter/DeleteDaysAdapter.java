/*
 * Shows a list of day labels, each with a radio-style icon, where only the row at selectedPosition
 * is drawn as checked. A tap on the icon, or anywhere on the row, reports that row's position to
 * the SelectionListener. The adapter never changes its own selection. The caller moves the
 * highlight through setSelectedPosition and must then rebind the rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.SelectionListener;

import com.kp.epaperpdf4.R;

import java.util.ArrayList;

public class DeleteDaysAdapter extends RecyclerView.Adapter<DeleteDaysAdapter.DeleteDayViewHolder> {

    private ArrayList<String> dayList = null;
    private final SelectionListener listener;
    private final Context context;

    /**
     * Only stores the index. Rows already on screen keep their old icon and colour until they are
     * bound again, for example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Starts at 0, so the first day shows as checked until it is changed. An index outside the
     * list leaves every row unchecked.
     */
    int selectedPosition = 0;

    public DeleteDaysAdapter(ArrayList<String> oList, SelectionListener listener, Context context) {
        dayList = oList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final DeleteDaysAdapter.DeleteDayViewHolder holder, final int listPosition) {
        holder.dayTitleView.setText( dayList.get(listPosition));
        // Both branches set the icon and the text colour because holders are recycled. Without the
        // else branch, a reused row would keep a previous row's checked look.
        if(selectedPosition == listPosition){
            holder.deleteIconView.setImageResource(R.drawable.ic_radio_button_checked);
            holder.dayTitleView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }else{
            holder.deleteIconView.setImageResource(R.drawable.ic_radio_button_unchecked);
            holder.dayTitleView.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.deleteIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time and leaves selectedPosition
                // unchanged.
                listener.onSelected(listPosition);
            }
        });
    }

    @Override
    public DeleteDaysAdapter.DeleteDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_delete_days_list_layout, parent, false);
        return new DeleteDaysAdapter.DeleteDayViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return dayList.size();
    }

    public static class DeleteDayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView dayTitleView;
        private ImageView deleteIconView;

        public DeleteDayViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.dayTitleView = itemView.findViewById(R.id.tv_delete_title);
            this.deleteIconView = itemView.findViewById(R.id.iv_delete_image);
        }

        @Override
        public void onClick(View v) {
            // Forwards a row tap to the icon's listener, so a tap on the row and a tap on the icon
            // both end in the same onSelected call.
            deleteIconView.performClick();
        }
    }

}
