/*
 * Carries out the overflow menu choice for one downloaded edition, taking the file, the password
 * key and the adapter from the EditionMenuClickListener it was built with. That listener's two
 * constructors set either fixEditionAdapter or adapter. Which of these is set decides whether the
 * choice runs through onEditionMenuItemClick or the EditionAdapter switch. Both paths offer
 * reading in either in-app viewer, reading externally, sharing and deleting. Each looks up the
 * password by fileName at the moment of the choice. The read and share choices return true. Delete
 * and unknown ids fall through to false.
 */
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
 * Handles the overflow menu choices for one downloaded edition, of either edition adapter.
 */
class EditionMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final EditionMenuClickListener clickListener;

    EditionMenuItemListener(EditionMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A non-null fixEditionAdapter means the FixEditionAdapter constructor was used. In that
        // case adapter and holder are null, so the switch below must not run.
        if (clickListener.fixEditionAdapter != null) {
            return onEditionMenuItemClick(item);
        }
        switch (item.getItemId()) {
            case R.id.action_read:
                clickListener.adapter.openInPdfViewActivity(clickListener.file, clickListener.adapter.passwordStore.getPassword(clickListener.fileName));
                return true;
            case R.id.action_read_new_reader:
                clickListener.adapter.openInPdfViewerPager(clickListener.file, clickListener.adapter.passwordStore.getPassword(clickListener.fileName));
                return true;

            case R.id.action_share_pdf:
                // The shared PDF travels without its password, so a non-blank password is shown in
                // a toast for the user to pass on.
                if (!AppUtils.isBlank(clickListener.adapter.passwordStore.getPassword(clickListener.fileName))) {
                    Toast.makeText(clickListener.adapter.context, "Password to view pdf is :" + clickListener.adapter.passwordStore.getPassword(clickListener.fileName), Toast.LENGTH_LONG).show();
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);

                Uri path;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(clickListener.adapter.context, clickListener.adapter.context.getApplicationContext().getPackageName() + ".provider", clickListener.file);
                } else {
                    path = Uri.fromFile(clickListener.file);
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                shareIntent.setType("application/pdf");
                // Without this grant, the receiving app could not read the content uri.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                clickListener.adapter.context.startActivity(Intent.createChooser(shareIntent, "Share PDF Via.."));

                return true;

            case R.id.action_read_external:
                clickListener.adapter.openWithExternalViewer(clickListener.file, clickListener.adapter.passwordStore.getPassword(clickListener.fileName));
                return true;

            case R.id.action_delete:
                try {
                    // The row stays in the list; only the completed marker is hidden. The marker
                    // is hidden whether or not the file existed.
                    if (clickListener.file.exists())
                        clickListener.file.delete();
                    clickListener.holder.completedIcon.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                // Breaks out to return false, so delete reports the item as not consumed, just
                // like an id that matches no case.
                break;
        }
        return false;
    }

    /**
     * Carries out overflow menu choices for one row of FixEditionAdapter.
     */
    private boolean onEditionMenuItemClick(MenuItem item) {
        // Carries out the same choices for a FixEditionAdapter row, using that adapter's
        // launchers, passwordStore and context. Deletes act on fixEditionHolder.
        int id=item.getItemId();

        Intent intent;

        switch (id)
        {
            case R.id.action_read:
                clickListener.fixEditionAdapter.openPdfInReaderActivity(clickListener.file,clickListener.fixEditionAdapter.passwordStore.getPassword(clickListener.fileName));
                return true;

            case R.id.action_read_new_reader:
                clickListener.fixEditionAdapter.openPdfInPagerViewer(clickListener.file,clickListener.fixEditionAdapter.passwordStore.getPassword(clickListener.fileName));
                return true;

            case R.id.action_read_external:

                clickListener.fixEditionAdapter.openPdfWithExternalApp(clickListener.file,clickListener.fixEditionAdapter.passwordStore.getPassword(clickListener.fileName));

                return true;
            case R.id.action_delete:

                try{
                    if (clickListener.file.exists()) {
                        clickListener.file.delete();
                    }
                    // Reached even when the file was already missing, so the marker is cleared in
                    // both cases.
                    clickListener.fixEditionHolder.completedIcon.setVisibility(View.GONE);
                }catch (Exception ex){
                }
                break;
            case R.id.action_share_pdf:

                // As in the other branch, a non-blank password is shown in a toast because the
                // shared file does not carry it.
                if(!AppUtils.isBlank(clickListener.fixEditionAdapter.passwordStore.getPassword(clickListener.fileName))) {
                    Toast.makeText(clickListener.fixEditionAdapter.context, "Password to view pdf is :" + clickListener.fixEditionAdapter.passwordStore.getPassword(clickListener.fileName), Toast.LENGTH_LONG).show();
                }
                intent=new Intent();
                intent.setAction(Intent.ACTION_SEND);
                Uri uri=null;
                // from Android N on, files are shared through the FileProvider content uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri=FileProvider.getUriForFile(clickListener.fixEditionAdapter.context, clickListener.fixEditionAdapter.context.getApplicationContext().getPackageName()+".provider",clickListener.file);
                } else {
                    uri=Uri.fromFile(clickListener.file);
                }
                intent.putExtra(Intent.EXTRA_STREAM,uri);
                intent.setType("application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                clickListener.fixEditionAdapter.context.startActivity(Intent.createChooser(intent, "Share PDF Via.."));

                return true;
        }
        return  false;
    }
}
