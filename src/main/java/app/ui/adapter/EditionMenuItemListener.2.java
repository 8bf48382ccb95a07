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
 * Carries out overflow menu choices for one row, reading adapter, file, fileName and holder
 * through clickListener.
 */
class EditionMenuItemListener implements PopupMenu.OnMenuItemClickListener
{
    EditionMenuClickListener clickListener=null;

    EditionMenuItemListener(EditionMenuClickListener clickListener) {
        this.clickListener=clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The handled cases return true. Unknown ids, and delete after its break, reach return
        // false.
        int id=item.getItemId();

        Intent intent;

        switch (id)
        {
            case R.id.action_read:
                // All three open actions fetch the password fresh, keyed by fileName.
                clickListener.adapter.openPdfInReaderActivity(clickListener.file,clickListener.adapter.passwordStore.getPassword(clickListener.fileName));
                return true;

            case R.id.action_read_new_reader:
                clickListener.adapter.openPdfInPagerViewer(clickListener.file,clickListener.adapter.passwordStore.getPassword(clickListener.fileName));
                return true;

            case R.id.action_read_external:

                clickListener.adapter.openPdfWithExternalApp(clickListener.file,clickListener.adapter.passwordStore.getPassword(clickListener.fileName));

                return true;
            case R.id.action_delete:

                try{
                    // Deleting is attempted only for an existing file. Any exception here is
                    // swallowed, so the menu never crashes.
                    if (clickListener.file.exists()) {
                        clickListener.file.delete();
                    }
                    // This hides the completed mark on the holder captured at bind time.
                    clickListener.holder.completedIcon.setVisibility(View.GONE);
                }catch (Exception ex){
                }
                break;
            case R.id.action_share_pdf:

                if(!AppUtils.isBlank(clickListener.adapter.passwordStore.getPassword(clickListener.fileName))) {
                    Toast.makeText(clickListener.adapter.context, "Password to view pdf is :" + clickListener.adapter.passwordStore.getPassword(clickListener.fileName), Toast.LENGTH_LONG).show();
                }
                intent=new Intent();
                intent.setAction(Intent.ACTION_SEND);
                Uri uri=null;
                // from Android N on, files are shared through the FileProvider content uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // This uses the same ".provider" authority rule as openPdfWithExternalApp.
                    uri=FileProvider.getUriForFile(clickListener.adapter.context, clickListener.adapter.context.getApplicationContext().getPackageName()+".provider",clickListener.file);
                } else {
                    uri=Uri.fromFile(clickListener.file);
                }
                intent.putExtra(Intent.EXTRA_STREAM,uri);
                intent.setType("text/plain");
                clickListener.adapter.context.startActivity(Intent.createChooser(intent, "Share PDF Via.."));

                return true;
        }
        return  false;
    }
}
