/*
 * Shows a list of fixed e-paper editions and opens each edition's downloaded PDF. Every row builds
 * one file path from the documents directory, the adapter-wide date string and the edition's file
 * name. Tapping a row opens the PDF in the in-app reader with a password looked up by file name.
 * The overflow button gets an EditionMenuClickListener that holds the same file, file name and
 * holder. The three package-private open methods start the single-page reader, the pager reader or
 * an external viewer through a chooser.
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

import com.kp.epaperpdf.activity.PDFViewActivity;
import com.kp.epaperpdf.activity.PDFViewPagerActivity;
import com.kp.epaperpdf.bean.FixEPaperEditionListBean;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf4.R;

import app.helper.ActivityHelper;

import java.io.File;
import java.util.ArrayList;

public class FixEditionAdapter extends RecyclerView.Adapter<FixEditionAdapter.EditionViewHolder> {


    private ArrayList<FixEPaperEditionListBean> editions;
    /**
     * Built from the constructor's context; queried with the PDF file name each time a row is
     * tapped.
     */
    ActivityHelper passwordStore;
    /**
     * Shared by every row as both the sub-folder and the file-name suffix. For example, file name
     * "city" with date string "X" gives documentsPath + "X/city_X.pdf".
     */
    String dateString;
    Context context=null;

    public FixEditionAdapter(ArrayList<FixEPaperEditionListBean> editions,String dateString,Context context) {
        this.editions = editions;
        this.context=context;
        this.dateString=dateString;
        passwordStore=new ActivityHelper(context);
    }

    @Override
    public EditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.custom_fixepaper_edition_list_layout, parent, false);
        return new EditionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EditionViewHolder holder, int position) {


        FixEPaperEditionListBean edition = editions.get(position);
        holder.titleView.setText(edition.getEditionname());
        // The folder ends with "/" so the file name can be appended directly.
        String folderpath= AppUtils.getDocumentsPath()+ dateString +"/";
        File file = new File(folderpath+edition.getFilename()+"_" + dateString +".pdf");


        // The same name as the file built above, kept separately because it is the key for the
        // password lookup.
        String fileName=edition.getFilename()+"_" + dateString +".pdf";

        // The password is fetched at click time, not bind time, so a password stored after the row
        // was bound is still used.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPdfInReaderActivity(file,passwordStore.getPassword(fileName));

            }
        });

        // A fresh listener is attached on every bind because holders are recycled and must not
        // keep the file of an earlier row.
        holder.menuButton.setOnClickListener(new EditionMenuClickListener(this, file, fileName, holder));



    }

    @Override
    public int getItemCount() {
        return editions.size();
    }

    /**
     * Holds the row's views; a click routed to it is forwarded to the overflow button's listener.
     */
    public static class EditionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private ImageView menuButton;
        private View rootView;
        ImageView completedIcon;


        public EditionViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            titleView=itemView.findViewById(R.id.tv_customnews_title);
            menuButton=itemView.findViewById(R.id.iv_overflowmenu);
            completedIcon=itemView.findViewById(R.id.iv_completed);


        }

        @Override
        public void onClick(View view) {
            if(menuButton!=null){
                menuButton.performClick();
            }
        }
    }


    /**
     * Passes the absolute path and password as the "pdfpath" and "password" extras for
     * PDFViewActivity to read.
     */
    void openPdfInReaderActivity(File file,String password){

        Intent intent=new Intent(context, PDFViewActivity.class);
        intent.putExtra("pdfpath",file.getAbsolutePath());
        intent.putExtra("password",password);
        context.startActivity(intent);

    }


    /**
     * Same extras as the reader method but targets the pager activity.
     */
    void openPdfInPagerViewer(File file,String password){

        Intent intent=new Intent(context, PDFViewPagerActivity.class);
        intent.putExtra("pdfpath",file.getAbsolutePath());
        intent.putExtra("password",password);
        context.startActivity(intent);

    }


    /**
     * The intent carries only the file URI, so any non-blank password is shown in a toast for the
     * user to type into the external viewer.
     */
    void openPdfWithExternalApp(File file,String password){



        if(!AppUtils.isBlank(password)) {
            Toast.makeText(context, "Password to view pdf is :" + password, Toast.LENGTH_LONG).show();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri uri=null;

        // from Android N on, files are shared through the FileProvider content uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for this package; getUriForFile
            // throws IllegalArgumentException for a file outside that provider's configured paths.
            uri=FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".provider",file);
        } else {
            uri=Uri.fromFile(file);
        }



        intent.setDataAndType(uri, "application/pdf");
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Without this grant the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooserIntent = Intent.createChooser(intent, "Open NewsPaper");
        try {
            context.startActivity(chooserIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "No Pdf reader found. Please install", Toast.LENGTH_LONG).show();
        }

    }





}
