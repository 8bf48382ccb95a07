/*
 * Shows banners and newspapers together in one list of plain Objects. getItemViewType marks Banner
 * instances as ads and everything else as newspapers. onCreateViewHolder and onBindViewHolder then
 * cast by that type, so any non-banner item must be a PaperList. A banner's image comes from a
 * locally cached copy when one exists; otherwise it loads from the network and a download into the
 * cache is queued. A newspaper's logo comes from a bundled drawable named after its code, or from
 * a remote image. Tapping it opens SecondActivity or a Custom Tab.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.kp.epaperpdf.activity.SecondActivity;
import com.kp.epaperpdf.bean.BannerrListBean;
import com.kp.epaperpdf.bean.ServerEpaperListBean;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.DownloadHelper;
import com.kp.epaperpdf4.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/*
* Adapter to show list of Newspapers and Banners
* */
public class HomeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and tested in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM_TYPE_ADS = 1;
    private static final int ITEM_TYPE_NEWSPAPER = 2;

    private ArrayList<Object> items = null;
    private Context context = null;

    public HomeItemAdapter(ArrayList<Object> arrayList, Context cxt) {
        this.items = arrayList;
        this.context = cxt;
    }

    /**
     * Keeps only the last path segment. For example, ".../img/x.png" becomes the images path plus
     * "x.png". This matches the name downloadImage saves under, so later binds find the cached
     * file.
     */
    private String buildCachedImagePath(String str) {
        String n = str.substring(str.lastIndexOf("/") + 1);
        return AppUtils.getImagesPath() + n;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        // Only the newspaper type is tested, so any other type is treated as a banner, matching
        // onCreateViewHolder.
        if (holder.getItemViewType() != ITEM_TYPE_NEWSPAPER) {
            final BannerrListBean.Banner ad = (BannerrListBean.Banner) items.get(listPosition);
            final BannerViewHolder adsHolder = (BannerViewHolder) holder;

            Bundle bundle = new Bundle();
            bundle.putString("banner_load", ad.getName());
            // Logged on every bind, so a banner that scrolls back into view is logged again.
            FirebaseAnalytics.getInstance(context).logEvent("view_item", bundle);

            File imageFile = new File(buildCachedImagePath(ad.getImageUrl()));
            // On binds before the cached file exists, the image loads from the network and another
            // download is queued each time. Once the file is present, it is used instead.
            if (imageFile.exists()) {
                Picasso.with(context).load(imageFile).into(adsHolder.bannerImageView);
            } else {
                Picasso.with(context).load(ad.getImageUrl()).into(adsHolder.bannerImageView);
                downloadImage(ad.getImageUrl());
            }

            adsHolder.bannerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("banner_click", ad.getName());
                    FirebaseAnalytics.getInstance(context).logEvent("view_item", bundle);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(ad.getRedirectionUrl()));
                    context.startActivity(i);
                }
            });
        } else{
            final ServerEpaperListBean.PaperList cp = (ServerEpaperListBean.PaperList) items.get(listPosition);
            final NewspaperViewHolder newsPaperHolder = (NewspaperViewHolder) holder;

            newsPaperHolder.titleView.setText(cp.getNewspaperName());

            try {
                // Example: code "12" looks up drawable "a12". getIdentifier returns 0 when there
                // is no such resource, and that triggers the remote fallback.
                int resolId = getDrawableIdForCode(String.valueOf(cp.getNewspaperCode()));
                if (resolId != 0) {
                    // NO_STORE keeps bundled logos out of Picasso's memory cache.
                    Picasso.with(context).load(resolId).memoryPolicy(MemoryPolicy.NO_STORE).into(newsPaperHolder.logoView);
                } else {
                    Picasso.with(context).load(String.format("https://images.example/FileUploader/images/a%s.png", String.valueOf(cp.getNewspaperCode()))).into(newsPaperHolder.logoView);
                }
            } catch (Exception ex) {
                // Any failure while loading the logo is reported with a toast rather than crashing
                // the bind.
                Toast.makeText(context, "drawble not found", Toast.LENGTH_LONG).show();
            }

            newsPaperHolder.logoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Enabled takes precedence over redirect. A paper that is neither does nothing
                    // when tapped.
                    if (cp.isEnabled()) {
                        Intent intent = new Intent(context, SecondActivity.class);
                        intent.putExtra("data", cp);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.trans_zoom_enter, R.anim.trans_left_out);
                    }else if(cp.isRedirect()){
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.addDefaultShareMenuItem();
                        builder.setShowTitle(true);
                        builder.setToolbarColor(context.getResources().getColor(R.color.colorPrimary));
                        CustomTabsIntent ctab = builder.build();
                        ctab.launchUrl(context,Uri.parse(cp.getRedirectUrl()));
                    }
                }
            });
        }
    }


    private void downloadImage(String imageUrl) {
        // Saves under the URL's last path segment in the images folder, the same path
        // buildCachedImagePath checks.
        DownloadHelper.getInstance(context).enqueueImageDownload(imageUrl, AppUtils.getImagesPath(), imageUrl.substring(imageUrl.lastIndexOf("/") + 1), context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // Mirrors the type test in onBindViewHolder, so each holder class always meets the cast
        // made there.
        if (viewType != ITEM_TYPE_NEWSPAPER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_adview, parent, false);
            vh = new BannerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_newspaper_list_layout, parent, false);
            vh = new NewspaperViewHolder(view);
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only Banner instances count as ads; any other object, including null, is treated as a
        // newspaper.
        if (items.get(position) instanceof BannerrListBean.Banner)
            return ITEM_TYPE_ADS;
        else
            return ITEM_TYPE_NEWSPAPER;
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView bannerImageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            this.bannerImageView = itemView.findViewById(R.id.iv_adsimage);
        }
    }

    public static class NewspaperViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private ImageView logoView;

        public NewspaperViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.titleView = itemView.findViewById(R.id.tv_newspaper_title);
            this.logoView = itemView.findViewById(R.id.iv_paperimage);
        }

        @Override
        public void onClick(View v) {
            // Forwards a row tap to the logo's listener, so the row and the logo act the same.
            logoView.performClick();
        }
    }

    private int getDrawableIdForCode(String s) {
        // Spaces become underscores and the string is lowercased before the "a" prefix, matching
        // resource naming rules.
        String str = s.replace(" ", "_");
        str = str.toLowerCase();
        return context.getResources().getIdentifier("a" + str.toLowerCase(), "drawable", context.getPackageName());
    }

}
