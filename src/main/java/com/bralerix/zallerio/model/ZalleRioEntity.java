package com.bralerix.zallerio.model;

import java.util.List;

/** The server's cool-font list (GET cool/font/list). */
public class ZalleRioEntity {

    public List<ZalleRioResouce> list;

    public List<ZalleRioResouce> getList() {
        return list;
    }

    public void setList(List<ZalleRioResouce> list) {
        this.list = list;
    }
}
