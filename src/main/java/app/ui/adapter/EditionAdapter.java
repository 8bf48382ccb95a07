/*
 * Lists the downloaded editions for one date. Each row shows the part of the filename before the
 * first underscore as its title and the edition name as its subtitle. The row's PDF path is built
 * from the documents path, the date folder and "filename_date.pdf". The same name string is the
 * key for looking up the stored password. Tapping a row opens the in-app viewer. The overflow
 * button hands the row to EditionMenuClickListener, whose item listener calls back into the
 * package-visible launchers and reads context and passwordStore.
 */
package app.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ActivityHelper;

import com.kp.epaperpdf.activity.PDFViewActivity;
import com.kp.epaperpdf.activity.PDFViewPagerActivity;
import com.kp.epaperpdf.bean.FixEPaperEditionListBean;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf4.R;

import java.io.File;
import java.util.ArrayList;

/*
* Adapter to show list of downloaded editions
* */
public class EditionAdapter extends RecyclerView.Adapter<EditionAdapter.DownloadedEditionViewHolder> {

    private ArrayList<FixEPaperEditionListBean> editions = null;
    Context context = null;
    String date;
    ActivityHelper passwordStore;

    public EditionAdapter(ArrayList<FixEPaperEditionListBean> oList, String date, Context context) {
        this.editions = oList;
        this.context = context;
        this.date = date;
        this.passwordStore = new ActivityHelper(context);
    }

    @Override
    public void onBindViewHolder(final EditionAdapter.DownloadedEditionViewHolder holder, final int listPosition) {
        FixEPaperEditionListBean edition = editions.get(listPosition);
        holder.subtitleView.setText(edition.getEditionname());
        // For example, "abc_def" gives the title "abc". A filename without an underscore is shown
        // whole.
        holder.titleView.setText(edition.getFilename().split("_")[0]);

        // The date is used twice: once as the folder and once as the file suffix. For filename
        // "abc_def" and date D, the file is <documents path>D/abc_def_D.pdf.
        String path = AppUtils.getDocumentsPath() + date + "/";
        final String filename = edition.getFilename() + "_" + date + ".pdf";
        final File file = new File(path + filename);

        holder.rowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The password is looked up when the row is clicked, not when it is bound, so a
                // password stored after binding is still used.
                openInPdfViewActivity(file, passwordStore.getPassword(filename));
            }
        });

        // A new listener is made on each bind, carrying this row's file, password key and holder.
        // This lets a delete from the menu hide this holder's completed icon.
        holder.menuButton.setOnClickListener(new EditionMenuClickListener(this,file,filename,holder));

    }

    /**
     * Uses the same extras, "pdfpath" and "password", as openInPdfViewActivity but opens the pager
     * viewer instead.
     */
    final void openInPdfViewerPager(File file, String password) {
        Intent intent = new Intent(context, PDFViewPagerActivity.class);
        intent.putExtra("pdfpath", file.getAbsolutePath());
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    @Override
    public EditionAdapter.DownloadedEditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_downloaded_fixepaper_edition_list_layout, parent, false);
        return new EditionAdapter.DownloadedEditionViewHolder(view);
    }

    void openInPdfViewActivity(File file, String password) {
        Intent intent = new Intent(context, PDFViewActivity.class);
        intent.putExtra("pdfpath", file.getAbsolutePath());
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    void openWithExternalViewer(File file, String password) {
        // The external reader receives only the file, so a non-blank password is first shown to
        // the user in a toast.
        if (!AppUtils.isBlank(password)) {
            Toast.makeText(context, "Password to view pdf is :" + password, Toast.LENGTH_LONG).show();
        }
        Intent target = new Intent(Intent.ACTION_VIEW);

        Uri path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            path = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            path = Uri.fromFile(file);
        }

        target.setDataAndType(path, "application/pdf");
        // NO_HISTORY keeps the viewer out of the back stack. The read grant lets the chosen app
        // open the content uri.
        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent intent = Intent.createChooser(target, "Open NewsPaper");
        // If no app can handle the chooser intent, startActivity throws and the user gets a toast
        // instead of a crash.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Pdf reader found. Please install", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemCount() {
        return editions.size();
    }

    public static class DownloadedEditionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View rowView;
        private TextView titleView;
        private TextView subtitleView;
        private ImageView menuButton;
        /**
         * Package-visible so that EditionMenuItemListener can hide it after the file is deleted.
         */
        ImageView completedIcon;

        public DownloadedEditionViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;
            this.titleView = itemView.findViewById(R.id.tv_customnews_title);
            this.subtitleView = itemView.findViewById(R.id.tv_customnews1_title);
            this.menuButton = itemView.findViewById(R.id.iv_overflowmenu);
            this.completedIcon = itemView.findViewById(R.id.iv_completed);
        }

        @Override
        public void onClick(View v) {
            if (menuButton != null)
                menuButton.performClick();
        }
    }
}
