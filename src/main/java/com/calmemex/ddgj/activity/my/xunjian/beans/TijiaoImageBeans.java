/*
 * Pairs a path string with an integer position, both set by the constructor.
 */
package com.calmemex.ddgj.activity.my.xunjian.beans;

public class TijiaoImageBeans {
     /**
      * Neither field has an access modifier, so code in this package can read and write them
      * without the accessors.
      */
     String path;
     int positino;

    public TijiaoImageBeans(String path, int positino) {
        this.path = path;
        this.positino = positino;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPositino() {
        return positino;
    }

    public void setPositino(int positino) {
        this.positino = positino;
    }
}
