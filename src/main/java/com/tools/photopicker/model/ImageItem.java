/*
 * Serializable holder for one image's file path and an int position that stays 0 until setPosition
 * is called.
 */
package com.tools.photopicker.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private String path;
    private int position;

    public ImageItem(String path) {
        this.path = path;
    }

    public int getPosition(){
        return position;
    }
    public void setPosition(int position){
        this.position = position;
    }
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
