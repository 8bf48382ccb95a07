package app.ui.adapter;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.kp.epaperpdf4.R;

import java.io.File;

/**
 * Opens the per-row overflow menu. It holds the row's file, fileName and holder for
 * EditionMenuItemListener.
 */
class EditionMenuClickListener  implements View.OnClickListener
{
     EditionAdapter2 adapter = null;
     File file;
     String fileName;
     EditionAdapter2.EditionViewHolder holder;




    EditionMenuClickListener(EditionAdapter2 adapter,File file,String fileName,EditionAdapter2.EditionViewHolder holder) {
        this.adapter=adapter;
        this.file=file;
        this.fileName=fileName;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {


        // A fresh popup is built on every tap, anchored to the tapped view.
        PopupMenu editionMenu = new PopupMenu(adapter.context, v);
        MenuInflater inflaterMenu = editionMenu.getMenuInflater();
        inflaterMenu.inflate(R.menu.menu_cardview_fix, editionMenu.getMenu());
        editionMenu.setOnMenuItemClickListener(new EditionMenuItemListener(this));
        editionMenu.show();



    }



}
