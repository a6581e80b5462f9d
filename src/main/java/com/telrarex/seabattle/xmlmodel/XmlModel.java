/*
 * Holds one task's integer id and solution string in mutable fields with plain getters and
 * setters.
 */
package com.telrarex.seabattle.xmlmodel;

public class XmlModel {
    /**
     * Boxed, so it stays null until setId is called.
     */
    private Integer mId;
    private String mSolution;

    public Integer getId() {
        return mId;
    }

    public String getSolution() {
        return mSolution;
    }

    public void setId(Integer id) {
        mId = id;
    }

    public void setSolution(String solution) {
        mSolution = solution;
    }
}
