package app.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf4.R;

/**
 * Handles the overflow menu choices for one downloaded edition.
 */
class EditionMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final EditionMenuClickListener clickListener;

    EditionMenuItemListener(EditionMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handled actions return true to consume the click. Delete breaks out and ends at return
        // false.
        switch (item.getItemId()) {
            case R.id.action_read:
                clickListener.adapter.openInPdfViewActivity(clickListener.file, clickListener.adapter.passwordStore.getPassword(clickListener.fileName));
                return true;
            case R.id.action_read_new_reader:
                clickListener.adapter.openInPdfViewerPager(clickListener.file, clickListener.adapter.passwordStore.getPassword(clickListener.fileName));
                return true;

            case R.id.action_share_pdf:
                // The password is looked up by the same dated file name used for row clicks.
                if (!AppUtils.isBlank(clickListener.adapter.passwordStore.getPassword(clickListener.fileName))) {
                    Toast.makeText(clickListener.adapter.context, "Password to view pdf is :" + clickListener.adapter.passwordStore.getPassword(clickListener.fileName), Toast.LENGTH_LONG).show();
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);

                Uri path;
                // Same API 24 split as openWithExternalViewer: a content Uri from N upward, a file
                // Uri below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(clickListener.adapter.context, clickListener.adapter.context.getApplicationContext().getPackageName() + ".provider", clickListener.file);
                } else {
                    path = Uri.fromFile(clickListener.file);
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                shareIntent.setType("text/plain");
                clickListener.adapter.context.startActivity(Intent.createChooser(shareIntent, "Share PDF Via.."));

                return true;

            case R.id.action_read_external:
                clickListener.adapter.openWithExternalViewer(clickListener.file, clickListener.adapter.passwordStore.getPassword(clickListener.fileName));
                return true;

            case R.id.action_delete:
                try {
                    // Only the completed icon is hidden. The row stays in the list and the adapter
                    // is not notified.
                    if (clickListener.file.exists())
                        clickListener.file.delete();
                    clickListener.holder.completedIcon.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                break;
        }
        // Reached for delete and for any unrecognised item id.
        return false;
    }
}
