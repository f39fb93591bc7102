/*
 * A plain holder that pairs a radio name with an add string; the no-argument constructor starts
 * both as empty strings rather than null.
 */
package com.telnero.madanichannel;

public class Radio {
    String name, add;

    public Radio() {
        this.name = "";
        this.add = "";
    }

    public Radio(String name, String add) {
        setName(name);
        setAdd(add);
    }

    public String getAdd() {
        return add;
    }

    public String getName() {
        return name;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public void setName(String name) {
        this.name = name;
    }
}
