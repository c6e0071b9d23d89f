/*
 * Serializable group of images in one directory, built by FolderScanner with the absolute
 * directory path as path and the last segment as name; selected is not set by the scanner.
 */
package com.tools.photopicker.model;

import java.io.Serializable;
import java.util.List;

public class Folder implements Serializable{
    private String name;
    private String path;
    private List<ImageItem> images;
    private boolean selected;
    public boolean isSelected(){
        return selected;
    }
    public void setSelected(boolean selected){
        this.selected = selected;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the live list, which FolderScanner appends to directly.
     */
    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }
}
