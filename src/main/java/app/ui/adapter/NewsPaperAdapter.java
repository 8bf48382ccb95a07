/*
 * Lists newspapers with a name and a logo, and opens a paper's site in a Custom Tab when the logo
 * or row is tapped. The logo comes from a bundled drawable whose name is derived from the paper
 * code. If no such drawable exists, Picasso loads a remote PNG named after the code. Any failure
 * while choosing or loading the logo clears the image and shows a toast.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.kp.epaperpdf.bean.NewsPaperListBean;
import com.kp.epaperpdf4.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsPaperAdapter extends RecyclerView.Adapter<NewsPaperAdapter.NewsPaperViewHolder>{
    private Context context=null;
    private ArrayList<NewsPaperListBean> newspapers;

    public NewsPaperAdapter(ArrayList<NewsPaperListBean> newspapers,Context context) {
        this.newspapers = newspapers;
        this.context=context;

    }


    @Override
    public NewsPaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.custom_newspaper_list_layout, parent, false);
        return new NewsPaperViewHolder(view);
    }
    @Override
    public void onBindViewHolder(NewsPaperViewHolder holder, int position) {
        final NewsPaperListBean paper = newspapers.get(position);
        holder.titleView.setText(paper.getNewspapername());



            try {



            // A result of 0 means no bundled drawable has the derived name.
            int drawble=getDrawableIdForCode(paper.getNewspapercode());

            if(drawble!=0) {

                // Together the two memoryPolicy calls skip both reading and writing Picasso's
                // memory cache for bundled images.
                Picasso.with(context).load(drawble).memoryPolicy(MemoryPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_STORE).into(holder.imageView);
            }else{

                // The code goes in as given after an "a" prefix, for example "XY" gives
                // ".../aXY.png"; unlike the drawable lookup, spaces and case are left unchanged
                // here.
                String url=String.format("https://www.epaper-assets.example/FileUploader/images/a%s.png",paper.getNewspapercode());

                Picasso.with(context).load(url).into(holder.imageView);
            }
            }catch (Exception ex){
                holder.imageView.setImageDrawable(null);
                Toast.makeText(context,"drawble not found",Toast.LENGTH_LONG).show();
            }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The paper captured at bind time supplies both the URL and the name.
                openInCustomTab(paper.getUrl(),paper.getNewspapername());
            }
        });


    }

    /**
     * Open in custom tab
     * @param url url to open newspaper
     */
    private void openInCustomTab(String url,String title) {


        // The toolbar uses the app's primary colour and shows the page title, with the default
        // share item in the menu.
        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
        customTabsIntent.addDefaultShareMenuItem();
        customTabsIntent.setShowTitle(true);
        customTabsIntent.setToolbarColor(context.getResources().getColor(R.color.colorPrimary));
        customTabsIntent.build().launchUrl(context, Uri.parse(url));

    }



    /**
     * Spaces become underscores, the name is lower-cased and "a" is prefixed, so "Ab Cd" looks up
     * drawable "aab_cd"; getIdentifier returns 0 when no resource has that name.
     */
    private int getDrawableIdForCode(String paperCode) {
        String drawable=paperCode.replace(" ","_");
        drawable=drawable.toLowerCase();
        String DrawbleNameOnly = "a"+drawable.toLowerCase();

        Resources res = context.getResources();
        return res.getIdentifier(DrawbleNameOnly ,"drawable", context.getPackageName());
    }


    @Override
    public int getItemCount() {
        return newspapers.size();
    }

    /**
     * Holds the title and logo views; a row click is forwarded to the logo, whose listener opens
     * the paper.
     */
    public static class NewsPaperViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView titleView=null;
        private ImageView imageView=null;

        public NewsPaperViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            titleView=itemView.findViewById(R.id.tv_newspaper_title);
            imageView=itemView.findViewById(R.id.iv_paperimage);
        }

        @Override
        public void onClick(View view) {
            imageView.performClick();
        }
    }





}
