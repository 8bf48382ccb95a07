/*
 * Lists languages, showing each one's name with a selected or unselected icon and text colour
 * taken from its isSelected flag. Tapping the icon, or anywhere on the row, reports the row
 * position to the SelectionListener. The adapter changes no selection itself, so the listener must
 * update the beans and refresh the list for the new state to show.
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

import com.kp.epaperpdf.bean.LanguageListBean;
import com.kp.epaperpdf4.R;

import java.util.ArrayList;

public class LanguageAdapter  extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    private ArrayList<LanguageListBean> languages;
    private final SelectionListener selectionListener;

    private final Context context;

    public LanguageAdapter(ArrayList<LanguageListBean> languages, SelectionListener selectionListener, Context context) {
        this.languages = languages;
        this.selectionListener = selectionListener;
        this.context = context;
    }


    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.custom_langauge_list_layout, parent, false);
        return new LanguageViewHolder(view);
    }


    @Override
    public void onBindViewHolder(LanguageViewHolder holder, final  int position) {

        LanguageListBean language = languages.get(position);
        holder.titleView.setText(language.getLanguageName());

        // Both branches set the icon and the colour, because a recycled holder would otherwise
        // keep the look of the language it showed before.
        if(!language.isSelected()) {
            holder.imageView.setImageResource(R.drawable.ic_language_unselected);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
        }else
        {
            holder.imageView.setImageResource(R.drawable.ic_language_selected);

            holder.titleView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }

        // Reports the position from this row's latest bind.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionListener.onSelected(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return languages.size();
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView titleView=null;
        private ImageView imageView=null;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            // Row clicks come to onClick below, which clicks the icon, so the row and the icon end
            // in the same listener.
            itemView.setOnClickListener(this);

            titleView=itemView.findViewById(R.id.tv_newspaper_title);
            imageView=itemView.findViewById(R.id.iv_paperimage);
        }

        @Override
        public void onClick(View view) {
            // The icon's listener is set in onBindViewHolder, so this only reports a selection
            // after the holder has been bound.
            imageView.performClick();
        }
    }
}
