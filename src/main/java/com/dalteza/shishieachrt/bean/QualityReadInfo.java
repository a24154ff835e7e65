/*
 * Serializable data holder for one item with seven string fields, each read and written through a
 * plain getter and setter pair. The setters store the value as given, with no checks.
 */
package com.dalteza.shishieachrt.bean;

import java.io.Serializable;

public class QualityReadInfo implements Serializable {
    /**
     * Every field stays null until its setter is called.
     */
    private String SORT;
    private String RESORT;
    private String NAME;
    private String ID;
    private String COVERURL;
    private String CONTENT;
    private String DETAILURL;

    public String getSORT() {
        return SORT;
    }

    public void setSORT(String sORT) {
        this.SORT = sORT;
    }

    public String getRESORT() {
        return RESORT;
    }

    public void setRESORT(String rESORT) {
        this.RESORT = rESORT;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String nAME) {
        this.NAME = nAME;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getCOVERURL() {
        return COVERURL;
    }

    public void setCOVERURL(String cOVERURL) {
        this.COVERURL = cOVERURL;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String cONTENT) {
        this.CONTENT = cONTENT;
    }

    public String getDETAILURL() {
        return DETAILURL;
    }

    public void setDETAILURL(String dETAILURL) {
        this.DETAILURL = dETAILURL;
    }

}
