/*
 * Lets the user pick one image from the device's folders or take a new one with the camera, and
 * returns its path. onCreate loads every folder into folders, with the all-images folder first,
 * then calls showFolder(0). showFolder sets the shared field folder, which PhotoAdapter reads for
 * its count, items and tiles. The folder-name view opens a single-choice dialog, and the chosen
 * row goes back through showFolder. A grid tap either finishes with the image path at once, or
 * first stores cameraFile and starts the camera; onActivityResult then finishes with that file's
 * path.
 */
package com.tools.photopicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.photopicker.loader.DeviceUtils;
import com.tools.photopicker.loader.FolderScanner;
import com.tools.photopicker.loader.ImageLoader;
import com.tools.photopicker.model.Folder;
import com.welmevio.v1.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks one image of the device ("select_mode" 0, the only mode callers use) from a 3-column grid
 * of one folder at a time, or takes one with the camera when "is_show_camera" is true, and returns
 * its file path as the one item of the "picker_result" string list.
 */
public class PhotoPickerActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Request code that onActivityResult matches to know the answer comes from the camera launched
     * in onItemClick.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Index 0 is the all-images folder and the rest follow the map's iteration order; dialog rows
     * use the same indices.
     */
    private final List<Folder> folders = new ArrayList<>();
    /**
     * Folder the grid shows now; it is null until the first showFolder, so getCount gives 0 until
     * then.
     */
    private Folder folder;
    private boolean showCamera;
    /**
     * Set just before the camera starts and read when its result arrives, so onActivityResult can
     * return the file the camera wrote.
     */
    private File cameraFile;
    private TextView folderView;
    private PhotoAdapter adapter;
    private ImageLoader imageLoader;
    /**
     * Pixel size of each square cell, passed as both width and height to the image loader.
     */
    private int itemSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        showCamera = getIntent().getBooleanExtra("is_show_camera", false);
        imageLoader = ImageLoader.getInstance(this);
        // Integer division: a 1080-pixel-wide screen gives 360, and 1081 also gives 360.
        itemSize = DeviceUtils.getScreenWidth(this) / 3;
        // "所有图片" is FolderScanner's key for the all-images folder; it is listed first
        Map<String, Folder> folderMap = FolderScanner.loadFolders(this);
        // Removed from the map before addAll, so the all-images folder appears once and at index
        // 0.
        folders.add(folderMap.remove("所有图片"));
        folders.addAll(folderMap.values());
        folderView = (TextView) findViewById(R.id.folder_name);
        folderView.setOnClickListener(this);
        GridView grid = (GridView) findViewById(R.id.grid);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        // Must run after adapter and folderView are assigned, because showFolder updates both.
        showFolder(0);
    }

    /**
     * Marks only the given index as selected, so onClick can find the checked row; then it swaps
     * the shown folder, its title and the grid contents.
     */
    private void showFolder(int index) {
        for (int i = 0; i < folders.size(); i++) {
            folders.get(i).setSelected(i == index);
        }
        folder = folders.get(index);
        folderView.setText(folder.getName());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Each dialog row reads "name (count)", for example a folder of 12 images shows its name
        // followed by " (12)"; the selected flag sets the pre-checked row.
        String[] names = new String[folders.size()];
        int checked = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = folders.get(i).getName() + " (" + folders.get(i).getImages().size() + ")";
            if (folders.get(i).isSelected()) checked = i;
        }
        new AlertDialog.Builder(this).setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes first, then the grid switches to the chosen folder.
                dialog.dismiss();
                showFolder(which);
            }
        }).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the camera tile only when showCamera is true; otherwise position 0 is the
        // folder's first image.
        if (showCamera && position == 0) {
            cameraFile = DeviceUtils.createImageFile(this);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the photo into cameraFile, so onActivityResult
            // needs only that path and ignores the returned data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            // getItem turns the grid position into an image path; with the camera shown, position
            // 3 gives the folder's image at index 2.
            finishWith(adapter.getItem(position));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera leaves the picker open, so the user can pick again.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            finishWith(cameraFile.getAbsolutePath());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void finishWith(String path) {
        // The result is always a one-item list, even though the extra holds a list type.
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        Intent data = new Intent();
        data.putStringArrayListExtra("picker_result", result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The camera tile (when shown) at position 0, then the current folder's images.
     */
    class PhotoAdapter extends BaseAdapter {
        /**
         * Number of leading non-image tiles: 1 with the camera tile, else 0.
         */
        private int offset() {
            return showCamera ? 1 : 0;
        }

        @Override
        public int getCount() {
            // For example, a folder of 10 images with the camera tile shown gives 11 cells.
            return folder == null ? 0 : folder.getImages().size() + offset();
        }

        @Override
        public String getItem(int position) {
            // Positions before the offset have no image and give null, which getView uses to draw
            // the camera tile.
            return position < offset() ? null : folder.getImages().get(position - offset()).getPath();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused; the item layout's root must be an ImageView for this cast
            // to hold.
            ImageView view = (ImageView) (convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false));
            String path = getItem(position);
            if (path == null) {
                // a non-path tag, so a load still pending for this recycled view is dropped
                view.setTag("camera");
                view.setImageResource(android.R.drawable.ic_menu_camera);
            } else {
                // Clears the recycled cell's old picture, so it doesn't show a previous image
                // while the new one loads.
                view.setImageDrawable(null);
                imageLoader.display(path, view, itemSize, itemSize);
            }
            return view;
        }
    }
}
