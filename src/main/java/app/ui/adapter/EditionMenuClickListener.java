package app.ui.adapter;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.kp.epaperpdf4.R;

import java.io.File;

/**
 * Opens the overflow menu for one row of EditionAdapter or FixEditionAdapter. It keeps that row's
 * file, password key and holder so the item listener can act on them.
 */
class EditionMenuClickListener implements View.OnClickListener {
    final File file;
    final String fileName;
    final EditionAdapter.DownloadedEditionViewHolder holder;
    final EditionAdapter adapter;
    /**
     * Set instead of adapter and holder for a row of FixEditionAdapter.
     */
    FixEditionAdapter fixEditionAdapter = null;
    FixEditionAdapter.EditionViewHolder fixEditionHolder;

    EditionMenuClickListener(EditionAdapter adapter, File file,String fileName, EditionAdapter.DownloadedEditionViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.fileName = fileName;
        this.holder = holder;
    }

    EditionMenuClickListener(FixEditionAdapter adapter,File file,String fileName,FixEditionAdapter.EditionViewHolder holder) {
        this.adapter = null;
        this.holder = null;
        this.fixEditionAdapter=adapter;
        this.file=file;
        this.fileName=fileName;
        this.fixEditionHolder=holder;
    }

    @Override
    public void onClick(View v) {
        // The popup is anchored to the tapped view and built with the adapter's context.
        PopupMenu popup = new PopupMenu(adapter != null ? adapter.context : fixEditionAdapter.context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_cardview_fix, popup.getMenu());
        popup.setOnMenuItemClickListener(new EditionMenuItemListener(this));
        popup.show();
    }
}
